/*
 * Holds one shared set of Universal Image Loader display options: placeholder images for loading,
 * empty URI and failure, caching in memory and on disk, and RGB_565 bitmaps.
 */
package com.bm.futuretechcity.utils;

import android.graphics.Bitmap;

import com.bm.futuretechcity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示配置
 */
public class ImgLoaderUtil {

	private static DisplayImageOptions options;

	public static DisplayImageOptions getDisplayImageOptions() {
		// Built on the first call and reused afterwards.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_stub)
					.showImageForEmptyUri(R.drawable.ic_empty)
					.showImageOnFail(R.drawable.ic_error)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return options;
	}
}
