/*
 * Binds a list of bus line records to rows that each show the line title and its two directions,
 * with station pairs and first and last times. Rows are recycled through a ViewHolder stored as
 * the view tag. Tapping either direction block opens TraBuslineActivity with that direction's
 * stations; the two blocks differ only in which numbered fields they read.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.TraBusModel;
import com.bm.futuretechcity.ui.trafic.TraBuslineActivity;

import java.util.List;

public class TraBusAdapter extends BaseAdapter {
    private Context mContext;
    private List<TraBusModel> list_msg;
    public TraBusAdapter(Context context, List<TraBusModel> list){
    	this.mContext = context;
    	this.list_msg = list;
    }
	@Override
	public int getCount() {
		return list_msg.size();
	}
	@Override
	public Object getItem(int position) {
		return list_msg.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an id does not stay with an item if the list is reordered.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are looked up once and kept in the holder for later binds.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tra_item_jiaotong, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.xingcheng_one = (TextView)convertView.findViewById(R.id.xingcheng_one);
			holder.xingcheng_two = (TextView)convertView.findViewById(R.id.xingcheng_two);
			holder.tra_line_name = (TextView)convertView.findViewById(R.id.tra_line_name);
			holder.time_one = (TextView)convertView.findViewById(R.id.time_one);
			holder.time_two = (TextView)convertView.findViewById(R.id.time_two);
			holder.one_line = (LinearLayout)convertView.findViewById(R.id.one_line);
			holder.two_line = (LinearLayout)convertView.findViewById(R.id.two_line);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so both click listeners below capture this row's record; the listeners are set
		// again on every bind, so a recycled row opens its current item rather than the one it
		// first showed.
		final TraBusModel result = list_msg.get(position);
		holder.tra_line_name.setText(result.title);
		holder.xingcheng_one.setText(result.startStation1 + "—" + result.endStation1);
		holder.xingcheng_two.setText(result.startStation2 + "—" + result.endStation2);
		holder.time_one.setText("首" + result.startTime1 + " 末" + result.endTime1);
		holder.time_two.setText("首" + result.startTime2 + " 末" + result.endTime2);
		holder.one_line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TraBuslineActivity.class);
				// Title and stations are joined with no separator, e.g. title "K1", start "A" and
				// end "B" give "K1A—B".
				intent.putExtra("lineName", result.title + result.startStation1 + "—" + result.endStation1);
				intent.putExtra("start_name", result.startStation1);
				intent.putExtra("end_name", result.endStation1);
				intent.putExtra("lineTitle", result.title);
				mContext.startActivity(intent);
			}
		});
		holder.two_line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,TraBuslineActivity.class);
				intent.putExtra("lineName", result.title + result.startStation2 + "—" + result.endStation2);
				intent.putExtra("start_name", result.startStation2);
				intent.putExtra("end_name", result.endStation2);
				intent.putExtra("lineTitle", result.title);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView xingcheng_one;
		TextView xingcheng_two;
		TextView tra_line_name;
		TextView time_one;
		TextView time_two;
		LinearLayout one_line;
		LinearLayout two_line;
	}
}
