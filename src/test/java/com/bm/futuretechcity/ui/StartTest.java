/*
 * Follows the app through its first screens: the splash leading to the tab host with home news and
 * a downloaded permission table, and the first-run guide with the server's pages or, when the
 * server has none, local ones. It also covers switching tabs, the back key on a tab page and the
 * refusal a guest gets on a gated module. Most tests begin with startApp; the guide tests build
 * LoadingActivity or GuideActivity directly. Background work is awaited with waitFor and a
 * condition.
 */
package com.bm.futuretechcity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.compass.CompassActivity;
import com.bm.futuretechcity.ui.firstp.HomeActivity;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void splashOpensTheTabHostWithTheHomeNews() throws Exception {
		final MainActivity main = startApp();
		assertTrue(currentPage(main) instanceof HomeActivity);
		final ListView news = (ListView) currentPage(main).findViewById(R.id.home_show);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The news list counts as ready once its adapter exists and holds more than two
				// items.
				return news.getAdapter() != null && news.getAdapter().getCount() > 2;
			}
		});
		assertTrue(texts(news).contains("园区二期研发楼正式交付使用"));
		// the permission table came from the server, one row per module
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FinalDb.create(main).findAll(LevelNewModel.class).size() == 35;
			}
		});
	}

	@Test
	public void firstRunShowsTheGuideThenTheTabHost() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// Three seconds of looper time let the splash's delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// On a first run the splash goes to the guide, not to the tab host.
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		// the guide's pages are the server's two pictures; the last one has the button
		final ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// The pager is ready when it holds two pages and its first page shows the server's first
		// picture, recognised by its top-left pixel.
		waitFor(() -> pager.getAdapter().getCount() == 2 && pictureColour(pager) == 0xff2e8b57); // guide1.png
		// The start button is on the last page, so the pager moves there before the click.
		pager.setCurrentItem(1);
		guide.findViewById(R.id.start_video).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads the top-left pixel of the pager's first child; anything other than a BitmapDrawable
	 * gives 0, which keeps the wait above going.
	 */
	static int pictureColour(ViewPager pager) {
		Drawable d = ((ImageView) pager.getChildAt(0)).getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}

	@Test
	public void aRefusedGuideKeepsTheLocalPages() throws Exception {
		// Removing guidepages takes the pages out of the server's answer; finally puts the same
		// element back.
		JsonElement pages = BackendServer.data().remove("guidepages");
		try {
			GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
			// Half a second of clock time and an idle looper let the failed request come back
			// before the count is read.
			SystemClock.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			// With no server pages the pager keeps its three local ones.
			assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
		} finally {
			BackendServer.data().add("guidepages", pages);
		}
	}

	@Test
	public void tabsSwitch() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.layout_3).performClick();
		assertEquals("TraficHomeActivity", currentPage(main).getClass().getSimpleName());
		main.findViewById(R.id.layout_4).performClick();
		assertTrue(currentPage(main) instanceof MoreActivity);
		main.findViewById(R.id.layout_1).performClick();
		assertTrue(currentPage(main) instanceof HomeActivity);
	}

	@Test
	public void backOnATabPageAsksForASecondPress() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.layout_2).performClick();
		// A down and an up event make one full back press; the first press only toasts, and the
		// activity keeps running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aGuestIsToldWhyAGatedModuleIsClosed() throws Exception {
		final MainActivity main = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The whole permission table, all 35 rows, is awaited before the tap.
				return FinalDb.create(main).findAll(LevelNewModel.class).size() == 35;
			}
		});
		main.findViewById(R.id.layout_2).performClick();
		Activity compass = currentPage(main);
		assertTrue(compass instanceof CompassActivity);
		// Tapping layout_bianmin as a guest shows the refusal dialog at once, with its reason in
		// tishi_msg.
		compass.findViewById(R.id.layout_bianmin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您需要登录并绑定一卡通才能使用该功能。",
				((TextView) dialog.findViewById(R.id.tishi_msg)).getText().toString());
	}
}
