/*
 * Base of the paged models here: subclasses fix T and add a total or a link, as CommentListData,
 * NewsCommentListData and ScoreListData do.
 */
package com.zentalor.qiming.model;

import java.util.List;

/**
 * One page of a list plus the page count. A null list means everything has been loaded.
 */
public class BaseList<T> {
    private int pages;

    private List<T> list;

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
