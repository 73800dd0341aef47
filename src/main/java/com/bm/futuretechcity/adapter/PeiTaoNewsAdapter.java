/*
 * Shows a list of news items, each row with a title, a description and a banner image. The
 * constructor sets up one FinalBitmap loader per adapter: three loader threads, a disk cache under
 * the app's internal files directory capped at 50 MB, and placeholder and failure images. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag and loads each banner from the
 * item's banner1 value.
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
import com.bm.futuretechcity.bean.PeiTaoNewsModel;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PeiTaoNewsAdapter extends BaseAdapter{
	private Context mContext;
	private List<PeiTaoNewsModel> list_msg;
	FinalBitmap fb;
	public PeiTaoNewsAdapter(Context context, List<PeiTaoNewsModel> list_msg) {
		this.mContext = context;
		this.list_msg = list_msg;
		//初始化FinalBitmap模块
				fb = FinalBitmap.create(mContext);
				fb.configBitmapLoadThreadSize(3);//最大线程数
				fb.configDiskCachePath(mContext.getApplicationContext().getFilesDir().toString());
				// 50*1024*1024 = 52,428,800 bytes of disk cache.
				fb.configDiskCacheSize(50*1024*1024);//缓存50M
				fb.configLoadingImage(R.drawable.ic_stub);//加载图
				fb.configLoadfailImage(R.drawable.ic_error);//错误图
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
		// Inflation and findViewById run only when no recycled row is given; a recycled row gets
		// its views back from the holder in its tag.
		if(convertView==null){	
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_yaowen_item, null);
			vh = new ViewHolder();	
			convertView.setTag(vh);
			vh.yaowen_title = (TextView)convertView.findViewById(R.id.yaowen_title);
			vh.show_content = (TextView)convertView.findViewById(R.id.show_content);
			vh.yaowen_image = (ImageView)convertView.findViewById(R.id.yaowen_image);
		} else{
			vh = (ViewHolder)convertView.getTag();
		}
		PeiTaoNewsModel result = list_msg.get(position);
		// Titles of 15 or more characters keep their first 15 and gain "..."; a 20-character title
		// shows 15 characters plus "...", and a title of exactly 15 characters keeps all 15 with
		// "..." added.
		if(result.title.length()>=15){
			vh.yaowen_title.setText(result.title.substring(0,15)+"...");
		}else{
			vh.yaowen_title.setText(result.title);
		}
		vh.show_content.setText(result.description);
		// FinalBitmap loads the banner off the UI thread, showing ic_stub while it loads and
		// ic_error if loading fails.
		fb.display(vh.yaowen_image, result.banner1);
		return convertView;
	}
 
	class ViewHolder {
		TextView yaowen_title;
		TextView show_content;
		ImageView yaowen_image;
	}
	
}
