/*
 * Opens each entry of the 更多 tab from a fresh start and checks what it shows: the server-supplied
 * texts, the help list, the version line and the update check. open taps an entry and builds the
 * started MoreDetailActivity from its intent. content waits for tv_content to fill before reading
 * it.
 */
package com.bm.futuretechcity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 更多 tab's entries, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {

	/** Taps the entry on the 更多 tab and opens the screen it starts. */
	static MoreDetailActivity open(int entry) throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.layout_4).performClick();
		currentPage(main).findViewById(entry).performClick();
		// The intent is read right after the click with no waiting, so the entry has to start the
		// screen synchronously.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MoreDetailActivity.class, next).setup().get();
	}

	static String content(final MoreDetailActivity screen) throws Exception {
		// The text arrives after the screen is built, so an empty tv_content means it has not
		// loaded yet.
		waitFor(() -> ((TextView) screen.findViewById(R.id.tv_content)).length() > 0);
		return ((TextView) screen.findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void aboutUsShowsTheServersText() throws Exception {
		MoreDetailActivity screen = open(R.id.layout_about_us);
		assertEquals("关于我们", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
		assertTrue(content(screen).startsWith("未来科技城是以研发、孵化和创新服务为主的科技园区"));
	}

	@Test
	public void contactUsShowsTheServersText() throws Exception {
		assertTrue(content(open(R.id.layout_contact_us)).contains("电话：029-88860000"));
	}

	@Test
	public void aboutTheAppShowsTheServersTextAndTheVersion() throws Exception {
		MoreDetailActivity screen = open(R.id.layout_about_app);
		assertTrue(content(screen).startsWith("未来科技城客户端为园区企业员工和访客提供"));
		assertEquals("当前版本：1.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void helpListsTheServersQuestions() throws Exception {
		final ListView lv = (ListView) open(R.id.layout_help).findViewById(R.id.lv);
		// The help list counts as loaded once its adapter exists and holds seven questions.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
		assertTrue(texts(lv).startsWith("不登录可以使用哪些功能？"));
	}

	@Test
	public void withoutANewerServerVersionTheAppIsTheLatest() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.layout_4).performClick();
		currentPage(main).findViewById(R.id.layout_update_app).performClick();
		// The toast is checked straight after the click, without any waiting.
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
