// Stand-in for the outside utility library org.firefox (not available): application context,
// process name, display, version name and soft keyboard.
package org.firefox.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class CoreUtils {
	private static Context context;

	public static void setContext(Context c) {
		context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
	}

	/**
	 * The name of the process with this pid, or null when no running process of the app has it.
	 */
	public static String GetAppName(int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null)
			return null;
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (info.pid == pid)
				return info.processName;
		}
		return null;
	}

	public static Display GetDisplay() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	/**
	 * The versionName of the app's manifest.
	 */
	public static String GetVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Gives the view the focus and opens the soft keyboard for it.
	 */
	public static void ShowSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
