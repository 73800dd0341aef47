// Stands in for the video platform SDK's RecvStreamThread: receives a live session's frames from the
// stand-in device server and hands them to the Player, until interrupted or the player stops.
package com.lanvitia.airimos.thread;

import com.lanvitia.airimos.Player;

public class RecvStreamThread extends Thread {
	private static final long FRAME_MS = 40;

	private final Player mPlayer;
	private final String mPlaySession;

	public RecvStreamThread(Player player, String playSession) {
		mPlayer = player;
		mPlaySession = playSession;
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted() && mPlayer.showFrame(mPlaySession)) {
				Thread.sleep(FRAME_MS);
			}
		} catch (InterruptedException e) {
			// interrupted: the stream is closed
		}
	}
}
