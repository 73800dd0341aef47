/*
 * Binds each HomeMainYaoWenMessage to a row showing its title, description and banner1 image.
 * Views are inflated once and reused through a ViewHolder in the tag, and a FinalBitmap from the
 * constructor loads the image.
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
import com.bm.futuretechcity.bean.HomeMainYaoWenMessage;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * BaseAdapter 使用的适配器
 */
public class HomeMainYaoWenAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeMainYaoWenMessage> list_msg;
	FinalBitmap fb;

	public HomeMainYaoWenAdapter(Context context, List<HomeMainYaoWenMessage> list_msg) {
		this.mContext = context;
		this.list_msg = list_msg;
		// Loader with three threads, a 52,428,800-byte disk cache under the files directory, and
		// ic_stub and ic_error as the loading and failure images.
		fb = FinalBitmap.create(mContext);
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCachePath(mContext.getApplicationContext().getFilesDir().toString());
		fb.configDiskCacheSize(50 * 1024 * 1024);
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
	}

	@Override
	public int getCount() {
		// Row count follows the list passed in; an empty list shows no rows.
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
		ViewHolder vh;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.home_yaowen_item, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.yaowen_title = (TextView) convertView
					.findViewById(R.id.yaowen_title);
			vh.show_content = (TextView) convertView
					.findViewById(R.id.show_content);
			vh.yaowen_image = (ImageView) convertView
					.findViewById(R.id.yaowen_image);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// All three views are set on every bind, so a recycled row never keeps text or an image
		// from its previous position.
		HomeMainYaoWenMessage result = list_msg.get(position);
		vh.yaowen_title.setText(result.title);
		vh.show_content.setText(result.description);
		fb.display(vh.yaowen_image, result.banner1);

		return convertView;
	}

	class ViewHolder {
		TextView yaowen_title,show_content;
		ImageView yaowen_image;
	}

}
