/*
 * Holds one static Context for database code; Init keeps the application context so the static
 * field never pins an activity.
 */
package com.zentalor.qiming.helper;

import android.content.Context;

/**
 * 数据库
 * Keeps the application context for the app's database. No table is used by the app yet.
 */
public class DBHelper {

	private static Context context;

	public static void Init(Context c) {
		context = c.getApplicationContext();
	}
}
