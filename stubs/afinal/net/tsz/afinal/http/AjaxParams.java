// Stands in for the afinal library's AjaxParams: the form fields FinalHttp posts, and the files
// it sends with them as multipart/form-data.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private static final String BOUNDARY = "----AjaxParamsBoundary7d93a1";

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public void put(String key, String value) {
		if (key != null) {
			params.put(key, value);
		}
	}

	/** A file field: the stream is read (and closed) when the request is sent. */
	public void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			streams.put(key, stream);
			fileNames.put(key, fileName);
		}
	}

	/** The Content-Type header that goes with body(). */
	public String contentType() {
		return streams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY;
	}

	/** An UTF-8 form-urlencoded body, or multipart/form-data when there are files; null values are left out. */
	public byte[] body() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (!streams.isEmpty()) {
				part(out, e.getKey(), null, e.getValue().getBytes("UTF-8"));
			} else {
				out.write(((out.size() > 0 ? "&" : "") + encode(e.getKey()) + "=" + encode(e.getValue())).getBytes("UTF-8"));
			}
		}
		for (Map.Entry<String, InputStream> e : streams.entrySet()) {
			part(out, e.getKey(), fileNames.get(e.getKey()), readAll(e.getValue()));
		}
		if (!streams.isEmpty()) {
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		}
		return out.toByteArray();
	}

	private static void part(ByteArrayOutputStream out, String name, String fileName, byte[] value) throws IOException {
		String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
				+ (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream")
				+ "\r\n\r\n";
		out.write(head.getBytes("UTF-8"));
		out.write(value);
		out.write("\r\n".getBytes("UTF-8"));
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) != -1;) {
			out.write(chunk, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
