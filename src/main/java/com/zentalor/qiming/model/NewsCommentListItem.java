package com.zentalor.qiming.model;

/**
 * One comment on a news article.
 */
public class NewsCommentListItem {
}
