/*
 * Places characters in a grid: rowsPerColumn gets how many fit in a column from the height and
 * line height, onMeasure turns that into a width and height, and onDraw puts character i in column
 * i / rows and row i % rows.
 */
package com.bm.futuretechcity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that writes its text vertically: one character under the other, top to bottom,
 * in columns from left to right when the height does not hold them all. Text size and color
 * come from the TextView.
 */
public class TextViewVertical extends TextView {

	public TextViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float charHeight() {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		return fm.descent - fm.ascent;
	}

	private float charWidth() {
		// Every column is as wide as one wide character, whatever the text holds.
		return getPaint().measureText("中");
	}

	private int rowsPerColumn(int height) {
		int n = getText().length();
		if (height <= 0) {
			// With no height known, all characters go into one column.
			return Math.max(n, 1);
		}
		int rows = (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight());
		return Math.max(rows, 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int n = getText().length();
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int rows = rowsPerColumn(hMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightMeasureSpec));
		// A short text is measured only as tall as its characters.
		rows = Math.min(rows, Math.max(n, 1));
		// Rounds up: 10 characters at 4 rows need 3 columns.
		int columns = Math.max((n + rows - 1) / rows, 1);
		int w = (int) Math.ceil(columns * charWidth()) + getPaddingLeft() + getPaddingRight();
		int h = (int) Math.ceil(rows * charHeight()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		String text = getText().toString();
		int rows = rowsPerColumn(getHeight());
		float cw = charWidth();
		float ch = charHeight();
		// FontMetrics ascent is negative, so its negation moves each baseline below the row's top.
		float ascent = -paint.getFontMetrics().ascent;
		for (int i = 0; i < text.length(); i++) {
			// With 4 rows, character 6 lands in column 1, row 2.
			float x = getPaddingLeft() + (i / rows) * cw;
			float y = getPaddingTop() + (i % rows) * ch + ascent;
			canvas.drawText(text, i, i + 1, x, y, paint);
		}
	}
}
