// Stand-in for the sharing SDK (cn.sharesdk, not available). There are no share targets here:
// it keeps the last share it was handed (platform name and parameters) for whoever reads it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static String lastPlatformName;
	private static Platform.ShareParams lastShareParams;

	/**
	 * Nothing to set up: there is no share service to reach.
	 */
	public static void initSDK(Context c) {
	}

	/**
	 * The platform of that name ("QQ", "QZone", "Wechat", "WechatMoments", "SinaWeibo").
	 */
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}

	/**
	 * Name of the platform of the last share, or null when nothing was shared.
	 */
	public static synchronized String getLastPlatformName() {
		return lastPlatformName;
	}

	/**
	 * Parameters of the last share, or null when nothing was shared.
	 */
	public static synchronized Platform.ShareParams getLastShareParams() {
		return lastShareParams;
	}

	/**
	 * Not a ShareSDK method: Platform.share calls it, replacing the previous record.
	 */
	static synchronized void recordShare(String platformName, Platform.ShareParams params) {
		lastPlatformName = platformName;
		lastShareParams = params;
	}
}
