/*
 * The event's type is one of the four constants below and tells listeners which part of the row
 * was tapped. Listeners subscribe with AddEventListener under that name.
 */
package com.zentalor.qiming.adapter;

import com.zentalor.qiming.model.BBSReplyListItem;

import org.firefox.event.Event;

/**
 * Fired by a reply row. item holds that row's reply.
 */
public class BBSReplyListItemEvent extends Event {
	public static final String SET_ANSWER = "set_answer";
	public static final String REPLY = "reply";
	public static final String UP = "up";
	public static final String HEAD = "head";

	public BBSReplyListItem item;

	public BBSReplyListItemEvent(String eventType) {
		super(eventType);
	}
}
