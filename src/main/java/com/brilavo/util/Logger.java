/*
 * Wraps android.util.Log so that nothing is written unless DebugConfig.enabled is true. A null
 * message is logged as the text null rather than passed to Log.
 */
package com.brilavo.util;

import android.util.Log;

public class Logger {

	public static void logDebug(String tag, String message) {

		if (DebugConfig.enabled) {

			if (message == null) {
				Log.d(tag, "null");
			} else {
				Log.d(tag, message);
			}
		}
	}

	public static void logVerbose(String tag, String message) {

		if (DebugConfig.enabled) {

			if (message == null) {
				Log.v(tag, "null");
			} else {
				Log.v(tag, message);
			}
		}
	}

	public static void logError(String tag, String message) {

		if (DebugConfig.enabled) {

			if (message == null) {
				Log.e(tag, "null");
			} else {
				Log.e(tag, message);
			}
		}
	}
}
