/*
 * Shows the detail of one article picked by the "sourceId" and "articleId" extras: title, body
 * text and up to five banner images in a sliding view. getData posts the two ids with action id
 * 10, and callBackSuccess parses the reply into model, fills the text views and builds one banner
 * page per non-empty image URL. Until that reply arrives model is null and the title view is
 * empty, and the location, share and collect buttons check these before acting. Tapping a banner
 * opens a full-image screen, and a completed swipe on the sliding layout closes the activity.
 */
package com.bm.futuretechcity.ui.firstp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.QiYeDetail;
import com.bm.futuretechcity.bean.QiYeModel;
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.db.BmDbHelp;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.JustifyTextView;
import com.bm.futuretechcity.view.SildingFinishLayout;
import com.bm.futuretechcity.view.abslidview.AbSlidingPlayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 企业详情
 * 
 */
public class HomeQiYeMessageActivity extends BaseActivity {
	public LayoutInflater mInflater;
	private JustifyTextView tv_content;
	private AbSlidingPlayView mAbSlidingPlayView;

	/**
	 * Ids from the launching intent, sent with the detail request and passed on by share and
	 * collect.
	 */
	String sourceId = "";
	String articleId = "";
	/**
	 * First banner URL once the detail has loaded, otherwise empty; handed to the share screen.
	 */
	String imgUrl = "";
	private TextView titleTv;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	LinearLayout layout_share;
	LinearLayout layout_collect;
	LinearLayout layout_totop;
	private QiYeDetail model;
	private List<QiYeModel> list_msg;
	private ScrollView scrollView;
	private Button dingwei_show;
	/**
	 * Banner URLs of the loaded detail, in the order the pages were built.
	 */
	private List<String> imgList;
	private TextView mPlayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_qi_ye_message);
		initWidget();
		initData();
	}

	private void initData() {
		getIntent();
		sourceId = getIntent().getStringExtra("sourceId");
		articleId = getIntent().getStringExtra("articleId");

		getData(true);
	}

	@Override
	public void initWidget() {
		mPlayText = (TextView) findViewById(R.id.mPlayText);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		tv_content = (JustifyTextView) findViewById(R.id.tv_content);
		mInflater = LayoutInflater.from(this);
		mAbSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		layout_totop = (LinearLayout) findViewById(R.id.layout_totop);
		layout_totop.setOnClickListener(this);

		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);

		dingwei_show = (Button) findViewById(R.id.dingwei_show);
		dingwei_show.setOnClickListener(this);

		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		layout_totop = (LinearLayout) findViewById(R.id.layout_totop);
		layout_share.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_totop.setOnClickListener(this);

		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.titleText);

		titleTv.setText("企业详情");

		mAbSlidingPlayView
				.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
					@Override
					public void onClick(int arg0) {
						Intent intent = new Intent(
								HomeQiYeMessageActivity.this,
								ImageShowOneActivity.class);
						// imgList is null until the detail has loaded; once loaded it is an
						// ArrayList, which the Serializable cast relies on. The whole list is
						// passed, and the tapped page as "id".
						intent.putExtra("imageMsg", (Serializable) imgList);
						intent.putExtra("id", arg0);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_remain);
					}
				});

		 SildingFinishLayout mSildingFinishLayout = (SildingFinishLayout)
		 findViewById(R.id.sildingFinishLayout);
		 
		 // The scroll view is set as the sliding layout's touch view, and a finished swipe ends
		 // this screen.
		 mSildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
		 
		 @Override
		 public void onSildingFinish() {
		 finish();
		 }
		 });
		
		 mSildingFinishLayout.setTouchView(scrollView);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.dingwei_show:
			// the detail may not have loaded yet
			if (model == null) {
				break;
			}
			Intent intent = new Intent(HomeQiYeMessageActivity.this,
					HomeMainQiYeLocalMainActivity.class);
			// Latitude, longitude and title are sent as strings made by concatenation with an
			// empty string.
			intent.putExtra("weizhi_msg_s", model.getLatitude() + "");
			intent.putExtra("weizhi_msg_b", model.getLongitude() + "");
			intent.putExtra("weizhi_name", model.getTitle() + "");
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(HomeQiYeMessageActivity.this, MainActivity.class);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.layout_share://分享
			// mPlayText holds the detail's title, empty until the detail has loaded.
			if (!TextUtils.isEmpty(mPlayText.getText())) {
				Intent mIntent = new Intent(HomeQiYeMessageActivity.this,
						ShareActivity.class);
				mIntent.putExtra("title", mPlayText.getText().toString());
				// The content includes the newline appended when the detail was shown, and imgUrl
				// is empty when the detail had no banners.
				mIntent.putExtra("content", tv_content.getText().toString());
				mIntent.putExtra("imgUrl", imgUrl);
				mIntent.putExtra("sourceId", sourceId);
				mIntent.putExtra("articleId", articleId);

				startActivity(mIntent);
			}
			break;
		case R.id.layout_collect://收藏
			if (!TextUtils.isEmpty(mPlayText.getText())) {
				// Collecting also needs the title loaded; the record stores both ids and the
				// title.
				BmDbHelp.getInstance().addCollect(
						HomeQiYeMessageActivity.this, sourceId, articleId,
						mPlayText.getText().toString(), "2");
				showTips("收藏成功！", 100);
			}

			break;
		case R.id.layout_totop://顶部
			if (scrollView != null) {
				// Scrolls to offset (10, 10), just short of the very top.
				scrollView.scrollTo(10, 10);
			}
			break;
		default:
			break;
		}
	}

	private void getData(boolean isShow) {
		AjaxParams param = new AjaxParams();
		param.put("sourceId", sourceId);
		param.put("articleId", articleId);
		httpPost(
				"http://app.service.example:8089/WLC/mobi/serviceguide/MobiArticleBannerAction/queryArticleDetil.mobi",
				param, 10, isShow, "正在加载...");
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		switch (actionId) {
		case 10:
			if (entry.getData() != null
					&& !TextUtils.isEmpty(entry.getData())
					&& !TextUtils.isEmpty(entry.getData())) {
				// The reply data is a single JSON object that Gson maps onto QiYeDetail.
				model = mGson.fromJson(entry.getData(), QiYeDetail.class);
				mPlayText.setText(model.getTitle());
				tv_content.setText(model.getContent() + "\n");

				// banner1 to banner5 are kept in order with null or empty URLs skipped: with only
				// banner1 and banner3 set the list is [banner1, banner3] and imgUrl becomes
				// banner1.
				imgList = new ArrayList<String>();
				if (!TextUtils.isEmpty(model.getBanner1()))
					imgList.add(model.getBanner1());
				if (!TextUtils.isEmpty(model.getBanner2()))
					imgList.add(model.getBanner2());
				if (!TextUtils.isEmpty(model.getBanner3()))
					imgList.add(model.getBanner3());
				if (!TextUtils.isEmpty(model.getBanner4()))
					imgList.add(model.getBanner4());
				if (!TextUtils.isEmpty(model.getBanner5()))
					imgList.add(model.getBanner5());

				if (imgList == null || imgList.size() == 0) {
					mAbSlidingPlayView.setVisibility(View.GONE);
				} else {
					imgUrl = imgList.get(0);
					// Old pages are removed first so a repeated reply does not stack duplicate
					// pages.
					mAbSlidingPlayView.removeAllViews();
					for (int i = 0; i < imgList.size(); i++) {
						View mPlayView = mInflater.inflate(
								R.layout.play_view_item_notext, null);
						ImageView mPlayImage = (ImageView) mPlayView
								.findViewById(R.id.mPlayImage);
						DisplayImage(imgList.get(i), mPlayImage);
						mAbSlidingPlayView.addView(mPlayView);
					}
					mAbSlidingPlayView.startPlay();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackAllFailure(String strMsg, int actionId) {
		super.callBackAllFailure(strMsg, actionId);
		switch (actionId) {
		case 10:
			// The failure message itself is shown as the tip.
			showTips(strMsg, 0);
			break;
		default:
			break;
		}
	}
}
