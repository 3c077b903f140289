/*
 * Event whose index field holds the position of the tapped pager image.
 */
package com.zentalor.qiming.adapter;

import org.firefox.event.Event;

public class PagerClickEvent extends Event {
	public static final String PAGER_CLICK = "pager_click";

	public int index;

	public PagerClickEvent(String eventType) {
		super(eventType);
	}
}
