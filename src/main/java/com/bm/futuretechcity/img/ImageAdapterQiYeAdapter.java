/*
 * Binds each url in the list to an ImageView by looking the url up in FgQYView's shared
 * imagesCache. When the url is not there, it falls back to the bitmap stored under the placeholder
 * key. It loads nothing itself, and it inflates a view only when there is none to reuse.
 */
package com.bm.futuretechcity.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.ui.firstp.FgQYView;

import java.util.List;

/**
 * 企业 logo 画廊：每项显示 FgQYView.imagesCache 中这张图（按 url 取），
 * 还没下载好的显示 "background_non_load" 占位图。图片下载完后页面调用 notifyDataSetChanged 刷新。
 */
public class ImageAdapterQiYeAdapter extends BaseAdp<String> {

	public ImageAdapterQiYeAdapter(List<String> urls, Context context) {
		super(context, urls);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the item layout's own layout
			// params apply.
			convertView = mInflater.inflate(R.layout.qiye_image_item, parent,
					false);
		}
		ImageView qiye_img = (ImageView) convertView.findViewById(R.id.qiye_img);
		Bitmap bitmap = FgQYView.imagesCache.get(getItem(position));
		if (bitmap == null) {
			bitmap = FgQYView.imagesCache.get("background_non_load");
		}
		// If the placeholder is also missing, the bitmap is null and the view shows nothing
		// instead of keeping a recycled picture.
		qiye_img.setImageBitmap(bitmap);
		return convertView;
	}
}
