package com.bm.futuretechcity;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric host setting: bindService reaches the app's real service (Robolectric creates it, and
 * hands the binder its onBind returns to onServiceConnected on the main looper) instead of the null
 * binder Robolectric gives by default. It turns on Robolectric's own robolectric.bindRealServices
 * before each test's application is set up; registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class BindRealServices implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		System.setProperty("robolectric.bindRealServices", "true");
	}
}
