/*
 * Holds a number text, an image and a text view for reuse.
 */
package com.bm.futuretechcity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {
	public TextView num;
	public ImageView img;
	public TextView txt;
}
