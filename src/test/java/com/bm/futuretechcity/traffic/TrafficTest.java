package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.server.TrafficEndpoints;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the traffic tests share: the server's clock, a stored user, the 交通信息 tab, rows by text. */
public abstract class TrafficTest extends AppTest {

	@After
	public void systemClock() {
		TrafficEndpoints.clock = Clock.systemDefaultZone();
	}

	/** The server's clock stands at hh:mm today. */
	static void at(int h, int m) {
		ZoneId zone = ZoneId.systemDefault();
		TrafficEndpoints.clock = Clock.fixed(LocalDate.now(zone).atTime(h, m).atZone(zone).toInstant(), zone);
	}

	/** A logged-in user, stored the way the app keeps one. */
	static void logIn(String company, String level) {
		UserSaveTable user = new UserSaveTable();
		user.setUserId("7");
		user.setCompany(company);
		user.setLevel(level);
		FinalDb.create(RuntimeEnvironment.getApplication()).save(user);
	}

	/** The app from its start, on the 交通信息 tab once the permission table is in. */
	static TraficHomeActivity trafficTab() throws Exception {
		final MainActivity main = startApp();
		waitFor(() -> FinalDb.create(main).findAll(LevelNewModel.class).size() == 35);
		main.findViewById(R.id.layout_3).performClick();
		return (TraficHomeActivity) currentPage(main);
	}

	/** Waits until the list shows a row with this text, and returns that row. */
	static View row(final ViewGroup list, final String text) throws Exception {
		final View[] found = new View[1];
		waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The rows a pull-to-refresh list holds. */
	static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps a row of a list as a user would. */
	static void tap(ListView list, View row) {
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Waits for the app to start a screen, checks which, and builds it from its intent. */
	static <T extends Activity> T next(Class<T> type) throws Exception {
		final Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, intent[0]).setup().get();
	}

	/** Waits for a shown dialog with this text. */
	static void dialogSays(final String text) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
