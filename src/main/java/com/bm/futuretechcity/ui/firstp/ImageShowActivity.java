/*
 * Shows up to five banner images from a FengCaiModel, passed in the intent under "imageMsg", as
 * swipeable zoomable pages. onCreate copies banner1 to banner5 into list_image_url and keeps only
 * those longer than 10 characters as ImageMessage entries in list_image. It then attaches
 * SamplePagerAdapter, which reads list_image for both its page count and each page's URL. The page
 * listener keeps the two counters showing a 1-based position out of the kept total, and the back
 * row finishes the activity.
 */
package com.bm.futuretechcity.ui.firstp;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.bean.ImageMessage;
import com.bm.futuretechcity.photo.view.PhotoView;
import com.bm.futuretechcity.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity {

	/**
	 * Belongs to this instance of the activity, so each instance keeps its own pages. onCreate
	 * empties it before filling it, and the adapter reads it directly.
	 */
	private List<ImageMessage> list_image = new ArrayList<ImageMessage>();

	LinearLayout left_back;
	private static int pos;

	private TextView tv_current, tv_total;
	// 精彩图集
	private FengCaiModel fengCaiModel;
	/**
	 * Raw banner strings in banner1-to-banner5 order; pages keep this order minus any entries
	 * filtered out below.
	 */
	private List<String> list_image_url = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show);

		HackyViewPager mViewPager = (HackyViewPager) this
				.findViewById(R.id.view_pager);

		tv_current = (TextView) this.findViewById(R.id.tv_current);
		tv_total = (TextView) this.findViewById(R.id.tv_total);
		left_back = (LinearLayout) this.findViewById(R.id.left_back);

		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageShowActivity.this.finish();
			}
		});

		// The lists are emptied before they are filled, so pages never pile up.
		if (list_image.size() != 0) {
			list_image.clear();
		}
		if (list_image_url.size() != 0) {
			list_image_url.clear();
		}
		fengCaiModel = (FengCaiModel) getIntent().getSerializableExtra(
				"imageMsg");
		list_image_url.add(fengCaiModel.banner1);
		list_image_url.add(fengCaiModel.banner2);
		list_image_url.add(fengCaiModel.banner3);
		list_image_url.add(fengCaiModel.banner4);
		list_image_url.add(fengCaiModel.banner5);

		for (int i = 0; i < list_image_url.size(); i++) {
			System.out.println("===url" + list_image_url.get(i));
			// Strings of 10 characters or fewer are dropped as pages; e.g. if banner2 and banner5
			// are short, three pages remain and the total reads 3.
			if (list_image_url.get(i).length() > 10) {
				System.out.println("===url进来了");
				ImageMessage imageMessage = new ImageMessage();
				imageMessage.setImage(list_image_url.get(i));
				list_image.add(imageMessage);
			}

		}

		// The total is set after filtering because it counts kept pages, not banners.
		tv_total.setText(list_image.size() + "");
		tv_current.setText("1");
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pager positions are 0-based, so index 2 shows "3".
				tv_current.setText((position + 1) + "");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Builds each page on demand: the pager asks for pages near the current one and removes them
	 * when they leave its range. The PhotoView itself is the page key, so isViewFromObject
	 * compares by identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list_image.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			DisplayImage(list_image.get(position).getImage(), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public void initWidget() {

	}

	@Override
	public void widgetClick(View v) {

	}

}
