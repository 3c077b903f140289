/*
 * Global statics: screen size and backend address are mutable fields any code can change, while
 * the share sources are constants.
 */
package com.zentalor.qiming.setting;

/**
 * 全局配置
 */
public class Cfg {

	/**
	 * Screen size in pixels, filled by the splash screen.
	 */
	public static int SCREEN_WIDTH;
	/**
	 * 0 until the splash screen fills it, so code that runs earlier must not divide by it.
	 */
	public static int SCREEN_HEIGHT;

	/**
	 * The backend's address. Tests point it at 127.0.0.1; pictures with a relative path are
	 * fetched from the same host (Util.GetImageUrl).
	 */
	public static String API_URL = "http://api.app.example/index.php";

	/**
	 * Which part of the app a share comes from; the share methods of Util pass it on with the
	 * share.
	 */
	public static final String Share_PARAMS_MEMBER = "member";
	public static final String Share_PARAMS_MASTER = "master";
	public static final String Share_PARAMS_MASTER_SAY = "master_say";
}
