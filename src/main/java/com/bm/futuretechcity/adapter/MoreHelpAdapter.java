/*
 * Shows each MoreHelpModel as a question and its answer in a more_item_help row, building on
 * BaseAdp for the list and inflater.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.MoreHelpModel;

import java.util.List;

public class MoreHelpAdapter extends BaseAdp<MoreHelpModel> {
	public MoreHelpAdapter(Context context, List<MoreHelpModel> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		// No view holder here: both text views are looked up again on every bind, whether the view
		// is new or recycled.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_item_help, null);
		}
		TextView show_q_msg = (TextView) convertView
				.findViewById(R.id.show_q_msg);
		TextView show_a_msg = (TextView) convertView
				.findViewById(R.id.show_a_msg);
		SetText(show_q_msg, getItem(position).getQuestion());
		SetText(show_a_msg, getItem(position).getAnswer());
		return convertView;
	}
}
