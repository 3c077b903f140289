// Stand-in for the push SDK's entry point (cn.jpush, not available). There is no push service
// here, so nothing is registered or sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	/**
	 * Told the outcome of setAlias.
	 */
	public interface TagAliasCallback {
		void gotResult(int code, String alias, Set<String> tags);
	}

	public static void init(Context context) {
	}

	/**
	 * A callback is told success (code 0) at once.
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		if (callback != null)
			callback.gotResult(0, alias, null);
	}

	public static void onKillProcess(Context context) {
	}
}
