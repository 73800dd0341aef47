// Stands in for the video platform SDK's OnLoginListener (login result, delivered on the main looper).
package com.lanvitia.airimos.listener;

public interface OnLoginListener {
	void onLoginResult(long errorCode, String errorDesc);
}
