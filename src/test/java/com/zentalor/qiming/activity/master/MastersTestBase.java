/*
 * Lets the masters-screen tests log in one seed account and then read what a screen shows. Each
 * test calls login first, builds an activity, and reads it through the ListView, row and TextView
 * helpers. nextStarted follows the intent a click starts into the next screen.
 */
package com.zentalor.qiming.activity.master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.LoginData;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login with the seed photo, and reading the masters screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class MastersTestBase extends BackendTestBase {

	/** Logs in one of the seed's accounts as the login reply gives it (token and photo as in seed.json). */
	protected void login(String uid, String token, int utype) {
		// The photo URL is built from the uid, so uid 2001 gets .../avatar/2001.png.
		UserHelper.login(new Gson().fromJson("{token:'" + token + "',list:{UID:'" + uid + "',UType:" + utype
				+ ",PhotoURL:'http://photos.example/avatar/" + uid + ".png'}}", LoginData.class));
	}

	protected static Intent nextStarted(Activity a) throws InterruptedException {
		final Intent[] next = new Intent[1];
		// The one-slot array lets the lambda keep the intent it found. getNextStartedActivity
		// removes it from the shadow's queue, so each call returns a different started intent.
		await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static int rows(Activity a) {
		ListView lv = a.findViewById(com.zentalor.qiming.R.id.listView);
		return lv.getAdapter().getCount();
	}

	/** The text of view `id` in row `i` of the screen's list. */
	protected static String rowText(Activity a, int i, int id) {
		ListView lv = a.findViewById(com.zentalor.qiming.R.id.listView);
		// Passing no recycled view makes the adapter build row i afresh, so its text can be read
		// even when the row is off screen.
		View row = lv.getAdapter().getView(i, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
