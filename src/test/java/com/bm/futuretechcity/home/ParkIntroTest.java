/*
 * Drives the park introduction screen under Robolectric, from the home page through its overview,
 * enterprise, facility and style tabs. Each test opens the screen with openParkIntro and switches
 * tabs with tab. It then polls the views with waitFor until the text, pictures or rows that load
 * in the background appear, and only then asserts. Video tests first register a playable source
 * with playable, and wifi decides whether playback asks for confirmation first. The one test that
 * edits a row of the shared BackendServer table writes it back in finally, so later tests see the
 * original data.
 */
package com.bm.futuretechcity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.FengCaiModel;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.firstp.FgHomeQYView;
import com.bm.futuretechcity.ui.firstp.HomeMainJieShaoActivity;
import com.bm.futuretechcity.ui.firstp.HomePeiTaoMsgActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowActivity;
import com.bm.futuretechcity.ui.firstp.VideoViewActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** 园区介绍 and its four tabs, reached from the home page. */
@RunWith(RobolectricTestRunner.class)
public class ParkIntroTest extends HomeAppTest {

	/**
	 * Opens the intro from a started home page. The tap waits until the application's list_qiye
	 * field is no longer null, and next then yields the HomeMainJieShaoActivity that the tap
	 * started.
	 */
	static HomeMainJieShaoActivity openParkIntro() throws Exception {
		final MainActivity main = startHome();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((FutureApplication) main.getApplication()).list_qiye != null;
			}
		});
		currentPage(main).findViewById(R.id.home_jieshao).performClick();
		return next(HomeMainJieShaoActivity.class);
	}

	/** Presses a tab; its fragment shows once the main looper runs. */
	static void tab(Activity intro, int id) {
		intro.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted, such as the tab's fragment
		// transaction, so callers can look up the tab's views right after this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A video the player (Robolectric's MediaPlayer) can play: 65 s long. */
	static void playable(String url) {
		// The info gives a duration of 65000 ms and no preparation delay. The video screen later
		// shows this as 01:05, since 65 s is 1 min 5 s.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
	}

	static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the connectivity service report a connected Wi-Fi network. Without this call the
		// app asks before playing, as the overview test shows.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Waits for a loaded picture (the placeholders are 48 pixels wide). */
	static void waitForImage(final ImageView view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Drawable d = view.getDrawable();
				return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() > 48;
			}
		});
	}

	static void waitForText(final View view, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until texts(view) contains the text, so a substring such as the opening
				// words of the overview is enough.
				return texts(view).contains(text);
			}
		});
	}

	@Test
	public void theOverviewShowsTextAndCoverAndPlaysItsVideo() throws Exception {
		playable("http://app.server.example:8089/video/park.mp4");
		Activity intro = openParkIntro();
		waitForText(intro.findViewById(R.id.gaikuang_content), "规划面积一百四十七平方公里");
		ImageView cover = (ImageView) intro.findViewById(R.id.start_video);
		waitForImage(cover);
		// not on Wi-Fi: asked first
		cover.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("当前未处于wifi连接中，确定播放？", ((TextView) ask.findViewById(R.id.text_message)).getText().toString());
		ask.findViewById(R.id.btn_queding).performClick();
		// Idling after the confirm button lets the posted start of playback run before the cover's
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, cover.getVisibility());
		TextView control = (TextView) intro.findViewById(R.id.show_view_kongzhi);
		// Pausing sets the control to 继续 and brings the cover back. A second click resumes
		// playback and sets the control to 暂停.
		control.performClick();
		assertEquals("继续", control.getText().toString());
		assertEquals(View.VISIBLE, cover.getVisibility());
		control.performClick();
		assertEquals("暂停", control.getText().toString());
	}

	@Test
	public void anOverviewWithoutVideoSaysSo() throws Exception {
		// BackendServer rows are shared by all tests, so the original video value is kept here and
		// written back in finally, even when an assertion fails.
		JsonObject profile = BackendServer.find(BackendServer.table("parkProfiles"), "type", "1");
		String video = profile.get("video").getAsString();
		profile.addProperty("video", "");
		try {
			Activity intro = openParkIntro();
			waitForText(intro.findViewById(R.id.gaikuang_content), "规划面积");
			// With the video field blanked, a tap on the cover shows the toast 视频地址不存在.
			intro.findViewById(R.id.start_video).performClick();
			assertEquals("视频地址不存在", ShadowToast.getTextOfLatestToast());
		} finally {
			profile.addProperty("video", video);
		}
	}

	@Test
	public void theEnterprisesShowAsSlidesAndLogosAndOpenOnATap() throws Exception {
		final Activity intro = openParkIntro();
		tab(intro, R.id.contacts_layout);
		final ViewGroup slides = (ViewGroup) intro.findViewById(R.id.image_switch_view);
		final GridView logos = (GridView) intro.findViewById(R.id.show_gridview);
		// Waits for the logo adapter and for four entries in FgHomeQYView's static imagesCache.
		// SystemClock.sleep then advances Robolectric's clock by 300 ms, and the idle runs the
		// posts that were due by then, before the three slides and three logos are counted.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return logos.getAdapter() != null && FgHomeQYView.imagesCache.size() == 4;
			}
		});
		SystemClock.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, logos.getAdapter().getCount());
		assertEquals(3, slides.getChildCount());
		// Slide 0 opens article 1001 and the logo at position 1 opens 1002. Both open
		// HomeQiYeMessageActivity with the id in the articleId extra.
		slides.getChildAt(0).performClick();
		assertEquals("1001", started(HomeQiYeMessageActivity.class).getStringExtra("articleId"));
		logos.performItemClick(null, 1, 1);
		assertEquals("1002", started(HomeQiYeMessageActivity.class).getStringExtra("articleId"));
	}

	@Test
	public void aFacilityShowsItsTextOrImageAndOpensItsBannersAndArticles() throws Exception {
		Activity intro = openParkIntro();
		tab(intro, R.id.news_layout);
		final ViewGroup carousel = (ViewGroup) intro.findViewById(R.id.carousel);
		final TextView text = (TextView) intro.findViewById(R.id.show_change_name);
		// all three pictures arrive; the second facility (职工餐厅, text) is selected
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A drawable on the third carousel child marks that all three pictures have
				// arrived.
				return carousel.getChildCount() == 3 && ((ImageView) carousel.getChildAt(2)).getDrawable() != null;
			}
		});
		assertTrue(text.getText().toString().startsWith("园区设有三处职工餐厅"));
		// a tap on the first picture (商业中心, an image) selects and opens it
		View first = carousel.getChildAt(0);
		// A tap is a DOWN followed by an UP with the same time, at the centre of the first child
		// computed from its layout bounds; for example, left 0 and right 200 give x = 100.
		float x = (first.getLeft() + first.getRight()) / 2f, y = (first.getTop() + first.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// The first facility is image-based, so the text view goes GONE and show_change_image gets
		// a loaded picture. The same tap starts HomePeiTaoMsgActivity with facilityTypeId 1.
		assertEquals(View.GONE, text.getVisibility());
		waitForImage((ImageView) intro.findViewById(R.id.show_change_image));
		HomePeiTaoMsgActivity facility = next(HomePeiTaoMsgActivity.class);
		assertEquals("1", facility.getIntent().getStringExtra("facilityTypeId"));

		final View banner = facility.findViewById(R.id.mAbSlidingPlayView);
		ListView articles = (ListView) facility.findViewById(R.id.peitao_show);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The facility screen's banner fills to two pages and its list shows ten articles.
				// After loadMore the eleventh row, at index 10, shows 商业中心服务信息11.
				return bannerPages(banner) == 2;
			}
		});
		waitForRows(articles, 10);
		loadMore(articles);
		waitForRows(articles, 11);
		assertTrue(texts(row(articles, 10)).contains("商业中心服务信息11"));
		tapBanner(banner, "商业中心服务信息2");
		assertEquals("8002", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
		// Article position 1 opens 8001 and the banner page 商业中心服务信息2 opens 8002, both in
		// CpZhaoShangXiangMuDetailActivity.
		articles.performItemClick(null, 1, 1);
		assertEquals("8001", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
	}

	@Test
	public void theStyleListOpensImagesAndPlaysVideos() throws Exception {
		playable("http://app.server.example:8089/video/mien.mp4");
		Activity intro = openParkIntro();
		tab(intro, R.id.setting_layout);
		ListView list = (ListView) intro.findViewById(R.id.show_fengcai_content);
		waitForRows(list, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(list).contains("园区夜景"));
		// an image row opens its pictures
		row(list, 0).findViewById(R.id.show_content_image).performClick();
		ImageShowActivity pictures = next(ImageShowActivity.class);
		// The picture viewer shows the total in tv_total and a one-based position in tv_current,
		// so pager index 2 reads 3.
		assertEquals("3", ((TextView) pictures.findViewById(R.id.tv_total)).getText().toString());
		((ViewPager) pictures.findViewById(R.id.view_pager)).setCurrentItem(2);
		assertEquals("3", ((TextView) pictures.findViewById(R.id.tv_current)).getText().toString());
		// a video row without a video says so; one with a video plays it (on Wi-Fi without asking)
		row(list, 3).findViewById(R.id.show_video_msg).performClick();
		assertEquals("视频地址不存在", ShadowToast.getTextOfLatestToast());
		wifi();
		row(list, 1).findViewById(R.id.show_video_msg).performClick();
		VideoViewActivity video = next(VideoViewActivity.class);
		assertEquals("园区宣传片", ((FengCaiModel) video.getIntent().getSerializableExtra("imageMsg")).title);
		// One second of looper time lets the player prepare, after which its 65000 ms duration
		// reads 01:05.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals("01:05", ((TextView) video.findViewById(R.id.show_two_msg)).getText().toString());
		TextView button = (TextView) video.findViewById(R.id.btn_play_pause);
		button.performClick();
		assertEquals("继续", button.getText().toString());
		button.performClick();
		assertEquals("暂停", button.getText().toString());
	}
}
