// Stand-in for the outside utility library org.firefox (not available): debug log.
package org.firefox.utils;

import android.util.Log;

public class DebugUtils {
	private static final String TAG = "DebugUtils";

	public static void d(String msg) {
		Log.d(TAG, "" + msg);
	}
}
