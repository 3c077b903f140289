// Stand-in for the outside utility library org.firefox (not available): the app's key-value
// settings, kept in SharedPreferences.
package org.firefox.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	private static final String KEY_FIRST_OPEN = "is_first_open";

	private static SharedPreferences preferences;

	public static void initPreferences(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or null when the key was never set.
	 */
	public static String getStringValue(String key) {
		return preferences.getString(key, null);
	}

	public static void setStringValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * True on the first call ever for this installation only: the call itself marks the app as
	 * opened.
	 */
	public static boolean IsFirstOpen() {
		boolean first = preferences.getBoolean(KEY_FIRST_OPEN, true);
		if (first)
			preferences.edit().putBoolean(KEY_FIRST_OPEN, false).commit();
		return first;
	}
}
