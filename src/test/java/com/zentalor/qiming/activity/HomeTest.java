/*
 * Exercises the main flow against the local backend: the splash and first-run guide, the tab bar,
 * and the home tab's shared-order list with paging. It also covers state restore, chat, the update
 * and credit prompts, the product grid and the masters carousel. Screens are built with
 * Robolectric and server replies arrive on another thread, so await pumps the main looper until
 * the expected state shows. RealTabHost lets the real TabHost put its indicators into the
 * TabWidget, which the tab tests click.
 */
package com.zentalor.qiming.activity;

import static com.zentalor.qiming.activity.fragment.NewsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.RealTabHost;
import com.zentalor.qiming.activity.master.MasterDetailActivity;
import com.zentalor.qiming.activity.master.MasterListActivity;
import com.zentalor.qiming.activity.user.LoginActivity;
import com.zentalor.qiming.activity.fragment.IndexFragment;
import com.zentalor.qiming.activity.user.ShaidanDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ApiException;
import backend.Reply;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class HomeTest extends BackendTestBase {

	// getNextStartedActivity removes the intent it returns, so each call reads the next start in
	// order. A start must have happened before this is called.
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** The main tabs with the home list filled (its two headers come first). */
	private MainTabActivity mainWithHomeList(int rows) throws InterruptedException {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.index_no_scroll_listview);
		await(() -> list.getAdapter().getCount() == 2 + rows);
		return main;
	}

	@Test
	public void firstOpenGoesThroughTheGuideAndALaterOpenSkipsIt() throws Exception {
		GreetActivity greet = Robolectric.buildActivity(GreetActivity.class).setup().get();
		// Three seconds of virtual time covers the splash delay, after which the splash starts the
		// next screen and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(greet.isFinishing());
		Intent next = shadowOf(greet).getNextStartedActivity();
		assertEquals(FirstStartGuideActivity.class.getName(), next.getComponent().getClassName());

		// The guide is built from the splash's own intent, so it gets whatever extras the splash
		// passes on.
		FirstStartGuideActivity guide = Robolectric.buildActivity(FirstStartGuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the 4 pages.
		pager.setCurrentItem(3);
		// only the last page answers a tap
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		assertEquals(MainTabActivity.class.getName(), started(guide));

		// A second splash in the same test sees the state the guide left behind and goes straight
		// to the main tabs.
		GreetActivity again = Robolectric.buildActivity(GreetActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainTabActivity.class.getName(), started(again));
	}

	@Test
	public void backOnTheSplashOpensNothingLater() {
		ActivityController<GreetActivity> greet = Robolectric.buildActivity(GreetActivity.class).setup();
		// Back is pressed and the activity destroyed before the delay elapses; the later idle
		// shows that the pending start went with the activity.
		greet.get().onBackPressed();
		greet.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(greet.get()).getNextStartedActivity());
	}

	@Test
	public void messagesTabAsksForLoginAndTheLoginShowsTheMineTab() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		// Tab 1 needs a login: tapping it starts LoginActivity for a result with request code
		// 10003, and the selection stays on tab 0.
		tabs.getChildAt(1).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(10003, login.requestCode);
		assertTrue(tabs.getChildAt(0).isSelected());

		// The seed account is logged in before the result is delivered, so the activity finds a
		// user when it handles RESULT_OK.
		login("1001", 1);
		shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Tab 4 holds the fragment tagged tab_mine.
		assertTrue(tabs.getChildAt(4).isSelected());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab_mine").isVisible());
	}

	@Test
	public void homeTabFillsFromTheServerAndLoadsMoreSharedOrders() throws Exception {
		// One order per page: the first load shows 2 headers + 1 row, and the next page brings the
		// total to 4.
		server.store().setPageSize(1);
		MainTabActivity main = mainWithHomeList(1);
		final ListView list = (ListView) main.findViewById(R.id.index_no_scroll_listview);
		assertEquals("首页", ((TextView) main.findViewById(R.id.headerTitle)).getText().toString());
		assertEquals("小红", rowText(list, 2, R.id.index_listview_item_name));

		// scrolled to the last row and stopped: the next page is appended
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// ListView has no getter for its scroll listener, so the field is read by reflection and
		// fed the idle state, as if a fling had stopped.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getAdapter().getCount() == 4);
		assertEquals("小明", rowText(list, 3, R.id.index_listview_item_name));

		// Back asks for a second press
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Only the first Back press is checked: it shows a toast instead of closing.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreAsksOnePageAtATimeAndAgainAfterAFailure() throws Exception {
		// A copy of an existing order under a new DOID gives the store three orders at one order
		// per page.
		JsonObject third = server.store().find("orders", "DOID", "20240210001").deepCopy();
		third.addProperty("DOID", "20240210002");
		server.store().add("orders", third);
		server.store().setPageSize(1);
		MainTabActivity main = mainWithHomeList(1);
		ListView list = (ListView) main.findViewById(R.id.index_no_scroll_listview);
		List<Integer> asked = new CopyOnWriteArrayList<>();
		// This handler takes over after the first page has loaded. Its first call fails with 500
		// and later calls answer with an empty message, while each requested page number is
		// recorded.
		server.on("get_orders_share_list", r -> {
			asked.add(r.page());
			if (asked.size() == 1)
				throw new ApiException(500, "忙");
			return Reply.msg("");
		});
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// stopped again while the first is on its way
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The progress dialog closing shows that the failed request has finished.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// it failed: the same page again, answered with no data
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> "列表暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// Two idle events while one request was pending produced one request, and the failure left
		// page 2 to be asked for again, hence [2, 2].
		assertEquals(Arrays.asList(2, 2), asked);
	}

	@Test
	public void homeTabComesBackFromTheStateSavedForAProcessRestart() throws Exception {
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		final ListView list = (ListView) c.get().findViewById(R.id.index_no_scroll_listview);
		await(() -> list.getAdapter().getCount() == 4);
		Bundle saved = new Bundle();
		c.saveInstanceState(saved);
		// Going through a Parcel keeps only what survives serialisation, as after a real process
		// restart.
		Parcel p = Parcel.obtain();
		saved.writeToParcel(p, 0);
		p.setDataPosition(0);
		// The test's class loader lets any app classes stored in the bundle be read back.
		MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup(p.readBundle(getClass().getClassLoader())).get();
		// the restored home tab, shown without asking the server
		IndexFragment home = (IndexFragment) again.getSupportFragmentManager().getFragments().get(0);
		ListView restored = (ListView) home.getView().findViewById(R.id.index_no_scroll_listview);
		// 4 = two headers + the two orders held in the saved state.
		assertEquals(4, restored.getAdapter().getCount());
		assertEquals("小红", rowText(restored, 2, R.id.index_listview_item_name));
	}

	@Test
	public void closedMainTabsNoLongerAnswerChatMessages() {
		login("1001", 1);
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		// The ActivityManager is given a task list whose top activity is the main tabs, and it is
		// still listed after they are destroyed.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = c.get().getComponentName();
		shadowOf(c.get().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
		c.pause().stop().destroy();
		// The message from 2001 to the logged-in 1001 arrives after destroy, and no notification
		// may be posted for it.
		EMChatManager.getInstance().sendMessageFrom("2001", EMMessage.createTxtSendMessage("在吗", "1001"));
		assertEquals(0, shadowOf(c.get().getSystemService(NotificationManager.class)).size());
	}

	@Test
	public void updatePromptShowsWhenTheServersVersionIsNewer() throws Exception {
		// three parts, against the app's 1.0
		server.store().system().addProperty("Version", "1.0.1");
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// The version check answers on another thread, so the test waits for any alert dialog
		// before it reads the message.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新版本,是否更新?", shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void sharedOrderDetailOpensFromTheHomeListAndTakesALike() throws Exception {
		// With the default page size, positions 0 and 1 are headers, and 2 and 3 are the two
		// orders.
		MainTabActivity main = mainWithHomeList(2);
		ListView list = (ListView) main.findViewById(R.id.index_no_scroll_listview);
		// a tap on a header row's empty part opens nothing
		list.performItemClick(null, 1, 0);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// Position 3 is the second order, whose DOID travels as the extra doid.
		list.performItemClick(null, 3, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShaidanDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20240210001", next.getStringExtra("doid"));

		// Liking needs a login; account 1002 is used.
		login("1002", 1);
		ShaidanDetailsActivity a = Robolectric.buildActivity(ShaidanDetailsActivity.class, next).setup().get();
		final TextView subject = (TextView) a.findViewById(R.id.top_title);
		// The title stays empty until the detail reply arrives, so its first text marks the load
		// as done.
		await(() -> subject.getText().length() > 0);
		assertEquals("家居风水", subject.getText().toString());
		assertEquals("小明", ((TextView) a.findViewById(R.id.headerTitle)).getText().toString());
		assertEquals("云水先生", ((TextView) a.findViewById(R.id.tvName)).getText().toString());

		final ImageButton like = (ImageButton) a.findViewById(R.id.ibRight);
		// getCreatedFromResId tells which drawable resource the button shows, before and after the
		// like.
		assertEquals(R.drawable.like_no, shadowOf(like.getDrawable()).getCreatedFromResId());
		like.performClick();
		await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like_yes);
		// The like is stored on the server exactly once for this order.
		assertEquals(1, server.store().count("shareLikes", l -> "20240210001".equals(l.get("DOID").getAsString())));
	}

	@Test
	public void loggedInUserIsShownTheDailyCredit() throws Exception {
		login("1001", 1);
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Other dialogs may show first, so the wait is for the dialog that contains tvAlert.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvAlert) != null);
		Dialog alert = ShadowDialog.getLatestDialog();
		// The +5 and the total of 25 are the values the seed gives account 1001.
		assertEquals("+5分", ((TextView) alert.findViewById(R.id.tvAddCredit)).getText().toString());
		assertEquals("当前积分：25分", ((TextView) alert.findViewById(R.id.tvTotalCredit)).getText().toString());
		assertEquals("每日登录奖励5积分", ((TextView) alert.findViewById(R.id.tvAlert)).getText().toString());
	}

	@Test
	public void shortcutsAndProductGridOpenTheMasterListOfTheirProduct() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
		final ViewPager grid = (ViewPager) main.findViewById(R.id.index_viewpager);
		// The grid has one page before more products are added.
		await(() -> grid.getChildCount() == 1);
		((GridView) grid.getChildAt(0)).performItemClick(null, 6, 0);
		// Item position 6 on the first grid page leads to product DPID 7.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MasterListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("dpid"));

		// The shortcut iv1 opens the master list for product 2 without going through the grid.
		main.findViewById(R.id.iv1).performClick();
		assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("dpid"));

		// two more products make a second grid page; a refresh shows one dot per page
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.index_viewpager_pointer);
		// A single grid page shows no page dots.
		assertEquals(View.GONE, dots.getVisibility());
		for (String id : new String[]{"8", "9"})
			server.store().add("products", JsonParser.parseString("{DPID:'" + id + "',DPName:'测名'}").getAsJsonObject());
		((IndexFragment) main.getSupportFragmentManager().findFragmentByTag("tab_index")).onRefresh();
		// onRefresh reloads from the server. Two adapter pages mean the grid has split, and one
		// dot view is added per page.
		await(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
	}

	@Test
	public void mastersCarouselOpensTheCentredMasterOnceLoggedIn() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
		final ViewPager masters = (ViewPager) main.findViewById(R.id.myViewPager);
		// The carousel's image tags appear once the masters have loaded; image2 is the centred
		// card, and its parent takes the tap.
		await(() -> masters.findViewWithTag("image2") != null);
		View centred = (View) masters.findViewWithTag("image2").getParent();
		centred.performClick();
		// Without a login the tap only shows a toast and starts nothing.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		login("1001", 1);
		((View) masters.findViewWithTag("image1").getParent()).performClick();
		// A side card (image1) starts nothing, even when logged in.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		centred.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MasterDetailActivity.class.getName(), next.getComponent().getClassName());
		// The centred card opens the detail screen for master 2003.
		assertEquals("2003", next.getStringExtra("uid"));
	}
}
