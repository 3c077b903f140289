// Stand-in for the analytics SDK (com.umeng, not available). Nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty here, whereas the real SDK saves pending statistics before the process is killed.
	 */
	public static void onKillProcess(Context context) {
	}
}
