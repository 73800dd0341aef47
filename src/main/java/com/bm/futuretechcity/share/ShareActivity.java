/*
 * A button press builds ShareParams from the intent extras, runs them through onShare so WeChat
 * gets its extInfo, and then shares them on the chosen platform with this activity as the
 * listener. A completed share shows a toast and closes the screen. ShareSDK is initialised in
 * onCreate, before any platform is looked up.
 */
package com.bm.futuretechcity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.utils.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares an article (extras title, content, imgUrl, sourceId, articleId) to WeChat, Weibo or QQ.
 * WeChat also gets "sourceId,articleId" as extInfo, which WXEntryActivity splits to open the
 * article.
 */
public class ShareActivity extends BaseActivity implements
		PlatformActionListener, ShareContentCustomizeCallback {
	TextView titleTv;
	LinearLayout leftLayout;
	Button btn_weixin, btn_sinaweibo, btn_tenxun_qq;

	String title, content, imgUrl, sourceId, articleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);
		// Must run before getPlatform is called in share.
		ShareSDK.initSDK(this);
		initWidget();
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("分享到");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		btn_weixin = (Button) findViewById(R.id.btn_weixin);
		btn_sinaweibo = (Button) findViewById(R.id.btn_sinaweibo);
		btn_tenxun_qq = (Button) findViewById(R.id.btn_tenxun_qq);
		leftLayout.setOnClickListener(this);
		btn_weixin.setOnClickListener(this);
		btn_sinaweibo.setOnClickListener(this);
		btn_tenxun_qq.setOnClickListener(this);

		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		imgUrl = getIntent().getStringExtra("imgUrl");
		sourceId = getIntent().getStringExtra("sourceId");
		articleId = getIntent().getStringExtra("articleId");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.btn_weixin:
			// These names go to ShareSDK.getPlatform, and onShare compares against "Wechat", so
			// the spellings must match the platform names.
			share("Wechat");
			break;
		case R.id.btn_sinaweibo:
			share("SinaWeibo");
			break;
		case R.id.btn_tenxun_qq:
			share("QQ");
			break;
		default:
			break;
		}
	}

	private void share(String name) {
		Platform platform = ShareSDK.getPlatform(this, name);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		// Without an image URL, the share carries only the title and text.
		if (!TextUtils.isEmpty(imgUrl)) {
			sp.setImageUrl(imgUrl);
		}
		// Called directly, so the params are customised before platform.share sends them.
		onShare(platform, sp);
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Both ids are needed; e.g. sourceId "3" and articleId "17" give extInfo "3,17". If either
		// is empty, no extInfo is set.
		if ("Wechat".equals(platform.getName()) && !TextUtils.isEmpty(sourceId)
				&& !TextUtils.isEmpty(articleId)) {
			paramsToShare.setExtInfo(sourceId + "," + articleId);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		ToastUtil.show(this, "分享成功");
		finish();
	}
}
