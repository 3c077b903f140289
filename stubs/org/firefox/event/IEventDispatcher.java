// Stand-in for the event part of the outside utility library org.firefox (not available):
// what an object that sends events offers to its listeners.
package org.firefox.event;

public interface IEventDispatcher {
	void AddEventListener(String type, ICallBack callBack);

	void RemoveEventListener(String type, ICallBack callBack);

	boolean HasEventListener(String type);

	void RemoveAllEventListener();

	void DispatchEvent(Event e);
}
