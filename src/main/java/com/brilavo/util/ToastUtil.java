/*
 * Small UI helpers: dp-to-pixel conversion, toast display routed through ToastTask on the UI
 * thread, and an empty-string test.
 */
package com.brilavo.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
	
	static Toast toast;
	
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	public static final void showToast(Activity con, String msg) {
		showToastWithLevel(con, msg, null);
	}

	public static final void showToastWithLevel(Activity con, String msg,
			String level) {

		// Any level other than w or e, including null, logs at debug. This logging ignores
		// DebugConfig.
		if ("w".equals(level)) {
			Log.w("sdkDemo", msg);
		} else if ("e".equals(level)) {
			Log.e("sdkDemo", msg);
		} else {
			Log.d("sdkDemo", msg);
		}

		con.runOnUiThread(new ToastTask(con, msg));
	}

	
	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
