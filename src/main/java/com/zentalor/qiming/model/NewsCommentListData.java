/*
 * count is the total over all pages, so it can exceed the size of the current list.
 */
package com.zentalor.qiming.model;

/**
 * A BaseList page of an article's comments, plus the total number of comments.
 */
public class NewsCommentListData extends BaseList<NewsCommentListItem> {
    private int count;

    public int getCount() {
        return count;
    }
}
