package com.bm.futuretechcity.image3d;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of one slide in an Image3DSwitchView. The switch view turns each slide in depth by
 * its distance from the middle; the picture itself fills the slide.
 */
public class Image3DView extends ImageView {

	public Image3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_XY);
	}
}
