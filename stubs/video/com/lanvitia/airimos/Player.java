// Stands in for the video platform SDK's Player. It "decodes" the stand-in device server's live stream
// as a plain solid frame, drawn into the SurfaceHolder given to AVInitialize, and snatch writes that
// frame as a JPEG file.
package com.lanvitia.airimos;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class Player {
	/** Colour of the plain frame the stand-in stream carries. */
	private static final int FRAME_COLOR = 0xFF3A4A5A;

	private SurfaceHolder mHolder;
	private volatile boolean mPlaying = false;
	private volatile boolean mFinalized = false;
	private volatile String mPlaySession;
	private volatile int mWidth = 352;
	private volatile int mHeight = 288;

	public void AVInitialize(SurfaceHolder holder) {
		mHolder = holder;
		mFinalized = false;
	}

	/** Stops playing for good; a RecvStreamThread feeding this player ends at its next frame. */
	public void AVFinalize() {
		mPlaying = false;
		mFinalized = true;
		mHolder = null;
	}

	public void AVStartPlay() {
		mPlaying = !mFinalized;
	}

	public void AVStopPlay() {
		mPlaying = false;
	}

	public boolean AVIsPlaying() {
		return mPlaying;
	}

	public void setPlaySession(String playSession) {
		mPlaySession = playSession;
	}

	public String getPlaySession() {
		return mPlaySession;
	}

	public void changeDisplaySize(int width, int height) {
		if (width > 0 && height > 0) {
			mWidth = width;
			mHeight = height;
		}
	}

	/**
	 * SDK-internal, called by RecvStreamThread for each frame of the session's stream: draws the
	 * frame and tells whether this player still plays that session.
	 */
	public boolean showFrame(String playSession) {
		if (!mPlaying || playSession == null || !playSession.equals(mPlaySession)) {
			return false;
		}
		SurfaceHolder holder = mHolder;
		Canvas canvas = holder == null ? null : holder.lockCanvas();
		if (canvas != null) {
			canvas.drawColor(FRAME_COLOR);
			holder.unlockCanvasAndPost(canvas);
		}
		return true;
	}

	/** Writes the current frame to path as a JPEG; gives path, or null when nothing plays or on a write error. */
	public String snatch(String path) {
		if (!mPlaying || mPlaySession == null || path == null) {
			return null;
		}
		Bitmap frame = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		frame.eraseColor(FRAME_COLOR);
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? path : null;
		} catch (IOException e) {
			return null;
		} finally {
			frame.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
