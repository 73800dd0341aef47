/*
 * Robolectric tests of the policy detail and the project detail screens. Each screen is reached
 * either through its list or directly through policy(), which builds the detail screen with source
 * and article ids. The detail content arrives asynchronously, so each test first waits for a known
 * text to appear. Only after that does it read titles, click share, collect, to-top and home, or
 * drag a swipe. Started screens are checked through GuideTest's started(), which consumes intents
 * in click order.
 */
package com.bm.futuretechcity.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.share.ShareActivity;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.account.UserCollectActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;
import com.bm.futuretechcity.view.xlistview.XListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The policy detail and the project detail: what they show, share, collect, to top, swipe to close, home. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends GuideTest {

	/**
	 * The prefix of every image URL the project detail is expected to pass on to other screens.
	 */
	static final String IMG = "http://app.server.example:8089/img/";

	@Test
	public void aPolicyOpensFromItsListWithTitleAndContent() throws Exception {
		// The 招商政策 list is reached through the 招商 tile.
		XListView lv = (XListView) ArticleListTest.zhaoShangList(R.id.layout_zhengce, CpZhaoShangZhengCeActivity.class)
				.findViewById(R.id.xlistView);
		// waitForRows counts only data rows and then settles the layout, so the item click below
		// hits a laid-out row.
		waitForRows(lv, 10);
		shadowOf(lv).performItemClick(4);
		// open() takes the intent the item click started and builds the detail screen from it.
		Activity detail = open(CpZhaoShangZhengCeDetailActivity.class);
		// The wait is on the last paragraph, so the whole article has arrived before the titles
		// are read.
		waitForText(detail, "十二、本细则自发布之日起施行，由园区管委会负责解释。");
		assertEquals("招商政策详情", text(detail, R.id.titleText));
		assertEquals("园区企业扶持资金实施细则", text(detail, R.id.tv_title));
	}

	@Test
	public void anUnknownPolicyIsReported() throws Exception {
		// Article 4999 is not served, so the detail reports it through the shared tip toast
		// instead of showing content.
		policy("7", "4999");
		waitForTip("文章不存在");
	}

	@Test
	public void aPolicyIsSharedWithItsText() throws Exception {
		Activity detail = policy("7", "4004");
		waitForText(detail, "园区企业扶持资金实施细则");
		detail.findViewById(R.id.layout_share).performClick();
		Intent share = started(ShareActivity.class);
		assertEquals("园区企业扶持资金实施细则", share.getStringExtra("title"));
		// The shared content is the article body, checked only by its first heading.
		assertTrue(share.getStringExtra("content").startsWith("一、适用范围"));
		assertEquals("7", share.getStringExtra("sourceId"));
		assertEquals("4004", share.getStringExtra("articleId"));
	}

	@Test
	public void aCollectedPolicyIsListedInTheFavourites() throws Exception {
		// Source "8" gives the same detail screen the 办事指南 title, so the heading depends on the
		// source id.
		Activity detail = policy("8", "4103");
		waitForText(detail, "工商注册代办服务指南");
		assertEquals("办事指南详情", text(detail, R.id.titleText));
		detail.findViewById(R.id.layout_collect).performClick();
		// The tip is read right after the click, with no wait, so the collect result must be shown
		// synchronously.
		assertEquals("收藏成功！", tip());
		// A freshly built favourites screen must find the collected article in what has been
		// stored.
		Activity favourites = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
		waitForText(favourites, "工商注册代办服务指南");
	}

	@Test
	public void aPolicyScrollsBackToTopClosesBySwipeAndGoesHome() throws Exception {
		Activity detail = policy("7", "4004");
		waitForText(detail, "园区企业扶持资金实施细则");
		// Settling first lays out the scroll view, so it has content height to scroll by.
		settle();
		ScrollView scroll = (ScrollView) detail.findViewById(R.id.scrollView);
		scroll.scrollTo(0, 400);
		assertTrue(scroll.getScrollY() > 10);
		detail.findViewById(R.id.layout_totop).performClick();
		settle();
		// computeScroll advances the smooth scroll that to-top began. After it, the scroll must
		// rest at 10, not 0.
		scroll.computeScroll(); // what drawing the next frame does
		assertEquals(10, scroll.getScrollY());
		// The right title button starts the home screen, checked before the swipe closes the
		// detail.
		detail.findViewById(R.id.rightLayout).performClick();
		started(MainActivity.class);
		// A drag from (10,200) to (300,205) moves 290 pixels right and only 5 down, which the
		// screen must take as a swipe that finishes it.
		drag(scroll, 10, 200, 300, 205);
		assertTrue(detail.isFinishing());
	}

	/** Needs serviceguide/MobiArticleBannerAction/queryArticleDetil, which HomeEndpoints answers. */
	@Test
	public void aProjectShowsItsImagesSharesAndCollects() throws Exception {
		// The 招商项目 list holds 4 rows here, and the one at position 1 is opened.
		XListView lv = (XListView) ArticleListTest.zhaoShangList(R.id.layout_xiangmu, CpZhaoShangXiangMuActivity.class)
				.findViewById(R.id.xlistView);
		waitForRows(lv, 4);
		shadowOf(lv).performItemClick(1);
		Activity detail = open(CpZhaoShangXiangMuDetailActivity.class);
		waitForText(detail, "软件园四期研发楼共十二层");
		assertEquals("招商项目详情", text(detail, R.id.titleText));
		assertEquals("软件园四期研发楼招商", text(detail, R.id.tv_title));
		settle();
		// The banner's first child is its pager, and child 1 is the second page, so the image
		// viewer must open at index 1.
		ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.mAbSlidingPlayView)).getChildAt(0);
		pager.getChildAt(1).performClick();
		Intent images = started(ImageShowOneActivity.class);
		// imageMsg carries every banner image in order, and id is the tapped index.
		assertEquals(Arrays.asList(IMG + "compass_pic1.png", IMG + "compass_pic2.png"), images.getSerializableExtra("imageMsg"));
		assertEquals(1, images.getIntExtra("id", 0));

		detail.findViewById(R.id.layout_share).performClick();
		// The shared image is the first banner image, not the tapped one.
		assertEquals(IMG + "compass_pic1.png", started(ShareActivity.class).getStringExtra("imgUrl"));
		detail.findViewById(R.id.layout_collect).performClick();
		Activity favourites = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
		waitForText(favourites, "软件园四期研发楼招商");

		detail.findViewById(R.id.layout_totop).performClick();
		detail.findViewById(R.id.rightLayout).performClick();
		started(MainActivity.class);
		drag(detail.findViewById(R.id.scrollView), 10, 200, 300, 205);
		assertTrue(detail.isFinishing());
	}

	/** The policy detail as the lists, the home page and the favourites open it. */
	static Activity policy(String sourceId, String articleId) {
		// Builds the detail directly with the extras the lists pass, skipping the list and its
		// network wait.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CpZhaoShangZhengCeDetailActivity.class);
		return Robolectric.buildActivity(CpZhaoShangZhengCeDetailActivity.class,
				i.putExtra("sourceId", sourceId).putExtra("articleId", articleId)).setup().get();
	}
}
