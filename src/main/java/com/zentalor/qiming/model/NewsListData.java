/*
 * Binds BaseList to NewsListItem and adds no members of its own.
 */
package com.zentalor.qiming.model;

public class NewsListData extends BaseList<NewsListItem> {
}
