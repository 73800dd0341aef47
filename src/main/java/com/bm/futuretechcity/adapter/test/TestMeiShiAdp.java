/*
 * Binds ShangJiaList entries into rows showing picture, name, price, address and tag, using the
 * inflater and the DisplayImage and SetText helpers inherited from BaseAdp.
 */
package com.bm.futuretechcity.adapter.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.ShangJiaList;

import java.util.List;

public class TestMeiShiAdp extends BaseAdp<ShangJiaList> {

	public TestMeiShiAdp(Context context, List<ShangJiaList> dataList) {
		super(context, dataList);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.bm_frag_cp_bianmin_xiuxian_list_item, null);

		}

		// The five views are looked up again on every bind, since no holder is attached to the
		// row.
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
		TextView tvAddr = (TextView) convertView.findViewById(R.id.tv_addr);
		TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
		ImageView imgPro = (ImageView) convertView.findViewById(R.id.img_pro);

		DisplayImage(getItem(position).getImg1(), imgPro);
		SetText(tvName, getItem(position).getName());
		// The price is prefixed with a yuan sign, e.g. a price of 12 shows as ￥12.
		SetText(tvPrice, "￥" + getItem(position).getPrice());
		SetText(tvAddr, getItem(position).getAddress());
		SetText(tvTag, getItem(position).getTag());

		return convertView;
	}

}
