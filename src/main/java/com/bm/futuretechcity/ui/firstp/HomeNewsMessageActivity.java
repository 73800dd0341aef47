/*
 * Shows three fixed web pages in a swipeable pager, each in its own WebView with JavaScript
 * enabled and a single-column layout. initData inflates one page per URL, configures its WebView
 * and hands the list of page views to ViewPages. Links clicked inside a page load in that same
 * WebView. The back key steps back through the history of whichever page is on screen and
 * otherwise falls through to default handling. Title-bar and bottom-bar clicks are routed through
 * widgetClick.
 */
package com.bm.futuretechcity.ui.firstp;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.bm.futuretechcity.view.ViewPages;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class HomeNewsMessageActivity extends BaseActivity {

	WebView webView;
	LinearLayout gameLinearLayout;
	ViewPages gamePage;
	List<View> viewPagerViews;
	TextView titleTv;
	ProgressBar progressBar;
	LinearLayout leftLayout, rightLayout, layout_share, layout_collect,
			layout_totop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_news_message);
		gameLinearLayout = (LinearLayout) findViewById(R.id.page_linearLayout);
		initWidget();
		findId();
		initData();
		setListrener();
	}

	private void findId() {
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		layout_share = (LinearLayout) findViewById(R.id.layout_share);
		layout_collect = (LinearLayout) findViewById(R.id.layout_collect);
		layout_totop = (LinearLayout) findViewById(R.id.layout_totop);
		// The activity is registered as the click listener for each bar, and widgetClick switches
		// on these same ids.
		layout_share.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
		layout_totop.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// Must exist before initData, which fills it with one inflated page per URL.
		viewPagerViews = new ArrayList<View>();
	}

	/**
	 * One pager page is built per entry, so the page count equals this array's length.
	 */
	private String[] news_url = new String[] {
			"http://mp.weixin.qq.com/s?__biz=MjM5OTI2NjE0MA==&mid=203398545&idx=1&sn=fa2083a2b1589a573c40e344d5067a4b#rd",
			"http://mp.weixin.qq.com/s?__biz=MjM5NjAwNzIwMA==&mid=201917939&idx=3&sn=2c5fa7fbb1fa2de2618a707e901fc2b6#rd",
			"http://mp.weixin.qq.com/s?__biz=MjM5OTIwNDkwMA==&mid=203745179&idx=1&sn=2958fc79b68b74794ff531a13d9e483e#rd" };

	private void initData() {
		for (int i = 0; i < news_url.length; i++) {
			View show_view = LayoutInflater.from(this).inflate(
					R.layout.view_page, null);
			// The field is overwritten each pass, so after the loop it holds only the last page's
			// WebView. The listeners below are set on each page's WebView as it is created.
			webView = (WebView) show_view.findViewById(R.id.webView);
			setListrener();
			progressBar = (ProgressBar) findViewById(R.id.pro);
			// 加载需要显示的网页
			webView.loadUrl(news_url[i]);
			// 允许加载网络图片
			webView.getSettings().setBlockNetworkImage(false);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 打开页面时， 自适应屏幕
			settings.setLoadWithOverviewMode(true);
			// 关闭WebView缩放
			settings.setSupportZoom(false);
			settings.setBuiltInZoomControls(false);
			viewPagerViews.add(show_view);
		}
		// Built after the loop so that ViewPages receives every page at once.
		gamePage = new ViewPages(this, gameLinearLayout, viewPagerViews, 0);
	}

	private void setListrener() {
		// 设置web视图客户端
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL in the given view and returning true keeps link navigation inside
			// that page's WebView. This builds the history that onKeyDown walks back through.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 利用WebView加载这个url
				view.loadUrl(url);
				// 返回true代表事件已处理,事件流到此终止
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		WebView current = currentWebView();
		// 改写物理按键——返回的逻辑
		if (keyCode == KeyEvent.KEYCODE_BACK && current.canGoBack()) {
			current.goBack();
			ret = true;
		} else
			ret = super.onKeyDown(keyCode, event);

		return ret;
	}

	/**
	 * Picks the first page whose WebView has any part on screen, shown by getGlobalVisibleRect
	 * returning true. While a swipe shows two pages, the one earlier in viewPagerViews wins. If no
	 * page is visible, it falls back to the webView field, which holds the last page's WebView.
	 */
	private WebView currentWebView() {
		Rect rect = new Rect();
		for (View page : viewPagerViews) {
			WebView view = (WebView) page.findViewById(R.id.webView);
			if (view.getGlobalVisibleRect(rect)) {
				return view;
			}
		}
		return webView;
	}

	@Override
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("信息详情");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			// rightLayout opens MainActivity instead of finishing as leftLayout does.
			Tools.goIntent(this, MainActivity.class);
			break;
		case R.id.layout_share:
			Tools.goIntent(this, ShareActivity.class);
			break;
		}
	}

}
