// Stand-in for the chat SDK's EMChatManager (com.easemob.chat, not available): an in-process chat
// service. It keeps every account's one-to-one conversations; one account at a time is logged in
// here, and a text message sent from one account lands in the other's conversation as unread.
// Messages to the logged-in account go to the registered EMEventListeners (EventNewMessage) and
// then out as the new-message broadcast.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final String TAG = "EMChatManager";
	private static final String NEW_MESSAGE_ACTION = "com.easemob.chat.NEW_MESSAGE";
	private static final int ERROR_INVALID_USER_NAME = 101;
	private static final int ERROR_NOT_LOGGED_IN = 201;
	private static final EMChatManager instance = new EMChatManager();

	// Every account's conversations by account name. Guarded by this.
	private final HashMap<String, Account> accounts = new HashMap<String, Account>();
	private final CopyOnWriteArrayList<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
	private volatile Context appContext;
	// The logged-in account; while nobody is logged in, an empty account that nothing reaches.
	private volatile Account current = new Account(null);

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Account names are lower case, as the callers write the ids they open chats with. */
	static String accountName(String name) {
		return name.toLowerCase();
	}

	/** EMChat.init: a new process starts an empty service with nobody logged in. */
	synchronized void start(Context appContext) {
		this.appContext = appContext;
		// Everything is kept only in memory and wiped here, while the SDK keeps conversations in a
		// local database across restarts.
		accounts.clear();
		listeners.clear();
		current = new Account(null);
	}

	/**
	 * Logs {@code userName} in here, in place of any account logged in before. Any non-empty name
	 * may log in. The callback is called once, on the calling thread, before this returns.
	 */
	public void login(String userName, EMCallBack callback) {
		// Takes no password, unlike the SDK's login(user, password, callback), which checks both
		// with the server.
		if (TextUtils.isEmpty(userName)) {
			callback.onError(ERROR_INVALID_USER_NAME, "empty user name");
			return;
		}
		current = account(accountName(userName));
		log("login " + current.name);
		callback.onSuccess();
	}

	/** Logs the account out; the callback's onSuccess is called once, on the calling thread. */
	public void logout(EMCallBack callback) {
		log("logout " + current.name);
		current = new Account(null);
		callback.onSuccess();
	}

	/** The logged-in account, or null. */
	public String getCurrentUser() {
		return current.name;
	}

	public String getNewMessageBroadcastAction() {
		return NEW_MESSAGE_ACTION;
	}

	/**
	 * The logged-in account's conversations that hold messages, by the other account's name. The
	 * table is live: the service changes it only while holding its lock.
	 */
	public Hashtable<String, EMConversation> getAllConversations() {
		return current.listed;
	}

	/**
	 * The logged-in account's conversation with {@code username}, made if there is none yet; it is
	 * listed by getAllConversations from its first message on.
	 */
	public EMConversation getConversation(String username) {
		return current.conversation(accountName(username));
	}

	public void registerEventListener(EMEventListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Sends {@code message} from the logged-in account: it is appended to that account's
	 * conversation with the receiver (read) and to the receiver's conversation with the sender
	 * (unread). The callback is called once, on the calling thread: onError when nobody is logged
	 * in, else onSuccess after the delivery.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String from = current.name;
		if (from == null) {
			callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		deliver(from, message);
		callback.onSuccess();
	}

	/**
	 * Not in the program's calls: the account {@code fromUser}, logged in elsewhere, sends
	 * {@code message}. It is delivered as sendMessage delivers, so a message to the logged-in
	 * account arrives here as a new message.
	 */
	public void sendMessageFrom(String fromUser, EMMessage message) {
		deliver(accountName(fromUser), message);
	}

	private void deliver(String from, EMMessage message) {
		message.from = from;
		EMMessage received = message.receivedCopy();
		account(from).add(message.getTo(), message, false);
		Account receiver = account(message.getTo());
		receiver.add(from, received, true);
		log("message " + from + " -> " + message.getTo());
		if (receiver != current) {
			return;
		}
		// Listeners are called on this thread, before the broadcast is sent.
		EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received);
		for (EMEventListener listener : listeners) {
			listener.onEvent(event);
		}
		// No context before EMChat.init, so no broadcast.
		Context context = appContext;
		if (context != null) {
			// No extras are put on this intent, while the SDK's broadcast carries the message id
			// and sender.
			Intent intent = new Intent(NEW_MESSAGE_ACTION);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	private synchronized Account account(String name) {
		Account account = accounts.get(name);
		if (account == null) {
			account = new Account(name);
			accounts.put(name, account);
		}
		return account;
	}

	private void log(String text) {
		if (EMChat.getInstance().isDebugMode()) {
			Log.d(TAG, text);
		}
	}

	private static class Account {
		final String name;
		// The conversations with messages. Changed only while holding its lock.
		final Hashtable<String, EMConversation> listed = new Hashtable<String, EMConversation>();
		// Every conversation, listed or not yet. Guarded by listed.
		private final HashMap<String, EMConversation> all = new HashMap<String, EMConversation>();

		Account(String name) {
			this.name = name;
		}

		EMConversation conversation(String userName) {
			synchronized (listed) {
				EMConversation conversation = all.get(userName);
				if (conversation == null) {
					conversation = new EMConversation(userName);
					all.put(userName, conversation);
				}
				return conversation;
			}
		}

		void add(String userName, EMMessage message, boolean unread) {
			synchronized (listed) {
				EMConversation conversation = conversation(userName);
				conversation.addMessage(message, unread);
				listed.put(userName, conversation);
			}
		}
	}
}
