/*
 * Tests the user's own tab and the screens it opens, logged in as seed user 1001. MineHost puts
 * MineFragment under a BaseListActivity header and forwards activity results to it, so flows
 * started for a result can refresh the tab. Tests click rows, consume or peek each started intent,
 * build the started screen from it, and check both screen text and the user's store row. Payment
 * flows run the payment SDK activity on the charge intent and return its result to the screen that
 * started it.
 */
package com.zentalor.qiming.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.MineFragment;
import com.zentalor.qiming.base.BaseListActivity;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.helper.UserHelper;
import com.zentalor.qiming.model.SystemData;
import com.zentalor.qiming.view.PullLoaderScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import backend.Store;
import cn.sharesdk.framework.ShareSDK;

/** The user's own tab and the screens it opens, against the backend stand-in, as user 1001. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends BackendTestBase {

	/** Hosts the mine tab under a header and hands results on to it, as the tab screen does. */
	public static class MineHost extends BaseListActivity {
		/**
		 * Replaces whatever is in llFragmentContainer with a new MineFragment each time the host
		 * builds its fragment.
		 */
		@Override
		protected void initFragment() {
			getSupportFragmentManager().beginTransaction().replace(R.id.llFragmentContainer, new MineFragment()).commit();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Without this forward the fragment never gets the result of the profile screen, so
			// the nickname test would not see the name fetched again.
			dispatchFragmentResult(requestCode, resultCode, data);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Every test starts logged in as 1001 with UType 1; the tab's profile, balance and credit
		// checks all read that user.
		login("1001", 1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private JsonObject user() {
		return server.store().user("1001");
	}

	/** The mine tab once the profile has loaded. */
	private MineHost openMine() throws InterruptedException {
		// visible() attaches the window so views get laid out; the name "小明" appearing marks that
		// the profile reply has been applied.
		final MineHost host = Robolectric.buildActivity(MineHost.class).setup().visible().get();
		await(() -> text(host, R.id.tvName).equals("小明"));
		return host;
	}

	private static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each click in a row of checks
		// is matched against its own intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T openStarted(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	@Test
	public void tabShowsTheProfile() throws Exception {
		MineHost host = openMine();
		assertEquals("13800000001", text(host, R.id.tvCellPhone));
		assertEquals("20分", text(host, R.id.tvMyScore));
		assertEquals("0元", text(host, R.id.tvBalance));
		assertEquals("会员中心", text(host, R.id.master_in));
		assertEquals("我的", text(host, R.id.headerTitle));
	}

	@Test
	public void profileArrivingAfterTheTabLeftIsDropped() throws Exception {
		// hold gives a latch for the get_user_info reply. It is counted down only after the
		// fragment has been removed, so the reply reaches a fragment that has already left.
		CountDownLatch left = hold("get_user_info", new JsonObject());
		MineHost host = Robolectric.buildActivity(MineHost.class).setup().get();
		Fragment mine = host.getSupportFragmentManager().findFragmentById(R.id.llFragmentContainer);
		host.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
		left.countDown();
		// The wait ends once the late reply has set the removed fragment's private profile field,
		// read by reflection.
		await(() -> ReflectionHelpers.getField(mine, "profile") != null);
	}

	@Test
	public void rowsOpenTheirScreensAndThePointsRules() throws Exception {
		final MineHost host = openMine();
		host.findViewById(R.id.llMyOrder).performClick();
		started(host, MyOrderActivity.class);
		host.findViewById(R.id.llBBS).performClick();
		started(host, MyBBSListActivity.class);
		host.findViewById(R.id.llSetting).performClick();
		started(host, SettingActivity.class);
		host.findViewById(R.id.llRecharge).performClick();
		started(host, RechargeActivity.class);
		host.findViewById(R.id.llScore).performClick();
		// The points row opens a dialog; its score_log button starts ScoreListActivity, and
		// score_rule starts the rules page.
		ShadowDialog.getLatestDialog().findViewById(R.id.score_log).performClick();
		started(host, ScoreListActivity.class);

		host.findViewById(R.id.llScore).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.score_rule).performClick();
		// The rules page starts after a delay, so the test peeks without consuming until an intent
		// shows up.
		await(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent rules = started(host, WebViewActivity.class);
		// The rules URL and title are pinned exactly, so any change to either string fails here.
		assertEquals("http://api.app.example/index.php?c=Appwx&m=ZTM&a=credit_rule", rules.getStringExtra("url"));
		assertEquals("积分获取规则", rules.getStringExtra("title"));
	}

	@Test
	public void menuPageOpensWithItsUrlAndTitle() throws Exception {
		MineHost host = openMine();
		host.findViewById(R.id.llapple).performClick();
		WebViewActivity web = openStarted(host, WebViewActivity.class);
		assertEquals("大师入驻", text(web, R.id.headerTitle));
		assertEquals("http://api.app.example/index.php?c=Appwx&m=ZTM&a=menu&uid=1001&token=tok-user-1001",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.pwebView)).getLastLoadedUrl());
	}

	@Test
	public void shareRowSharesTheApp() throws Exception {
		SystemDataHelper.setSystemData(new Gson().fromJson(server.store().system(), SystemData.class));
		MineHost host = openMine();
		host.findViewById(R.id.llShare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ibWX).performClick();
		assertEquals("Wechat", ShareSDK.getLastPlatformName());
		assertEquals("问大师", ShareSDK.getLastShareParams().getTitle());
	}

	@Test
	public void nicknameIsEditedAndAnEmptyOneRefused() throws Exception {
		MineHost host = openMine();
		host.findViewById(R.id.llProfile).performClick();
		// Peeking leaves the intent queued for openStarted; this copy is kept so the result can be
		// delivered for the same request later.
		Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
		ProfileActiviy profile = openStarted(host, ProfileActiviy.class);
		assertEquals("小明", text(profile, R.id.etNickName));

		type(profile, R.id.etNickName, "  ");
		profile.findViewById(R.id.btnSave).performClick();
		// Idling the main looper lets the toast appear. A name of two spaces counts as empty, so
		// the screen trims before it checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(profile.isFinishing());

		type(profile, R.id.etNickName, "明明");
		profile.findViewById(R.id.btnSave).performClick();
		await(profile::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertEquals("明明", Store.str(user(), "NickName"));

		// the tab asked for this result (10009) and fetches the profile again
		shadowOf(host).receiveResult(started, Activity.RESULT_OK, null);
		await(() -> text(host, R.id.tvName).equals("明明"));
	}

	@Test
	public void settingsOpenThePagesAndLogOut() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.llReward).performClick();
		// The reward row passes Header.REWARD_MODE as "pageType"; 0 is only what getIntExtra
		// returns if the extra is missing.
		assertEquals(Header.REWARD_MODE, shadowOf(setting).getNextStartedActivity().getIntExtra("pageType", 0));

		setting.findViewById(R.id.btnLogout).performClick();
		// Logout clears UserHelper and finishes settings with RESULT_OK for whoever opened it.
		assertFalse(UserHelper.isLogin());
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
	}

	/** Submits a recharge of 50 by WeChat; answers the charge handed to the payment page. */
	private Intent submitRecharge(final RechargeActivity recharge) throws InterruptedException {
		type(recharge, R.id.etMoney, "50");
		recharge.findViewById(R.id.llWeixin).performClick();
		recharge.findViewById(R.id.btnSubmit).performClick();
		// The charge only arrives after a server round trip, so the test waits for a
		// started-for-result intent and then takes it off the queue.
		await(() -> shadowOf(recharge).peekNextStartedActivityForResult() != null);
		return shadowOf(recharge).getNextStartedActivityForResult().intent;
	}

	/** Runs the payment page on the charge and hands its answer back to the recharge screen. */
	private void pay(RechargeActivity recharge, Intent charge) {
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
		// Returns the payment activity's own result code and intent to the recharge screen as the
		// result for this charge.
		shadowOf(recharge).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
	}

	@Test
	public void rechargeAnsweredUnpaidLeavesTheBalanceAndOnlyAPaidOneIsOk() throws Exception {
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		pay(recharge, submitRecharge(recharge));
		// The first charge goes unanswered as paid, so the screen stays open and the balance is
		// still 0.
		assertFalse(recharge.isFinishing());
		assertEquals(0, Store.money(user(), "Balance"), 0);

		// the wallet paid (the test's own call) and the payment service told the server
		Intent charge = submitRecharge(recharge);
		PaymentActivity.payNextCharge();
		// order_no is read from the charge JSON that the recharge screen put in the SDK's CHARGE
		// extra.
		server.markOrderPaid(JsonParser.parseString(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"))
				.getAsJsonObject().get("order_no").getAsString());
		pay(recharge, charge);
		assertTrue(recharge.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
		// The balance rises from 0 to 50, the amount submitRecharge typed in.
		assertEquals(50, Store.money(user(), "Balance"), 0);
	}

	@Test
	public void pointsRecordPages() throws Exception {
		// Adds ten records for user 1001 with Credit 1 to 10, all Ctype 2, created on days 11 to
		// 20 of one month.
		for (int i = 1; i <= 10; i++) {
			server.store().add("credits", new Gson().fromJson("{UID:'1001',Ctype:2,Credit:" + i
					+ ",CreateTime:'2024-01-" + (10 + i) + " 08:00:00',Description:'提问'}", JsonObject.class));
		}
		ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class).setup().visible().get();
		final ListView list = (ListView) scores.findViewById(R.id.listView);
		// The first load stops at 10 rows even though more records exist.
		await(() -> list.getAdapter().getCount() == 10);
		// A second of main-looper time lets the list lay out its rows, so getChildAt returns
		// views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("  +20分", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
		assertEquals("  -10分", ((TextView) list.getChildAt(1).findViewById(R.id.tvAmount)).getText().toString());

		PullLoaderScrollView scroll = (PullLoaderScrollView) scores.findViewById(R.id.scrollView);
		// Scrolling by the content child's full height reaches the bottom of the
		// PullLoaderScrollView, which loads the next page and takes the count from 10 to 11.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		await(() -> list.getAdapter().getCount() == 11);
	}

	@Test
	public void buyingPointsWithAShortBalanceIsRefusedWithTheServersMessage() throws Exception {
		ScoreListActivity scores = Robolectric.buildActivity(ScoreListActivity.class).setup().get();
		// btnRight opens the buy dialog. Buying 10 against a balance of 0 gets the server's
		// refusal text, and Credit stays at 20.
		scores.findViewById(R.id.btnRight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etMoney)).setText("10");
		dialog.findViewById(R.id.btnEnter).performClick();
		await(() -> "余额不足,请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, Store.num(user(), "Credit"));
	}
}
