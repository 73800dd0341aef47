/*
 * Draws the text itself from the TextView's line layout: lines that end a paragraph, and
 * one-character lines, are drawn as they are, and every other line is drawn one character at a
 * time with an equal extra gap.
 */
package com.bm.futuretechcity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that spreads each wrapped line over the full width (justified text). The last line
 * of a paragraph keeps its natural spacing.
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// Without a layout there are no line breaks to follow, so the normal drawing is used.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = layout.getText().toString();
		int left = getCompoundPaddingLeft();
		int top = getExtendedPaddingTop();
		float width = getWidth() - left - getCompoundPaddingRight();
		int count = layout.getLineCount();
		for (int i = 0; i < count; i++) {
			String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
			boolean paragraphEnd = i == count - 1 || line.endsWith("\n");
			if (line.endsWith("\n")) {
				line = line.substring(0, line.length() - 1);
			}
			float y = top + layout.getLineBaseline(i);
			if (paragraphEnd || line.length() < 2) {
				canvas.drawText(line, left, y, paint);
				continue;
			}
			// Width 300, line text 240 wide with 7 characters: the 60 spare pixels go into 6 gaps
			// of 10.
			float gap = (width - paint.measureText(line)) / (line.length() - 1);
			float x = left;
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
