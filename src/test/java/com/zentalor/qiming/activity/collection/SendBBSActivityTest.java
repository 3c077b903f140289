/*
 * Drives the post composer and the master's say screen with real clicks and typing, then reads the
 * backend store to check what was saved. setUp logs in user 1001 before every test, so each
 * composer opens as that user; the master test switches to 2001 itself. The bbs table holds three
 * rows when a post is refused, so a saved post is looked up as BID 4.
 */
package com.zentalor.qiming.activity.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.user.MasterSay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SendBBSActivityTest extends BackendTestBase {

	@Before
	public void setUp() throws Exception {
		login("1001", 1);
	}

	/**
	 * Sets the text directly, with no key events. The id must name an EditText on the activity's
	 * layout, or the cast fails.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void postIsTakenWithTheMastersItNamesAndTheCreditOffered() throws Exception {
		final SendBBSActivity a = Robolectric.buildActivity(SendBBSActivity.class).setup().get();
		// These type and sex taps are read back below as DTID "2" and Sex 2.
		a.findViewById(R.id.tvType2).performClick();
		a.findViewById(R.id.tvFemale).performClick();
		type(a, R.id.etDOName, "王");
		type(a, R.id.etCredit, "5");
		// Naming a master with @ in the content is what fills MasterUID. The nickname here belongs
		// to user 2001.
		type(a, R.id.etContent, "@玄机子 想给女儿改个名字");
		a.findViewById(R.id.btnSend).performClick();
		await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		JsonObject post = server.store().find("bbs", "BID", "4");
		assertEquals("2", Store.str(post, "DTID"));
		assertEquals(2, Store.num(post, "Sex"));
		assertEquals("2001", post.getAsJsonArray("MasterUID").get(0).getAsString());
		// The 5 credits offered are taken when the post is made, and the test expects 15 to remain
		// with the poster.
		assertEquals(15, Store.num(server.store().user("1001"), "Credit"));
	}

	@Test
	public void emptyPostIsRefused() {
		SendBBSActivity a = Robolectric.buildActivity(SendBBSActivity.class).setup().get();
		a.findViewById(R.id.btnSend).performClick();
		assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	@Test
	public void offeringMoreCreditThanHeldIsRefused() throws Exception {
		SendBBSActivity a = Robolectric.buildActivity(SendBBSActivity.class).setup().get();
		type(a, R.id.etCredit, "50");
		type(a, R.id.etContent, "起名");
		a.findViewById(R.id.btnSend).performClick();
		// The credit refusal comes after a backend answer, so the toast is awaited rather than
		// read at once.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(3, server.store().table("bbs").size());
	}

	@Test
	public void masterPostsAMasterSays() throws Exception {
		login("2001", 2);
		final MasterSay a = Robolectric.buildActivity(MasterSay.class).setup().get();
		type(a, R.id.etTitle, "起名用字");
		type(a, R.id.etContent, "名字用字宜音韵和谐。");
		a.findViewById(R.id.btnSend).performClick();
		await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Two says already exist, so this one is saved as SID 3.
		JsonObject say = server.store().find("masterSay", "SID", "3");
		assertEquals("2001", Store.str(say, "MUID"));
		assertEquals("起名用字", Store.str(say, "Title"));
	}
}
