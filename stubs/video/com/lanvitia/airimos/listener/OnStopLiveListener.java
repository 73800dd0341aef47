// Stands in for the video platform SDK's listener type of ServiceManager.stopLive (the app passes null).
package com.lanvitia.airimos.listener;

public interface OnStopLiveListener {
	void onStopLiveResult(long errorCode, String errorDesc);
}
