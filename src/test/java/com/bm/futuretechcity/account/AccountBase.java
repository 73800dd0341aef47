/*
 * Helpers that the account tests chain together. One action starts a screen, and open takes that
 * started intent off Robolectric's queue and builds the activity. The wait helpers run the main
 * looper through AppTest.waitFor until a toast text, a dialog text, a dismissed progress dialog or
 * a stored row appears. The logged-in state is read from the first UserSaveTable row in the app's
 * FinalDb database, and server state from BackendServer's users table.
 */
package com.bm.futuretechcity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.ui.account.UserCenterActivity;
import com.bm.futuretechcity.ui.account.UserNoLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: opening screens, typing, waiting for toasts, dialogs and replies, logged-in users. */
abstract class AccountBase extends AppTest {

	/**
	 * Set by stored and loginFromHome, and by tests directly, so that later steps can reach the
	 * tab page through currentPage.
	 */
	static MainActivity main;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The screen the last action started, created and shown. */
	static <T extends Activity> T open(Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so each start can be opened
		// only once. An unrelated start in between makes the assertion fail with the wrong class
		// name.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks and waits until the app shows the toast. */
	static void clickForToast(Activity a, int id, String toast) throws Exception {
		// Without the reset, a toast with the same text from an earlier step would end the wait at
		// once.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitForToastText(toast);
	}

	static void waitForToastText(final String toast) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks and waits until the screen's request has been answered. */
	static void clickForReply(final BaseActivity a, int id) throws Exception {
		a.findViewById(id).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends as soon as mdialog is not showing, so it relies on the click
				// having shown the dialog synchronously.
				return !a.mdialog.isShowing();
			}
		});
	}

	static void waitForDialog(final String msg, final int textId) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The latest dialog may be null, or already dismissed, before the app shows its
				// own; both cases keep waiting.
				TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(textId);
				return t != null && msg.equals(t.getText().toString());
			}
		});
	}

	static UserSaveTable row() {
		List<UserSaveTable> rows = FinalDb.create(app()).findAll(UserSaveTable.class);
		// Only the first row is used; null means no user is stored, which the tests treat as
		// logged out.
		return rows.isEmpty() ? null : rows.get(0);
	}

	static void later(int seconds) {
		// Advances Robolectric's clock and runs the posts that fall due, such as the code
		// countdown the tests wait out with 61 seconds, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	/** The user's stored login name and password; the start logs in with them and fills the row. */
	static void stored(String name, String password) throws Exception {
		// The row must be saved before startApp, because the start reads it to log in again.
		UserSaveTable row = new UserSaveTable();
		row.setUser_name(name);
		row.setUser_pswd(password);
		FinalDb.create(app()).save(row);
		main = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The start fills in userId once the login reply arrives; until then the row holds
				// only the name and password.
				return row() != null && row().getUserId() != null;
			}
		});
	}

	/** A seed user (password abc123) logged in at the start, in the user centre from the home tab. */
	static UserCenterActivity userCentre(String phone) throws Exception {
		stored(phone, "abc123");
		// rightLayout on the home tab page is the user icon; with a stored user it leads to the
		// user centre.
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		return open(UserCenterActivity.class);
	}

	static LoginActivity loginFromHome() throws Exception {
		main = startApp();
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		open(UserNoLoginActivity.class).findViewById(R.id.person_login).performClick();
		return open(LoginActivity.class);
	}

	static void logIn(final LoginActivity login, String phone, String password) throws Exception {
		type(login, R.id.login_user, phone);
		type(login, R.id.login_pswd, password);
		login.findViewById(R.id.login_ok).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// After a successful login the next started activity is MainActivity. Reading it also
		// takes it off the queue, so later open calls see their own screen.
		assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the head image, then 从相册选择, and answers the gallery with a picture width x 5 it writes. */
	static void pickFromGallery(UserCenterActivity centre, int width) throws Exception {
		centre.findViewById(R.id.person_image).performClick();
		// photo_local lives in the popup that the head-image tap opens, not in the activity's own
		// views.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_local).performClick();
		Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(app().getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(picture);
		// The width is what marks this picture, so waitForHeadImage can tell it apart from the
		// 48-wide placeholders.
		Bitmap.createBitmap(width, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Hands the file URI back as the gallery's result, as if the user had picked it.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** Waits until the user centre shows a head image this wide (the placeholders are 48 wide). */
	static void waitForHeadImage(final UserCenterActivity centre, final int width) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Drawable d = ((ImageView) centre.findViewById(R.id.person_image)).getDrawable();
				return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
			}
		});
	}

	static String user(String phone, String field) {
		// Finds the server user by telephone and returns one column as text; tests use it to check
		// what the server stored.
		return BackendServer.text(BackendServer.find(BackendServer.table("users"), "telephone", phone), field);
	}
}
