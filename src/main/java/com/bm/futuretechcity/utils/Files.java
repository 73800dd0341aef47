/*
 * Keeps image bytes as files under wlc/imgcache on external storage, one file per URL. getFile
 * maps each URL to one file name, so compare, saveImage and readImage always meet at the same file
 * for the same URL. readImage on a URL never saved throws, so compare is the check to make first.
 */
package com.bm.futuretechcity.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import android.os.Environment;

/**
 * 图片的本地文件缓存，以URL为键
 */
public class Files {

	protected Files() {
	}

	private static File getFile(String url) {
		String name;
		try {
			StringBuilder sb = new StringBuilder();
			// MD5 of the UTF-8 bytes, written as 32 hex characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				// OR-ing 0x100 forces three hex digits and substring(1) keeps the last two, so
				// byte 0x0a gives "10a" and then "0a", keeping the leading zero.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			name = sb.toString();
		} catch (Exception e) {
			// If hashing fails, the name falls back to the URL's hashCode in hex.
			name = Integer.toHexString(url.hashCode());
		}
		return new File(Environment.getExternalStorageDirectory().getPath()
				+ "/wlc/imgcache/", name);
	}

	/** 是否已经缓存过 */
	public static boolean compare(String url) {
		File file = getFile(url);
		// A zero-length file counts as not cached.
		return file.exists() && file.length() > 0;
	}

	public static void saveImage(String url, byte[] data) throws IOException {
		File file = getFile(url);
		// Creates the cache folder on first save; an existing file for the URL is overwritten.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public static byte[] readImage(String url) throws IOException {
		InputStream in = new FileInputStream(getFile(url));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
