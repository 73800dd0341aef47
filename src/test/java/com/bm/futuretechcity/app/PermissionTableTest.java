/*
 * Checks FutureApplication's permission decisions over LevelNewModel and UserSaveTable rows saved
 * through FinalDb.
 */
package com.bm.futuretechcity.app;

import static org.junit.Assert.assertEquals;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bm.futuretechcity.bean.LevelNewModel;
import com.bm.futuretechcity.bean.UserSaveTable;

/** The permission table's decisions over the rows the app keeps in FinalDb. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTableTest {

	/**
	 * The roles are the comma-separated levels allowed to use the module.
	 */
	private static void role(FinalDb db, int module, String roles) {
		LevelNewModel m = new LevelNewModel();
		m.setModuleId(module);
		m.setRoles(roles);
		db.save(m);
	}

	@Test
	public void decidesByTheStoredRolesAndTheUsersLevel() {
		FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
		assertEquals("权限获取存在问题。", FutureApplication.CheckLevMsg(2, "1"));

		role(db, 2, "1,2,3,4");
		role(db, 7, "2,3,4");
		role(db, 8, "3,4");
		role(db, 9, "4");
		role(db, 11, "");
		// With no user row saved, the level reads as 1.
		assertEquals("1", FutureApplication.GetLevelMsg());
		assertEquals("ok", FutureApplication.CheckLevMsg(2, "1"));
		assertEquals("您需要注册并登录才能使用该功能。", FutureApplication.CheckLevMsg(7, "1"));
		// Module 8 allows levels 3 and 4, so level 1 is told to log in and bind, and level 2 only
		// to bind. Empty roles refuse level 3, and module 12, which has no row, is a permission
		// problem.
		assertEquals("您需要登录并绑定一卡通才能使用该功能。", FutureApplication.CheckLevMsg(8, "1"));
		assertEquals("您需要绑定一卡通才能使用该功能。", FutureApplication.CheckLevMsg(8, "2"));
		assertEquals("ok", FutureApplication.CheckLevMsg(8, "3"));
		assertEquals("只有高级权限才能使用该功能。", FutureApplication.CheckLevMsg(9, "3"));
		assertEquals("您没有使用该模块的权限。", FutureApplication.CheckLevMsg(11, "3"));
		assertEquals("权限获取存在问题。", FutureApplication.CheckLevMsg(12, "1"));

		// A saved user at level 2 changes the level read back, which module 7 (roles 2,3,4)
		// accepts.
		UserSaveTable user = new UserSaveTable();
		user.setLevel("2");
		db.save(user);
		assertEquals("ok", FutureApplication.CheckLevMsg(7, FutureApplication.GetLevelMsg()));
	}
}
