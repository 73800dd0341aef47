/*
 * Shows each ZhaoShangZhengCeList as a row with its title and time. A row is inflated only when no
 * recycled one is given, and its two TextViews are cached in a ViewHolder tag.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;

import java.util.List;

/**
 * 服务指南中的文章列表（招商政策、人才、科研等）：每行显示标题和发布时间
 */
public class CpZhaoShangZhengCeAdp extends BaseAdp<ZhaoShangZhengCeList> {

	public CpZhaoShangZhengCeAdp(Context context,
			List<ZhaoShangZhengCeList> dataList) {
		super(context, dataList);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.bm_atys_cp_zhaoshang_zhengce_item, null);
			vh = new ViewHolder();
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A null title or time shows as empty text, since SetText replaces null with ""; the
		// recycled row's old text is therefore always overwritten.
		ZhaoShangZhengCeList item = getItem(position);
		SetText(vh.tv_title, item.getTitle());
		SetText(vh.tv_time, item.getTime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_time;
	}
}
