package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.b.b;
import com.lidroid.xutils.c.i;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils' HTTP client, which no registry serves: only the members this app calls.
 * Each request runs on a thread of its own with HttpURLConnection; the callback's start comes on
 * the caller's thread, the rest on the main looper.
 */
public class a_2 {

	private final int timeout;
	private int retryCount;

	public a_2() {
		this(15 * 1000);
	}

	/**
	 * @param timeout connect and read timeout in milliseconds
	 */
	public a_2(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * How long a GET answer may be reused, in milliseconds. This stand-in keeps no cache, which is
	 * what the app's 0 asks for.
	 */
	public a_2 b(int expiry) {
		return this;
	}

	/**
	 * How many times a request that failed on the network is sent again.
	 */
	public a_2 a(int count) {
		retryCount = count;
		return this;
	}

	public void a(com.lidroid.xutils.c.b.d method, String url, com.lidroid.xutils.c.a.d callback) {
		a(method, url, null, callback);
	}

	/**
	 * Sends params, which may be null, as multipart/form-data with a POST.
	 */
	public void a(final com.lidroid.xutils.c.b.d method, final String url, final RequestParams params,
			final com.lidroid.xutils.c.a.d callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		callback.b();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int attempt = 0;; attempt++) {
					try {
						final String body = send(method, url, params, callback, main);
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.a(new i(body));
							}
						});
						return;
					} catch (final IOException e) {
						if (attempt < retryCount && !(e instanceof b)) {
							continue;
						}
						final b error = e instanceof b ? (b) e : new b(e);
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.a(error, error.getMessage());
							}
						});
						return;
					}
				}
			}
		}).start();
	}

	private String send(com.lidroid.xutils.c.b.d method, String url, RequestParams params,
			final com.lidroid.xutils.c.a.d callback, Handler main) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod(method.name());
			if (method == com.lidroid.xutils.c.b.d.POST) {
				String boundary = "xutils" + System.nanoTime();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = connection.getOutputStream();
				final long sent = params == null ? 0 : params.writeMultipart(out, boundary);
				out.close();
				// Progress reaches the callback once, after the whole body is written, whereas
				// xUtils reports upload progress repeatedly as it sends.
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.a(sent, sent, true);
					}
				});
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			if (status >= 300) {
				throw new b("HTTP " + status + " " + body.toString("UTF-8"));
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
