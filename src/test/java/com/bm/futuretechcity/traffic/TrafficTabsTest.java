/*
 * Checks the three tabs of the 交通信息 page for a guest, with module 34's roles narrowed so that the
 * 公共交通 tab refuses a guest. The default list, the 通勤车 page and the refusal dialog are checked in
 * turn.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrafficTabsTest extends TrafficTest {

	@Test
	public void theThreeTabsShowTheirListsAndAClosedOneSaysWhy() throws Exception {
		JsonObject publicBuses = BackendServer.find(BackendServer.table("modules"), "moduleId", "34");
		// Role 1 is dropped from module 34; the finally block puts 1,2,3,4 back even when an
		// assertion fails.
		publicBuses.addProperty("roles", "2,3,4");
		try {
			TraficHomeActivity tab = trafficTab();
			// The company group row shows its line count, 2条.
			assertTrue(texts(row((ListView) tab.findViewById(R.id.expandlist), "星辰软件有限公司")).contains("2条"));
			assertEquals(View.VISIBLE, tab.findViewById(R.id.search_msg).getVisibility());
			tab.findViewById(R.id.contacts_layout).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Color.parseColor("#319ddd"), ((TextView) tab.findViewById(R.id.contacts_text)).getCurrentTextColor());
			// Selecting 通勤车 colours its label #319ddd and hides the search bar.
			assertEquals(View.GONE, tab.findViewById(R.id.search_msg).getVisibility());
			final View content = tab.findViewById(R.id.content);
			waitFor(() -> texts(content).contains("企业通勤线"));
			assertTrue(texts(content).contains("园区通勤线") && !texts(content).contains("园区管委会"));
			tab.findViewById(R.id.news_layout).performClick(); // a guest may not open 公共交通 now
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("您需要注册并登录才能使用该功能。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tishi_msg)).getText().toString());
			// After the refused tab the content area holds no text.
			assertEquals("", texts(content));
		} finally {
			publicBuses.addProperty("roles", "1,2,3,4");
		}
	}
}
