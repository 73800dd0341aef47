/*
 * Tests BanCheShowActivity, the live map of a shuttle line, at clock times set with at. The screen
 * must show the next stop and the minutes to it, the stop strip, plate and departure time, and
 * start and end markers. It must also show the bus marker with the camera on it, stop notes, a
 * drawer with the bus picture, and a dial intent for the emergency number. The second test builds
 * the screen directly and moves the clock through one run, checking each next-stop text up to the
 * arrival at the last stop.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bm.futuretechcity.BanCheShowActivity;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShuttleMapTest extends TrafficTest {

	@Test
	public void theShuttleMapShowsStopsRouteBusAndItsDetails() throws Exception {
		at(7, 45); // 管委会1号线 left 高铁站 at 07:30, 人才公寓 at 07:40, 未来广场 due at 07:50
		TraficHomeActivity tab = trafficTab();
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.expandlist);
		tap(list, row(list, "园区管委会"));
		tap(list, row(list, "管委会1号线"));
		final BanCheShowActivity map = next(BanCheShowActivity.class);
		final AdapterView<?> stations = (AdapterView<?>) map.findViewById(R.id.show_station);
		// Waits until 未来广场 is shown as the next stop, then expects 6分钟 to reach it.
		waitFor(() -> "未来广场".equals(text(map, R.id.bottom_daozhan)));
		assertEquals("6分钟", text(map, R.id.bottom_daozhan_time));
		String strip = texts(stations);
		assertTrue(strip, strip.contains("高铁站") && strip.contains("人才公寓") && strip.contains("未来广场") && strip.contains("研发中心"));
		assertEquals("陕A·K3101", text(map, R.id.bottom_chepai));
		assertEquals("发车：07:30", text(map, R.id.bottom_fache_time));
		// the route ends at the first and last stops; the bus is two fifths on from 人才公寓 to 未来广场
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		LatLng bus = new LatLng(34.2212, 108.8924);
		boolean start = false, end = false, busShown = false;
		// Each flag turns true once any marker matches it, so the order of markers in the list
		// does not matter.
		for (Marker m : amap.getMarkers()) {
			start |= "起点".equals(m.getTitle()) && near(m.getPosition(), new LatLng(34.2240, 108.8560));
			end |= "终点".equals(m.getTitle()) && near(m.getPosition(), new LatLng(34.2180, 108.9280));
			busShown |= near(m.getPosition(), bus);
		}
		assertTrue(start && end && busShown);
		// The camera must be centred on the bus position.
		assertTrue(near(amap.getCameraPosition().target, bus));
		// a stop's note
		stations.performItemClick(stations.getChildAt(0), 0, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("高铁站东广场2号出口南侧候车"));
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_ok).performClick();
		// the drawer with the bus picture, and the emergency number
		map.findViewById(R.id.imageViewIcon).performClick();
		// One second of looper time lets the drawer open and the bus picture load before the wait
		// checks both.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> ((SlidingDrawer) map.findViewById(R.id.sliding)).isOpened()
				&& ((ImageView) map.findViewById(R.id.show_banche_img)).getDrawable() != null);
		assertEquals("紧急电话：029-88860001", text(map, R.id.banche_phone));
		map.findViewById(R.id.banche_phone).performClick();
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The emergency number opens the dialer with a tel: URI of the same number, rather than
		// placing a call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:029-88860001", dial.getData().toString());
		map.findViewById(R.id.leftLayout).performClick();
	}

	@Test
	public void theBusPositionGivesTheNextStopAndMinutesThenTheArrival() throws Exception {
		at(7, 30);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanCheShowActivity.class);
		// The four stops are passed as one hyphen-joined string in travel order.
		intent.putExtra("msg_chuan", new BanCheListModel(0, "园区管委会", "1", "管委会1号线", "陕A·K3101", "07:30",
				"13800290101", "高铁站-人才公寓-未来广场-研发中心", "BC001", "", "029-88860001"));
		final BanCheShowActivity map = Robolectric.buildActivity(BanCheShowActivity.class, intent).setup().get();
		// The same run is read at four clock times. At 07:30 the next stop is 人才公寓 in 8分钟, at
		// 07:50 未来广场 in 0分钟, at 07:59 研发中心 in 2分钟, and at 08:00 the arrival text shows with
		// show_shijian hidden.
		shows(map, "人才公寓", "8分钟"); // waiting at the first stop
		at(7, 50);
		shows(map, "未来广场", "0分钟"); // at 未来广场
		at(7, 59);
		shows(map, "研发中心", "2分钟");
		at(8, 0);
		shows(map, "已经到达终点：研发中心", "0分钟");
		assertEquals(View.GONE, map.findViewById(R.id.show_shijian).getVisibility());
		map.findViewById(R.id.leftLayout).performClick();
	}

	private static void shows(final BanCheShowActivity map, final String next, final String minutes) throws Exception {
		// The next-stop text and the minutes must both match in the same poll.
		waitFor(() -> next.equals(text(map, R.id.bottom_daozhan)) && minutes.equals(text(map, R.id.bottom_daozhan_time)));
	}

	private static boolean near(LatLng a, LatLng b) {
		// A null target fails as an assertion rather than as a NullPointerException.
		assertNotNull(b);
		return a != null && Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
	}
}
