/*
 * Lists the stops of a shuttle route in order, one row per stop, with the name on a vertical text
 * view, two buttons and a marker. The first row gets a start label and marker and hides show_one.
 * The last row gets an end label, the end background and the text "终", and hides show_two. Every
 * row resets each of these states because rows are recycled.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.ShowBanCheMessage;
import com.bm.futuretechcity.view.TextViewVertical;

import java.util.List;

public class ShowBanCheLineAdapter extends BaseAdapter{
	private Context mContext;
	private List<ShowBanCheMessage> list_msg;

	public ShowBanCheLineAdapter(Context context, List<ShowBanCheMessage> list_msg) {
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
		
		ShowBanCheMessage result = list_msg.get(position);
		// Sets the defaults for a middle stop; the start and end checks below overwrite them for
		// the first and last rows.
		vh.test.setText(result.getStation_name()+"");
		vh.show_choice.setBackgroundResource(R.drawable.choice_ok_bg);
		// The two checks are independent, so a list with a single stop passes both. The later end
		// check wins for the label and marker, and both buttons end up hidden.
		if(position==0){
			vh.test.setText("起点:"+list_msg.get(0).getStation_name());
			vh.show_one.setVisibility(View.INVISIBLE);
			vh.show_choice.setBackgroundResource(R.drawable.station_start_bg);
		}else{
			// A recycled row may come from the first stop, so show_one is made visible again here.
			vh.show_one.setVisibility(View.VISIBLE);
		}
		if(position==list_msg.size()-1){
			vh.test.setText("终点:"+list_msg.get(list_msg.size()-1).getStation_name());
			vh.show_two.setVisibility(View.INVISIBLE);
			vh.show_choice.setBackgroundResource(R.drawable.end_bg);
			vh.show_choice.setText("终");
		}else{
			vh.show_two.setVisibility(View.VISIBLE);
			// Clears any "终" left on a recycled row that last showed the final stop.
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
