/*
 * Exercises the 便民服务 screen and the merchant screens it leads to, under Robolectric in a 360 by
 * 720 dp configuration, against BackendServer tables. Most tests log in, reach CpBianMinActivity
 * by a tap or by building it, and wait for server text before asserting. merchant builds the
 * detail screen with the extras the merchant list sends. One test grows the merchants table and
 * restores it in a finally block so the other tests see the seeded rows.
 */
package com.bm.futuretechcity.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.YuLeFenleiInfo;
import com.bm.futuretechcity.pay.PayDemoActivity;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.account.UserCardCheckActivity;
import com.bm.futuretechcity.ui.compass.CpBianMinActivity;
import com.bm.futuretechcity.ui.compass.CpBianMinXiuXianActivity;
import com.bm.futuretechcity.ui.compass.CpBianMinXiuXianMsDetailActivity;
import com.bm.futuretechcity.ui.firstp.ImageShowOneActivity;
import com.bm.futuretechcity.ui.trafic.MapDingWeiActivity;
import com.bm.futuretechcity.view.xlistview.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 便民服务: the one-card part, the merchant categories and merchants, the hotline directory (a phone's screen height). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class BianMinTest extends GuideTest {

	/**
	 * The balance shows with a ￥ sign. The query button opens the records screen, and the recharge
	 * button passes card 30010001 and user 301 to the payment screen.
	 */
	@Test
	public void aCardHolderSeesCardAndBalanceAndOpensRecordsAndRecharge() throws Exception {
		login("3", "30010001");
		Activity bianMin = tap(compass().findViewById(R.id.layout_bianmin), CpBianMinActivity.class);
		waitForText(bianMin.findViewById(R.id.tv_ye), "￥123.45");
		assertEquals("30010001", ((TextView) bianMin.findViewById(R.id.tv_cardId)).getText().toString());
		bianMin.findViewById(R.id.btn_chaxun).performClick();
		started(UserCardCheckActivity.class);
		bianMin.findViewById(R.id.btn_chongzhi).performClick();
		Intent pay = started(PayDemoActivity.class);
		assertEquals("30010001", pay.getStringExtra("cardId"));
		assertEquals("301", pay.getStringExtra("userId"));
	}

	/**
	 * With an empty card id, both fields show ---- and both card buttons are INVISIBLE, so they
	 * still take up their space.
	 */
	@Test
	public void withoutACardTheCardPartIsBlank() throws Exception {
		login("4", "");
		Activity bianMin = Robolectric.buildActivity(CpBianMinActivity.class).setup().get();
		assertEquals("----", ((TextView) bianMin.findViewById(R.id.tv_cardId)).getText().toString());
		assertEquals("----", ((TextView) bianMin.findViewById(R.id.tv_ye)).getText().toString());
		assertEquals(View.INVISIBLE, bianMin.findViewById(R.id.btn_chaxun).getVisibility());
		assertEquals(View.INVISIBLE, bianMin.findViewById(R.id.btn_chongzhi).getVisibility());
	}

	@Test
	public void aCategoryTileOpensThatCategorysMerchants() throws Exception {
		login("3", "30010001");
		Activity bianMin = Robolectric.buildActivity(CpBianMinActivity.class).setup().get();
		// Waits for the last category so that all three tiles are present before their texts are
		// read.
		waitForText(bianMin.findViewById(R.id.layout_content), "酒店住宿");
		assertEquals("美食\n休闲娱乐\n酒店住宿\n", texts(bianMin.findViewById(R.id.layout_content)));
		// The tile is the parent of its title view. Tapping 休闲娱乐, the second tile, passes all
		// three types and the index 1.
		FragmentActivity xiuXian = tap((View) textView(bianMin.findViewById(R.id.layout_content), "休闲娱乐").getParent(),
				CpBianMinXiuXianActivity.class);
		@SuppressWarnings("unchecked")
		List<YuLeFenleiInfo> types = (List<YuLeFenleiInfo>) xiuXian.getIntent().getSerializableExtra("list");
		assertEquals(3, types.size());
		assertEquals(1, xiuXian.getIntent().getIntExtra("id", 0));

		// FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this is
		// the page at position 1.
		Fragment page = xiuXian.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
		XListView lv = (XListView) page.getView().findViewById(R.id.lv);
		waitForRows(lv, 2);
		// Child 0 is the refresh header; child 1 shows the first merchant's name, price, address
		// and type.
		assertEquals("科技馆影院\n￥45\n科技馆三层\n电影\n", texts(lv.getChildAt(1)));
		assertEquals("园区体育中心", ((TextView) lv.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
		// Position 2 is the second merchant, 202, which opens with type id 2.
		lv.performItemClick(lv.getChildAt(2), 2, 0);
		Intent detail = started(CpBianMinXiuXianMsDetailActivity.class);
		assertEquals("2", detail.getStringExtra("typeId"));
		assertEquals("202", detail.getStringExtra("merchantId"));
	}

	@Test
	public void aCategoryShownAgainStartsAtItsFirstPage() throws Exception {
		JsonArray merchants = BackendServer.table("merchants");
		// Records the seeded size so that the finally block can cut the table back to it.
		int seeded = merchants.size();
		for (int i = 0; i < 9; i++) { // 休闲娱乐 then has 11 merchants: two pages
			JsonObject m = merchants.get(0).getAsJsonObject().deepCopy();
			m.addProperty("merchantId", "29" + i);
			m.addProperty("typeId", "2");
			merchants.add(m);
		}
		try {
			login("3", "30010001");
			Activity bianMin = Robolectric.buildActivity(CpBianMinActivity.class).setup().get();
			waitForText(bianMin.findViewById(R.id.layout_content), "休闲娱乐");
			FragmentActivity xiuXian = tap((View) textView(bianMin.findViewById(R.id.layout_content), "休闲娱乐").getParent(),
					CpBianMinXiuXianActivity.class);
			ViewPager pager = (ViewPager) xiuXian.findViewById(R.id.mViewPager);
			final XListView lv = (XListView) xiuXian.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1").getView().findViewById(R.id.lv);
			waitForRows(lv, 10);
			// Keeps the first row's object, so a different object at that position shows that the
			// page has reloaded.
			final Object first = lv.getAdapter().getItem(1);
			// Switching away and back without animation reloads the page, which must start again
			// at its first merchant rather than at the next page.
			pager.setCurrentItem(0, false);
			settle();
			pager.setCurrentItem(1, false);
			waitFor(() -> lv.getAdapter().getItem(1) != first); // the page's reload has come
			waitForRows(lv, 10);
			assertEquals("科技馆影院", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
		} finally {
			// Removes the added copies even when an assertion fails.
			while (merchants.size() > seeded) {
				merchants.remove(seeded);
			}
		}
	}

	@Test
	public void aMerchantShowsItsDetailImagesAndPlace() throws Exception {
		// Merchant 101 of type 1 shows its details. A tap in the banner's first page opens the
		// image viewer with both images and index 1, and the locate button passes the name and
		// coordinates to the map.
		Activity detail = merchant("1", "101");
		waitForText(detail, "软件园食堂");
		assertEquals("软件园员工食堂，提供早中晚三餐和自助套餐。", text(detail, R.id.tv_intro));
		assertEquals("软件园B座一层", text(detail, R.id.tv_addr));
		assertEquals("029-88860101", text(detail, R.id.tv_number));
		settle();
		((ViewGroup) ((ViewGroup) detail.findViewById(R.id.mAbSlidingPlayView)).getChildAt(0)).getChildAt(1).performClick();
		Intent images = started(ImageShowOneActivity.class);
		assertEquals(2, ((List<?>) images.getSerializableExtra("imageMsg")).size());
		assertEquals(1, images.getIntExtra("id", 0));
		detail.findViewById(R.id.img_locate).performClick();
		Intent map = started(MapDingWeiActivity.class);
		assertEquals("软件园食堂", map.getStringExtra("merchantName"));
		assertEquals("108.8921", map.getStringExtra("longitude"));
		assertEquals("34.2312", map.getStringExtra("latitude"));
	}

	@Test
	public void aCommentIsStoredAndAnEmptyOneRefused() throws Exception {
		Activity detail = merchant("2", "201");
		waitForText(detail, "科技馆影院");
		// The new comment is appended, so it is found at the table's old size as index.
		int before = BackendServer.table("merchantComments").size();
		detail.findViewById(R.id.btn_submit).performClick();
		// An empty comment is refused with a tip at once, without waiting.
		assertEquals("评论内容不能为空！", tip());
		((EditText) detail.findViewById(R.id.edt_comment)).setText("巨幕厅效果很好");
		detail.findViewById(R.id.btn_submit).performClick();
		waitForTip("评论成功");
		JsonObject c = BackendServer.table("merchantComments").get(before).getAsJsonObject();
		assertEquals(before + 1, BackendServer.table("merchantComments").size());
		assertEquals("201", c.get("merchantId").getAsString());
		assertEquals("巨幕厅效果很好", c.get("content").getAsString());
	}

	/**
	 * A hotline type expands to its entries. An entry with a note opens a note dialog, a number
	 * opens the dialer, and opening another type collapses the first.
	 */
	@Test
	public void theHotlinesOpenByTypeShowNotesAndDial() throws Exception {
		login("3", "30010001");
		Activity bianMin = Robolectric.buildActivity(CpBianMinActivity.class).setup().get();
		ExpandableListView elv = (ExpandableListView) bianMin.findViewById(R.id.expandListView);
		waitForText(elv, "交通出行");
		assertEquals("园区服务\n医疗急救\n交通出行\n", texts(elv));
		elv.performItemClick(elv.getChildAt(0), 0, 0);
		waitForText(elv, "029-88861000");
		settle();
		// The two 园区服务 entries each show a title followed by its number.
		assertEquals("园区服务\n园区服务中心\n029-88861000\n物业报修\n029-88861001\n医疗急救\n交通出行\n", texts(elv));
		textView(elv, "园区服务中心").performClick();
		Dialog note = ShadowDialog.getLatestDialog();
		assertEquals("服务时间：工作日 8:30-17:30\n地址：未来广场服务大厅",
				((TextView) note.findViewById(R.id.text_message)).getText().toString());
		note.findViewById(R.id.layout_tip).performClick();
		assertFalse(note.isShowing());
		textView(elv, "029-88861001").performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:029-88861001", dial.getDataString());

		// another type: its phones; a title without a note opens nothing
		elv.performItemClick(elv.getChildAt(3), 3, 0);
		waitForText(elv, "120");
		settle();
		assertFalse(texts(elv).contains("园区服务中心"));
		Dialog last = ShadowDialog.getLatestDialog();
		textView(elv, "急救中心").performClick();
		// A title without a note opens no dialog, so the latest dialog stays the one closed
		// before.
		assertEquals(last, ShadowDialog.getLatestDialog());
	}

	/** The merchant detail as the merchant list opens it. */
	static Activity merchant(String typeId, String merchantId) {
		// The tests wait for the server's data to appear after setup, because the screen only has
		// its extras at that point.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CpBianMinXiuXianMsDetailActivity.class);
		return Robolectric.buildActivity(CpBianMinXiuXianMsDetailActivity.class,
				i.putExtra("typeId", typeId).putExtra("merchantId", merchantId)).setup().get();
	}
}
