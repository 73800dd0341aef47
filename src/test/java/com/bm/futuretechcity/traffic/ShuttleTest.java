/*
 * Exercises the 交通信息 tab's shuttle features through the TrafficTest helpers. A test may store a
 * logged-in user with logIn, then opens the tab with trafficTab, finds rows by their text with row
 * and taps them. It fixes the server's clock with at, so that a line counts as running or not, and
 * then checks the screen, dialog, toast or stored row that follows. Pinned lines are checked both
 * in the show_top_line list and in the BanCheListModel rows FinalDb keeps. Feedback is checked in
 * the server's busAdvice table.
 */
package com.bm.futuretechcity.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bm.futuretechcity.BanCheShowActivity;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.BanCheListModel;
import com.bm.futuretechcity.bean.TraDongTaiModel;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.ui.trafic.TraficAdviceActivity;
import com.bm.futuretechcity.ui.trafic.TraficHomeActivity;

import java.time.Duration;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShuttleTest extends TrafficTest {

	@Test
	public void aUsersCompanyShuttlesOpenTheirMapWhenRunningElseTheDialogSaysSo() throws Exception {
		// Stores user 7 of company 002 at level 2; with this user the list lacks the 园区管委会 group
		// that the guest in the pinning test sees.
		logIn("002", "2");
		TraficHomeActivity tab = trafficTab();
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.expandlist);
		// Tapping the company's group row brings its line rows into the list, which the next row
		// call then waits for.
		tap(list, row(list, "星辰软件有限公司"));
		View line = row(list, "星辰1号线");
		assertFalse(texts(list).contains("园区管委会"));
		// 08:05 falls inside the 08:00 run, so the line counts as running and the tap opens its
		// map rather than the dialog.
		at(8, 5);
		tap(list, line);
		// next fails unless the started screen is the map, then builds that screen from the intent
		// the list sent.
		BanCheShowActivity map = next(BanCheShowActivity.class);
		assertEquals("星辰1号线", text(map, R.id.bottom_line));
		map.findViewById(R.id.leftLayout).performClick();
		at(8, 25); // the 08:00 run reached its last stop at 08:20
		tap(list, line);
		// With the clock at 08:25 the same row now gives the dialog instead of the map.
		dialogSays("班车当前未运行");
	}

	@Test
	public void upToThreeShuttlesArePinnedOnceEachThenOpenedOrRemoved() throws Exception {
		// No logIn here, so the tab is used as a guest.
		TraficHomeActivity tab = trafficTab();
		tab.findViewById(R.id.contacts_layout).performClick(); // the 通勤车 tab's page is made and kept
		tab.findViewById(R.id.message_layout).performClick();
		// Running the main looper's queued tasks lets the tab switch finish before the list views
		// are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.expandlist);
		ListView pinned = (ListView) tab.findViewById(R.id.show_top_line);
		tap(list, row(list, "园区管委会"));
		row(list, "管委会1号线").findViewById(R.id.show_top).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A first pin gives no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		// The loop pins 管委会1号线 a second time, then 2 and 3; the latest toast being 此条线路已经置顶 shows
		// that only the repeat toasted and pinning 2 and 3 showed nothing.
		for (String name : new String[] { "管委会1号线", "管委会2号线", "管委会3号线" }) {
			row(list, name).findViewById(R.id.show_top).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("此条线路已经置顶", ShadowToast.getTextOfLatestToast());
		tap(list, row(list, "星辰软件有限公司"));
		row(list, "星辰1号线").findViewById(R.id.show_top).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A fourth distinct line is refused, so the pinned set stays at three.
		assertEquals("最多添加三个", ShadowToast.getTextOfLatestToast());
		// The three pins are stored as BanCheListModel rows, and the pinned list shows the same
		// count.
		List<BanCheListModel> kept = FinalDb.create(tab).findAll(BanCheListModel.class);
		assertEquals(3, kept.size());
		assertEquals(3, pinned.getAdapter().getCount());
		// At 07:45 the pinned 管委会1号线 counts as running, so its tap opens the map.
		at(7, 45);
		tap(pinned, row(pinned, "管委会1号线"));
		BanCheShowActivity map = next(BanCheShowActivity.class);
		assertEquals("紧急电话：029-88860001", text(map, R.id.banche_phone));
		// The first stored row carries the number BC001.
		assertEquals("BC001", kept.get(0).getBanche_number());
		map.findViewById(R.id.leftLayout).performClick();
		// Deleting 管委会2号线 from the pinned list removes its stored row too: the list drops to two
		// entries and the table to two rows.
		row(pinned, "管委会2号线").findViewById(R.id.delete_btn).performClick();
		waitFor(() -> pinned.getAdapter().getCount() == 2);
		assertFalse(texts(pinned).contains("管委会2号线"));
		assertEquals(2, FinalDb.create(tab).findAll(BanCheListModel.class).size());
		at(7, 55);
		tap(pinned, row(pinned, "管委会3号线")); // now the second row
		// The tapped row's model travels in the msg_chuan extra; its name shows that after the
		// delete the second position maps to 管委会3号线.
		assertEquals("管委会3号线", ((BanCheListModel) next(BanCheShowActivity.class).getIntent()
				.getSerializableExtra("msg_chuan")).getName());
	}

	@Test
	public void shuttleNewsComeTenAtATimeNewestFirst() throws Exception {
		TraficHomeActivity tab = trafficTab();
		// Opening the news view makes the show_two panel visible.
		tab.findViewById(R.id.show_dongtai).performClick();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.show_two).getVisibility());
		final ListView news = (ListView) tab.findViewById(R.id.show_dongtai_message);
		// rows unwraps the header adapter of the pull-to-refresh list, so the 10 counts news items
		// only, not the header or footer.
		waitFor(() -> news.getAdapter() != null && rows(news) == 10);
		// The first wrapped item fixes which entry heads the list.
		assertEquals("新员工可在人力资源部办理班车乘车登记。", ((TraDongTaiModel) ((HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter().getItem(0)).content);
		tab.findViewById(R.id.xlistview_footer_content).performClick();
		// Advancing the main looper by a second lets delayed work from the footer tap run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second page adds two items: 10 + 2 = 12.
		waitFor(() -> rows(news) == 12);
		tab.findViewById(R.id.xlistview_footer_content).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A third load finds nothing more and says so with a toast.
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCompany001UserSendsFeedbackOfAtMost200Characters() throws Exception {
		// Company 001 at level 2 sees the feedback entry; 7 is the user id logIn stores.
		logIn("001", "2");
		TraficHomeActivity tab = trafficTab();
		tab.findViewById(R.id.show_yijian).performClick();
		TraficAdviceActivity advice = next(TraficAdviceActivity.class);
		EditText content = (EditText) advice.findViewById(R.id.yijian_content);
		StringBuilder sb = new StringBuilder();
		// Exactly 200 characters, so the insert below is the 201st.
		for (int i = 0; i < 200; i++) {
			sb.append('车');
		}
		content.setText(sb);
		content.setSelection(200);
		content.getText().insert(200, "车"); // the 201st character typed
		// The insert is refused: the text stays at 200 characters, the counter reads 200 and a
		// dialog warns.
		assertEquals(200, content.length());
		assertEquals("200", text(advice, R.id.textView1));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("留言不能超过200字"));
		content.setText("早班车能否提前十分钟发车？");
		((EditText) advice.findViewById(R.id.yijian_phone)).setText("138");
		advice.findViewById(R.id.submit_ok).performClick();
		assertEquals("输入的联系方式格式不正确", ShadowToast.getTextOfLatestToast());
		((EditText) advice.findViewById(R.id.yijian_phone)).setText("13800001111");
		advice.findViewById(R.id.submit_ok).performClick();
		dialogSays("提交成功，感谢您对我们的支持");
		String stored = BackendServer.table("busAdvice").toString();
		// The stored row must hold user 7, the message text and the phone number.
		assertTrue(stored, stored.contains("\"userId\":\"7\"") && stored.contains("早班车能否提前十分钟发车？") && stored.contains("13800001111"));
		// Two seconds after success the screen is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(advice.isFinishing());
	}

	@Test
	public void feedbackIsHiddenFromAGuestAndAsksToLogIn() throws Exception {
		TraficHomeActivity tab = trafficTab();
		assertEquals(View.GONE, tab.findViewById(R.id.show_yijian).getVisibility());
		// The screen is built directly because the guest has no visible entry to tap.
		TraficAdviceActivity advice = Robolectric.buildActivity(TraficAdviceActivity.class).setup().get();
		((EditText) advice.findViewById(R.id.yijian_content)).setText("班车很准时");
		((EditText) advice.findViewById(R.id.yijian_phone)).setText("me@example.com");
		advice.findViewById(R.id.submit_ok).performClick();
		// Confirming the dialog raised by the guest's submit starts the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_ok).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
