/*
 * Robolectric tests of the three lists reached from the home page's buttons: 园区要闻, 通知公告 and 项目推荐.
 * Each test starts the app through open(), taps one button and builds the screen that opened. It
 * then waits for the asynchronous data, by banner pages, list rows or tabs. Finally it checks
 * which detail screen and article id a tap starts, and what the title's right button does.
 */
package com.bm.futuretechcity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainGongGaoActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainTuiJianActivity;
import com.bm.futuretechcity.ui.firstp.HomeMainYaoWenActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 园区要闻, 通知公告 and 项目推荐, reached from the home page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest extends HomeAppTest {

	/**
	 * Starts the app, taps a home page button and returns the screen that click started, checked
	 * by class.
	 */
	static <T extends Activity> T open(int button, Class<T> screen) throws Exception {
		currentPage(startHome()).findViewById(button).performClick();
		return next(screen);
	}

	@Test
	public void parkNewsShowBannersAndPagesAndOpenAnArticle() throws Exception {
		Activity yaowen = open(R.id.home_yaowen, HomeMainYaoWenActivity.class);
		final View banner = yaowen.findViewById(R.id.mAbSlidingPlayView);
		ListView list = (ListView) yaowen.findViewById(R.id.yaowen_show);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bannerPages(banner) == 2;
			}
		});
		// The first page holds 10 rows, and load more adds 2, making 12.
		waitForRows(list, 10);
		loadMore(list);
		waitForRows(list, 12);
		tapBanner(banner, "园区绿道全线贯通");
		// A banner page of the news opens the project detail for article 2009.
		assertEquals("2009", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
		// Position 1 is the first data row after the list header, and it opens article 2001.
		list.performItemClick(null, 1, 1);
		assertEquals("2001", started(CpZhaoShangXiangMuDetailActivity.class).getStringExtra("articleId"));
		yaowen.findViewById(R.id.rightLayout).performClick();
		// The right button here only finishes the news screen. On the notices screen, by contrast,
		// it starts the home screen.
		assertTrue(yaowen.isFinishing());
	}

	@Test
	public void noticesListAndOpenOne() throws Exception {
		Activity gonggao = open(R.id.home_gonggao, HomeMainGongGaoActivity.class);
		ListView list = (ListView) gonggao.findViewById(R.id.gonggao_show);
		waitForRows(list, 5);
		assertTrue(texts(list).contains("关于园区班车线路调整的通知"));
		list.performItemClick(null, 2, 2);
		assertEquals("3002", started(CpZhaoShangZhengCeDetailActivity.class).getStringExtra("articleId"));
		gonggao.findViewById(R.id.rightLayout).performClick();
		started(MainActivity.class);
	}

	@Test
	public void projectsShowOneTabEachAndTheirOwnImages() throws Exception {
		final HomeMainTuiJianActivity tuijian = open(R.id.home_tuijian, HomeMainTuiJianActivity.class);
		final ViewGroup tabs = (ViewGroup) tuijian.findViewById(R.id.mRadioGroup_content);
		final ViewPager pager = (ViewPager) tuijian.findViewById(R.id.mViewPager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pager's first page must exist before its list is looked up, so the child
				// count is checked first.
				return tabs.getChildCount() == 3 && pager.getChildCount() > 0
						&& rows((ListView) pager.getChildAt(0).findViewById(R.id.show_tuijian_content)) == 3;
			}
		});
		assertEquals("新能源汽车研发基地", ((TextView) tabs.getChildAt(1)).getText().toString());
		ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.show_tuijian_content);
		// row() scrolls the first data row into view and lays the list out, so the image view
		// inside it exists to be clicked.
		row(first, 0).findViewById(R.id.show_content_image).performClick();
		ImageShowOneActivity image = next(ImageShowOneActivity.class);
		@SuppressWarnings("unchecked")
		List<String> shown = (List<String>) image.getIntent().getSerializableExtra("imageMsg");
		// Each project passes only its own image, so the pager shows a total of "1".
		assertEquals("[http://app.server.example:8089/img/home_xiangmu1.png]", shown.toString());
		assertEquals("1", ((TextView) image.findViewById(R.id.tv_total)).getText().toString());

		tabs.getChildAt(1).performClick();
		// A tab click moves the pager at once. The tab's content arrives later and is waited for
		// below.
		assertEquals(1, pager.getCurrentItem());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(pager).contains("研发基地建有整车试验场");
			}
		});
	}
}
