/*
 * Shows each HomeNewModel as its title and sourceName, reading the public fields directly. New
 * rows get a ViewHolder in their tag, and recycled rows reuse it.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.HomeNewModel;

import java.util.List;

/**
 * 首页资讯列表：每行显示标题和来源栏目名
 */
public class HomeMainAdapter extends BaseAdp<HomeNewModel> {

	public HomeMainAdapter(Context context, List<HomeNewModel> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_item_main, null);
			vh = new ViewHolder();
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		HomeNewModel item = getItem(position);
		// Null fields show as empty text through SetText, so a recycled row never keeps the
		// previous item's title or name.
		SetText(vh.tv_title, item.title);
		SetText(vh.tv_name, item.sourceName);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_name;
	}
}
