/*
 * Drives the user-centre card, favourites and feedback screens under Robolectric, checking toasts,
 * dialogs, started intents, FinalDb rows and BackendServer tables. The static helpers serve every
 * test: rows and waitForRows count data rows without header or footer views, drag replays a touch
 * gesture, waitForFinish polls until a screen closes, and askCode fills the bind form and asks for
 * an SMS code. Each test starts from userCentre with a phone number and works through its screens
 * in order, because later steps rely on what earlier ones stored.
 */
package com.bm.futuretechcity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.app.FutureApplication;
import com.bm.futuretechcity.bean.ChongZhiMessage;
import com.bm.futuretechcity.bean.Collect;
import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.db.BmDbHelp;
import com.bm.futuretechcity.pay.PayDemoActivity;
import com.bm.futuretechcity.server.AccountEndpoints;
import com.bm.futuretechcity.server.BackendServer;
import com.bm.futuretechcity.ui.account.CreateCodeActivity;
import com.bm.futuretechcity.ui.account.UserCardActivity;
import com.bm.futuretechcity.ui.account.UserCardCheckActivity;
import com.bm.futuretechcity.ui.account.UserCollectActivity;
import com.bm.futuretechcity.ui.account.UserNoCardActivity;
import com.bm.futuretechcity.ui.account.UserYiJianActivity;
import com.bm.futuretechcity.ui.compass.CpBianMinActivity;
import com.bm.futuretechcity.ui.compass.CpZhaoShangXiangMuDetailActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The one-card jobs (bind, card page, records), favourites and feedback, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class CardTest extends AccountBase {

	/**
	 * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, whose
	 * count includes those views, so the inner adapter is returned instead.
	 */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * The null check keeps the condition from throwing while no adapter has been set yet.
	 */
	static void waitForRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && rows(list).getCount() == n;
			}
		});
	}

	/**
	 * Sends one gesture: a DOWN at the start, ten MOVE events at equal steps, and an UP at the end
	 * 200 ms after the DOWN. For drag(list, 100, 5, 100, 400) the moves land at y = 44.5, 84, and
	 * so on up to 400, 10 ms apart.
	 */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/**
	 * later(1) runs inside the condition, so it is repeated on every poll until the activity is
	 * finishing.
	 */
	static void waitForFinish(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				later(1);
				return a.isFinishing();
			}
		});
	}

	/**
	 * The toast is reset first so that the caller's waitForToastText sees the toast from this
	 * request and not one left over from an earlier step.
	 */
	static void askCode(UserNoCardActivity bind, String card, String phone) {
		later(61);
		ShadowToast.reset();
		type(bind, R.id.card_no, card);
		type(bind, R.id.card_phone, phone);
		bind.findViewById(R.id.code_huoqu).performClick();
	}

	/**
	 * Runs through the refusals first: an unknown card, a card bound to another user, a phone that
	 * differs from the card's reserved phone, a wrong code, and the right code with a changed
	 * phone. Only then does it bind 20150005.
	 */
	@Test
	public void aUserBindsACardWithACodeAndGetsLevelThree() throws Exception {
		userCentre("13800138005").findViewById(R.id.person_card).performClick();
		final UserNoCardActivity bind = open(UserNoCardActivity.class);
		type(bind, R.id.card_no, "20159999");
		type(bind, R.id.card_phone, "13800138005");
		clickForToast(bind, R.id.code_huoqu, "一卡通号不存在");
		askCode(bind, "20150002", "13800138002");
		waitForToastText("该一卡通已被其他用户绑定");
		askCode(bind, "20150005", "13800138001");
		waitForToastText("手机号码与一卡通预留的手机号码不一致");
		askCode(bind, "20150005", "13800138005");
		waitForDialog("验证码已发送到您输入的手机号，请稍等……", R.id.tishi_msg);
		assertFalse(bind.findViewById(R.id.card_no).isEnabled());
		String code = AccountEndpoints.smsCode("13800138005");
		// Picks a code that differs from the one sent: 111111 if the server sent 000000, otherwise
		// 000000.
		type(bind, R.id.card_code, code.equals("000000") ? "111111" : "000000");
		clickForToast(bind, R.id.card_ok, "您输入的验证码有误");
		type(bind, R.id.card_code, code);
		// The right code is still refused once the phone field no longer matches the phone the
		// code was sent to.
		later(61);
		type(bind, R.id.card_phone, "13800138001");
		clickForToast(bind, R.id.card_ok, "您输入的验证码有误");
		type(bind, R.id.card_phone, "13800138005");
		bind.findViewById(R.id.card_ok).performClick();
		waitForDialog("恭喜您，一卡通已经绑定", R.id.tishi_msg);
		// The local row holds card 20150005 at level 3 with company 001 and the card number as
		// user name, and the server's user record has the same card.
		UserSaveTable row = row();
		assertEquals("20150005 3 001 20150005", row.getCardId() + " " + row.getLevel() + " " + row.getCompany() + " " + row.getUser_name());
		assertEquals("20150005", user("13800138005", "cardId"));
		// the screen closes once roleModules has refreshed the module list
		waitForFinish(bind);
		assertTrue(FutureApplication.CheckMsg("便民服务"));
		// the service guide's 便民服务 now opens
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return FinalDb.create(app()).findAll(LevelNewModel.class).size() == 35;
			}
		});
		main.findViewById(R.id.layout_2).performClick();
		currentPage(main).findViewById(R.id.layout_bianmin).performClick();
		assertEquals(CpBianMinActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// roleModules stored the server's newer version: 更多's 检查更新 offers its download
		main.findViewById(R.id.layout_4).performClick();
		currentPage(main).findViewById(R.id.layout_update_app).performClick();
		waitForDialog("发现新版本1.1，是否下载？", R.id.zhece_phone_number);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_ok).performClick();
		Intent download = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://app.server.example:8089/download/futuretechcity-1.1.apk",
				download.getAction() + " " + download.getDataString());
	}

	/**
	 * A bound user's card page covers three things: the barcode screen, a failed recharge, and
	 * unbinding, which is cancelled once and then confirmed.
	 */
	@Test
	public void theCardPageShowsTheBarcodeRechargesUnpaidAndUnbinds() throws Exception {
		userCentre("13800138006").findViewById(R.id.person_card).performClick();
		final UserCardActivity card = open(UserCardActivity.class);
		assertEquals("20150006", text(card, R.id.card_number));

		card.findViewById(R.id.card_ma).performClick();
		CreateCodeActivity barcode = open(CreateCodeActivity.class);
		assertEquals("20150006", text(barcode, R.id.mobile_code));
		assertNotNull(((ImageView) barcode.findViewById(R.id.code_img)).getDrawable());

		card.findViewById(R.id.btn_pay).performClick();
		PayDemoActivity pay = open(PayDemoActivity.class);
		assertEquals("充值卡号：20150006", text(pay, R.id.product_price));
		type(pay, R.id.edt_price, "50");
		clickForToast(pay, R.id.pay, "支付失败");
		// After the failed payment, the server's card row holds a balance of 58.00.
		assertEquals("58.00", BackendServer.text(BackendServer.find(BackendServer.table("cards"), "cardId", "20150006"), "balance"));

		card.findViewById(R.id.card_quxiao).performClick();
		waitForDialog("确定要解除绑定？", R.id.msg_tishi);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.submit_no).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("20150006", row().getCardId());
		card.findViewById(R.id.card_quxiao).performClick();
		// The OK button is taken from the dialog captured at the first tap.
		confirm.findViewById(R.id.submit_ok).performClick();
		// Unbinding clears the local card id to an empty string, which the test polls for. The
		// level is then 2 and the server record has no card.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "".equals(row().getCardId());
			}
		});
		assertEquals("2", row().getLevel());
		assertEquals("", user("13800138006", "cardId"));
		waitForFinish(card);
		assertTrue(FutureApplication.CheckMsg("便民服务"));
	}

	/**
	 * Records come ten to a page, newest first. The footer adds the last two of twelve, a further
	 * tap reports no more data, and a pull down reloads the first ten. The second tab lists three
	 * spending records.
	 */
	@Test
	public void theRecordsListTenAPageAndRefresh() throws Exception {
		userCentre("13800138007").findViewById(R.id.person_card).performClick();
		open(UserCardActivity.class).findViewById(R.id.card_check).performClick();
		UserCardCheckActivity check = open(UserCardCheckActivity.class);
		later(0);
		ListView list = (ListView) check.findViewById(R.id.chongzhi_show);
		waitForRows(list, 10);
		ChongZhiMessage newest = (ChongZhiMessage) rows(list).getItem(0);
		assertEquals("2015-06-23 09:11:00 200.00", newest.getOpdt() + " " + newest.getOpfare());
		check.findViewById(R.id.xlistview_footer_content).performClick();
		waitForRows(list, 12);
		clickForToast(check, R.id.xlistview_footer_content, "没有更多数据");
		// Pulls down from near the top of the list; the refresh brings it back from twelve rows to
		// the first ten.
		drag(list, 100, 5, 100, 400);
		waitForRows(list, 10);

		check.findViewById(R.id.huoyuan_dangan).performClick();
		later(0);
		final ListView spent = (ListView) check.findViewById(R.id.xiaofei_show);
		waitForRows(spent, 3);
		assertEquals("园区超市", ((ChongZhiMessage) rows(spent).getItem(0)).getDescription());

	}

	@Test
	public void aCardWithoutRecordsSaysSo() throws Exception {
		userCentre("13800138002").findViewById(R.id.person_card).performClick();
		// This user's card has no records; the reset keeps an older toast from satisfying the
		// wait.
		ShadowToast.reset();
		open(UserCardActivity.class).findViewById(R.id.card_check).performClick();
		open(UserCardCheckActivity.class);
		waitForToastText("未查询到记录！");
	}

	@Test
	public void favouritesOpenByTypeSwipeAwayAndClear() throws Exception {
		// Seeds three favourites of types 0, 1 and 2 directly into the local database.
		BmDbHelp.getInstance().addCollect(app(), "7", "4001", "园区企业入驻租金补贴办法", "0");
		BmDbHelp.getInstance().addCollect(app(), "10", "5001", "创新大道科技孵化中心招商", "1");
		BmDbHelp.getInstance().addCollect(app(), "1", "1001", "星辰软件有限公司", "2");
		userCentre("13800138001").findViewById(R.id.person_col).performClick();
		UserCollectActivity fav = open(UserCollectActivity.class);
		ListView list = (ListView) fav.findViewById(R.id.collect_show);
		assertTrue(texts(list).contains("创新大道科技孵化中心招商"));

		// Row 1 is the type-1 favourite, which opens the project detail with source 10 and article
		// 5001.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(CpZhaoShangXiangMuDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10 5001", detail.getStringExtra("sourceId") + " " + detail.getStringExtra("articleId"));

		ViewGroup first = (ViewGroup) list.getChildAt(0);
		// Swipes the first row from right to left at mid-height, which scrolls it open. Its
		// revealed button then removes that favourite from both the table and the adapter.
		drag(list, first.getWidth() - 10, first.getHeight() / 2, 10, first.getHeight() / 2);
		assertTrue(first.getScrollX() > 0);
		((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
		assertEquals(2, FinalDb.create(app()).findAll(Collect.class).size());
		assertEquals(2, list.getAdapter().getCount());
		later(0);
		assertFalse(texts(list).contains("园区企业入驻租金补贴办法"));

		// Confirming the clear-all dialog empties both the table and the list.
		fav.findViewById(R.id.rightLayout).performClick();
		waitForDialog("你确定要清除所有的收藏吗？", R.id.msg_tishi);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_ok).performClick();
		assertEquals(0, FinalDb.create(app()).findAll(Collect.class).size());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void feedbackGoesToTheChosenModuleWithAContact() throws Exception {
		userCentre("13800138001").findViewById(R.id.person_fankui).performClick();
		final UserYiJianActivity yijian = open(UserYiJianActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "首页".equals(text(yijian, R.id.choice_name));
			}
		});
		yijian.findViewById(R.id.show_buju).performClick();
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		ListView modules = (ListView) pop.getContentView().findViewById(R.id.menulist);
		// The popup lists 35 modules. Position 31 selects 班车意见, closes the popup, and is stored as
		// module id 32.
		assertEquals(35, modules.getAdapter().getCount());
		modules.performItemClick(null, 31, 0);
		assertEquals("班车意见", text(yijian, R.id.choice_name));
		assertFalse(pop.isShowing());

		// Builds 240 characters (20 times a 12-character sentence) and sets the first 199, which
		// the counter shows.
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			words.append("班车早上七点半发车太早了");
		}
		TextView content = (TextView) yijian.findViewById(R.id.fankui_content);
		content.setText(words.substring(0, 199));
		assertEquals("199", text(yijian, R.id.textView1));
		((EditText) content).setSelection(199);
		((EditText) content).getText().append("多余");
		// Appending two characters after position 199 leaves 200, not 201, and shows the
		// over-limit dialog.
		assertEquals(200, content.getText().length());
		waitForDialog("留言不能超过200字", R.id.tishi_msg);

		// A plain name is refused as a contact, while an email address is accepted.
		type(yijian, R.id.fankui_phone, "zhangming");
		clickForToast(yijian, R.id.yijian_ok, "输入的联系方式格式不正确");
		type(yijian, R.id.fankui_phone, "zhangming@example.com");
		clickForToast(yijian, R.id.yijian_ok, "提交成功，感谢您的反馈！");
		JsonObject saved = BackendServer.find(BackendServer.table("feedback"), "telephone", "zhangming@example.com");
		assertEquals("1 32 200", BackendServer.text(saved, "userId") + " " + BackendServer.text(saved, "moduleId") + " "
				+ BackendServer.text(saved, "content").length());
		later(1);
		assertTrue(yijian.isFinishing());
	}
}
