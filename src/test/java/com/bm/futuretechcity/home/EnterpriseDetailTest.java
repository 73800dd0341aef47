/*
 * A Robolectric test that opens an enterprise detail from row 4 of the home news list. It waits
 * until the banner caption and page count show the data arrived, then checks the detail's links in
 * turn. The second picture opens the image pager, the place button opens the map, share passes
 * title and first image, and collect stores a Collect row. The test ends with scroll-to-top and a
 * rightward swipe that must finish the page. A second test builds the detail for an unknown
 * article and waits for the missing-item toast.
 */
package com.bm.futuretechcity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.Collect;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainQiYeLocalMainActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;

import java.util.List;
import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise detail, opened from a home news row of an enterprise. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailTest extends HomeAppTest {

	@Test
	public void theDetailShowsPicturesPlaceAndIsSharedCollectedAndSwipedAway() throws Exception {
		ListView news = (ListView) currentPage(startHome()).findViewById(R.id.home_show);
		waitForRows(news, 10);
		// Position 4 is the home row whose source is an enterprise. The next() call builds the
		// screen it started.
		news.performItemClick(null, 4, 4);
		final HomeQiYeMessageActivity detail = next(HomeQiYeMessageActivity.class);
		final View banner = detail.findViewById(R.id.mAbSlidingPlayView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The caption must equal the name with a trailing newline, and both banner pages
				// must exist before the pictures are tapped.
				return texts(detail.findViewById(R.id.mPlayText)).equals("星辰软件有限公司\n") && bannerPages(banner) == 2;
			}
		});
		assertTrue(texts(detail.findViewById(R.id.tv_content)).contains("专注于行业应用软件开发"));

		// the second picture opens the pager there
		((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(1).performClick();
		// The pager counts from 1, so tapping page index 1 shows "2" of "2".
		ImageShowOneActivity pictures = next(ImageShowOneActivity.class);
		assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_current)).getText().toString());
		assertEquals("2", ((TextView) pictures.findViewById(R.id.tv_total)).getText().toString());

		detail.findViewById(R.id.dingwei_show).performClick();
		HomeMainQiYeLocalMainActivity place = next(HomeMainQiYeLocalMainActivity.class);
		// The map screen receives the position as a string extra, and its first marker carries the
		// enterprise name.
		assertEquals("34.2312", place.getIntent().getStringExtra("weizhi_msg_s"));
		assertEquals("星辰软件有限公司", ((MapView) place.findViewById(R.id.map)).getMap().getMarkers().get(0).getTitle());

		detail.findViewById(R.id.layout_share).performClick();
		Intent share = started(ShareActivity.class);
		assertEquals("星辰软件有限公司", share.getStringExtra("title"));
		// Share sends the first banner image, even though the second was tapped above.
		assertEquals("http://app.server.example:8089/img/home_qiye1.png", share.getStringExtra("imgUrl"));

		detail.findViewById(R.id.layout_collect).performClick();
		List<Collect> saved = FinalDb.create(detail).findAll(Collect.class);
		assertEquals("星辰软件有限公司", saved.get(0).getTitle());
		assertEquals("1001", saved.get(0).getArticleId());
		// The collected row keeps article 1001 with type "2"; it must be the first Collect row
		// stored.
		assertEquals("2", saved.get(0).getType());

		ScrollView scroll = (ScrollView) detail.findViewById(R.id.scrollView);
		scroll.scrollTo(0, 300);
		detail.findViewById(R.id.layout_totop).performClick();
		// To-top is checked with a tolerance of 10 pixels instead of an exact 0.
		assertTrue(scroll.getScrollY() <= 10);

		// a swipe to the right over the text closes the page
		int[] at = new int[2], text = new int[2];
		scroll.getLocationInWindow(at);
		detail.findViewById(R.id.tv_content).getLocationInWindow(text);
		// y is the text's top relative to the scroll view plus 5, so the touch lands on the text.
		// For example, a scroll view at 100 and text at 400 give y = 305.
		float y = text[1] - at[1] + 5;
		long t = SystemClock.uptimeMillis();
		// All events share time t and the same y, so the gesture moves 250 pixels purely to the
		// right.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 260, y, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 260, y, 0));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void anUnknownEnterpriseIsSaidToBeMissing() throws Exception {
		startApp();
		// Article 1999 is not served, and the screen is built directly with the ids a list row
		// would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeQiYeMessageActivity.class)
				.putExtra("sourceId", "1").putExtra("articleId", "1999");
		Robolectric.buildActivity(HomeQiYeMessageActivity.class, intent).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The toast may not exist yet, so it is null-checked before its text is read.
				return ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("该信息不存在");
			}
		});
	}
}
