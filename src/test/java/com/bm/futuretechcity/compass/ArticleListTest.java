/*
 * Opens each article list of the service guide from the compass page and checks that its rows come
 * newest first. It also checks that tapping a row, or a banner where the screen has one, starts
 * the expected detail screen with the right source and article ids. zhaoShangList and renCaiList
 * tap through a section page to a list screen, while policyList and bannerList hold the shared
 * checks. Only the policies list also gets paging and refresh checks. Every list is an XListView
 * whose position 0 is the refresh header, so article positions start at 1.
 */
package com.bm.futuretechcity.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.ZhaoShangZhengCeList;
import com.bm.futuretechcity.ui.compass.CpKeYanActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiJiaoTongActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiJiaoYuActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiShengHuoActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhengCeActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhiChiActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhuFangActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangBanshiActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangRongZiActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangRuZhuActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.view.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article lists of 招商服务, 人才服务 and 科研服务, from the start, each opening its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends GuideTest {

	@Test
	public void policiesComeTenAPageNewestFirstAndRefresh() throws Exception {
		Activity list = zhaoShangList(R.id.layout_zhengce, CpZhaoShangZhengCeActivity.class);
		XListView lv = (XListView) list.findViewById(R.id.xlistView);
		waitForRows(lv, 10);
		// Child 0 is the refresh header, so child 1 is the newest policy, showing its title and
		// time.
		assertEquals("园区企业入驻租金补贴办法\n2015-06-24 14:00:00\n", texts(lv.getChildAt(1)));
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitForRows(lv, 12);
		assertEquals("园区节能改造补贴办法", title(lv, 12));
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitForTip("没有更多数据");
		// The count includes header and footer: 12 articles plus 2 makes 14.
		assertEquals(14, lv.getCount());
		// A pull down from near the top refreshes the list back to the first ten rows.
		drag(lv, 100, 20, 100, 460);
		waitForRows(lv, 10);
		// Position 2 is the second-newest policy, article 4002 of source 7.
		shadowOf(lv).performItemClick(2);
		Intent detail = started(CpZhaoShangZhengCeDetailActivity.class);
		assertEquals("7", detail.getStringExtra("sourceId"));
		assertEquals("4002", detail.getStringExtra("articleId"));
	}

	@Test
	public void banShiListsTheGuidesOfSource8() throws Exception {
		policyList(R.id.layout_banshi, CpZhaoShangBanshiActivity.class, "8", 3, "企业入驻办理流程", "4101");
	}

	@Test
	public void ruZhuListsTheWaysIn() throws Exception {
		policyList(R.id.layout_ruzhu, CpZhaoShangRuZhuActivity.class, "9", 2, "孵化器入驻申请须知", "4201");
	}

	@Test
	public void rongZiListsTheFinancingServices() throws Exception {
		policyList(R.id.layout_rongzi, CpZhaoShangRongZiActivity.class, "11", 2, "园区创业投资基金申报指南", "4301");
	}

	@Test
	public void projectsShowBannersAndAList() throws Exception {
		bannerList(zhaoShangList(R.id.layout_xiangmu, CpZhaoShangXiangMuActivity.class), "10", 4, "软件园四期研发楼招商", "5004");
	}

	/**
	 * Each 人才服务 list has its own source id, and every one of them opens the project detail screen.
	 */
	@Test
	public void zhuFang() throws Exception {
		bannerList(renCaiList(R.id.layout_zhufang, CpRenCaiZhuFangActivity.class), "12", 2, "人才公寓二期申请开放", "6002");
	}

	@Test
	public void jiaoTong() throws Exception {
		bannerList(renCaiList(R.id.layout_jiaotong, CpRenCaiJiaoTongActivity.class), "13", 1, "园区通勤班车线路一览", "6301");
	}

	@Test
	public void jiaoYu() throws Exception {
		bannerList(renCaiList(R.id.layout_jiaoyu, CpRenCaiJiaoYuActivity.class), "14", 1, "园区配套学校招生说明", "6401");
	}

	@Test
	public void shengHuo() throws Exception {
		bannerList(renCaiList(R.id.layout_shenghuo, CpRenCaiShengHuoActivity.class), "15", 1, "未来广场商业街开业", "6501");
	}

	@Test
	public void renCaiZhengCe() throws Exception {
		bannerList(renCaiList(R.id.layout_zhengce, CpRenCaiZhengCeActivity.class), "16", 2, "青年人才安居补贴办法", "6102");
	}

	@Test
	public void zhiChi() throws Exception {
		bannerList(renCaiList(R.id.layout_zhichi, CpRenCaiZhiChiActivity.class), "20", 1, "创业导师一对一辅导计划", "6601");
	}

	@Test
	public void keYan() throws Exception {
		// 科研服务 has no section page: its compass tile opens the list directly.
		bannerList(tap(compass().findViewById(R.id.layout_keyan), CpKeYanActivity.class), "17", 2, "联合实验室开放课题申报", "6202");
	}

	/**
	 * Taps the 招商服务 tile, then the given tile on the section screen, and returns the list screen
	 * started by that tap.
	 */
	static Activity zhaoShangList(int tile, Class<? extends Activity> screen) throws Exception {
		return tap(tap(compass().findViewById(R.id.layout_zhaoshang), CpZhaoShangActivity.class).findViewById(tile), screen);
	}

	/**
	 * Takes the same path through the 人才服务 section.
	 */
	static Activity renCaiList(int tile, Class<? extends Activity> screen) throws Exception {
		return tap(tap(compass().findViewById(R.id.layout_rencai), CpRenCaiActivity.class).findViewById(tile), screen);
	}

	/** A policy list: its newest article first; a tap opens it in the policy detail. */
	static void policyList(int tile, Class<? extends Activity> screen, String sourceId, int rows, String first,
			String articleId) throws Exception {
		XListView lv = (XListView) zhaoShangList(tile, screen).findViewById(R.id.xlistView);
		waitForRows(lv, rows);
		assertEquals(first, title(lv, 1));
		// Position 1 is the newest row, so the tap opens the article passed as articleId.
		shadowOf(lv).performItemClick(1);
		Intent detail = started(CpZhaoShangZhengCeDetailActivity.class);
		assertEquals(sourceId, detail.getStringExtra("sourceId"));
		assertEquals(articleId, detail.getStringExtra("articleId"));
	}

	/** A banner list: the source's banner and its rows, newest first; banner and row open the project detail. */
	static void bannerList(Activity screen, String sourceId, int rows, String newest, String articleId) throws Exception {
		// Waits until the banner shows the newest title before the list is read.
		waitForText(screen.findViewById(R.id.mAbSlidingPlayView), newest);
		XListView lv = (XListView) screen.findViewById(R.id.xlistView);
		waitForRows(lv, rows);
		assertEquals(newest, title(lv, 1));
		// The banner page is the parent of the title's view; its child 0 opens the detail.
		ViewGroup page = (ViewGroup) textView(screen.findViewById(R.id.mAbSlidingPlayView), newest).getParent();
		page.getChildAt(0).performClick();
		Intent detail = started(CpZhaoShangXiangMuDetailActivity.class);
		assertEquals(sourceId, detail.getStringExtra("sourceId"));
		assertEquals(articleId, detail.getStringExtra("articleId"));
		// Because the header takes position 0, position rows is the last article, and it opens the
		// same detail screen.
		shadowOf(lv).performItemClick(rows);
		assertEquals(sourceId, started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("sourceId"));
	}

	/** The title of a list row (position 0 is the pull-to-refresh header). */
	static String title(XListView lv, int position) {
		return ((ZhaoShangZhengCeList) lv.getItemAtPosition(position)).getTitle();
	}
}
