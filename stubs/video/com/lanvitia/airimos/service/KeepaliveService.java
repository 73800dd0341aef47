// Stands in for the video platform SDK's KeepaliveService: keeps the app's link to the device server
// alive while bound. The stand-in device server runs in the app's own process and never drops the
// link, so onKeepaliveFailed is not called.
package com.lanvitia.airimos.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class KeepaliveService extends Service {
	public interface OnKeepaliveListener {
		void onKeepaliveFailed();
	}

	public class KeepaliveBinder extends Binder {
		public KeepaliveService getService() {
			return KeepaliveService.this;
		}
	}

	private final IBinder mBinder = new KeepaliveBinder();
	private OnKeepaliveListener mListener;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void start(OnKeepaliveListener listener) {
		mListener = listener;
	}
}
