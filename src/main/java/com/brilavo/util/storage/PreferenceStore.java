/*
 * Reads and writes strings in a private SharedPreferences file named after the app's package, so a
 * store made from any context of the app sees the same values.
 */
package com.brilavo.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PreferenceStore {

	private final SharedPreferences preferences;

	public PreferenceStore(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * "" when nothing is stored under the key.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes before returning, so another PreferenceStore can read the value at once;
		// its boolean result is not checked.
		preferences.edit().putString(key, value).commit();
	}
}
