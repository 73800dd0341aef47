package com.bm.futuretechcity.photo.view;

/**
 * Interface definition for a callback to be invoked when a view gesture
 * performed.
 *
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
