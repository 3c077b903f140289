/*
 * Extends BaseList of NewsListItem with a featured list of the same item type and a newstype list
 * of NewsTypeListItem.
 */
package com.zentalor.qiming.model;

import java.util.List;

public class NewsIndexData extends BaseList<NewsListItem> {
    /**
     * Both fields are package-private, so code in this package can read them directly as well as
     * through the getters.
     */
    List<NewsListItem> featured;
    List<NewsTypeListItem> newstype;

    public List<NewsTypeListItem> getNewstype() {
        return newstype;
    }

    public void setNewstype(List<NewsTypeListItem> newstype) {
        this.newstype = newstype;
    }

    public List<NewsListItem> getFeatured() {
        return featured;
    }

    public void setFeatured(List<NewsListItem> featured) {
        this.featured = featured;
    }
}
