// Stand-in for the chat SDK's EMNotifierEvent (com.easemob, not available): one event of the chat
// service and its data (an EMMessage for EventNewMessage).
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		/**
		 * Only two of the SDK's events exist here.
		 */
		EventNewMessage, EventOfflineMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
