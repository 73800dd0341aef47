/*
 * Lists FengCaiModel items as a title plus banner image, with the video badge always hidden.
 * Tapping the image starts ImageShowActivity, passing the tapped model under the extra "imageMsg".
 * Images load through a FinalBitmap configured in the constructor, and rows are recycled through a
 * ViewHolder kept in the view's tag.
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
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.ui.firstp.ImageShowActivity;
import com.bm.futuretechcity.view.JustifyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 类说明：风采页面adapter
 */
public class FengCaiAdapter extends BaseAdapter {
	private Context mContext;
	private List<FengCaiModel> list_msg;
	private ImageLoader imageLoader;
	FinalBitmap fb;

	public FengCaiAdapter(Context context, List<FengCaiModel> list_msg,
			ImageLoader imageLoader) {
		this.mContext = context;
		this.list_msg = list_msg;
		this.imageLoader = imageLoader;
		// Same loader setup as the other adapters here: three threads, a 52,428,800-byte disk
		// cache in the files directory, and stub and error placeholders.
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.tuijian_item, null);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.show_content_msg = (JustifyTextView) convertView
					.findViewById(R.id.show_content_msg);
			vh.show_content_image = (ImageView) convertView
					.findViewById(R.id.show_content_image);
			vh.show_video_msg = (ImageView) convertView
					.findViewById(R.id.show_video_msg);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is caught and dropped, so a failing row keeps whatever text
		// and image its recycled view last held.
		try {
			FengCaiModel result = list_msg.get(position);
			vh.show_content_msg.setText(result.title + "\n");
			fb.display(vh.show_content_image, result.banner1);
			// Hidden on every row, since this adapter has no video path.
			vh.show_video_msg.setVisibility(View.GONE);
		} catch (Exception e) {
		}

		// Set outside the try on every bind, so a recycled view always opens the model at its
		// current position.
		vh.show_content_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImageShowActivity.class);
				intent.putExtra("imageMsg", (Serializable) list_msg
						.get(position));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		JustifyTextView show_content_msg;
		ImageView show_content_image;
		ImageView show_video_msg;
	}

}
