/*
 * Stand-in for xUtils 2's HttpUtils (no registry serves xUtils 2): only the calls the app makes.
 * send() performs the request with HttpURLConnection on a background thread, retrying as
 * configured, and answers on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private int retryCount;

	public HttpUtils configRequestRetryCount(int count) {
		retryCount = count;
		return this;
	}

	/**
	 * Here send returns nothing and never calls onStart. xUtils 2's send returns an HttpHandler
	 * that can cancel the request, and calls onStart before requesting.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				Exception error = null;
				for (int i = 0; i <= retryCount; i++) {
					try {
						final ResponseInfo<String> info = new ResponseInfo<String>(request(method, url));
						main.post(new Runnable() {
							public void run() {
								callBack.onSuccess(info);
							}
						});
						return;
					} catch (Exception e) {
						error = e;
					}
				}
				final HttpException failure = new HttpException(error);
				main.post(new Runnable() {
					public void run() {
						callBack.onFailure(failure, failure.getMessage());
					}
				});
			}
		}.start();
	}

	private static String request(HttpRequest.HttpMethod method, String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method.name());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
