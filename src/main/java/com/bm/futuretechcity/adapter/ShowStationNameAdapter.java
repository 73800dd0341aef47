/*
 * Lists the stations of a bus line, given as AMap BusStationItem objects, in order, one row per
 * station, using the same row layout as the shuttle stop list. The first row is labelled as the
 * start, uses the start marker and hides show_one. The last row is labelled as the end, uses the
 * end background with "终" and hides show_two. Each visibility, background and text is reset on
 * every call so recycled rows don't keep another row's state.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.view.TextViewVertical;

import java.util.List;

public class ShowStationNameAdapter extends BaseAdapter{
	private Context mContext;
	private List<BusStationItem> list_msg;

	public ShowStationNameAdapter(Context context,List<BusStationItem> list_msg) {
		this.mContext = context;
		this.list_msg = list_msg;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView==null){	
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tra_item_line, null);
			vh = new ViewHolder();	
			convertView.setTag(vh);
			vh.test = (TextViewVertical)convertView.findViewById(R.id.test);
			vh.show_one = (Button)convertView.findViewById(R.id.show_one);
			vh.show_two = (Button)convertView.findViewById(R.id.show_two);
			vh.show_choice = (TextView)convertView.findViewById(R.id.show_choice);
		} else{
			vh = (ViewHolder)convertView.getTag();
		}
		
		BusStationItem result = list_msg.get(position);
		// The default name and marker for a middle station; the start and end branches below
		// replace them.
		vh.test.setText(result.getBusStationName()+"");
		vh.show_choice.setBackgroundResource(R.drawable.choice_ok_bg);
		// With a single station, both branches run. The end branch runs second, so its label and
		// marker stay, and both buttons are hidden.
		if(position==0){
			vh.test.setText("起点:"+list_msg.get(0).getBusStationName());
			vh.show_one.setVisibility(View.INVISIBLE);
			vh.show_choice.setBackgroundResource(R.drawable.station_start_bg);
		}else{
			// Restores show_one on a recycled row that was last used for the first station.
			vh.show_one.setVisibility(View.VISIBLE);
		}
		if(position==list_msg.size()-1){
			vh.test.setText("终点:"+list_msg.get(list_msg.size()-1).getBusStationName());
			vh.show_two.setVisibility(View.INVISIBLE);
			vh.show_choice.setBackgroundResource(R.drawable.end_bg);
			vh.show_choice.setText("终");
		}else{
			vh.show_two.setVisibility(View.VISIBLE);
			// Clears the "终" left over from a recycled end row.
			vh.show_choice.setText("");
		}
		return convertView;
	}
 
	class ViewHolder {
		TextViewVertical test;
		Button show_one;
		Button show_two;
		TextView show_choice;
	}
	
}
