/*
 * The constructor reads the thickness and colors once; onDraw clips the image to an inner circle
 * and then strokes the two rings around it, each one thickness wide.
 */
package com.bm.futuretechcity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bm.futuretechcity.R;

/**
 * An ImageView that shows its image cut to a circle, ringed by two borders of border_thickness:
 * border_outside_color outside and border_inside_color inside it (attributes of the
 * roundedimageview styleable; no border when the thickness is 0).
 */
public class RoundedCornerImageView extends ImageView {

	private final int mThickness, mInsideColor, mOutsideColor;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		mInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0xffffffff);
		mOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0xffdddddd);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(mThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The smaller half keeps the circle inside the view.
		float radius = Math.min(cx, cy);
		// The two borders take twice the thickness off the radius; a 100 by 100 view with
		// thickness 5 gives radius 50 and an image radius of 40.
		float inner = radius - 2 * mThickness;
		mClip.reset();
		mClip.addCircle(cx, cy, inner, Path.Direction.CW);
		// Save and restore keep the clip off the rings drawn after it.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mThickness > 0) {
			mBorderPaint.setColor(mInsideColor);
			// A stroke is centered on its circle, so with those numbers the rings cover 40 to 45
			// and 45 to 50.
			canvas.drawCircle(cx, cy, inner + mThickness / 2f, mBorderPaint);
			mBorderPaint.setColor(mOutsideColor);
			canvas.drawCircle(cx, cy, radius - mThickness / 2f, mBorderPaint);
		}
	}
}
