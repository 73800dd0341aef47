// Stands in for the video platform SDK's listener type of ServiceManager.logout (the app passes null).
package com.lanvitia.airimos.listener;

public interface OnLogoutListener {
	void onLogoutResult(long errorCode, String errorDesc);
}
