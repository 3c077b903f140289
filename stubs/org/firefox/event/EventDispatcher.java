// Stand-in for the event part of the outside utility library org.firefox (not available):
// keeps listeners by event type and calls them when an event of that type is dispatched.
package org.firefox.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher implements IEventDispatcher {
	private final Map<String, List<ICallBack>> listeners = new HashMap<String, List<ICallBack>>();

	@Override
	public synchronized void AddEventListener(String type, ICallBack callBack) {
		List<ICallBack> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<ICallBack>();
			listeners.put(type, list);
		}
		list.add(callBack);
	}

	@Override
	public synchronized void RemoveEventListener(String type, ICallBack callBack) {
		List<ICallBack> list = listeners.get(type);
		if (list != null) {
			list.remove(callBack);
			if (list.isEmpty())
				listeners.remove(type);
		}
	}

	@Override
	public synchronized boolean HasEventListener(String type) {
		return listeners.containsKey(type);
	}

	@Override
	public synchronized void RemoveAllEventListener() {
		listeners.clear();
	}

	/**
	 * Sets the event's target to this dispatcher when it has none, then calls the listeners of the
	 * event's type in the order they were added. The listeners are copied first, so a listener may
	 * add or remove listeners while the event is being dispatched.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void DispatchEvent(Event e) {
		if (e.GetTarget() == null)
			e.SetTarget(this);
		List<ICallBack> copy;
		synchronized (this) {
			List<ICallBack> list = listeners.get(e.GetType());
			if (list == null)
				return;
			copy = new ArrayList<ICallBack>(list);
		}
		for (ICallBack callBack : copy)
			callBack.CallBackFunction(e);
	}
}
