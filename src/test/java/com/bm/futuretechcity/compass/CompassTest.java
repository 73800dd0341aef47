/*
 * Robolectric tests of the 服务指南 tab at three user states: no stored user, level "2" without a
 * card, and level "3" with a card. Each test reaches the tab through compass(), which waits for 35
 * permission rows before tapping the tab. Each test then clicks tiles and checks the result with
 * started(), which takes the next started intent from the application's queue. Because of that
 * queue, every click that starts a screen must be followed by its own started() check, in the same
 * order.
 */
package com.bm.futuretechcity.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.ui.compass.CpBianMinActivity;
import com.bm.futuretechcity.ui.compass.CpKeYanActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiJiaoTongActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiJiaoYuActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiShengHuoActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhengCeActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhiChiActivity;
import com.bm.futuretechcity.ui.compass.CpRenCaiZhuFangActivity;
import com.bm.futuretechcity.ui.compass.CpShiPingActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangBanshiActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangRongZiActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangRuZhuActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangZhengCeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The 服务指南 tab: its tiles and the sub-tiles of 招商服务 and 人才服务, as each level may use them. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest extends GuideTest {

	/**
	 * No login() runs here, so the tab is used without a stored user. The video tile must be
	 * hidden, while 科研 and every sub-tile of 招商服务 and 人才服务 still open their screens.
	 */
	@Test
	public void aGuestOpensTheParkServicesButSeesNoVideoTile() throws Exception {
		Activity compass = compass();
		// GONE is asserted rather than INVISIBLE, so the tile must also take no space.
		assertEquals(View.GONE, compass.findViewById(R.id.layout_shiping).getVisibility());
		compass.findViewById(R.id.layout_keyan).performClick();
		started(CpKeYanActivity.class);

		// tap() builds the 招商服务 screen from the intent the click started, so that screen's own
		// tiles can be clicked in turn.
		Activity zhaoShang = tap(compass.findViewById(R.id.layout_zhaoshang), CpZhaoShangActivity.class);
		// tiles and lists are parallel arrays: tiles[i] must open lists[i]. Reordering or resizing
		// one without the other breaks the loop.
		int[] tiles = { R.id.layout_zhengce, R.id.layout_banshi, R.id.layout_ruzhu, R.id.layout_xiangmu, R.id.layout_rongzi };
		Class<?>[] lists = { CpZhaoShangZhengCeActivity.class, CpZhaoShangBanshiActivity.class, CpZhaoShangRuZhuActivity.class,
				CpZhaoShangXiangMuActivity.class, CpZhaoShangRongZiActivity.class };
		// Each click is checked before the next one, because started() only reads the next intent
		// in the queue.
		for (int i = 0; i < tiles.length; i++) {
			zhaoShang.findViewById(tiles[i]).performClick();
			started(lists[i]);
		}

		// The arrays are reused for 人才服务. The id layout_zhengce appears in both groups, but each
		// lookup is scoped to the screen it is called on.
		Activity renCai = tap(compass.findViewById(R.id.layout_rencai), CpRenCaiActivity.class);
		tiles = new int[] { R.id.layout_zhufang, R.id.layout_jiaotong, R.id.layout_jiaoyu, R.id.layout_shenghuo,
				R.id.layout_zhengce, R.id.layout_zhichi };
		lists = new Class<?>[] { CpRenCaiZhuFangActivity.class, CpRenCaiJiaoTongActivity.class, CpRenCaiJiaoYuActivity.class,
				CpRenCaiShengHuoActivity.class, CpRenCaiZhengCeActivity.class, CpRenCaiZhiChiActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			renCai.findViewById(tiles[i]).performClick();
			started(lists[i]);
		}
	}

	@Test
	public void aRegisteredUserSeesTheVideoTileButNeedsACardForBianMin() throws Exception {
		// Level "2" with an empty card id: the video tile shows, but 便民 must refuse with the card
		// dialog.
		login("2", "");
		Activity compass = compass();
		assertEquals(View.VISIBLE, compass.findViewById(R.id.layout_shiping).getVisibility());
		compass.findViewById(R.id.layout_bianmin).performClick();
		// The click starts no screen. The dialog it opened is read from Robolectric's latest
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您需要绑定一卡通才能使用该功能。", ((TextView) dialog.findViewById(R.id.tishi_msg)).getText().toString());
		// The OK button must dismiss the dialog, which the next line checks.
		dialog.findViewById(R.id.submit_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aUserWithACardOpensBianMinAndTheVideo() throws Exception {
		// A level "3" user with a card id opens both 便民 and the video tile, each checked in the
		// order it was clicked.
		login("3", "30010001");
		Activity compass = compass();
		compass.findViewById(R.id.layout_bianmin).performClick();
		started(CpBianMinActivity.class);
		compass.findViewById(R.id.layout_shiping).performClick();
		started(CpShiPingActivity.class);
	}
}
