// Stands in for the afinal library's FinalHttp: posts form fields over HTTP on a background
// thread and reports to an AjaxCallBack on the main looper.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import android.os.Handler;
import android.os.Looper;

public class FinalHttp {

	private int timeout = 30000;

	public FinalHttp() {
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Sends params as an UTF-8 form (multipart when they hold a file). onStart runs before this
	 * returns when called on the main thread (callers show dialogs there); then onLoading and
	 * onSuccess(body), or onFailure(t, HTTP code or 0, message).
	 */
	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			main.post(new Runnable() {
				public void run() {
					callBack.onStart();
				}
			});
		}
		// Each request gets its own daemon thread and fails at the first IOException with no
		// retry, unlike afinal, which runs requests on a shared thread pool through Apache
		// HttpClient and retries failed attempts.
		Thread worker = new Thread(new Runnable() {
			public void run() {
				Runnable result;
				try {
					final String body = send(url, params);
					result = new Runnable() {
						@SuppressWarnings("unchecked")
						public void run() {
							long n = body.length();
							callBack.onLoading(n, n);
							callBack.onSuccess((T) body);
						}
					};
				} catch (final HttpError e) {
					result = failure(callBack, e, e.code, e.getMessage());
				} catch (final IOException e) {
					result = failure(callBack, e, 0, e.getMessage() == null ? e.toString() : e.getMessage());
				}
				main.post(result);
			}
		}, "FinalHttp");
		worker.setDaemon(true);
		worker.start();
	}

	private static Runnable failure(final AjaxCallBack<?> callBack, final Throwable t, final int code,
			final String msg) {
		return new Runnable() {
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		};
	}

	private String send(String url, AjaxParams params) throws IOException {
		AjaxParams fields = params == null ? new AjaxParams() : params;
		byte[] form = fields.body();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", fields.contentType());
			conn.setFixedLengthStreamingMode(form.length);
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpError(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toString(charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static class HttpError extends IOException {
		private static final long serialVersionUID = 1L;
		final int code;

		HttpError(int code, String msg) {
			super(msg == null ? "HTTP " + code : msg);
			this.code = code;
		}
	}
}
