/*
 * Binds each BanCheListModel's name into the single text view of a search-result row, using the
 * inflater and SetText helper inherited from BaseAdp.
 */
package com.bm.futuretechcity.adapter.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.BanCheListModel;

import java.util.List;

public class TestContentAdp extends BaseAdp<BanCheListModel> {

	public TestContentAdp(Context context, List<BanCheListModel> dataList) {
		super(context, dataList);

	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.bm_atys_trafic_seach_result_list_item, null);
		}

		// No holder is kept, so this lookup runs on every bind, reused rows included.
		TextView tvBusInfo = (TextView) convertView
				.findViewById(R.id.tv_businfo);

		SetText(tvBusInfo, getItem(position).getName());
		return convertView;
	}

}
