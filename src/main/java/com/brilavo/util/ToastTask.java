/*
 * Runs on the UI thread to show a short toast. It first cancels the one shared through
 * ToastUtil.toast, so only the newest message stays visible.
 */
package com.brilavo.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastTask implements Runnable {

	final Activity activity;
	final String message;

	ToastTask(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {

		if (ToastUtil.toast != null) {

			ToastUtil.toast.cancel();
			ToastUtil.toast = null;
		}

		ToastUtil.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		ToastUtil.toast.show();
	}
}
