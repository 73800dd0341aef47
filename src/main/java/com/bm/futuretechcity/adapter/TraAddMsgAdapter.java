/*
 * Shows each BanCheListModel by name in a row with a delete button, reusing recycled rows without
 * a holder.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseAdp;
import com.bm.futuretechcity.bean.BanCheListModel;

import java.util.List;

/**
 * 置顶的线路：每行显示线路名，删除按钮发出 "top_add_msg" 广播（delete_msg 带上这一行），
 * 由班车/通勤车页面从数据库中删掉它
 */
public class TraAddMsgAdapter extends BaseAdp<BanCheListModel> {

	public TraAddMsgAdapter(Context context, List<BanCheListModel> list) {
		super(context, list);
	}

	@Override
	protected View getConvertView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_banche_add_msg, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		Button delete_btn = (Button) convertView
				.findViewById(R.id.delete_btn);
		final BanCheListModel item = getItem(position);
		SetText(tv_name, item.getName());
		// The listener is replaced on every bind and captures the final item, so a recycled row's
		// button sends the line it currently shows.
		delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("top_add_msg");
				// The delete_msg key is what tells this broadcast apart from the add_msg one that
				// MyExpandableListViewAdapter sends under the same action.
				intent.putExtra("delete_msg", item);
				mContext.sendBroadcast(intent);
			}
		});
		return convertView;
	}
}
