// Stand-in for the chat UI kit's com.easemob.easeui.ui.EaseChatFragment (not available), with the
// program's own additions to it (setOnNewMessage/OnNewMessage, isRequest, onAvatarClick with the
// message): the one-to-one chat of the logged-in account with the account in the argument
// "userId". It shows the conversation (messageList) above the input (inputMenu), sends texts
// through the chat service (EMChatManager) and shows the messages that arrive from that account
// while it is in front.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.zentalor.qiming.R;

public class EaseChatFragment extends Fragment implements EMEventListener {
	protected String toChatUsername;
	protected EaseChatInputMenu inputMenu;
	protected EaseChatMessageList messageList;
	protected EaseChatFragmentListener chatFragmentListener;
	/** The program's flag: its next outgoing message is an invitation to rate (see its listener). */
	protected boolean isRequest;
	private OnNewMessage onNewMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_chat, container, false);
	}

	/** Reads "userId" from the arguments, then initView and setUpView. */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only "userId" is read: the kit also reads the chat type from the arguments, so group and
		// room chats have no way in here.
		toChatUsername = getArguments().getString("userId");
		initView();
		setUpView();
	}

	/** Finds messageList and inputMenu; a subclass may add extend-menu items after super. */
	protected void initView() {
		messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		// Unlike the kit's initView, no extend items (camera, picture, location) or voice input
		// are set up, so only texts can be sent.
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onSendMessage(String content) {
				sendTextMessage(content);
			}
		});
	}

	/** Shows the conversation; bubble and avatar taps go to the chat fragment listener. */
	protected void setUpView() {
		messageList.init(toChatUsername, new EaseChatMessageList.MessageListItemClickListener() {
			@Override
			public boolean onBubbleClick(EMMessage message) {
				return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
			}

			@Override
			public void onBubbleLongClick(EMMessage message) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onMessageBubbleLongClick(message);
				}
			}

			@Override
			public void onUserAvatarClick(String username, EMMessage message) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onAvatarClick(username, message);
				}
			}
		});
	}

	/** While in front, the chat takes the service's new messages. */
	@Override
	public void onResume() {
		super.onResume();
		messageList.refresh();
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/**
	 * A message from the peer, on whatever thread the service delivers it: it is marked read and
	 * shown, then reported to OnNewMessage, on the UI thread.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
			return;
		}
		final EMMessage message = (EMMessage) event.getData();
		// Messages from other accounts are dropped here, whereas the kit's chat passes them to its
		// notifier.
		if (!toChatUsername.equalsIgnoreCase(message.getFrom()) || getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EMChatManager.getInstance().getConversation(toChatUsername).markAllMessagesAsRead();
				messageList.refresh();
				if (onNewMessage != null) {
					onNewMessage.onNewMessage(message);
				}
			}
		});
	}

	/**
	 * Sends a text to the peer: the listener sets its attributes first; the list then shows it.
	 */
	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		if (chatFragmentListener != null) {
			chatFragmentListener.onSetMessageAttributes(message);
		}
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		messageList.refresh();
	}

	/** The back key closes the chat. */
	public void onBackPressed() {
		getActivity().finish();
	}

	public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener) {
		this.chatFragmentListener = chatFragmentListener;
	}

	public void setOnNewMessage(OnNewMessage onNewMessage) {
		this.onNewMessage = onNewMessage;
	}

	public interface OnNewMessage {
		void onNewMessage(EMMessage message);
	}

	/**
	 * The chat's hooks. The stand-in calls onSetMessageAttributes, onAvatarClick,
	 * onMessageBubbleClick and onMessageBubbleLongClick; it has no chat-details button, no extend
	 * items of its own and fixed rows, so the other three are never called.
	 */
	public interface EaseChatFragmentListener {
		void onSetMessageAttributes(EMMessage message);

		void onEnterToChatDetails();

		void onAvatarClick(String username, EMMessage message);

		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();
	}
}
