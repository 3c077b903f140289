// Stand-in for the chat UI kit's com.easemob.easeui.domain.EaseUser (not available): the avatar
// and the name that the chat screen shows for an account.
package com.easemob.easeui.domain;

public class EaseUser {
	private String username;
	private String avatar;

	/** The name starts as the account name; the program replaces it with the nickname. */
	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
