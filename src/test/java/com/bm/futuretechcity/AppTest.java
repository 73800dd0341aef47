package com.bm.futuretechcity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.LoadingActivity;
import com.bm.futuretechcity.ui.MainActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: the backend stand-in, the start, waiting for replies. */
public abstract class AppTest {

	@BeforeClass
	public static void startBackend() {
		BackendServer.start();
	}

	/** Runs the main looper until the condition holds; replies arrive on background threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The start as a user sees it: the splash, then (not the first run) the tab host. */
	public static MainActivity startApp() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("phone", 0).edit()
				.putString("versionTag", "1.0").commit();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	public static Activity currentPage(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Every text a view tree shows, one after another. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(texts(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
