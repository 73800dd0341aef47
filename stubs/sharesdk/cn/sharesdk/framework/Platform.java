// Stand-in for the ShareSDK framework's Platform: a named share target. Sharing always succeeds and
// is reported to the listener on the main looper.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	public static final int ACTION_SHARE = 1;
	/** What was shared last, on any platform (what a share target would have received). */
	public static ShareParams lastShared;

	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		lastShared = params;
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}

	/** The content of one share. */
	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String extInfo;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getExtInfo() {
			return extInfo;
		}

		public void setExtInfo(String extInfo) {
			this.extInfo = extInfo;
		}
	}
}
