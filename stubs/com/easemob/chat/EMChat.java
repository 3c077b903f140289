// Stand-in for the chat SDK's EMChat (com.easemob.chat, not available): starts the in-process chat
// service of EMChatManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private volatile boolean debugMode;

	public static EMChat getInstance() {
		return instance;
	}

	/**
	 * Called once per process (the application's onCreate, main process only): the service starts
	 * empty, with nobody logged in and no listeners, and sends its broadcasts with this context's
	 * application context.
	 */
	public void init(Context context) {
		// Needs no app key here, unlike EMChat, which reads one from the manifest.
		EMChatManager.getInstance().start(context.getApplicationContext());
	}

	/** In debug mode the service logs logins, logouts and deliveries (account names only). */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	boolean isDebugMode() {
		return debugMode;
	}
}
