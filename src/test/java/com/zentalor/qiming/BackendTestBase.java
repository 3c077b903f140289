/*
 * Base for Robolectric tests that talk to a local BackendServer. Each test gets a fresh server,
 * and Cfg.API_URL is rewritten to point at it before the test body runs. The helpers log in seeded
 * accounts, hold back a reply, cut the network, and pump the main looper until a condition holds.
 */
package com.zentalor.qiming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.LoginData;
import com.zentalor.qiming.setting.Cfg;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Reply;

/** The backend stand-in in-process with Cfg.API_URL pointed at it, a seed login, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		// Port 0 lets the server pick a free port; getPort reports the port it took, which the URL
		// below uses.
		server = BackendServer.start(0);
		Cfg.API_URL = "http://127.0.0.1:" + server.getPort() + "/index.php";
	}

	@After
	public void stopBackend() {
		// Runs after every test, failing ones included, so no server outlives its test.
		server.stop();
	}

	/** Logs in one of the seed's accounts (utype 1 a user, 2 a master) with its seed token. */
	public static void login(String uid, int utype) {
		// Example: login("2003", 2) gives the token tok-master-2003, and login("1001", 1) gives
		// tok-user-1001.
		String token = (utype == 2 ? "tok-master-" : "tok-user-") + uid;
		// Gson reads this lenient JSON with unquoted keys and single quotes. The uid is pasted in
		// unescaped, so it must not contain a quote.
		UserHelper.login(new Gson().fromJson("{token:'" + token + "',list:{UID:'" + uid + "',UType:" + utype + "}}", LoginData.class));
	}

	/** Has the backend hold its answer to action (data) until the returned latch is counted down. */
	protected CountDownLatch hold(String action, Object data) {
		CountDownLatch held = new CountDownLatch(1);
		server.on(action, r -> {
			try {
				// The server's handler thread blocks here until the test counts the latch down. An
				// interrupt ends the wait early, and the data is still sent.
				held.await();
			} catch (InterruptedException e) {
			}
			return Reply.ok(data);
		});
		return held;
	}

	/** The device has no network. */
	public static void offline() {
		// With no active network info, any code that asks the ConnectivityManager sees the device
		// as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until done holds (replies come from a background thread). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		boolean ok;
		// done is asked once a round, as it may take what it checks (a started screen)
		for (int i = 0; !(ok = done.getAsBoolean()) && i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The wait lasts at most 500 rounds of 10 ms plus looper work, about five seconds, before
		// it fails with the message timed out.
		assertTrue("timed out", ok);
	}
}
