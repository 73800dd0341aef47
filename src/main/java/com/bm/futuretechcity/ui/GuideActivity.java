/*
 * The pager shows the local drawables until the guiding request answers; callBackSuccess then
 * fills urls with each page's "img" and refreshes the pager, which then has one page per server
 * entry. The start button appears only on the last page and is recomputed both on page change and
 * after the data arrives. Pressing it opens MainActivity and closes the guide.
 */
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
import com.bm.futuretechcity.bean.ResponseEntry;
import com.bm.futuretechcity.config.Consts;
import com.bm.futuretechcity.utils.ImgLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 引导页：新版本第一次运行时显示，最后一页进入主界面；页面图片来自服务器，取不到时用本地的 guid1-3
 */
public class GuideActivity extends BaseActivity {

	private static final int[] GUIDES = { R.drawable.guid1, R.drawable.guid2, R.drawable.guid3 };
	private ViewPager viewpager;
	private Button start_video;
	/**
	 * Empty means the pages come from GUIDES; callBackSuccess only ever appends to it.
	 */
	private List<String> urls = new ArrayList<String>();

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
				// e.g. no URLs gives 3 local pages, and 5 URLs give 5 pages.
				return urls.isEmpty() ? GUIDES.length : urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
				// pages already showing local images switch to the server images.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GuideActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				if (urls.isEmpty()) {
					// position stays below GUIDES.length here, because getCount returns that
					// length while urls is empty.
					image.setImageResource(GUIDES[position]);
				} else {
					ImageLoader.getInstance().displayImage(urls.get(position), image,
							ImgLoaderUtil.getDisplayImageOptions());
				}
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// object is the ImageView returned by instantiateItem.
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The last page index is count - 1.
				start_video.setVisibility(position == viewpager.getAdapter().getCount() - 1 ? View.VISIBLE : View.GONE);
			}
		});
		AjaxParams params = new AjaxParams();
		params.put("status", "0");
		httpPost(Consts.URL + Consts.APP.guiding, params, Consts.actionId.guiding, false, null);
	}

	@Override
	protected void callBackSuccess(ResponseEntry entry, int actionId) {
		super.callBackSuccess(entry, actionId);
		try {
			JSONArray pages = new JSONArray(entry.getData());
			for (int i = 0; i < pages.length(); i++) {
				// optString yields "" for a page without "img".
				urls.add(pages.getJSONObject(i).optString("img"));
			}
			viewpager.getAdapter().notifyDataSetChanged();
			// onPageSelected does not fire when the data changes, so visibility is recomputed
			// here. An empty array leaves urls empty and keeps the 3 local pages.
			start_video.setVisibility(viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 ? View.VISIBLE
					: View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.start_video) {
			startActivity(new Intent(this, MainActivity.class));
			// finish keeps back from returning to the guide.
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			finish();
		}
	}
}
