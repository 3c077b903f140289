/*
 * Exercises the messages tab, the master chat screen and chat notifications, with the chat SDK and
 * the backend in the same process. Logging in as another user changes whose side of a conversation
 * the SDK reports. A test can therefore send as the user and then read as the master. openChat
 * waits for two separate backend answers: the chat check, which replaces the input hint, and the
 * peer's nickname, cached in preferences under the peer id followed by "nickname", such as
 * "2001nickname". Sending is allowed only once the user has a paid order with that master.
 */
package com.zentalor.qiming.activity.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonParser;
import com.zentalor.qiming.BackendTestBase;
import com.zentalor.qiming.R;
import com.zentalor.qiming.RealTabHost;
import com.zentalor.qiming.activity.MainTabActivity;
import com.zentalor.qiming.activity.user.MyOrderActivity;
import com.zentalor.qiming.adapter.MessageListAdapter;
import com.zentalor.qiming.helper.SystemDataHelper;
import com.zentalor.qiming.model.MessageListItem;
import com.zentalor.qiming.util.NotificationUtils;

import org.firefox.utils.PreferencesUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;


/** The messages tab and the chat with a master, against the backend and chat stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends BackendTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Both the preferences and the chat SDK are set up against the fresh application before
		// any screen reads them.
		PreferencesUtils.initPreferences(app);
		EMChat.getInstance().init(app);
	}

	private static int unreadTotal() {
		int n = 0;
		// Adds up the unread counts of every conversation the SDK holds, so zero means all of them
		// were marked read.
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			n += c.getUnreadMsgCount();
		}
		return n;
	}

	private static String lastText(String peer) {
		EMMessage m = EMChatManager.getInstance().getConversation(peer).getLastMessage();
		// Returns null when the conversation has no messages. The cast assumes the last message is
		// a text message.
		return m == null ? null : ((TextMessageBody) m.getBody()).getMessage();
	}

	private ChatListActivity openChat(String peer) throws InterruptedException {
		ChatListActivity a = Robolectric.buildActivity(ChatListActivity.class,
				new Intent(app, ChatListActivity.class).putExtra("userId", peer)).setup().get();
		// the answer of CheckUserChat replaces the first hint
		EditText input = a.findViewById(R.id.et_sendmessage);
		// Both conditions are needed because the two answers return independently. Waiting on the
		// hint alone would leave the nickname still pending.
		await(() -> !app.getString(R.string.Hint_Input_No_Chat).equals(String.valueOf(input.getHint()))
				&& PreferencesUtils.getStringValue(peer + "nickname") != null);
		return a;
	}

	private static void send(ChatListActivity a, String text) {
		((EditText) a.findViewById(R.id.et_sendmessage)).setText(text);
		a.findViewById(R.id.btn_send).performClick();
	}

	/** The chat's message rows, oldest first. */
	private static View row(ChatListActivity a, int index) {
		// The ListView is the first child of the message list view. The looper is drained so that
		// rows for messages just sent are laid out before one is read.
		ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.message_list)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts on-screen rows, so index 0 is the oldest message only while the list
		// is scrolled to the top.
		return list.getChildAt(index);
	}

	/**
	 * The RealTabHost shadows make tab clicks in MainTabActivity actually switch fragments.
	 */
	@Test
	@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
	public void newMessageShowsUnreadInTheTabUntilOpened() throws Exception {
		login("1001", 1);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// As on a phone, the system names the main tabs as the task's top screen.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = main.getComponentName();
		// Code that asks the ActivityManager for running tasks now finds the main tabs on top.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
		// Child 1 of the tab widget is the messages tab, whose fragment is tagged "tab_message".
		View tab = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1);
		tab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = main.getSupportFragmentManager().findFragmentByTag("tab_message").getView().findViewById(R.id.listView);
		// the badge first shows the system data's count
		await(() -> SystemDataHelper.getSystemData() != null);

		// Two messages from 2001 reach 1001, so the badge counts 2 and the row shows the later
		// text.
		EMChatManager.getInstance().sendMessageFrom("2001", EMMessage.createTxtSendMessage("在吗", "1001"));
		EMChatManager.getInstance().sendMessageFrom("2001", EMMessage.createTxtSendMessage("大师回复了您", "1001"));
		// row 0 is the pinned secretary; the master's nickname comes from the backend
		await(() -> list.getChildCount() == 2
				&& "玄机子".equals(((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString()));
		View row = list.getChildAt(1);
		assertEquals("大师回复了您", ((TextView) row.findViewById(R.id.tvDes)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivDot).getVisibility());
		assertEquals("2", ((TextView) tab.findViewById(R.id.tvDot)).getText().toString());

		// Tapping the row must start the chat with that peer and mark its messages read right
		// away, before the chat screen is even built.
		list.performItemClick(row, 1, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatListActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2001", chat.getStringExtra("userId"));
		assertEquals(0, unreadTotal());
		await(() -> list.getChildAt(1).findViewById(R.id.ivDot).getVisibility() == View.GONE);
		// With nothing unread left, the whole badge hides, not just its number.
		assertEquals(View.GONE, tab.findViewById(R.id.flDot).getVisibility());
	}

	@Test
	public void aReusedMessageRowKeepsItsNewItem() throws Exception {
		login("1001", 1);
		// pending has no nickname, so binding it starts a name lookup; named already has one.
		MessageListItem pending = new MessageListItem(), named = new MessageListItem();
		pending.setUid("2001");
		named.setUid("2002");
		named.setNickName("静心居士");
		// messages of the same time sort as equals
		assertEquals(0, pending.compareTo(named));
		MessageListAdapter adapter = new MessageListAdapter(app);
		adapter.setListData(Arrays.asList(pending, named));
		View row = adapter.getView(0, null, null);
		// The row made for pending is reused for named. When 2001's name arrives late, it must
		// fill in the item, not the row that now shows 2002.
		adapter.getView(1, row, null);
		await(() -> pending.getNickName() != null);
		assertEquals("静心居士", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void leavingTheChatBeforeTheNameComes() throws Exception {
		login("1001", 1);
		// hold keeps the nickname answer back until the latch is released, so the activity is
		// destroyed while the request is still open.
		CountDownLatch held = hold("get_user_nickname_photo", JsonParser.parseString("{NickName:'玄机子'}"));
		Robolectric.buildActivity(ChatListActivity.class,
				new Intent(app, ChatListActivity.class).putExtra("userId", "2001")).setup().destroy();
		held.countDown();
		// The late answer is cached even though its screen is gone.
		await(() -> PreferencesUtils.getStringValue("2001nickname") != null);
	}

	@Test
	public void chatStaysLockedWithoutPaidOrder() throws Exception {
		login("1001", 1);
		ChatListActivity a = openChat("2001");
		EditText input = a.findViewById(R.id.et_sendmessage);
		assertEquals("没有进行中的订单,无法发起聊天", input.getHint().toString());
		// The input is disabled, and the extended menu stays hidden when its button is tapped, so
		// neither path can send.
		assertFalse(input.isEnabled());

		send(a, "在吗");
		a.findViewById(R.id.btn_more).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.extend_menu_container).getVisibility());
		// No message reached the conversation.
		assertEquals(null, lastText("2001"));
	}

	@Test
	public void paidOrderLetsTextReachTheMaster() throws Exception {
		// Marked paid before login, so the chat check sees the order.
		server.markOrderPaid("20240301001");
		login("1001", 1);
		ChatListActivity a = openChat("2001");
		assertEquals(app.getString(R.string.Hint_Input_Chat), ((EditText) a.findViewById(R.id.et_sendmessage)).getHint().toString());

		send(a, "大师您好");
		assertEquals("大师您好", ((TextView) row(a, 0).findViewById(R.id.tv_chatcontent)).getText().toString());

		login("2001", 2);
		// On the master's side, the text is the last message with 1001 and counts as one unread.
		assertEquals("大师您好", lastText("1001"));
		assertEquals(1, EMChatManager.getInstance().getConversation("1001").getUnreadMsgCount());
	}

	@Test
	public void quickReplyIsSent() throws Exception {
		login("1001", 1);
		ChatListActivity a = openChat("2002");
		a.findViewById(R.id.btn_more).performClick();
		((ViewGroup) a.findViewById(R.id.extend_menu)).getChildAt(0).performClick();

		ListView replies = ShadowDialog.getLatestDialog().findViewById(R.id.ten_problem_listview);
		shadowOf(Looper.getMainLooper()).idle();
		// Picks the quick reply in row 1. The idle before it lets the dialog's list lay out its
		// rows.
		replies.getChildAt(1).findViewById(R.id.quickText).performClick();
		assertEquals("谢谢大师!", lastText("2002"));
		assertEquals(View.GONE, a.findViewById(R.id.extend_menu_container).getVisibility());
	}

	@Test
	public void masterInvitesRatingAndUserIsPrompted() throws Exception {
		login("2002", 2);
		ChatListActivity m = openChat("1001");
		// Child 1 of the extended menu sends the rating invitation to the user as a text message.
		m.findViewById(R.id.btn_more).performClick();
		((ViewGroup) m.findViewById(R.id.extend_menu)).getChildAt(1).performClick();
		assertEquals("请对我的服务进行评价（点击进行评价）", lastText("1001"));
		m.finish();

		login("1001", 1);
		ChatListActivity a = openChat("2002");
		// Tapping the invitation asks the user to rate and names the master by nickname. Agreeing
		// opens the order list.
		row(a, 0).findViewById(R.id.tv_chatcontent).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("静心居士大师邀请您对他的服务进行评价", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Tapping the sender's avatar opens that master's page, keyed by uid.
		row(a, 0).findViewById(R.id.iv_userhead).performClick();
		Intent master = shadowOf(a).getNextStartedActivity();
		assertEquals(MasterDetailActivity.class.getName(), master.getComponent().getClassName());
		assertEquals("2002", master.getStringExtra("uid"));
	}

	@Test
	public void notificationOpensTheChat() {
		new NotificationUtils(app).show("玄机子", "来自玄机子新消息!", "2001");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's content intent is a PendingIntent, and its saved intent is what a tap
		// would start.
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(ChatListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2001", open.getStringExtra("userId"));
	}
}
