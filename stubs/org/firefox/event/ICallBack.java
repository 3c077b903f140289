// Stand-in for the event part of the outside utility library org.firefox (not available):
// a listener or result callback.
package org.firefox.event;

public interface ICallBack<T> {
	void CallBackFunction(T e);
}
