/*
 * Shows each HomeMainTongZhiMessage's title in a row inflated from home_frag_gonggao, reusing
 * recycled rows.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.HomeMainTongZhiMessage;

import java.util.List;

/**
 * 通知公告列表：每行显示公告标题
 */
public class HomeMainGongGaoAdapter extends BaseAdp<HomeMainTongZhiMessage> {

	public HomeMainGongGaoAdapter(Context context,
			List<HomeMainTongZhiMessage> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_frag_gonggao, null);
		}
		// No holder is kept, so the TextView is looked up again on every bind, whether the row is
		// new or recycled.
		TextView tv_title = (TextView) convertView
				.findViewById(R.id.tv_title);
		SetText(tv_title, getItem(position).title);
		return convertView;
	}
}
