/*
 * Draws a station list as a vertical timeline without progress marks. The first row shows a start
 * label and icon and no upper connector, the last shows an end label and icon and no lower
 * connector, and middle rows show the plain name with bg_icon. Each row is reused through a
 * ViewHolder tag.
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

public class TongQinStationAdapter extends BaseAdapter{
	private Context mContext;
	private List<ShowBanCheMessage> list_showBanCheMessages;

	public TongQinStationAdapter(Context mContext, List<ShowBanCheMessage> station_name) {
		this.mContext = mContext;
		this.list_showBanCheMessages = station_name;
	}

	// 存入数据的个数
	@Override
	public int getCount() {
		return list_showBanCheMessages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the station object.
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
		// Both lines are made visible first, because a recycled row may have one hidden from an
		// earlier first or last position.
		vh.show_line_one.setVisibility(View.VISIBLE);
		vh.show_line_two.setVisibility(View.VISIBLE);
		// A list with a single stop takes only this branch, so it shows the start label with the
		// lower line still visible.
		if(position==0){
			vh.name_msg.setText("起点："+list_showBanCheMessages.get(0).getStation_name());
			vh.show_line_one.setVisibility(View.GONE);
			vh.show_icon.setImageResource(R.drawable.station_start_bg_show);
		} else if(position==list_showBanCheMessages.size()-1){
			vh.show_icon.setImageResource(R.drawable.end_bg_new);
			vh.show_line_two.setVisibility(View.GONE);
			vh.name_msg.setText("终点："+list_showBanCheMessages.get(list_showBanCheMessages.size()-1).getStation_name());
		}else{
			vh.name_msg.setText(list_showBanCheMessages.get(position).getStation_name());
			vh.show_icon.setImageResource(R.drawable.bg_icon);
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
