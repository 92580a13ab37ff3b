/*
 * Works like the plain network callback, except that the result String is URL-decoded before
 * NetworkActiviy's request parses it, and a successful delivery is logged under a POST tag.
 * Loading is cleared after either error or result.
 */
package com.brilavo.activity;

import java.net.URLDecoder;

import com.lidroid.xutils.b.b;
import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.i;
import com.brilavo.util.Logger;

class NetworkActivityPostCallback extends d {

	final NetworkActiviy networkActivity;

	NetworkActivityPostCallback(NetworkActiviy networkActivity) {
		super();
		this.networkActivity = networkActivity;
	}

	@Override
	public void a(long total, long current, boolean isUploading) {
		networkActivity.setLoading(true);
	}

	@Override
	public void a(b error, String msg) {
		Logger.logDebug("", "error:" + error);
		Logger.logDebug("", "msg:" + msg);
		networkActivity.onHttpError(error, msg);
		networkActivity.setLoading(false);
	}

	@Override
	public void a(i value) {
		Logger.logDebug("httpThread->POST", "post ok");
		// The one-argument URLDecoder.decode uses the platform default charset, and it turns '+'
		// in the body into a space before parsing.
		String html = URLDecoder.decode((String) value.a);
		switch (networkActivity.request.parseResult(html)) {
		case 1:
			networkActivity.onRequestSuccess();
			break;
		case 2:
			networkActivity.onRequestFailure();
			break;
		default:
			networkActivity.showDataError();
			break;
		}
		networkActivity.setLoading(false);
	}

	@Override
	public void b() {
		networkActivity.setLoading(true);
	}
}
