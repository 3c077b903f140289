// Stand-in for the chat UI kit's controller com.easemob.easeui.controller.EaseUI (not available):
// holds the provider that the chat screen asks for each account's avatar and name.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();
	private volatile EaseUserProfileProvider userProfileProvider;

	public static EaseUI getInstance() {
		return instance;
	}

	/** Nothing to set up here: EMChat.init starts the chat service. */
	public void init(Context context) {
	}

	/** null removes the provider. */
	public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
		this.userProfileProvider = userProfileProvider;
	}

	/** For the chat screen: the provider set last, or null. */
	public EaseUserProfileProvider getUserProfileProvider() {
		return userProfileProvider;
	}

	public interface EaseUserProfileProvider {
		/** The account's avatar and display name, or null when not known. */
		EaseUser getUser(String username);
	}
}
