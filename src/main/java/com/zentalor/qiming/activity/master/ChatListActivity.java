/*
 * Opens a chat with the user whose id arrives in the "userId" extra. On creation it marks every
 * message in that conversation as read. It then broadcasts the chat SDK's new-message action, so
 * receivers registered for that action are notified. Display is handed to a ChatList2Fragment,
 * which also receives back presses.
 */
package com.zentalor.qiming.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zentalor.qiming.R;
import com.zentalor.qiming.activity.fragment.ChatList2Fragment;
import com.zentalor.qiming.base.BaseListActivity;

public class ChatListActivity extends BaseListActivity {
	private ChatList2Fragment chatFragment;
	// 聊天人id
	private String toChatUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("聊天界面","聊天界面打开");
		toChatUsername = getIntent().getStringExtra("userId");
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.markAllMessagesAsRead();
		sendBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	@Override
	protected void initAll() {
		setContentView(R.layout.activity_chat_list);
		initUI();
	}

	@Override
	protected void initUI() {
		super.initUI();
	}

	@Override
	protected void initFragment() {
		chatFragment = new ChatList2Fragment();
		// All intent extras are passed on unchanged, so the fragment sees "userId" along with
		// anything else the caller sent.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.llFragmentContainer, chatFragment).commit();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so whether the activity closes is left entirely to the fragment.
		chatFragment.onBackPressed();
	}

	/**
	 * Neither toChatUsername nor the fragment is updated here, so a reused instance keeps showing
	 * the earlier chat.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a default branch exists, so every request code returns without handling.
		switch (requestCode) {
		default:
			return;
		}

	}
}
