package com.cyvatix.sdk.inner.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POST helper of the inner SDK, also the HTTP core that merge/utils/HttpUtils and
 * ResourceUtil.getBitMap use. When the Java system property "cyvatix.server" is set
 * (e.g. http://127.0.0.1:PORT), it takes the place of the URL's scheme://host; the path and
 * query stay, and the original host goes in the header X-Original-Host.
 */
public class HttpConnectionUtil {

	private static HttpConnectionUtil http;

	public static synchronized HttpConnectionUtil getHttp() {
		if (http == null) {
			http = new HttpConnectionUtil();
		}
		return http;
	}

	/**
	 * Form-urlencoded POST of params (a null value is sent empty); returns the reply body.
	 * Throws on I/O failure or an HTTP error status.
	 */
	public String postRequset(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = e.getValue() == null ? "" : e.getValue();
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return post(url, "application/x-www-form-urlencoded", body.toString(), null, null);
	}

	/** POSTs body as UTF-8 with the given content type and optional header; returns the reply body. */
	public static String post(String url, String contentType, String body, String header, String headerValue) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
		if (header != null && headerValue != null) {
			conn.setRequestProperty(header, headerValue);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toString("UTF-8");
	}

	/** Opens url, pointed at the "cyvatix.server" setting when it is set. */
	public static HttpURLConnection open(String url) throws IOException {
		URL u = new URL(url);
		String server = System.getProperty("cyvatix.server");
		if (server == null || server.isEmpty()) {
			return (HttpURLConnection) u.openConnection();
		}
		String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		HttpURLConnection conn = (HttpURLConnection) new URL(base + u.getFile()).openConnection();
		conn.setRequestProperty("X-Original-Host", u.getHost());
		return conn;
	}
}
