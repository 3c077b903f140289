/*
 * Lists the chat conversations stored locally by the EaseMob SDK, one row per conversation with
 * its last message, time and unread count, and pins the admin conversation to the top.
 * getRemoteData rebuilds the whole list from scratch. It runs when the view is created, when the
 * fragment is shown again, on pull-to-refresh, on return from a chat screen, and on each
 * new-message broadcast. Tapping a row marks that conversation read and opens ChatListActivity for
 * its uid.
 */
package com.zentalor.qiming.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.master.ChatListActivity;
import com.zentalor.qiming.adapter.MessageListAdapter;
import com.zentalor.qiming.base.BaseListFragment;
import com.zentalor.qiming.component.Header;
import com.zentalor.qiming.model.MessageListItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import org.firefox.utils.TimeUtils;

public class MessageListFragment extends BaseListFragment<MessageListAdapter, MessageListItem> {
	public static final int REQUEST_CHAT_ROOM = 323;
	private NewMessageBroadcastReceiver msgReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates this fragment's own layout instead of calling the base method.
		return inflater.inflate(R.layout.pull_list_message, container, false);
	}

	@Override
	public void initHeadView() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Performs the setup steps itself. The adapter must be set before getRemoteData, which
		// pushes the built list into it.
		if (isSetHeader) {
			setHeader();
		}
		initViews(view);
		adapter = getAdapter();
		setListAdapter(adapter);
		getRemoteData();
		initUI();
		initChatReceiver();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, its header mode is restored and the list
		// reloaded, but only if a header exists.
		if (!hidden) {
			if (header != null) {
				header.setViewMode(Header.MESSAGE_MODE);
				onRefresh();
			}
		}
	}

	protected void initUI() {
		if (header != null) {
			header.setViewMode(Header.MESSAGE_MODE);
		}
	}

	protected void initChatReceiver() {
		// The receiver is registered once, on the host activity, and is removed in onDestroy.
		// Priority 3 ranks it against other receivers of the same action.
		if (msgReceiver == null) {
			msgReceiver = new NewMessageBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
			intentFilter.setPriority(3);
			getActivity().registerReceiver(msgReceiver, intentFilter);
		}
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		// The refresh indicator shows from the start and is turned off at the end of
		// getRemoteData.
		mSwipeRefreshLayout.setRefreshing(true);
		listView.setIsSystem(true);
	}

	@Override
	protected MessageListAdapter getAdapter() {
		return new MessageListAdapter(getActivity());
	}

	@Override
	protected void getRemoteData() {
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// A fresh list is built on every call, so rows from earlier calls are never merged or
		// duplicated.
		listData = new ArrayList<>();
		boolean noAdminConversation = true;
		MessageListItem mliAdmin = null;
		// The Hashtable's own lock is held while its values are iterated, so its synchronized
		// methods cannot change the set during the loop.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				MessageListItem mli = new MessageListItem();
				final String uid = conversation.getUserName();
				mli.setUid(uid);
				mli.setLongTime(conversation.getLastMessage().getMsgTime());
				mli.setCreateTime(TimeUtils.getFormatMSTime(conversation.getLastMessage().getMsgTime(), "yyyy-MM-dd HH:mm:ss"));
				mli.setNeedRead(conversation.getUnreadMsgCount());

				EMMessage lastMsg = conversation.getLastMessage();
				// Text messages show their body, and image and voice messages show fixed labels;
				// any other type leaves the message unset.
				if (lastMsg.getType() == EMMessage.Type.TXT) {
					mli.setNewMessage(((TextMessageBody) lastMsg.getBody()).getMessage());
				} else if (lastMsg.getType() == EMMessage.Type.IMAGE) {
					mli.setNewMessage("[图片]");
				} else if (lastMsg.getType() == EMMessage.Type.VOICE) {
					mli.setNewMessage("[语音]");
				}

				// The admin uid is matched case-insensitively, so "Admin" also matches. It is held
				// aside so sorting cannot move it, and if several uids match, only the last one
				// seen is kept.
				if ((uid.toLowerCase()).equals("admin")) {
					noAdminConversation = false;
					mli.setNickName("小秘书");
					mli.setPhotoURL(getLogoPath());
					mliAdmin = mli;
				} else {
					listData.add(mli);
				}
			}
		}
		// Sorts only the non-admin rows, by MessageListItem's natural ordering. With admin, u1 and
		// u2, only u1 and u2 are sorted, and admin is then inserted at index 0.
		Collections.sort(listData);
		// Without a stored admin conversation, a placeholder row is shown with uid "admin", the
		// current time and no message, so index 0 is always the admin row.
		if (noAdminConversation) {
			MessageListItem item = new MessageListItem();
			item.setNickName("小秘书");
			item.setPhotoURL(getLogoPath());
			item.setUid("admin");
			item.setLongTime(System.currentTimeMillis());
			item.setCreateTime(TimeUtils.getFormatMSTime(item.getLongTime(), "yyyy-MM-dd HH:mm:ss"));
			listData.add(0, item);
		} else {
			listData.add(0, mliAdmin);
		}
		Log.e("Json", new Gson().toJson(listData));
		adapter.setListData(listData);
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		getRemoteData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		super.onItemClick(parent, view, position, id);
		// position indexes listData directly, and index 0 is the admin row.
		EMConversation conversation = EMChatManager.getInstance().getConversation(listData.get(position).getUid());
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// 通知更新activity中messageFragment等的未读标识
		getActivity().sendBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));

		// Started for a result so that onActivityResult rebuilds the list on return. The broadcast
		// sent above also reaches this fragment's own receiver, since it uses the same action.
		Intent intent = new Intent(getActivity(), ChatListActivity.class);
		intent.putExtra("userId", listData.get(position).getUid());
		startActivityForResult(intent, REQUEST_CHAT_ROOM);
	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast rebuilds the full list from the SDK, not just the affected row.
			getRemoteData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field after unregistering lets a later initChatReceiver call register a new
		// receiver.
		if (msgReceiver != null) {
			getActivity().unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Returning from the chat screen reloads conversations to pick up messages read or
			// sent there; other request codes are ignored.
			case REQUEST_CHAT_ROOM:
				getRemoteData();
				break;
			default:
				break;
		}
	}
}
