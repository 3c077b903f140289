// Stand-in for the chat SDK's EMCallBack (com.easemob, not available): the result of a chat
// service call, reported once.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
