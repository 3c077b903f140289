// Stand-in for the chat SDK's EMEventListener (com.easemob, not available): receives the chat
// service's events.
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
