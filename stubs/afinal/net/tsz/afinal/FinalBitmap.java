// Stands in for the afinal library's FinalBitmap: loads an image URL into an ImageView off the
// main thread, showing the loading image meanwhile and the fail image on error.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

public class FinalBitmap {

	private static FinalBitmap instance;

	private final Context context;
	/** The URL each view waits for, so a recycled list row keeps only its latest image. */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getRowBytes() * value.getHeight());
		}
	};
	private ExecutorService executor;
	private int threadSize = 3;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static synchronized FinalBitmap create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new FinalBitmap(app);
		}
		return instance;
	}

	public FinalBitmap configBitmapLoadThreadSize(int size) {
		if (executor == null && size > 0) {
			threadSize = size;
		}
		return this;
	}

	/** Accepted for the callers; images are cached in memory only. */
	public FinalBitmap configDiskCachePath(String path) {
		return this;
	}

	/**
	 * The size is ignored, as this stub keeps no disk cache; afinal's FinalBitmap uses it to limit
	 * the size of its disk cache.
	 */
	public FinalBitmap configDiskCacheSize(int size) {
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	/** Call on the main thread. */
	public void display(final ImageView view, final String url) {
		if (view == null) {
			return;
		}
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			pending.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		pending.put(view, url);
		if (url == null || url.length() == 0) {
			show(view, null);
			return;
		}
		if (loadingImage != 0) {
			view.setImageResource(loadingImage);
		}
		final Handler main = new Handler(Looper.getMainLooper());
		executor().execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				main.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							memory.put(url, bitmap);
						}
						if (url.equals(pending.get(view))) {
							pending.remove(view);
							show(view, bitmap);
						}
					}
				});
			}
		});
	}

	private void show(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (loadfailImage != 0) {
			view.setImageResource(loadfailImage);
		}
	}

	private static Bitmap load(String url) {
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			in.close();
			byte[] bytes = buf.toByteArray();
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threadSize, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "FinalBitmap");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return executor;
	}
}
