/*
 * Lists FengCaiModel items as a title plus image and sends taps either to an image viewer or to
 * video playback. Video items show their logo and a badge; tapping the badge checks for a video
 * URL, then checks for Wi-Fi through NetManager, and asks for confirmation in a dialog before
 * playing off Wi-Fi. Both ImageShowActivity and VideoViewActivity receive the tapped model under
 * the extra "imageMsg". The dialog is kept in the tips field so its button listeners can dismiss
 * it.
 */
package com.bm.futuretechcity.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.ui.firstp.ImageShowActivity;
import com.bm.futuretechcity.ui.firstp.VideoViewActivity;
import com.bm.futuretechcity.utils.NetManager;
import com.bm.futuretechcity.view.JustifyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 类说明：风采页面adapter
 */
public class FengCaiTwoAdapter extends BaseAdapter {
	private Context mContext;
	private List<FengCaiModel> list_msg;
	private ImageLoader imageLoader;
	FinalBitmap fb;
	/**
	 * Set by each showTips call; the button listeners read this field at tap time, not a local
	 * copy.
	 */
	Dialog tips;

	public FengCaiTwoAdapter(Context context, List<FengCaiModel> list_msg,
			ImageLoader imageLoader) {
		this.mContext = context;
		this.list_msg = list_msg;
		this.imageLoader = imageLoader;
		// Three load threads, a disk cache of 52,428,800 bytes in the files directory, and stub
		// and error placeholders.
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
		try {
			FengCaiModel result = list_msg.get(position);
			vh.show_content_msg.setText(result.title + "\n");
			// contentType "3" or "4" marks a video item: badge visible and logo shown; any other
			// value shows banner1 and opens the image viewer on tap. A null contentType counts
			// as any other value.
			if ("3".equals(result.contentType) || "4".equals(result.contentType)) {
				vh.show_video_msg.setVisibility(View.VISIBLE);
				fb.display(vh.show_content_image, result.logo);
				// Needed because views are recycled: without this, a video row could keep the
				// image-viewer listener that was set when its view last showed an image row.
				vh.show_content_image.setOnClickListener(null);
			} else {
				fb.display(vh.show_content_image, result.banner1);
				vh.show_video_msg.setVisibility(View.GONE);
				vh.show_content_image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								ImageShowActivity.class);
						intent.putExtra("imageMsg",
								(Serializable) list_msg.get(position));
						mContext.startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
		}

		// Bound on every row; for non-video rows the badge is GONE and so cannot receive taps.
		vh.show_video_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty treats both a null and an empty videoUrl as missing, which
				// leads to the toast instead of playback.
				if (!TextUtils.isEmpty(list_msg.get(position).videoUrl)) {
					// On Wi-Fi, playback starts at once; otherwise showTips asks first, using the
					// same position.
					if (new NetManager(mContext).isOpenWifi()) {
						Intent intent = new Intent(mContext,
								VideoViewActivity.class);
						intent.putExtra("imageMsg",
								(Serializable) list_msg.get(position));
						mContext.startActivity(intent);
					} else {
						showTips(position);
					}
				} else {
					Toast.makeText(mContext, "视频地址不存在", 100).show();
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		JustifyTextView show_content_msg;
		ImageView show_content_image;
		ImageView show_video_msg;
	}

	/**
	 * 提示
	 */
	protected void showTips(final int position) {
		// Builds a new untitled dialog on each call from the atys_system_tip layout, labels its
		// two buttons and sets the Wi-Fi warning as its message.
		tips = new Dialog(mContext, R.style.Dialog_image);
		tips.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tips.setContentView(R.layout.atys_system_tip);
		// Attributes are read before show() and written back after it, with the window gravity set
		// to FILL in between.
		WindowManager.LayoutParams params = tips.getWindow().getAttributes();
		TextView textView = (TextView) tips.findViewById(R.id.text_message);
		Button btn_queding = (Button) tips.findViewById(R.id.btn_queding);
		Button btn_quxiao = (Button) tips.findViewById(R.id.btn_quxiao);
		btn_queding.setText("确定");
		btn_quxiao.setText("取消");
		String htmlText = "当前未处于wifi连接中，确定播放？";
		textView.setText(Html.fromHtml(htmlText));
		tips.getWindow().setGravity(Gravity.FILL);
		tips.show();
		tips.getWindow().setAttributes(params);
		btn_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm dismisses the dialog first, then starts VideoViewActivity exactly as the
				// Wi-Fi path does; cancel only dismisses.
				tips.dismiss();
				Intent intent = new Intent(mContext, VideoViewActivity.class);
				intent.putExtra("imageMsg", (Serializable) list_msg
						.get(position));
				mContext.startActivity(intent);

			}
		});
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tips.dismiss();
			}
		});
	}
}
