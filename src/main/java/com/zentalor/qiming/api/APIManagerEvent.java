/*
 * Pairs an event type with the parsed reply of a request, so listeners of an APIManager read the
 * result from data.
 */
package com.zentalor.qiming.api;

import org.firefox.event.Event;

/**
 * What an APIManager dispatches: data holds the parsed reply of the request (null for
 * "no_internet", and for "error" when the server gave no readable reply).
 */
public class APIManagerEvent<T> extends Event {

	public T data;

	public APIManagerEvent(String type, T data) {
		super(type);
		this.data = data;
	}
}
