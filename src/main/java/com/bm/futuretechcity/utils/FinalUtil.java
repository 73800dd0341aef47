/*
 * Opens an afinal database in the constructor and keeps it in a static field, so GetUserMsg works
 * only after some FinalUtil has been constructed.
 */
package com.bm.futuretechcity.utils;

import android.content.Context;

import com.bm.futuretechcity.bean.UserSaveTable;

import net.tsz.afinal.FinalDb;

public class FinalUtil {
	static FinalDb finalDb ;
	private Context context;
	private static UserSaveTable userSaveTable;
	public FinalUtil(Context context) {
		this.context = context;
		InitData();
	}

	private void InitData() {
		finalDb = FinalDb.create(context);
	}
	/**
	 * 返回存储到数据库中的数据
	 */
	public static UserSaveTable GetUserMsg(){
		// Loads all rows and keeps only the first, so at least one row must already be saved.
		userSaveTable= (UserSaveTable) finalDb.findAll(UserSaveTable.class).get(0);
		return userSaveTable;
	}



}
