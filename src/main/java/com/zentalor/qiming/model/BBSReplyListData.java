/*
 * A BaseList of BBSReplyListItem with nothing added.
 */
package com.zentalor.qiming.model;

public class BBSReplyListData extends BaseList<BBSReplyListItem> {
}
