package com.bm.futuretechcity.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.ui.MainActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the service guide's tests share: the user, the 服务指南 tab, the screens a tap opens. */
public abstract class GuideTest extends AppTest {

	/** Stores the logged-in user the way the app does: level "2" registered, "3" with a card. */
	static void login(String level, String cardId) {
		UserSaveTable u = new UserSaveTable();
		u.setUserId("301");
		u.setNickName("林晓");
		u.setTelephone("13900000301");
		u.setLevel(level);
		u.setCardId(cardId);
		FinalDb.create(RuntimeEnvironment.getApplication()).save(u);
	}

	/** From the start to the 服务指南 tab, once the permission table has come. */
	static Activity compass() throws Exception {
		final MainActivity main = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FinalDb.create(main).findAll(LevelNewModel.class).size() == 35;
			}
		});
		main.findViewById(R.id.layout_2).performClick();
		return currentPage(main);
	}

	/** Taps a view and returns the screen it opened, created as the system would. */
	static <T extends Activity> T tap(View v, Class<T> screen) {
		v.performClick();
		return open(screen);
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, started(screen)).setup().get();
	}

	/** The intent of the screen started last, which must be the given one. */
	static Intent started(Class<?> screen) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	static void waitForText(final View root, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: layout
				return texts(root).contains(text);
			}
		});
	}

	static void waitForText(Activity a, String text) throws Exception {
		waitForText(a.getWindow().getDecorView(), text);
	}

	/** Waits until a list holds n rows besides its header and footer, and lays it out. */
	static void waitForRows(final ListView lv, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount()
						- lv.getFooterViewsCount() == n;
			}
		});
		settle();
	}

	/** Lets the main looper run a while (layout, animations). */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A finger drags from one point to another and lets go. */
	static void drag(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static void waitForTip(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseActivity.tipsToast != null && text.equals(tip());
			}
		});
	}

	/** The text of the app's tip (the one toast every screen shares). */
	static String tip() {
		return ((TextView) BaseActivity.tipsToast.getView().findViewById(R.id.tips_msg)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The TextView under v that shows the text, or null. */
	static TextView textView(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = textView(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
