/*
 * Shows one merchant's details and lets the user post a comment about it. merchantId and typeId
 * come from the launching intent and are sent with both the detail request (11) and the comment
 * request (13). The detail response fills the text views, keeps the name and coordinates for the
 * map screen, and gathers up to five image addresses into imgList. imgList then feeds both the
 * sliding image view and the full-screen viewer opened by tapping an image.
 */
package com.bm.futuretechcity.ui.compass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.bean.ShangJiaInfo;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;
import com.bm.futuretechcity.ui.trafic.MapDingWeiActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class CpBianMinXiuXianMsDetailActivity extends BaseActivity {
	TextView titleTv;
	LinearLayout leftLayout, rightLayout;
	ImageView img_locate;
	Button btn_submit;

	EditText edt_comment;
	TextView tv_name, tv_intro, tv_addr, tv_number;

	/**
	 * The name and coordinates are set by the detail response; until it arrives the map screen is
	 * sent empty strings.
	 */
	String longitude = "";
	String latitude = "";
	String merchantName = "";

	/**
	 * Null until the detail response arrives; a tap on the slider passes it to
	 * ImageShowOneActivity together with the tapped position.
	 */
	List<String> imgList;

	public LayoutInflater mInflater;
	AbSlidingPlayView mSlidingPlayView = null;

	/**
	 * getStringExtra returns null for a missing extra, so these can change from "" to null when
	 * the intent lacks them.
	 */
	String typeId = "";
	String merchantId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_cp_bm_ms_detail);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("详情");

		mInflater = LayoutInflater.from(this);
		mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);

		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		img_locate = (ImageView) findViewById(R.id.img_locate);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_intro = (TextView) findViewById(R.id.tv_intro);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_number = (TextView) findViewById(R.id.tv_number);
		edt_comment = (EditText) findViewById(R.id.edt_comment);

		btn_submit = (Button) findViewById(R.id.btn_submit);

		Intent data = getIntent();
		if (data != null) {
			merchantId = data.getStringExtra("merchantId");
			typeId = data.getStringExtra("typeId");
		}

		onListener();
		getData(true);
	}

	// 获取具体商家数据
	private void getData(boolean isShow) {
		AjaxParams params = new AjaxParams();
		// Id 11 routes the response to the case that fills the views and the image slider.
		params.put("typeId", typeId);
		params.put("merchantId", merchantId);

		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/serviceguide/MobiMerchantAction/queryArticleDetil.mobi",
				params, 11, isShow, "正在加载...");
	}

	// 发送评论
	private void sendComment(boolean isShow) {
		AjaxParams params = new AjaxParams();
		params.put("typeId", typeId);
		params.put("merchantId", merchantId);
		// Only reached after widgetClick has checked that the comment box is not empty.
		params.put("content", edt_comment.getText().toString());

		httpPost(
				"http://app.cityguide.example:8089/WLC/mobi/serviceguide/MobiMerchantAction/saveMerchantComment.mobi",
				params, 13, isShow, "正在加载...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 11:
			if (entry.getData() != null && !TextUtils.isEmpty(entry.getData())) {
				if (entry.getData() != null
						&& !TextUtils.isEmpty(entry.getData())) {
					// The data string is parsed as a single ShangJiaInfo object, not a list.
					ShangJiaInfo model = mGson.fromJson(entry.getData(),
							ShangJiaInfo.class);
					merchantName = model.getName();
					longitude = model.getLongitude();
					latitude = model.getLatitude();
					tv_addr.setText(model.getAddress());
					tv_name.setText(merchantName);
					tv_intro.setText(model.getDetail());
					tv_number.setText(model.getTelephone());

					// Only non-empty img1 to img5 are added, in that order; with img1 and img3
					// set, imgList holds two entries, at positions 0 and 1.
					imgList = new ArrayList<String>();
					if (!TextUtils.isEmpty(model.getImg1())) {
						imgList.add(model.getImg1());
					}
					if (!TextUtils.isEmpty(model.getImg2())) {
						imgList.add(model.getImg2());
					}

					if (!TextUtils.isEmpty(model.getImg3())) {
						imgList.add(model.getImg3());
					}
					if (!TextUtils.isEmpty(model.getImg4())) {
						imgList.add(model.getImg4());
					}
					if (!TextUtils.isEmpty(model.getImg5())) {
						imgList.add(model.getImg5());
					}

					if (imgList != null && imgList.size() != 0) {
						// Old pages are removed first, so a second detail response replaces the
						// images instead of adding to them.
						mSlidingPlayView.removeAllViews();
						for (int i = 0; i < imgList.size(); i++) {
							View mPlayView = mInflater.inflate(
									R.layout.play_view_item_notext, null);
							ImageView mPlayImage = (ImageView) mPlayView
									.findViewById(R.id.mPlayImage);
							DisplayImage(imgList.get(i),mPlayImage);
							mSlidingPlayView.addView(mPlayView);
						}
						mSlidingPlayView.startPlay();
						mSlidingPlayView.setVisibility(View.VISIBLE);
					}
				}

			}
			break;
		case 13:
			// The server's reply message is shown on every successful comment response.
			showTips(entry.getRepMsg(), 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 11:
			showTips(strMsg, 0);
			break;
		case 13:
			showTips(strMsg, 0);
			break;
		default:
			break;
		}
	}

	private void onListener() {
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		btn_submit.setOnClickListener(this);
		img_locate.setOnClickListener(this);

		mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
			@Override
			public void onClick(int arg0) {
				System.out.println("arg0================" + arg0);

				Intent intent = new Intent(
						CpBianMinXiuXianMsDetailActivity.this,
						ImageShowOneActivity.class);
				intent.putExtra("imageMsg", (Serializable) imgList);
				intent.putExtra("id", arg0);
				startActivity(intent);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// 标题栏
		case R.id.leftLayout:
			finish();
			break;

		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;

		case R.id.img_locate:
			Intent mIntent = new Intent();
			mIntent.setClass(this, MapDingWeiActivity.class);
			mIntent.putExtra("merchantName", merchantName);
			mIntent.putExtra("longitude", longitude);
			// The coordinates are passed on as the strings from the detail response, without
			// parsing.
			mIntent.putExtra("latitude", latitude);
			startActivity(mIntent);
			break;

		case R.id.btn_submit:
			// An empty comment shows a tip and sends nothing.
			if (TextUtils.isEmpty(edt_comment.getText())) {
				showTips("评论内容不能为空！", 100);
			} else {
				sendComment(true);
			}
			break;

		default:
			break;
		}
	}
}
