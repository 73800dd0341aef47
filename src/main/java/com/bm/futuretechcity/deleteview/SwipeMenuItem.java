/*
 * Holds one menu button's background, icon and width; the icon is loaded from a resource id
 * through the Context given at construction.
 */
package com.bm.futuretechcity.deleteview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: its background, width in pixels and icon.
 */
public class SwipeMenuItem {

	private final Context mContext;
	private Drawable mBackground, mIcon;
	private int mWidth;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setWidth(int width) {
		// The width is in pixels and becomes the button's layout width in the row's strip; left at
		// its default 0, the button takes no width.
		mWidth = width;
	}

	public int getWidth() {
		return mWidth;
	}

	/**
	 * The drawable is resolved at once, so the resource must exist when this is called.
	 */
	public void setIcon(int resId) {
		mIcon = mContext.getResources().getDrawable(resId);
	}

	public Drawable getIcon() {
		return mIcon;
	}
}
