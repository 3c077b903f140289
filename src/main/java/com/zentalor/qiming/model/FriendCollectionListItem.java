package com.zentalor.qiming.model;

/**
 * A post in the board's list; the same post as BBSDetail, with all its fields.
 */
public class FriendCollectionListItem extends BBSDetail {
}
