/*
 * Holds a button, a text view and an image view for one item row.
 */
package com.bm.futuretechcity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	public Button show_top;
	public TextView txt;
	public ImageView img;
}
