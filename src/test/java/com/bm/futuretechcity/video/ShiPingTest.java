/*
 * Drives the 园区影像 screen against the backend and the video SDK's server. openVideo stores a
 * registered user, starts the app, waits for the permission table and opens CpShiPingActivity from
 * the 服务指南 tile. It returns the controller so that a test can later pause, stop and destroy the
 * screen. The tests cover login and the camera list, playing with and without Wi-Fi, enlarging a
 * window and saving a snapshot, choosing another camera, leaving the screen, a failed start in the
 * full view, and a server record without an address.
 */
package com.bm.futuretechcity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.futuretechcity.AppTest;
import com.bm.futuretechcity.R;
import com.bm.futuretechcity.base.BaseActivity;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.MainActivity;
import com.bm.futuretechcity.ui.compass.CpShiPingActivity;
import com.bm.futuretechcity.ui.compass.CpShiPingFullActivity;
import com.google.gson.JsonObject;
import com.lanvitia.airimos.Player;
import com.lanvitia.airimos.listener.OnQueryResourceListener;
import com.lanvitia.airimos.manager.ServiceManager;
import com.lanvitia.airimos.obj.QueryCondition;
import com.lanvitia.airimos.obj.ResourceInfo;
import com.lanvitia.airimos.parameter.QueryResourceParam;
import com.lanvitia.airimos.service.KeepaliveService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 园区影像: a registered user opens it from the 服务指南 tab; the video SDK stand-in is the device server. */
@RunWith(RobolectricTestRunner.class)
public class ShiPingTest extends AppTest {

	/**
	 * Builds the user the tile requires: level 2, active, with a phone number. The tile must be
	 * visible before it is tapped, and the returned controller is already set up.
	 */
	private ActivityController<CpShiPingActivity> openVideo() throws Exception {
		UserSaveTable user = new UserSaveTable();
		user.setUserId("1001");
		user.setTelephone("13800000001");
		user.setIsActive("1");
		user.setCardId("");
		user.setLevel("2");
		FinalDb.create(RuntimeEnvironment.getApplication()).save(user);
		final MainActivity main = startApp();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FinalDb.create(main).findAll(LevelNewModel.class).size() == 35;
			}
		});
		main.findViewById(R.id.layout_2).performClick();
		View tile = currentPage(main).findViewById(R.id.layout_shiping);
		assertEquals(View.VISIBLE, tile.getVisibility());
		tile.performClick();
		// The tile's click starts the screen synchronously, so its intent is read without waiting.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(CpShiPingActivity.class, next).setup();
	}

	/**
	 * Accepts a Dialog, a PopupWindow or a View and looks the id up under its decor view, its
	 * content view or the view itself.
	 */
	private static String text(Object from, int id) {
		View root = from instanceof Dialog ? ((Dialog) from).getWindow().getDecorView()
				: from instanceof PopupWindow ? ((PopupWindow) from).getContentView() : (View) from;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the TextView with this id under root reads exactly expected.
	 */
	private static void waitForText(final View root, final int id, final String expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(root, id));
			}
		});
	}

	@Test
	public void logsInPlaysEnlargesSnapsAndLogsOutOnLeaving() throws Exception {
		ActivityController<CpShiPingActivity> c = openVideo();
		CpShiPingActivity video = c.get();
		View root = video.getWindow().getDecorView();
		// config from the backend, login, the camera list: the last online camera of type 1001
		waitForText(root, R.id.tv_sp1, "32010003");
		assertTrue(ShadowToast.showedToast("视频服务器登录成功！"));
		assertEquals("点击播放32010003", text(root, R.id.tv_tips2));
		// Logging in also started the keepalive service.
		assertEquals(KeepaliveService.class.getName(), shadowOf(video).getNextStartedService().getComponent().getClassName());

		// off Wi-Fi a tap asks first
		root.findViewById(R.id.surface_view1).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("当前未处于wifi连接中，确定播放？", text(ask, R.id.text_message));
		ask.findViewById(R.id.btn_queding).performClick();
		// loading.... shows right after the confirm and clears once playing begins.
		assertEquals("loading....", text(root, R.id.tv_tips1));
		waitForText(root, R.id.tv_tips1, "");

		// a long press enlarges the window and offers the shot
		root.findViewById(R.id.surface_view1).performLongClick();
		// Enlarging window 1 hides window 2 and shows the snapshot button.
		assertEquals(View.GONE, root.findViewById(R.id.layout_video2).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.btn_shot).getVisibility());
		root.findViewById(R.id.btn_shot).performClick();
		// The toast text is the saved picture's path; its folder must be wlc and the file must
		// decode as an image.
		File shot = new File(ShadowToast.getTextOfLatestToast());
		assertEquals("wlc", shot.getParentFile().getName());
		assertTrue(ImageIO.read(shot).getWidth() > 0);
		// A second long press returns to two windows and hides the button.
		root.findViewById(R.id.surface_view1).performLongClick();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_video2).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.btn_shot).getVisibility());

		// the camera chooser
		root.findViewById(R.id.tv_sp2).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// The chooser shows with tv_p3 hidden; picking tv_p1 closes it and labels window 2 with
		// 32010001.
		assertEquals(View.GONE, pop.getContentView().findViewById(R.id.tv_p3).getVisibility());
		pop.getContentView().findViewById(R.id.tv_p1).performClick();
		assertFalse(pop.isShowing());
		assertEquals("32010001", text(root, R.id.tv_sp2));
		root.findViewById(R.id.surface_view2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_queding).performClick();
		waitForText(root, R.id.tv_tips2, "");
		// The play session of the private mPlayer2, read by reflection, starts with the chosen
		// camera id followed by a dash.
		assertTrue(((Player) ReflectionHelpers.getField(video, "mPlayer2")).getPlaySession().startsWith("32010001-"));

		// leaving unbinds the keepalive service and logs out of the video server
		c.pause().stop().destroy();
		// Destroying the screen unbinds one service connection.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
		// -1 marks the callback as not yet run; a query after logout must answer with a nonzero
		// error code, which shows the session has ended.
		final long[] code = { -1 };
		ServiceManager.queryResource(new QueryResourceParam("", "", new QueryCondition(0, 30, true)),
				new OnQueryResourceListener() {
					public void onQueryResourceResult(long errorCode, String errorDesc, List<ResourceInfo> resList) {
						code[0] = errorCode;
					}
				});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return code[0] != -1;
			}
		});
		assertTrue(code[0] != 0);
	}

	@Test
	public void onWifiTheSecondWindowPlaysAtOnceAndSnapsAtItsOwnSize() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The active network is Wi-Fi here, so tapping window 2 plays without the question dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
		ActivityController<CpShiPingActivity> c = openVideo();
		View root = c.get().getWindow().getDecorView();
		// Window 2 is labelled 32010003 once the camera list has loaded.
		waitForText(root, R.id.tv_sp2, "32010003");
		SurfaceView sfv2 = (SurfaceView) root.findViewById(R.id.surface_view2);
		sfv2.performClick();
		waitForText(root, R.id.tv_tips2, "");
		sfv2.performLongClick();
		assertEquals(View.GONE, root.findViewById(R.id.layout_video1).getVisibility());
		// the enlarged window's surface takes its new size
		shadowOf(sfv2).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
		root.findViewById(R.id.btn_shot).performClick();
		BufferedImage shot = ImageIO.read(new File(ShadowToast.getTextOfLatestToast()));
		assertEquals(480, shot.getWidth());
		assertEquals(640, shot.getHeight());
		c.pause().stop().destroy();
	}

	@Test
	public void theFullViewReportsAFailedStartAndStopsKeepaliveWhenClosed() throws Exception {
		ActivityController<CpShiPingActivity> c = openVideo();
		waitForText(c.get().getWindow().getDecorView(), R.id.tv_sp1, "32010003");
		// The full view is built straight from an intent naming camera 32010002, for which the
		// server reports camera offline.
		ActivityController<CpShiPingFullActivity> full = Robolectric.buildActivity(CpShiPingFullActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CpShiPingFullActivity.class).putExtra("resStr", "32010002"))
				.setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("播放失败：camera offline");
			}
		});
		// After the failure the latest dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		full.pause().stop().destroy();
		// Closing the full view stops the keepalive service.
		assertEquals(KeepaliveService.class.getName(), shadowOf(full.get()).getNextStoppedService().getComponent().getClassName());
		c.pause().stop().destroy();
	}

	@Test
	public void aMissingServerAddressIsReported() throws Exception {
		JsonObject server = BackendServer.table("videoServers").get(0).getAsJsonObject();
		// videoUrl is taken out of the first server record, and finally puts the same string back.
		String url = server.remove("videoUrl").getAsString();
		try {
			View root = openVideo().get().getWindow().getDecorView();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// The message appears in BaseActivity's static tipsToast and is read from its
					// tips_msg view.
					return BaseActivity.tipsToast != null && BaseActivity.tipsToast.getView() != null
							&& "视频服务器信息不存在！".equals(text(BaseActivity.tipsToast.getView(), R.id.tips_msg));
				}
			});
			assertFalse(ShadowToast.showedToast("视频服务器登录成功！"));
			// Without an address there is no login and no camera label gets filled.
			assertEquals("", text(root, R.id.tv_sp1));
		} finally {
			server.addProperty("videoUrl", url);
		}
	}
}
