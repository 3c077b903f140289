// Stand-in for the sharing SDK (cn.sharesdk, not available): one share target. A share is
// recorded in ShareSDK and reported complete to the listener at once; there is no account to
// authorise, so asking for the user's details reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/**
	 * What is shared.
	 */
	public static class ShareParams {
		private String title;
		private String text;
		private String url;
		private String imageUrl;
		// which part of the app the share comes from
		private String source;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSource(String source) {
			this.source = source;
		}
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * Always false in this stub, as PlatformDb never holds a user id.
	 */
	public boolean isAuthValid() {
		return db.getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/**
	 * No single sign-on client exists here, so the setting changes nothing.
	 */
	public void SSOSetting(boolean disable) {
	}

	/**
	 * Calls onComplete at once on this thread, where ShareSDK reports only after the platform
	 * answers.
	 */
	public void share(ShareParams params) {
		ShareSDK.recordShare(name, params);
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	public void showUser(String account) {
		if (listener != null)
			listener.onError(this, ACTION_USER_INFOR, new Throwable("no authorised account on " + name));
	}
}
