/*
 * Shows one image per list row, where each row is itself a list of QiYeModel and only the first
 * model's logo is drawn. Tapping the image opens HomeQiYeMessageActivity with that first model's
 * sourceId and articleId. A FinalBitmap instance configured in the constructor loads every image,
 * and getView reuses recycled rows through a ViewHolder stored as the view's tag.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * BaseAdapter 使用的适配器
 */
public class DemoAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The outer list gives one row per entry, and only element 0 of each inner list is ever read.
	 */
	private List<List<QiYeModel>> list_msg;
	private FinalBitmap fb;
	private int i;

	public DemoAdapter(Context context, List<List<QiYeModel>> list_msg) {
		this.mContext = context;
		this.list_msg = list_msg;
		// Image loader set up with three loading threads and a disk cache of 50 * 1024 * 1024 =
		// 52,428,800 bytes under the app's files directory; ic_stub shows while an image loads and
		// ic_error shows when loading fails.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.cell,
					null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.show_msg = (ImageView) convertView.findViewById(R.id.image1);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		List<QiYeModel> result = list_msg.get(position);
		for (i = 0; i < result.size(); i++) {
			System.out.println("===result=="+result.size());
			fb.display(vh.show_msg, result.get(0).logo);
			vh.show_msg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mContext,
							HomeQiYeMessageActivity.class);
					mIntent.putExtra("sourceId",list_msg.get(position).get(0).sourceId);
					mIntent.putExtra("articleId",list_msg.get(position).get(0).articleId);
					mContext.startActivity(mIntent);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView show_msg;
	}

}
