/*
 * The adapter reads the pages list live; each page view is its own key, added to the pager when
 * shown and removed when dropped.
 */
package com.bm.futuretechcity.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Puts a ViewPager over the given pages into the container and shows the page at startIndex.
 */
public class ViewPages {

	public ViewPages(Context context, LinearLayout container, final List<View> pages, int startIndex) {
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Matches by identity, since instantiateItem returns the page itself.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A page must have no other parent when it is added here.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		container.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Set after the adapter, so the pager already knows its pages.
		pager.setCurrentItem(startIndex);
	}
}
