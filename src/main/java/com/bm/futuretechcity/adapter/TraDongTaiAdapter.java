/*
 * Shows each TraDongTaiModel's public content field as one text row, reusing recycled rows.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.TraDongTaiModel;

import java.util.List;

/**
 * 班车动态：每行显示一条动态的内容
 */
public class TraDongTaiAdapter extends BaseAdp<TraDongTaiModel> {

	public TraDongTaiAdapter(Context context, List<TraDongTaiModel> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tra_item_dongtai, null);
		}
		// Looked up on every bind, since no holder is kept; a null content shows as empty text
		// through SetText.
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		SetText(tv_content, getItem(position).content);
		return convertView;
	}
}
