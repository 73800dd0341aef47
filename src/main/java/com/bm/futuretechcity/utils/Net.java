/*
 * Downloads a URL's whole body into a byte array over HttpURLConnection, after first checking
 * through NetManager that a network is connected. Every failure, including no network and a
 * non-200 reply, surfaces as IOException.
 */
package com.bm.futuretechcity.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;

/**
 * 下载网络资源（在后台线程调用）
 */
public class Net {

	public byte[] downloadResource(Context context, String url) throws IOException {
		if (!new NetManager(context).isOpenNetwork()) {
			throw new IOException("网络未连接");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and each read wait at most 10 seconds, after which an IOException is thrown.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			int code = conn.getResponseCode();
			// Any status other than 200, redirects included, throws with the code and URL in the
			// message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				// The whole body is held in memory before it is returned.
				return out.toByteArray();
			} finally {
				in.close();
			}
		} finally {
			// Runs on every path, whether the body was read or an exception was thrown.
			conn.disconnect();
		}
	}
}
