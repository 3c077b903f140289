/*
 * Adds a single BBSDetail, info, to a BaseList of BBSReplyListItem.
 */
package com.zentalor.qiming.model;

public class BBSDetailData extends BaseList<BBSReplyListItem> {
	private BBSDetail info;

	public BBSDetail getInfo() {
		return info;
	}

	public void setInfo(BBSDetail info) {
		this.info = info;
	}
}
