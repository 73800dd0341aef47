// Stands in for the video platform SDK's OnStartLiveListener (live session, delivered on the main looper).
package com.lanvitia.airimos.listener;

public interface OnStartLiveListener {
	void onStartLiveResult(long errorCode, String errorDesc, String playSession);
}
