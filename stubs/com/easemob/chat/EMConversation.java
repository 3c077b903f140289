// Stand-in for the chat SDK's EMConversation (com.easemob.chat, not available): an account's
// one-to-one conversation with another account, kept by the in-process chat service
// (EMChatManager): its messages in order and its unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** The other account of this conversation. */
	public String getUserName() {
		return userName;
	}

	/** The latest message; null only for a conversation that getAllConversations does not list. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** The messages, oldest first, as they are at the time of the call. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void markAllMessagesAsRead() {
		// Only the count is reset here; messages keep no read flag of their own, unlike the SDK's.
		unreadMsgCount = 0;
	}

	synchronized void addMessage(EMMessage message, boolean unread) {
		messages.add(message);
		if (unread) {
			unreadMsgCount++;
		}
	}
}
