/*
 * Checks the login form against the backend. A right phone and password finish the screen with
 * RESULT_OK and put user 1001 into UserHelper. A wrong or empty password leaves a toast, keeps the
 * screen open and logs nobody in.
 */
package com.zentalor.qiming.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.helper.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends BackendTestBase {

	/** Fills in the form, taps login and waits for the server's answer. */
	private LoginActivity login(String phone, String password) throws InterruptedException {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etPhone)).setText(phone);
		((EditText) a.findViewById(R.id.etPassword)).setText(password);
		a.findViewById(R.id.btnLogin).performClick();
		// Polls up to 300 times at 10 ms, about 3 seconds, running the main looper's tasks each
		// round so the reply can post its result. It stops early once the screen finishes or any
		// toast appears; the caller's assertions decide which outcome was right.
		for (int i = 0; i < 300 && !a.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return a;
	}

	@Test
	public void rightLoginComesBackLoggedIn() throws Exception {
		LoginActivity a = login("13800000001", "123456");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(UserHelper.isLogin());
		assertEquals("1001", UserHelper.getUserInfo().getUID());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		LoginActivity a = login("13800000001", "654321");
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertFalse(UserHelper.isLogin());
	}

	@Test
	public void emptyPasswordIsRefused() throws Exception {
		LoginActivity a = login("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertFalse(UserHelper.isLogin());
	}
}
