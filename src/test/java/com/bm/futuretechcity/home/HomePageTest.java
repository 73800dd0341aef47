/*
 * Robolectric tests of the home page after the start. They cover the turning banner and its
 * article, paging of the news list to its end and refreshing it, and which screen each news row
 * source opens. They also cover the user icon with and without a stored user, and a module closed
 * to guests. Backend data is read from and changed in the BackendServer tables, so counts follow
 * the fixture instead of being fixed. Started screens are checked in click order, since started()
 * and next() consume the queued intents.
 */
package com.bm.futuretechcity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.account.UserCenterActivity;
import com.bm.futuretechcity.ui.account.UserNoLoginActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainGongGaoActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainJieShaoActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainYaoWenActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts from a fresh app through startHome(), which waits for the permission table.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomeAppTest {

	@Test
	public void theBannersTurnAndATapOpensTheArticle() throws Exception {
		Activity home = currentPage(startHome());
		final ViewGroup banner = (ViewGroup) home.findViewById(R.id.mAbSlidingPlayView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bannerPages(banner) == 3;
			}
		});
		// After 5 seconds of looper time the banner must have turned exactly once, to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals(1, ((ViewPager) banner.getChildAt(0)).getCurrentItem());
		tapBanner(banner, "创新大道科技孵化中心招商");
		final Activity detail = next(CpZhaoShangXiangMuDetailActivity.class);
		// The banner article opens the project detail with source "10", whose content loads after
		// the screen is built.
		assertEquals("10", detail.getIntent().getStringExtra("sourceId"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(detail.findViewById(R.id.tv_title)).contains("创新大道科技孵化中心招商");
			}
		});
		assertTrue(texts(detail.findViewById(R.id.tv_content)).contains("孵化中心位于创新大道"));
	}

	@Test
	public void theNewsComeTenAPageUntilTheLastAndRefreshStartsAgain() throws Exception {
		// The expected total is counted from the fixture's home articles. The steps 10, 20 and
		// then all only hold if that count is between 21 and 30.
		int all = BackendServer.where(BackendServer.table("articles"), "home", "1").size();
		ListView news = (ListView) currentPage(startHome()).findViewById(R.id.home_show);
		waitForRows(news, 10);
		assertTrue(texts(news).contains("园区二期研发楼正式交付使用\n园区要闻"));
		loadMore(news);
		waitForRows(news, 20);
		loadMore(news);
		waitForRows(news, all);
		loadMore(news);
		// A fourth load more must add nothing and report it by toast, leaving the row count
		// unchanged.
		assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("没有更多数据"));
		assertEquals(all, rows(news));
		// A pull past the header reloads from the first page, so the list drops back to 10 rows.
		pullDown(news);
		waitForRows(news, 10);
	}

	@Test
	public void aNewsRowOpensTheScreenOfItsSource() throws Exception {
		ListView news = (ListView) currentPage(startHome()).findViewById(R.id.home_show);
		waitForRows(news, 10);
		// rows 1-4: 园区要闻 (4), 通知公告 (5), 招商项目 (10), 入驻企业 (1)
		news.performItemClick(null, 1, 1);
		assertEquals("2001", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
		news.performItemClick(null, 2, 2);
		assertEquals("5", started(CpZhaoShangZhengCeDetailActivity.class).getStringExtra("sourceId"));
		news.performItemClick(null, 3, 3);
		assertEquals("5001", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
		news.performItemClick(null, 4, 4);
		assertEquals("1001", started(HomeQiYeMessageActivity.class).getStringExtra("articleId"));
	}

	@Test
	public void theUserIconOpensTheGuestPageOrTheUserCentre() throws Exception {
		// With no stored user, the icon opens the guest page.
		Activity home = currentPage(startHome());
		home.findViewById(R.id.rightLayout).performClick();
		started(UserNoLoginActivity.class);
		UserSaveTable user = new UserSaveTable();
		user.setUserId("u1");
		user.setLevel("2");
		// Saving a user straight into FinalDb is enough for the same icon to open the user centre
		// on the next click.
		FinalDb.create(home).save(user);
		home.findViewById(R.id.rightLayout).performClick();
		started(UserCenterActivity.class);
	}

	@Test
	public void aGuestOpensTheOpenModulesAndIsToldWhyAClosedOneIsClosed() throws Exception {
		// Module 9's roles are changed in place to drop "1" only while the home page starts and
		// loads its permissions.
		JsonObject tuijian = BackendServer.find(BackendServer.table("modules"), "moduleId", "9");
		tuijian.addProperty("roles", "2,3,4");
		Activity home;
		try {
			home = currentPage(startHome());
		} finally {
			// The shared fixture is restored in finally, so later tests see the original roles
			// even if the start fails.
			tuijian.addProperty("roles", "1,2,3,4");
		}
		home.findViewById(R.id.home_jieshao).performClick();
		started(HomeMainJieShaoActivity.class);
		home.findViewById(R.id.home_yaowen).performClick();
		started(HomeMainYaoWenActivity.class);
		home.findViewById(R.id.home_gonggao).performClick();
		started(HomeMainGongGaoActivity.class);
		home.findViewById(R.id.home_tuijian).performClick();
		// The closed module must start no screen at all, only the dialog checked below.
		assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您需要注册并登录才能使用该功能。", ((TextView) dialog.findViewById(R.id.tishi_msg)).getText().toString());
	}
}
