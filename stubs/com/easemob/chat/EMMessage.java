// Stand-in for the chat SDK's EMMessage (com.easemob.chat, not available): one message of a
// one-to-one chat as the in-process chat service (EMChatManager) carries it.
package com.easemob.chat;

import java.util.HashMap;

public class EMMessage {
	public enum Type {
		/**
		 * Only TXT messages can be made here; the SDK also has location, video, file and command
		 * types.
		 */
		TXT, IMAGE, VOICE
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	private final Type type;
	private final MessageBody body;
	private final long msgTime;
	private final String to;
	// Set by EMChatManager when the message is sent.
	String from;
	// true for the receiver's copy, false for the sender's message.
	private final boolean received;
	private final HashMap<String, Object> attributes;

	private EMMessage(Type type, MessageBody body, String from, String to, boolean received,
			long msgTime, HashMap<String, Object> attributes) {
		this.type = type;
		this.body = body;
		this.from = from;
		this.to = to;
		this.received = received;
		this.msgTime = msgTime;
		this.attributes = attributes;
	}

	/**
	 * A text message to the account {@code username}, stamped with the current time; its sender
	 * is set when it is sent.
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(Type.TXT, new TextMessageBody(content), null,
				EMChatManager.accountName(username), false, System.currentTimeMillis(),
				new HashMap<String, Object>());
	}

	/** The copy that lands in the receiver's conversation, attributes included. */
	EMMessage receivedCopy() {
		return new EMMessage(type, body, from, to, true, msgTime,
				new HashMap<String, Object>(attributes));
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	/** The service carries one-to-one chats only. */
	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	/** The other side of the conversation: the sender of a received message, else the receiver. */
	public String getUserName() {
		return received ? from : to;
	}

	/**
	 * Only boolean and String attributes exist here; the SDK's setAttribute also takes int, long
	 * and JSON values.
	 */
	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/** {@code defaultValue} when the attribute is missing or not a string. */
	public String getStringAttribute(String name, String defaultValue) {
		Object value = attributes.get(name);
		return value instanceof String ? (String) value : defaultValue;
	}

	/** {@code defaultValue} when the attribute is missing or not a boolean. */
	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
