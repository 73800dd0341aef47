/*
 * Each test starts the app under Robolectric against the BackendServer seed users and drives the
 * account screens through AccountBase. It then checks three places: the toasts the screens show,
 * the local UserSaveTable row, and the server's users table. In several tests the failing inputs
 * come in the order the screen checks them, since a later check is reached only once the earlier
 * ones pass.
 */
package com.bm.futuretechcity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.bm.futuretechcity.R;
import com.bm.futuretechcity.bean.SaveUserImageTable;
import com.bm.futuretechcity.bean.UserSaveTable;
import com.bm.futuretechcity.server.AccountEndpoints;
import com.bm.futuretechcity.ui.account.ForgetPswdActivity;
import com.bm.futuretechcity.ui.account.LoginActivity;
import com.bm.futuretechcity.ui.account.UserCenterActivity;
import com.bm.futuretechcity.ui.account.UserNameUpdateActivity;
import com.bm.futuretechcity.ui.account.UserNoLoginActivity;
import com.bm.futuretechcity.ui.account.UserPhoneActivity;
import com.bm.futuretechcity.ui.account.UserPhoneChangeActivity;
import com.bm.futuretechcity.ui.account.UserPswdActivity;
import com.bm.futuretechcity.ui.account.XieYiActivity;
import com.bm.futuretechcity.ui.account.ZhuCeActivity;

import java.util.concurrent.Callable;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs, from the home tab's user icon: login, registration, passwords, nickname, phone, head image, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountBase {

	@Test
	public void aGuestLogsInFromTheUserIcon() throws Exception {
		LoginActivity login = loginFromHome();
		type(login, R.id.login_user, "13800138001");
		type(login, R.id.login_pswd, "abc999");
		// A wrong password must leave no stored row.
		clickForToast(login, R.id.login_ok, "用户名或密码错误");
		assertNull(row());

		logIn(login, "13800138001", "abc123");
		UserSaveTable row = row();
		// One concatenated string checks the name, password, user id, nickname, level and
		// telephone of seed user 1 in a single assertion.
		assertEquals("13800138001 abc123 1 张明 2 13800138001", row.getUser_name() + " " + row.getUser_pswd() + " "
				+ row.getUserId() + " " + row.getNickName() + " " + row.getLevel() + " " + row.getTelephone());
		// This seed user has no card bound, so the card id comes back empty.
		assertEquals("", row.getCardId());
	}

	@Test
	public void theStoredUserIsLoggedInAgainAtTheStart() throws Exception {
		// after binding, the app keeps the card number as the login name
		stored("20150007", "abc123");
		// Seed user 7 has a card, so the row also carries the company and card id, and its
		// telephone differs from the login name.
		UserSaveTable row = row();
		assertEquals("20150007 7 周婷 3 20150007 001 13800138007", row.getUser_name() + " " + row.getUserId() + " "
				+ row.getNickName() + " " + row.getLevel() + " " + row.getCardId() + " " + row.getCompany() + " " + row.getTelephone());
	}

	@Test
	public void aNewUserRegistersWithAnSmsCodeAndLogsIn() throws Exception {
		main = startApp();
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		open(UserNoLoginActivity.class).findViewById(R.id.rightLayout).performClick();
		// From the not-logged-in screen, rightLayout leads to registration rather than to login.
		ZhuCeActivity reg = open(ZhuCeActivity.class);

		reg.findViewById(R.id.reg_xieyi).performClick();
		final XieYiActivity xieyi = open(XieYiActivity.class);
		// The agreement text arrives after the screen opens, so the test waits for its first
		// words.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(xieyi, R.id.tv_content).startsWith("欢迎注册未来科技城客户端");
			}
		});

		String phone = "13912345678";
		type(reg, R.id.reg_phone, phone);
		type(reg, R.id.for_pswd_one, "pass123");
		type(reg, R.id.for_pswd_two, "pass124");
		reg.findViewById(R.id.code_huoqu).performClick();
		waitForDialog("验证码已发送到您输入的手机号，请稍等……", R.id.tishi_msg);
		// Requesting a code starts a 60-second countdown on the button and locks the phone field
		// until it ends.
		assertEquals("60秒后重新获取", text(reg, R.id.code_huoqu));
		assertFalse(reg.findViewById(R.id.reg_phone).isEnabled());
		String code = AccountEndpoints.smsCode(phone);
		// The two passwords differ here, and that check fires before the code is looked at.
		clickForToast(reg, R.id.zhuce_ok, "两次输入的密码不一致");
		type(reg, R.id.for_pswd_two, "pass123");
		// Picks a six-digit code that is sure to differ from the real one, whatever the server
		// sent.
		type(reg, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
		clickForToast(reg, R.id.zhuce_ok, "您输入的验证码有误");
		type(reg, R.id.reg_code, code);
		clickForToast(reg, R.id.zhuce_ok, "请选择用户协议");
		reg.findViewById(R.id.cb_xieyi).performClick();
		clickForToast(reg, R.id.zhuce_ok, "注册成功");
		// After 61 simulated seconds the countdown has ended: the button text is back and the
		// phone can be edited again.
		later(61);
		assertEquals("点击获取验证码", text(reg, R.id.code_huoqu));
		assertTrue(reg.findViewById(R.id.reg_phone).isEnabled());
		// the code holds only for the phone it was sent to
		type(reg, R.id.reg_phone, "13912345679");
		clickForToast(reg, R.id.zhuce_ok, "您输入的验证码有误");
		type(reg, R.id.reg_phone, phone);
		// The successful registration started LoginActivity; opening it here takes it off the
		// queue before the registration screen is used again.
		LoginActivity login = open(LoginActivity.class);

		// the same phone once more is refused
		clickForToast(reg, R.id.zhuce_ok, "该手机号码已被注册!");
		// The refusal also clears the code field.
		assertEquals("", text(reg, R.id.reg_code));

		logIn(login, phone, "pass123");
		// A new user gets 用户 plus the last four digits of the phone as nickname, at level 2.
		assertEquals("用户5678 2", row().getNickName() + " " + row().getLevel());
	}

	@Test
	public void aForgottenPasswordIsResetWithACode() throws Exception {
		LoginActivity login = loginFromHome();
		login.findViewById(R.id.login_wangjimima).performClick();
		ForgetPswdActivity forget = open(ForgetPswdActivity.class);
		String phone = "13800138008";
		type(forget, R.id.for_phone, phone);
		// Waits for the code request's reply, so the server holds a code to read.
		clickForReply(forget, R.id.code_huoqu);
		type(forget, R.id.for_code, AccountEndpoints.smsCode(phone));
		type(forget, R.id.for_pswd_one, "reset123");
		type(forget, R.id.for_pswd_two, "reset124");
		clickForToast(forget, R.id.forget_pswd_ok, "两次输入的新密码不一样");
		type(forget, R.id.for_pswd_two, "reset123");
		// The countdown is over before the reset, yet the code is still accepted below for the
		// phone it was sent to, and refused for another number.
		later(61);
		type(forget, R.id.for_phone, "13800138007");
		clickForToast(forget, R.id.forget_pswd_ok, "您输入的验证码有误");
		type(forget, R.id.for_phone, phone);
		clickForToast(forget, R.id.forget_pswd_ok, "密码重置成功");
		// The screen starts LoginActivity after a short delay, so the clock is moved on before
		// opening it.
		later(2);
		logIn(open(LoginActivity.class), phone, "reset123");
		// User id 8 shows the login reached the same account with the new password.
		assertEquals("8", row().getUserId());
	}

	@Test
	public void aUserChangesThePasswordKnowingTheOldOne() throws Exception {
		userCentre("13800138003").findViewById(R.id.person_pswd).performClick();
		UserPswdActivity pswd = open(UserPswdActivity.class);
		type(pswd, R.id.pswd_old, "abc000");
		type(pswd, R.id.pswd_one, "change12");
		type(pswd, R.id.pswd_two, "change12");
		// The old password is checked before anything changes.
		clickForToast(pswd, R.id.update_ok, "原密码不正确");
		type(pswd, R.id.pswd_old, "abc123");
		clickForToast(pswd, R.id.update_ok, "密码修改成功，请重新登录");
		later(1);
		// A password change logs the user out locally: the row is gone and the login screen
		// follows.
		assertNull(row());
		open(LoginActivity.class);
		// The server now holds change12, so the change was saved and was not only a local logout.
		assertEquals("change12", user("13800138003", "password"));
	}

	@Test
	public void aUserChangesTheNicknameAndKeepsTheCompany() throws Exception {
		userCentre("13800138002").findViewById(R.id.person_name).performClick();
		UserNameUpdateActivity name = open(UserNameUpdateActivity.class);
		// The field starts with seed user 2's current nickname.
		assertEquals("李华", text(name, R.id.update_name));
		type(name, R.id.update_name, "");
		clickForToast(name, R.id.rightOnclick, "输入的昵称不可为空");
		type(name, R.id.update_name, "小华");
		clickForToast(name, R.id.rightOnclick, "昵称修改成功");
		// Changing the nickname rewrites the row but keeps the company and card id.
		assertEquals("小华 002 20150002", row().getNickName() + " " + row().getCompany() + " " + row().getCardId());
		assertEquals("小华", user("13800138002", "nickName"));
		later(1);
		// The screen closes itself a second after success.
		assertTrue(name.isFinishing());
	}

	@Test
	public void aUserSeesAndChangesThePhoneWithACode() throws Exception {
		UserCenterActivity centre = userCentre("13800138004");
		assertEquals("赵磊 13800138004", text(centre, R.id.name_msg) + " " + text(centre, R.id.person_phonenumber));
		centre.findViewById(R.id.person_phone).performClick();
		UserPhoneActivity phone = open(UserPhoneActivity.class);
		assertEquals("13800138004", text(phone, R.id.mobile_msg));
		phone.findViewById(R.id.phone_change).performClick();
		UserPhoneChangeActivity change = open(UserPhoneChangeActivity.class);
		type(change, R.id.for_phone, "13912340004");
		clickForReply(change, R.id.code_huoqu);
		String code = AccountEndpoints.smsCode("13912340004");
		type(change, R.id.for_code, code.equals("000000") ? "111111" : "000000");
		clickForToast(change, R.id.change_ok, "您输入的验证码有误");
		type(change, R.id.for_code, code);
		// As with the password reset, the code outlives the countdown, but only for the number it
		// was sent to.
		later(61);
		type(change, R.id.for_phone, "13912340005");
		clickForToast(change, R.id.change_ok, "您输入的验证码有误");
		type(change, R.id.for_phone, "13912340004");
		clickForToast(change, R.id.change_ok, "手机号码修改成功，请重新登录");
		later(2);
		logIn(open(LoginActivity.class), "13912340004", "abc123");
		// The user keeps id 4 and now logs in with the new number.
		assertEquals("4 13912340004", row().getUserId() + " " + row().getTelephone());
	}

	@Test
	public void theUserCentreLogsOut() throws Exception {
		UserCenterActivity centre = userCentre("13800138001");
		assertEquals("张明", text(centre, R.id.name_msg));
		centre.findViewById(R.id.person_exit).performClick();
		// Logging out deletes the row at once, with no server reply to wait for.
		assertNull(row());
		assertTrue(centre.isFinishing());
		// With no row, the home user icon leads to the not-logged-in screen again.
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		open(UserNoLoginActivity.class);
	}

	@Test
	public void aUserChangesTheHeadImageFromTheGalleryAndKeepsIt() throws Exception {
		logIn(loginFromHome(), "13800138005", "abc123");
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		UserCenterActivity centre = open(UserCenterActivity.class);
		pickFromGallery(centre, 7);
		waitForToastText("头像修改成功");
		waitForHeadImage(centre, 7);
		// The server's headImg URL for this user must match what the app cached in
		// SaveUserImageTable.
		String url = user("13800138005", "headImg");
		assertEquals(url, FinalDb.create(app()).findAll(SaveUserImageTable.class).get(0).getUserImage());

		centre.findViewById(R.id.person_exit).performClick();
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		open(UserNoLoginActivity.class).findViewById(R.id.person_login).performClick();
		// After logging out and in again, the user centre shows the same 7-wide picture and the
		// cached URL is unchanged.
		logIn(open(LoginActivity.class), "13800138005", "abc123");
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		waitForHeadImage(open(UserCenterActivity.class), 7);
		assertEquals(url, FinalDb.create(app()).findAll(SaveUserImageTable.class).get(0).getUserImage());
	}

	@Test
	public void anUnknownUsersHeadImageIsRefused() throws Exception {
		stored("13800138001", "abc123");
		// the stored row names a user the server does not know
		UserSaveTable row = row();
		row.setUserId("99");
		// Deleting all rows before saving leaves a single row, the one that row() returns.
		FinalDb.create(app()).deleteAll(UserSaveTable.class);
		FinalDb.create(app()).save(row);
		currentPage(main).findViewById(R.id.rightLayout).performClick();
		UserCenterActivity centre = open(UserCenterActivity.class);
		pickFromGallery(centre, 7);
		waitForToastText("用户不存在");
		// A refused upload caches no image URL.
		assertTrue(FinalDb.create(app()).findAll(SaveUserImageTable.class).isEmpty());
		ImageView image = (ImageView) centre.findViewById(R.id.person_image);
		// The head image stays on the icon_person placeholder resource.
		assertEquals(R.drawable.icon_person, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
