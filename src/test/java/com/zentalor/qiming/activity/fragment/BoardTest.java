/*
 * Hosts the board list fragment in a bare list activity and checks what the list shows as filters,
 * tabs, paging, posting and deleting change it. Loads finish off the main thread, so each check
 * turns the list into a string of BIDs and waits until it matches; the starting board reads "312".
 * The posting test links three screens by hand. The host's start request is replayed into a built
 * SendBBSActivity, and that activity's result code is passed back with receiveResult.
 */
package com.zentalor.qiming.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.collection.SendBBSActivity;
import com.zentalor.qiming.activity.user.MyBBSListActivity;
import com.zentalor.qiming.adapter.MasterSayAdapter;
import com.zentalor.qiming.base.BaseListActivity;
import com.zentalor.qiming.model.FriendCollectionListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoardTest extends BackendTestBase {

	/** The board tab as the main screen hosts it: the fragment, without arguments, under a shared header. */
	public static class BoardHost extends BaseListActivity {
		/**
		 * Kept in a field so tests can hide, show and page this exact fragment instance.
		 */
		BBSListFragment fragment = new BBSListFragment();

		@Override
		protected void initFragment() {
			getSupportFragmentManager().beginTransaction().replace(R.id.llFragmentContainer, fragment).commit();
		}
	}

	/** The posts the list shows, by BID. */
	private static String bids(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// BIDs are joined with no separator, so rows 3, 1 and 2 read "312". This only stays
			// unambiguous while every BID is one digit.
			s.append(((FriendCollectionListItem) list.getAdapter().getItem(i)).getBID());
		}
		return s.toString();
	}

	private static void awaitBids(final ListView list, final String expected) throws InterruptedException {
		await(() -> expected.equals(bids(list)));
	}

	@Test
	public void filtersNarrowTheBoard() throws Exception {
		BoardHost host = Robolectric.buildActivity(BoardHost.class).setup().visible().get();
		ListView list = (ListView) host.findViewById(R.id.listView);
		// the top post first, then the newest
		awaitBids(list, "312");

		// Each filter tab reloads the list and marks itself selected. tv_0 brings back more posts
		// than tv_1 or tv_2.
		host.findViewById(R.id.tv_1).performClick();
		awaitBids(list, "2");
		assertTrue(host.findViewById(R.id.tv_1).isSelected());

		host.findViewById(R.id.tv_0).performClick();
		awaitBids(list, "31");

		host.findViewById(R.id.tv_2).performClick();
		awaitBids(list, "2");
		assertTrue(host.findViewById(R.id.tv_2).isSelected());
	}

	@Test
	public void aTabShownAgainRefreshesOncePerTap() throws Exception {
		BoardHost host = Robolectric.buildActivity(BoardHost.class).setup().visible().get();
		ListView list = (ListView) host.findViewById(R.id.listView);
		awaitBids(list, "312");
		// commitNow hides and shows the fragment at once, as a tab switch would, before the
		// refresh is tapped.
		host.getSupportFragmentManager().beginTransaction().hide(host.fragment).commitNow();
		host.getSupportFragmentManager().beginTransaction().show(host.fragment).commitNow();

		host.findViewById(R.id.user_text).performClick();
		awaitBids(list, "312");
		// The sleep and looper drain give any second load time to land, so a duplicate refresh
		// would change the string checked next.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("312", bids(list));
	}

	@Test
	public void mastersTabPagesTheMasterSays() throws Exception {
		// With one item per page, the two master says fill exactly two pages.
		server.store().setPageSize(1);
		BoardHost host = Robolectric.buildActivity(BoardHost.class).setup().visible().get();
		final ListView list = (ListView) host.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() == 1);

		host.findViewById(R.id.master_text).performClick();
		await(() -> list.getAdapter() instanceof MasterSayAdapter && list.getAdapter().getCount() == 1);
		// The master says view has no filter tabs, so tv_0 is absent from the hierarchy.
		assertEquals(null, host.findViewById(R.id.tv_0));

		host.fragment.onPullLoader();
		await(() -> list.getAdapter().getCount() == 2);
		// past the last page nothing more is asked for
		host.fragment.onPullLoader();
		// Advancing the looper a full second lets any further request finish before the count is
		// checked again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void plusOpensTheComposerAndItsPostRefreshesTheBoard() throws Exception {
		login("1001", 1);
		BoardHost host = Robolectric.buildActivity(BoardHost.class).setup().visible().get();
		ListView list = (ListView) host.findViewById(R.id.listView);
		awaitBids(list, "312");

		host.findViewById(R.id.ibRight).performClick();
		// The plus button must start the composer for a result; otherwise there is no request here
		// to answer.
		ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(SendBBSActivity.class.getName(), next.intent.getComponent().getClassName());
		final SendBBSActivity send = Robolectric.buildActivity(SendBBSActivity.class, next.intent).setup().get();
		((EditText) send.findViewById(R.id.etContent)).setText("请大家帮忙起个名字");
		send.findViewById(R.id.btnSend).performClick();
		await(send::isFinishing);

		shadowOf(host).receiveResult(next.intent, shadowOf(send).getResultCode(), null);
		// The new post is BID 4. It appears after top post 3 and before the older posts 1 and 2.
		awaitBids(list, "3412");
	}

	@Test
	public void longPressDeletesOnesOwnPost() throws Exception {
		login("1002", 1);
		MyBBSListActivity host = Robolectric.buildActivity(MyBBSListActivity.class).setup().visible().get();
		ListView list = (ListView) host.findViewById(R.id.listView);
		awaitBids(list, "32");
		// Lets the rows lay out, so getChildAt(1) returns the second row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Position 1 is the second row, BID 2, which user 1002 owns.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否要删除这条帖子？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the answer comes, the row shrinks away, then leaves the list
		for (int i = 0; i < 300 && list.getAdapter().getCount() == 2; i++) {
			// Each turn sleeps 10 ms for the backend reply and runs 100 ms of looper time for the
			// shrink. After 300 turns the loop stops and the asserts report whatever state
			// remains.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(null, server.store().find("bbs", "BID", "2"));
		assertEquals("3", bids(list));
	}
}
