/*
 * Sets up the title bar and an empty tab strip and pager, then requests the recommended project
 * list. On success addPages builds one tab and one NewsFragment per row at the same index, sets
 * the adapter and highlights the first tab. Failures, a repCode that differs from "000000", or an
 * empty rows list end in a toast, leaving the screen empty. Page swipes and tab taps are kept in
 * step through selectTab, as in the other tab screens.
 */
package com.bm.futuretechcity.ui.firstp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.bean.TuiJianTitleModel;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.LoadingDialog;
import com.bm.futuretechcity.utils.ToastUtil;
import com.bm.futuretechcity.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目推荐: loads the recommended projects (getArticleList, data.rows of TuiJianTitleModel) and
 * shows one tab and one NewsFragment page per project.
 */
public class HomeMainTuiJianActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * One client for this screen's single request.
	 */
	public FinalHttp fh = new FinalHttp();
	public Gson mGson = new Gson();

	TextView titleTv;
	LinearLayout leftLayout, rightLayout;
	HorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	ViewPager mViewPager;
	private LoadingDialog loadShow;

	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addAty(this);
		setContentView(R.layout.activity_home_main_tui_jian);
		// initWidget must come before the request, because onStart shows loadShow, which
		// initWidget creates.
		initWidget();
		GetTuiJianTitle();
	}

	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("项目推荐");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		mColumnHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Set before any adapter exists; it only fires once addPages has set one.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		loadShow = new LoadingDialog(this, "正在加载……");
	}

	private void GetTuiJianTitle() {
		// The request is sent with no parameters.
		AjaxParams params = new AjaxParams();
		fh.post("http://app.example:8089/WLC/mobi/home/ProjectService/getArticleList.mobi",
				params, new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						loadShow.show();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// No retry: the screen stays without tabs and pages.
						loadShow.dismiss();
						ToastUtil.show(HomeMainTuiJianActivity.this, "网络访问失败");
					}

					@Override
					public void onSuccess(String t) {
						// Dismissed before the isFinishing check, so the dialog closes even if the
						// result is ignored.
						loadShow.dismiss();
						// If the user left while the request ran, no pages are built.
						if (isFinishing()) {
							return;
						}
						try {
							JSONObject jo = new JSONObject(t);
							if (!"000000".equals(jo.optString("repCode"))) {
								ToastUtil.show(HomeMainTuiJianActivity.this, jo.optString("repMsg"));
								return;
							}
							// data is read as a string and parsed again; if it is absent,
							// optString returns "" and new JSONObject("") throws, which is caught
							// below.
							String rows = new JSONObject(jo.optString("data")).optString("rows");
							List<TuiJianTitleModel> list = null;
							if (!TextUtils.isEmpty(rows)) {
								// The TypeToken keeps the element type List<TuiJianTitleModel> for
								// Gson.
								list = mGson.fromJson(rows, new TypeToken<List<TuiJianTitleModel>>() {
								}.getType());
							}
							// An empty rows string leaves list null, and an empty array gives size
							// 0; both end in the same toast.
							if (list == null || list.size() == 0) {
								ToastUtil.show(HomeMainTuiJianActivity.this, "暂无推荐项目");
							} else {
								addPages(list);
							}
						} catch (JSONException e) {
							// Malformed JSON is only printed, so the screen stays empty.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Caller passes at least one item, which selectTab(0) at the end needs.
	 */
	private void addPages(List<TuiJianTitleModel> list) {
		for (int i = 0; i < list.size(); i++) {
			Bundle data = new Bundle();
			// NewsFragment reads these three keys from its arguments.
			data.putString("text", list.get(i).title);
			data.putString("articleId", list.get(i).articleId);
			data.putString("sourceId", list.get(i).sourceId);
			NewsFragment fragment = new NewsFragment();
			fragment.setArguments(data);
			fragments.add(fragment);

			TextView tab = (TextView) LayoutInflater.from(this).inflate(
					R.layout.column_radio_item, mRadioGroup_content, false);
			tab.setText(list.get(i).title);
			// onClick reads this tag back as the page index.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mRadioGroup_content.addView(tab);
		}
		// Set once, after all fragments are in the list, since getCount reads fragments.size().
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		// Setting an adapter does not fire onPageSelected for page 0, so the first tab is
		// highlighted here.
		selectTab(0);
	}

	/**
	 * index must be a valid child index; getChildAt returns null otherwise and getLeft would then
	 * throw.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			((TextView) mRadioGroup_content.getChildAt(i)).setTextColor(Color
					.parseColor(i == index ? "#319ddd" : "#82858b"));
		}
		mColumnHorizontalScrollView.smoothScrollTo(
				mRadioGroup_content.getChildAt(index).getLeft(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rightLayout:
			Tools.goIntent(this, MainActivity.class);
			break;
		default:
			// a project tab: its tag is its index
			if (v.getTag() instanceof Integer) {
				// setCurrentItem fires onPageSelected, which recolours the tabs.
				mViewPager.setCurrentItem((Integer) v.getTag());
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addAty made in onCreate.
		AppManager.getInstance().killAty(this);
	}
}
