/*
 * A process-wide singleton holding a stack of open activities: addAty records one, killAty forgets
 * one, and killAllAty finishes and forgets them all.
 */
package com.bm.futuretechcity.app;

import java.util.Stack;

import android.app.Activity;

/**
 * 管理所有打开的Activity，退出程序时统一关闭
 */
public class AppManager {

	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到堆栈，同一个只记一次 */
	public void addAty(Activity activity) {
		// Null is ignored, and contains blocks a second entry for the same activity, so killAllAty
		// finishes each one at most once.
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/** 从堆栈移除Activity（在onDestroy中调用） */
	public void killAty(Activity activity) {
		activityStack.remove(activity);
	}

	/** 结束所有Activity */
	public void killAllAty() {
		// Popping empties the stack as it goes; an activity already finishing is dropped without a
		// second finish call.
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
