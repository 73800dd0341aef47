package com.bm.futuretechcity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.ui.MainActivity;

import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home area's tests share: the home page after the start, lists, banners, gestures. */
public abstract class HomeAppTest extends AppTest {

	/** The start, once the permission table is stored; the home page is the current tab. */
	static MainActivity startHome() throws Exception {
		final MainActivity main = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FinalDb.create(main).findAll(LevelNewModel.class).size() == 35;
			}
		});
		return main;
	}

	/** The screen the last click started, checked by class and built from its Intent. */
	static <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The Intent the last click started, checked by class. */
	static Intent started(Class<?> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Rows of an XListView's data (without its header and footer), 0 before the first reply. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	static void waitForRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		});
	}

	/** The shown view of an XListView's data row, scrolled into sight. */
	static View row(ListView list, int i) {
		list.setSelection(i + 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		list.findViewById(R.id.xlistview_footer_content).performClick();
	}

	/** Pulls the list down past its header and lets go. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** The pages a banner view (AbSlidingPlayView) holds. */
	static int bannerPages(View banner) {
		ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
		return pager.getAdapter().getCount();
	}

	/** Taps the banner page that shows the text. */
	static void tapBanner(View banner, String text) {
		ViewGroup pager = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains(text)) {
				pager.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no banner page shows " + text);
	}
}
