/*
 * count covers every page, so it can exceed the size of the list on this page.
 */
package com.zentalor.qiming.model;

/**
 * A BaseList page of a master's reviews, plus the total number of reviews.
 */
public class CommentListData extends BaseList<CommentListItem> {
    private int count;

    public int getCount() {
        return count;
    }
}
