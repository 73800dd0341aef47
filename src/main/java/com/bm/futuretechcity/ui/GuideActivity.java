package com.bm.futuretechcity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;

/**
 * 引导页：新版本第一次运行时显示，最后一页进入主界面
 */
public class GuideActivity extends BaseActivity {

	private static final int[] GUIDES = { R.drawable.guid1, R.drawable.guid2, R.drawable.guid3 };
	private ViewPager viewpager;
	private Button start_video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_atys_guide);
		initWidget();
	}

	@Override
	public void initWidget() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		start_video = (Button) findViewById(R.id.start_video);
		start_video.setOnClickListener(this);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GuideActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(GUIDES[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				start_video.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.start_video) {
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			finish();
		}
	}
}
