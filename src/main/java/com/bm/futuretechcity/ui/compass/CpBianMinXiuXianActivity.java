/*
 * Builds a horizontally scrolling tab strip and a ViewPager over the same index: in initWidget,
 * tab i and page i both come from list item i, so the tab's tag, the pager position and the child
 * index in mRadioGroup_content all agree. Tapping a tab moves the pager, and each page change
 * recolours the tabs through selectTab, so the highlight follows both taps and swipes. PageAdapter
 * delays each page's visible hint until its view exists. The activity registers with AppManager on
 * create and is removed on destroy, and it reports resume and pause to MobclickAgent.
 */
package com.bm.futuretechcity.ui.compass;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.AppManager;
import com.bm.futuretechcity.bean.YuLeFenleiInfo;
import com.bm.futuretechcity.frag.CpBianMinMsFragment;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchants by category: one tab and one CpBianMinMsFragment page per category of the "list"
 * extra, opening at the tapped tile's index "id". Each page gets the category id as its "id"
 * argument.
 */
public class CpBianMinXiuXianActivity extends FragmentActivity implements
		View.OnClickListener {
	TextView titleTv;
	LinearLayout leftLayout, rightLayout;
	HorizontalScrollView mColumnHorizontalScrollView;
	/**
	 * Child i of this strip is the tab for fragments.get(i); selectTab and the tab tags depend on
	 * that order.
	 */
	LinearLayout mRadioGroup_content;
	ViewPager mViewPager;

	List<YuLeFenleiInfo> list;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addAty(this);
		setContentView(R.layout.bm_atys_cp_bianmin_xiuxian);
		initWidget();
	}

	@SuppressWarnings("unchecked")
	public void initWidget() {
		titleTv = (TextView) findViewById(R.id.titleText);
		titleTv.setText("休闲娱乐");
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		mColumnHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		// A missing extra gives an empty list, so the screen shows no tabs and no pages.
		list = (List<YuLeFenleiInfo>) getIntent().getSerializableExtra("list");
		if (list == null) {
			list = new ArrayList<YuLeFenleiInfo>();
		}
		for (int i = 0; i < list.size(); i++) {
			// The fragment reads its category as the String argument "id".
			Bundle data = new Bundle();
			data.putString("id", list.get(i).getMerchantTypeId());
			CpBianMinMsFragment fragment = new CpBianMinMsFragment();
			fragment.setArguments(data);
			fragments.add(fragment);

			// Inflating with the parent but attachToRoot false gives the tab LinearLayout params;
			// it is attached by addView below.
			TextView tab = (TextView) LayoutInflater.from(this).inflate(
					R.layout.column_radio_item, mRadioGroup_content, false);
			tab.setText(list.get(i).getName());
			// onClick reads this tag back as the page index.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mRadioGroup_content.addView(tab);
		}

		// Set only after the loop, since getCount reads fragments.size().
		mViewPager.setAdapter(new PageAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The start index must fall inside the list: with 5 categories and id 2 the third page
		// opens, while 7 or -1 leave page 0 with no tab highlighted. selectTab is called directly
		// because setCurrentItem(0) on a pager already at 0 does not fire onPageSelected.
		int index = getIntent().getIntExtra("id", 0);
		if (index >= 0 && index < fragments.size()) {
			mViewPager.setCurrentItem(index);
			selectTab(index);
		}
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
		// Scrolls the strip so that the chosen tab's left edge lines up with the strip's left
		// edge.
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
			// a category tab: its tag is its index
			if (v.getTag() instanceof Integer) {
				// setCurrentItem fires onPageSelected, which does the recolouring; the click does
				// not call selectTab itself.
				mViewPager.setCurrentItem((Integer) v.getTag());
			}
			break;
		}
	}

	/**
	 * A page is told it is visible only once finishUpdate has committed it and its view exists:
	 * CpBianMinMsFragment starts loading in setUserVisibleHint(true), which needs the activity and
	 * its list. The stock adapter tells it in setPrimaryItem, before the commit.
	 */
	class PageAdapter extends FragmentPagerAdapter {
		/**
		 * The last object given to setPrimaryItem, which is not yet told it is visible.
		 */
		private Fragment primary;
		/**
		 * The fragment that last got setUserVisibleHint(true); at most one page holds the hint at
		 * a time.
		 */
		private Fragment shown;

		PageAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initWidget, so each page keeps the arguments set
			// there.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// super is left out on purpose, so the stock adapter's early hint never runs.
			primary = (Fragment) object;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			// super commits the adapter's pending transaction before the checks below.
			super.finishUpdate(container);
			// While primary is not yet added or has no view, nothing changes; shown still differs
			// from it, so a later finishUpdate tries again.
			if (primary != null && primary != shown && primary.isAdded()
					&& primary.getView() != null) {
				if (shown != null) {
					// Clears the old page's hint first, so two pages never hold it together.
					shown.setUserVisibleHint(false);
				}
				shown = primary;
				primary.setUserVisibleHint(true);
			}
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
