package com.zentalor.qiming.activity.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.LoginData;
import com.zentalor.qiming.setting.Cfg;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in in-process, a login, and waiting for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class MastersTestBase {

	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start(0);
		Cfg.API_URL = "http://127.0.0.1:" + server.getPort() + "/index.php";
	}

	@After
	public void stopBackend() {
		server.stop();
	}

	/** Logs in one of the seed's accounts as the login reply gives it (token and photo as in seed.json). */
	protected void login(String uid, String token, int utype) {
		UserHelper.login(new Gson().fromJson("{token:'" + token + "',list:{UID:'" + uid + "',UType:" + utype
				+ ",PhotoURL:'http://photos.example/avatar/" + uid + ".png'}}", LoginData.class));
	}

	/** Runs the main looper until cond holds (replies come from a background thread). */
	protected static void await(BooleanSupplier cond) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		boolean ok;
		for (int i = 0; !(ok = cond.getAsBoolean()) && i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", ok);
	}

	protected static Intent nextStarted(Activity a) throws InterruptedException {
		final Intent[] next = new Intent[1];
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
		View row = lv.getAdapter().getView(i, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
