/*
 * A BaseList of FriendCollectionListItem with nothing added.
 */
package com.zentalor.qiming.model;

public class FriendCollectionListData  extends BaseList<FriendCollectionListItem> {
}
