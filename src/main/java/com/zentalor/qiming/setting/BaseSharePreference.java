/*
 * Base for preference classes: subclasses use preferences, which stays null until init runs, so
 * init must come first.
 */
package com.zentalor.qiming.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences file.
 */
public class BaseSharePreference {

	protected SharedPreferences preferences;

	public void init(Context context) {
		preferences = context.getSharedPreferences("base_share", Context.MODE_PRIVATE);
	}
}
