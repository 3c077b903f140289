// Stand-in for the sharing SDK (cn.sharesdk, not available): what a platform knows of the
// authorised account. Nothing is authorised here.
package cn.sharesdk.framework;

public class PlatformDb {
	private String userId;

	/**
	 * Always null in this stub.
	 */
	public String getUserId() {
		return userId;
	}
}
