/*
 * Shows each TraSearchMessage by the same getHos_line_name value as TraSearchHosAdapter, but in
 * the tra_item_search_result layout.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.TraSearchMessage;

import java.util.List;

/**
 * 班车搜索结果：每行显示线路名
 */
public class TraSearchResultAdapter extends BaseAdp<TraSearchMessage> {

	public TraSearchResultAdapter(Context context, List<TraSearchMessage> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tra_item_search_result, null);
		}
		// Found again on every bind, as no holder exists; SetText turns a null name into empty
		// text, so recycled rows are fully overwritten.
		TextView tra_line_name = (TextView) convertView
				.findViewById(R.id.tra_line_name);
		SetText(tra_line_name, getItem(position).getHos_line_name());
		return convertView;
	}
}
