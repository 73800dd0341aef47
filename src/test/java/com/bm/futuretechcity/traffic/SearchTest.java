/*
 * Tests the shuttle search. A keyword on TraficSearchActivity opens TraficSearchReslutActivity
 * with the matching lines; a tap opens a line's map, and a long press pins the line to the traffic
 * tab and stores it with FinalDb. The second test covers the search history kept in the
 * SEARCH_HISTORY preferences, which fills the suggestion list as text is typed.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.bm.futuretechcity.BanCheShowActivity;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;
import com.bm.futuretechcity.ui.trafic.TraficSearchActivity;
import com.bm.futuretechcity.ui.trafic.TraficSearchReslutActivity;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends TrafficTest {

	@Test
	public void aStationsShuttlesAreFoundThenOpenedOrPinned() throws Exception {
		at(7, 45); // 管委会2号线 left at 07:40
		TraficHomeActivity tab = trafficTab();
		tab.findViewById(R.id.search_msg).performClick();
		TraficSearchActivity search = next(TraficSearchActivity.class);
		((EditText) search.findViewById(R.id.auto_edit)).setText("软件");
		search.findViewById(R.id.search_button).performClick();
		TraficSearchReslutActivity found = next(TraficSearchReslutActivity.class);
		ListView lv = (ListView) found.findViewById(R.id.lv);
		// The keyword 软件 matches four lines, listed in this order.
		assertEquals("管委会2号线\n管委会3号线\n星辰1号线\n星辰2号线\n", texts(lv));
		tap(lv, row(lv, "管委会2号线"));
		BanCheShowActivity map = next(BanCheShowActivity.class);
		assertEquals("管委会2号线", text(map, R.id.bottom_line));
		assertEquals("紧急电话：029-88860001", text(map, R.id.banche_phone));
		map.findViewById(R.id.leftLayout).performClick();
		// The long press is sent by calling the list's listener directly with position 1. The
		// pinned line must then appear on the tab and be the only BanCheListModel saved, with id
		// 3.
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(lv, "管委会3号线"), 1, 0); // a long press
		final ListView pinned = (ListView) tab.findViewById(R.id.show_top_line);
		waitFor(() -> pinned.getAdapter() != null && texts(pinned).contains("管委会3号线"));
		List<BanCheListModel> kept = FinalDb.create(tab).findAll(BanCheListModel.class);
		assertEquals(1, kept.size());
		assertEquals("3", kept.get(0).getBanche_id());
	}

	@Test
	public void searchesAreRememberedSuggestedFilledInAndCleared() throws Exception {
		TraficSearchActivity search = Robolectric.buildActivity(TraficSearchActivity.class).setup().get();
		EditText edit = (EditText) search.findViewById(R.id.auto_edit);
		ListView suggestions = (ListView) search.findViewById(R.id.auto_listview);
		edit.setText("研发");
		search.findViewById(R.id.search_button).performClick();
		next(TraficSearchReslutActivity.class);
		// 火车站 finds nothing, which a custom-view toast reports with 未查询到信息。, yet the term is still
		// kept in the history.
		edit.setText("火车站");
		search.findViewById(R.id.search_button).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("未查询到信息。"));
		edit.setText("");
		// An empty box lists the whole history, newest first: 火车站, then 研发. Typing 研 narrows the
		// list to 研发.
		waitFor(() -> "火车站\n研发\n".equals(texts(suggestions)));
		edit.setText("研");
		waitFor(() -> "研发\n".equals(texts(suggestions)));
		// auto_add only fills in the box. Tapping the row runs the search and leaves the box
		// empty.
		row(suggestions, "研发").findViewById(R.id.auto_add).performClick();
		assertEquals("研发", edit.getText().toString());
		tap(suggestions, row(suggestions, "研发"));
		next(TraficSearchReslutActivity.class);
		assertEquals("", edit.getText().toString());
		// tv_del empties both the list and the whole SEARCH_HISTORY preferences.
		search.findViewById(R.id.tv_del).performClick();
		waitFor(() -> suggestions.getChildCount() == 0);
		assertTrue(search.getSharedPreferences(TraficSearchActivity.SEARCH_HISTORY, 0).getAll().isEmpty());
	}
}
