/*
 * Binds BaseList to MessageListItem and adds no members of its own.
 */
package com.zentalor.qiming.model;

public class MessageListData extends BaseList<MessageListItem> {

}
