// Stand-in for the chat UI kit's com.easemob.easeui.widget.EaseChatMessageList (not available):
// the messages of one conversation of the logged-in account, oldest first, received ones on the
// left and sent ones on the right, each with the avatar and name that EaseUI's profile provider
// gives for its sender. Taps on a bubble or an avatar go to a MessageListItemClickListener.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentalor.qiming.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {
	private final ListView listView;
	private final MessageAdapter adapter = new MessageAdapter();
	private String toChatUsername;
	private MessageListItemClickListener itemClickListener;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	public EaseChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setDivider(null);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		listView.setAdapter(adapter);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows the logged-in account's conversation with {@code toChatUsername}. */
	public void init(String toChatUsername, MessageListItemClickListener itemClickListener) {
		this.toChatUsername = toChatUsername;
		this.itemClickListener = itemClickListener;
		refresh();
	}

	/**
	 * Reloads the conversation and asks the profile provider again for avatars and names. Must be
	 * called on the UI thread.
	 */
	public void refresh() {
		if (toChatUsername == null) {
			return;
		}
		// Reloads at once on the caller's thread, whereas the kit's real list posts the reload to
		// a main-thread handler and so may be called from any thread.
		messages = EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages();
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	public interface MessageListItemClickListener {
		/** true when the tap was handled; false leaves the default (nothing, for a text). */
		boolean onBubbleClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);

		void onUserAvatarClick(String username, EMMessage message);
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/** 1 for a message the logged-in account sent, 0 for a received one. */
		@Override
		public int getItemViewType(int position) {
			String from = getItem(position).getFrom();
			return from != null && from.equals(EMChatManager.getInstance().getCurrentUser()) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(getItemViewType(position) == 1
						? R.layout.ease_row_sent_message : R.layout.ease_row_received_message, parent, false);
			}
			final EMMessage message = getItem(position);
			final String username = message.getFrom();
			ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
			TextView name = (TextView) convertView.findViewById(R.id.tv_userid);
			TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);

			EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
			EaseUser user = provider == null ? null : provider.getUser(username);
			name.setText(user != null && user.getUsername() != null ? user.getUsername() : username);
			avatar.setImageResource(R.drawable.chatui_avatar_default);
			if (user != null && user.getAvatar() != null && ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), avatar);
			}
			// Any body other than text shows as an empty bubble, whereas the kit's real list has
			// its own rows for pictures, voice, video, files and locations.
			content.setText(message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage() : "");

			avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onUserAvatarClick(username, message);
					}
				}
			});
			content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// The returned value is ignored here, whereas the real rows run their
						// default action (such as opening a picture) when it is false.
						itemClickListener.onBubbleClick(message);
					}
				}
			});
			content.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(message);
					}
					return true;
				}
			});
			return convertView;
		}
	}
}
