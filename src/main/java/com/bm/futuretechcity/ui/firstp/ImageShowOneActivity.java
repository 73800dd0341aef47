/*
 * Shows a list of image URLs, passed in the intent under "imageMsg", as swipeable zoomable pages,
 * opening on the index given by the "id" extra. onCreate stores the list in the static field
 * list_image_url, which SamplePagerAdapter reads for its count and each page's URL. It then sets
 * the adapter, jumps to the start index and keeps a 1-based "current / total" counter in step with
 * page changes.
 */
package com.bm.futuretechcity.ui.firstp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.photo.view.PhotoView;
import com.bm.futuretechcity.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageShowOneActivity extends BaseActivity {

	/**
	 * Static, so one list is shared by every instance; each onCreate replaces it with the intent's
	 * list.
	 */
	private static List<String> list_image_url = new ArrayList<String>();

	LinearLayout left_back;
	private static int pos;

	private TextView tv_current, tv_total;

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
				ImageShowOneActivity.this.finish();
			}
		});

		Intent intent = getIntent();
		list_image_url = (List<String>) intent
				.getSerializableExtra("imageMsg");
		// The start index defaults to 0 when "id" is absent.
		int position=intent.getIntExtra("id", 0);
		
		for (int i = 0; i < list_image_url.size(); i++) {
			System.out.println("=======:" + list_image_url.get(i));
		}
		tv_total.setText(list_image_url.size() + "");
		// e.g. id 2 in a list of five shows "3" over "5".
		tv_current.setText((position+1)+"");
		mViewPager.setAdapter(new SamplePagerAdapter());
		// Must follow setAdapter: without an adapter the pager has no pages to move to.
		mViewPager.setCurrentItem(position);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				tv_current.setText((position+1)+"");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list_image_url.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Each page loads the URL at its own position, so page order matches the list.
			DisplayImage(list_image_url.get(position), photoView);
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
