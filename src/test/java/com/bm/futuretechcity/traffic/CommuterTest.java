/*
 * Checks the commuter-bus part of the traffic section. It covers the 通勤 tab's grouped list,
 * whether a line is running at the clock time set with at, and TongQinMsgActivity, which lists a
 * line's stops and marks them on an AMap map. The helpers named and near read back the map state:
 * the station names that markers carry, and whether the camera has reached a point. Two tests
 * build TongQinMsgActivity directly with a BanCheListModel whose banche_id selects the backend
 * line; one of them rewrites that line's stops and restores them in finally.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.TongQinMsgActivity;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.trafic.FgTongQinView;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommuterTest extends TrafficTest {

	@Test
	public void aRunningCommuterLineShowsItsStopsNamedOnTheMapAndATappedStopMovesThere() throws Exception {
		TraficHomeActivity tab = trafficTab();
		tab.findViewById(R.id.contacts_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View page = null;
		// The loop keeps the view of the FgTongQinView found among the fragments. If none is
		// found, page stays null and the next line throws.
		for (Fragment f : tab.getFragmentManager().getFragments()) {
			page = f instanceof FgTongQinView ? f.getView() : page;
		}
		page.findViewById(R.id.show_dongtai).performClick(); // the tab's own buttons answer
		assertEquals(View.VISIBLE, page.findViewById(R.id.show_two).getVisibility());
		page.findViewById(R.id.show_banche).performClick();
		ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandlist);
		// The 企业通勤线 group header shows its line count as 1条.
		assertTrue(texts(row(list, "企业通勤线")).contains("1条"));
		tap(list, row(list, "园区通勤线"));
		View line = row(list, "通勤1号线");
		// At 10:00 the line is not running, and a tap brings up a dialog saying 班车当前未运行. At 17:45
		// the same tap opens the map instead.
		at(10, 0);
		tap(list, line);
		dialogSays("班车当前未运行");
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_ok).performClick();
		at(17, 45); // the night run left at 17:40
		tap(list, line);
		final TongQinMsgActivity map = next(TongQinMsgActivity.class);
		final AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		final AdapterView<?> stations = (AdapterView<?>) map.findViewById(R.id.show_station);
		// Five stops are listed, but only three markers carry names, and they come in this order.
		waitFor(() -> stations.getChildCount() == 5 && named(amap).size() == 3);
		assertTrue(texts(stations).contains("会展中心"));
		assertEquals(Arrays.asList("人才公寓", "未来广场", "研发中心"), named(amap));
		// Tapping stop 2 moves the camera to its point and adds a marker, last in the list, whose
		// open info window shows 未来广场.
		stations.performItemClick(stations.getChildAt(2), 2, 0);
		waitFor(() -> near(amap.getCameraPosition().target, new LatLng(34.2200, 108.9080)));
		Marker popup = amap.getMarkers().get(amap.getMarkers().size() - 1);
		assertTrue("未来广场".equals(popup.getSnippet()) && popup.isInfoWindowShown());
		stations.performItemClick(stations.getChildAt(4), 4, 0);
		waitFor(() -> near(amap.getCameraPosition().target, new LatLng(34.2150, 108.9460)));
		map.findViewById(R.id.leftLayout).performClick();
	}

	/** The station names the map's markers carry, route ends and popups left out. */
	private static List<String> named(AMap amap) {
		List<String> names = new ArrayList<String>();
		for (Marker m : amap.getMarkers()) {
			// A marker counts only if it has a non-empty snippet, a title other than 终点 and a
			// closed info window. The end marker and a tapped stop's popup are therefore left out.
			if (m.getSnippet() != null && !m.getSnippet().isEmpty() && !"终点".equals(m.getTitle()) && !m.isInfoWindowShown()) {
				names.add(m.getSnippet());
			}
		}
		return names;
	}

	private static boolean near(LatLng a, LatLng b) {
		// Both coordinates must lie within 1e-4 degrees: 34.22005 is near 34.2200, while 34.2202
		// is not. A null camera target counts as not near.
		return a != null && Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
	}

	@Test
	public void aTwoStopLineShowsItsRouteWithNoMiddleMarkers() throws Exception {
		// The line with commuterId 11 is cut down to its first and last stops in the shared
		// backend table, and the original array is put back in finally.
		JsonObject line = BackendServer.find(BackendServer.table("commuters"), "commuterId", "11");
		JsonArray stops = line.getAsJsonArray("stops");
		JsonArray ends = new JsonArray();
		ends.add(stops.get(0));
		ends.add(stops.get(stops.size() - 1));
		line.add("stops", ends);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TongQinMsgActivity.class);
			BanCheListModel two = new BanCheListModel();
			two.setBanche_id("11");
			intent.putExtra("msg_chuan", two);
			TongQinMsgActivity map = Robolectric.buildActivity(TongQinMsgActivity.class, intent).setup().get();
			final AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
			final AdapterView<?> stations = (AdapterView<?>) map.findViewById(R.id.show_station);
			// Two listed stops and at least one marker show the route has been drawn. With only
			// the two ends, no marker should carry a station name.
			waitFor(() -> stations.getChildCount() == 2 && !amap.getMarkers().isEmpty()); // the route is drawn
			assertTrue(named(amap).isEmpty());
		} finally {
			line.add("stops", stops);
		}
	}

	@Test
	public void aCommuterLineWithoutStopsSaysSo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TongQinMsgActivity.class);
		BanCheListModel gone = new BanCheListModel();
		// No backend line has id 99, so the screen is expected to show the toast 通勤车信息不存在.
		gone.setBanche_id("99");
		intent.putExtra("msg_chuan", gone);
		TongQinMsgActivity map = Robolectric.buildActivity(TongQinMsgActivity.class, intent).setup().get();
		waitFor(() -> "通勤车信息不存在".equals(ShadowToast.getTextOfLatestToast()));
		map.findViewById(R.id.leftLayout).performClick();
	}
}
