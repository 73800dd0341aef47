/*
 * Draws the activity's window into a bitmap, writes it as a JPEG under wlc on external storage,
 * and then asks the media scanner to index the file.
 */
package com.bm.futuretechcity.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

/**
 * 截屏并保存到SD卡的wlc目录
 */
public class ScreenShot {

	public static void shoot(Activity activity, String fileName) {
		View view = activity.getWindow().getDecorView();
		// Before the first layout the window has no size, so nothing is drawn or saved.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/wlc/");
		dir.mkdirs();
		// A file of the same name is overwritten.
		File file = new File(dir, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			// When the file cannot be opened, the scan below is skipped.
			return;
		} finally {
			// The bitmap is recycled on every path, once the JPEG is written or opening has
			// failed.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only reached after the file was opened and written.
		updateImgPath(activity, file);
	}

	/** 通知媒体库扫描新保存的图片，让相册能看到 */
	public static void updateImgPath(Context context, File file) {
		MediaScannerConnection.scanFile(context,
				new String[] { file.getAbsolutePath() }, null, null);
	}
}
