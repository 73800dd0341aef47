/*
 * Shows each QiYeModel as a single logo image, loaded by a FinalBitmap set up in the constructor,
 * with rows recycled through a ViewHolder kept in the view's tag.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.QiYeModel;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * BaseAdapter 使用的适配器
 */
public class HomeQiYeAdapter extends BaseAdapter {
	private Context mContext;
	private List<QiYeModel> list_msg;
	FinalBitmap fb;

	public HomeQiYeAdapter(Context context, List<QiYeModel> list_msg) {
		this.mContext = context;
		this.list_msg = list_msg;
		// Three load threads, a 50 * 1024 * 1024 = 52,428,800-byte disk cache under the files
		// directory, and stub and error images.
		fb = FinalBitmap.create(mContext);
		fb.configBitmapLoadThreadSize(3);
		fb.configDiskCachePath(mContext.getApplicationContext().getFilesDir()
				.toString());
		fb.configDiskCacheSize(50 * 1024 * 1024);
		fb.configLoadingImage(R.drawable.ic_stub);
		fb.configLoadfailImage(R.drawable.ic_error);
	}

	@Override
	public int getCount() {
		// One row per model; no rows for an empty list.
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
					R.layout.home_jieshao_item_logo, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.image_logo = (ImageView) convertView
					.findViewById(R.id.image_logo);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		QiYeModel result = list_msg.get(position);
		// The logo is rebound on every call, so a recycled view shows the current position's logo,
		// or the loader's placeholder while it loads.
		fb.display(vh.image_logo, result.logo);

		return convertView;
	}

	class ViewHolder {
		ImageView image_logo;
	}

}
