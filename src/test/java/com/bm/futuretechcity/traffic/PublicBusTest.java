/*
 * Opens the traffic section's public-bus tab and checks one line's two directions with their first
 * and last departures. It then follows the second direction into TraBuslineActivity, whose stop
 * strip must list all five stops in travel order.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.ui.trafic.TraBuslineActivity;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicBusTest extends TrafficTest {

	@Test
	public void aPublicLinesDirectionShowsItsStopsInOrder() throws Exception {
		TraficHomeActivity tab = trafficTab();
		tab.findViewById(R.id.news_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lines = (ListView) tab.findViewById(R.id.jiaotong_show);
		View line = row(lines, "园区2路");
		assertEquals(3, rows(lines)); // one page holds all three lines
		// The row text is compared from the first 高铁站— onward, which leaves out the line name and
		// keeps only the two directions and their times.
		assertEquals("高铁站—会展中心\n首06:00 末22:00\n会展中心—高铁站\n首06:20 末22:20\n",
				texts(line).substring(texts(line).indexOf("高铁站—")));
		line.findViewById(R.id.two_line).performClick();
		final TraBuslineActivity map = next(TraBuslineActivity.class);
		final ViewGroup stops = (ViewGroup) map.findViewById(R.id.id_gallery);
		waitFor(() -> stops.getChildCount() == 5);
		assertEquals("园区2路", text(map, R.id.titleText));
		String[] expected = { "会展中心", "研发中心", "未来广场", "人才公寓", "高铁站" };
		// Each stop view's trimmed R.id.test text must match the expected name at the same index.
		// The order runs from 会展中心 to 高铁站, the second direction.
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], texts(stops.getChildAt(i).findViewById(R.id.test)).trim());
		}
	}
}
