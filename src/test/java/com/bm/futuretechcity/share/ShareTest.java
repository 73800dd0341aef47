/*
 * Covers the round trip of a shared article under Robolectric. A detail screen shares through
 * ShareActivity, the WeChat entry screen turns the returned extra into a launch of
 * LoadingActivity, and LoadingActivity routes that launch straight to the article's screen. The
 * link travels as one string, the source id and article id joined by a comma, for example 1,1001
 * for an enterprise. Each screen is built by hand from the intent that the previous step started,
 * read with getNextStartedActivity, so every step checks its intent before the next screen is
 * built.
 */
package com.bm.futuretechcity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.ui.LoadingActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeDetailActivity;
import com.bm.futuretechcity.ui.firstp.HomeQiYeMessageActivity;
import com.bm.futuretechcity.wxapi.WXEntryActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** Sharing an article, WeChat's return to the app and the start's deep link to an article. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

	@Test
	public void anEnterpriseIsSharedToWechatWithItsLinkAndToWeiboWithout() throws Exception {
		// The enterprise used here is at position 4 of the home list, so the wait needs more than
		// four rows before that position exists.
		final ListView news = (ListView) currentPage(startApp()).findViewById(R.id.home_show);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return news.getAdapter() != null && news.getAdapter().getCount() > 4;
			}
		});
		news.performItemClick(null, 4, 4);
		// getNextStartedActivity returns the intent the click started, and that intent builds the
		// detail screen.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final Activity detail = Robolectric.buildActivity(HomeQiYeMessageActivity.class, opened).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The expected values end in a newline because texts ends each text it collects
				// with one. The exact match means the title view holds only the name.
				return texts(detail.findViewById(R.id.mPlayText)).equals("星辰软件有限公司\n");
			}
		});
		detail.findViewById(R.id.layout_share).performClick();
		Intent shareIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
		// The 返回 line is removed, so the assertion covers only the heading and the three platform
		// choices in their order.
		assertEquals("分享到\n微信\n新浪微博\nQQ\n", texts(share.getWindow().getDecorView()).replace("返回\n", ""));

		share.findViewById(R.id.btn_weixin).performClick();
		// Platform.lastShared holds the params of the last share. For WeChat the extInfo 1,1001
		// carries source 1 and article 1001, the same pair the deep link later reads.
		Platform.ShareParams sp = Platform.lastShared;
		assertEquals("星辰软件有限公司", sp.getTitle());
		assertTrue(sp.getText().startsWith("星辰软件有限公司专注于行业应用软件开发"));
		assertEquals("http://app.server.example:8089/img/home_qiye1.png", sp.getImageUrl());
		assertEquals("1,1001", sp.getExtInfo());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "分享成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the success toast ShareActivity finishes, so a fresh instance is built from the
		// same intent for the Weibo share.
		assertTrue(share.isFinishing());

		// only WeChat gets the link back to the article
		share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
		share.findViewById(R.id.btn_sinaweibo).performClick();
		assertEquals("星辰软件有限公司", Platform.lastShared.getTitle());
		// Weibo gets the same title but a null extInfo.
		assertNull(Platform.lastShared.getExtInfo());
	}

	@Test
	public void wechatsReturnRelaunchesTheAppWithTheSharedArticle() throws Exception {
		// The extInfo 10,5001 is split at the comma: 10 becomes sourceId and 5001 becomes
		// articleId on the LoadingActivity launch, and the entry screen then finishes.
		Intent fromWechat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("extInfo", "10,5001");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup().get();
		Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("10", launch.getStringExtra("sourceId"));
		assertEquals("5001", launch.getStringExtra("articleId"));
		assertTrue(entry.isFinishing());
	}

	@Test
	public void theDeepLinkOpensTheArticleOnTheScreenOfItsSource() throws Exception {
		// Each source id selects a screen: 1 the enterprise page, 7 the policy detail, and 10 the
		// project detail.
		assertEquals("星辰软件有限公司\n", deepLink("1", "1001", HomeQiYeMessageActivity.class, R.id.mPlayText));
		assertEquals("园区企业入驻租金补贴办法\n", deepLink("7", "4001", CpZhaoShangZhengCeDetailActivity.class, R.id.tv_title));
		assertEquals("创新大道科技孵化中心招商\n", deepLink("10", "5001", CpZhaoShangXiangMuDetailActivity.class, R.id.tv_title));
	}

	/** Starts the app with the extras, checks the screen it opens and returns the title that screen shows. */
	private static String deepLink(String sourceId, String articleId, Class<? extends Activity> screen, int titleId)
			throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
				.putExtra("sourceId", sourceId).putExtra("articleId", articleId);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		// With a deep link the splash finishes at once and starts the target screen itself, with
		// exactly NEW_TASK and CLEAR_TOP as its flags.
		assertTrue(loading.isFinishing());
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
		assertEquals(articleId, opened.getStringExtra("articleId"));
		// Three seconds of looper time cover any delayed step of the splash. No further start may
		// follow, so only the article screen is started.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertNull("the splash goes on to nothing else", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		final View title = Robolectric.buildActivity(screen, opened).setup().get().findViewById(titleId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A length above 1 means the title holds more than the trailing newline, that is,
				// the article's title has loaded.
				return texts(title).length() > 1;
			}
		});
		return texts(title);
	}
}
