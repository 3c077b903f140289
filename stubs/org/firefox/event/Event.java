// Stand-in for the event part of the outside utility library org.firefox (not available):
// the event that an EventDispatcher hands to its listeners.
package org.firefox.event;

public class Event {
	protected String type;
	protected Object target;

	public Event(String type) {
		this.type = type;
	}

	public String GetType() {
		return type;
	}

	/**
	 * The dispatcher that sent the event, unless the sender set another target first.
	 */
	public Object GetTarget() {
		return target;
	}

	public void SetTarget(Object target) {
		this.target = target;
	}
}
