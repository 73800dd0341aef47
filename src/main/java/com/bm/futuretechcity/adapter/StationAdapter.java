/*
 * Draws a shuttle route as a vertical timeline of stops and marks progress along it. Stops whose
 * position is below min_index count as reached. A first pass sets the connector lines and the
 * default start, end or middle icon. A second pass sets each name and the final icon: quan_ok for
 * reached middle stops, quan_no for the others, and start_no and end_no for the ends. With 5 stops
 * and min_index 2, rows 0 and 1 are reached (start_no, quan_ok) and rows 2, 3 and 4 are not
 * (quan_no, quan_no, end_no).
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.ShowBanCheMessage;

import java.util.List;

/**
 * 班车路线的adapter
 * 
 */
public class StationAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShowBanCheMessage> list_showBanCheMessages;
	/**
	 * Position of the first stop not yet reached; every position below it is drawn as reached.
	 */
	private int min_msg;
	public StationAdapter(Context mContext, List<ShowBanCheMessage> station_name,int min_index) {
		this.mContext = mContext;
		this.list_showBanCheMessages = station_name;
		min_msg = min_index;
	}

	// 存入数据的个数
	@Override
	public int getCount() {
		return list_showBanCheMessages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the stop object.
		return position;
	}

	// 将列表目前所指的position返回
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.station_view, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.name_msg = (TextView) convertView.findViewById(R.id.name_msg);
			vh.show_icon = (ImageView) convertView.findViewById(R.id.show_icon);
			vh.show_line_one = (View) convertView.findViewById(R.id.show_line_one);
			vh.show_line_two = (View) convertView.findViewById(R.id.show_line_two);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The first row hides the upper connector line and the last row hides the lower one;
		// middle rows show both, which undoes a line hidden on a recycled row.
		if(position==0){
			vh.name_msg.setText("起点："+list_showBanCheMessages.get(0).getStation_name());
			vh.show_line_one.setVisibility(View.GONE);
			vh.show_line_two.setVisibility(View.VISIBLE);
			vh.show_icon.setImageResource(R.drawable.start_no);
		} else if(position==list_showBanCheMessages.size()-1){
			vh.show_icon.setImageResource(R.drawable.end_no);
			vh.show_line_one.setVisibility(View.VISIBLE);
			vh.show_line_two.setVisibility(View.GONE);
			vh.name_msg.setText("终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
		}else{
			vh.show_line_one.setVisibility(View.VISIBLE);
			vh.show_icon.setImageResource(R.drawable.bg_icon);
			vh.show_line_two.setVisibility(View.VISIBLE);
		}
		// Sets the name for every row except one case: when min_msg is the last index, the
		// unreached branch sets only the icon and keeps the end label set above.
		if(min_msg>position){
			//已经到达的
			vh.name_msg.setText(list_showBanCheMessages.get(position).getStation_name());
			if(position==0){
				vh.name_msg.setText("起点："+list_showBanCheMessages.get(0).getStation_name());
				vh.show_icon.setImageResource(R.drawable.start_no);
			} else if(position==list_showBanCheMessages.size()-1){
				vh.show_icon.setImageResource(R.drawable.end_no);
				vh.name_msg.setText("终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
			}else{
				vh.show_icon.setImageResource(R.drawable.quan_ok);
			}
		}else{
			//还没有到达的
			if(min_msg==list_showBanCheMessages.size()-1){
				vh.show_icon.setImageResource(R.drawable.end_bg_new);
			}else{
				vh.name_msg.setText(list_showBanCheMessages.get(position).getStation_name());
				vh.show_icon.setImageResource(R.drawable.quan_no);
				if(position==0){
					vh.name_msg.setText("起点："+list_showBanCheMessages.get(0).getStation_name());
					vh.show_icon.setImageResource(R.drawable.start_no);
				} else if(position==list_showBanCheMessages.size()-1){
					vh.show_icon.setImageResource(R.drawable.end_no);
					vh.name_msg.setText("终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
				}else{
					vh.show_icon.setImageResource(R.drawable.quan_no);
				}
			}
		}
		return convertView;
	}

	// 存放控件
	class ViewHolder {
		TextView name_msg;
		ImageView show_icon;
		View show_line_one;
		View show_line_two;
	}

}
