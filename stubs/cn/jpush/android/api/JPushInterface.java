// Stand-in for the push SDK's entry point (cn.jpush, not available). There is no push service
// here, so nothing is registered or sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/**
	 * The type of setAlias's callback; the program passes none, and no outcome is told here.
	 */
	public interface TagAliasCallback {
	}

	/**
	 * Does nothing here, while JPush's init starts its push service.
	 */
	public static void init(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
	}

	public static void onKillProcess(Context context) {
	}
}
