/*
 * Shows recommendation entries as rows of justified text with an optional picture, which is loaded
 * through a FinalBitmap instance that the constructor sets up once per adapter. Rows reuse a
 * ViewHolder kept in the view tag. Tapping a row's picture opens ImageShowOneActivity with a
 * one-element list holding that picture's address.
 */
package com.bm.futuretechcity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.TuiJianModel;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;
import com.bm.futuretechcity.view.JustifyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TuiJianAdapter extends BaseAdapter {
    private Context mContext;
    private List<TuiJianModel> list_msg;
	FinalBitmap fb;
    public TuiJianAdapter(Context context, List<TuiJianModel> list){
    	this.mContext = context;
    	this.list_msg = list;
    	fb = FinalBitmap.create(mContext);// 初始化FinalBitmap模块
		fb.configBitmapLoadThreadSize(3);// 设置线程池的线程总数
		fb.configDiskCachePath(mContext.getApplicationContext().getFilesDir()// 设置缓存路径
				.toString());
		// 1024 * 1024 * 50 is 52,428,800 bytes.
		fb.configDiskCacheSize(1024 * 1024 * 50);// 设置缓存上限
		fb.configLoadingImage(R.drawable.ic_stub);// 设置加载中显示的图片
		fb.configLoadfailImage(R.drawable.ic_error);// 设置加载失败显示的图片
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.newtuijian_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.show_content_msg = (JustifyTextView)convertView.findViewById(R.id.show_content_msg);
			holder.show_content_image = (ImageView)convertView.findViewById(R.id.show_content_image);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final TuiJianModel result = list_msg.get(position);
		// each row opens its own image
		final List<String> imgList = new ArrayList<String>();
		holder.show_content_msg.setText(result.content + "\n");
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the item it showed before.
		if(!TextUtils.isEmpty(result.img)){
			imgList.clear();
			imgList.add(result.img);
			holder.show_content_image.setVisibility(View.VISIBLE);
			// The image loads in the background, with ic_stub shown meanwhile and ic_error shown
			// if loading fails, as configured in the constructor.
			fb.display(holder.show_content_image,result.img);
		}else{
			holder.show_content_image.setVisibility(View.GONE);
		}
		// With no image the list stays empty, but the view is GONE then, so it receives no taps.
		holder.show_content_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(mContext,ImageShowOneActivity.class);
				// ArrayList is Serializable, which lets the list travel as an extra under
				// imageMsg.
				intent1.putExtra("imageMsg",(Serializable)imgList);
				mContext.startActivity(intent1);
			}
		});
		return convertView;
	}
	class ViewHolder{
		JustifyTextView show_content_msg;
		ImageView show_content_image;
	}
}
