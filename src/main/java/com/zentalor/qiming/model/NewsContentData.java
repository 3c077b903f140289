/*
 * Wraps one NewsContent in the field list, which is not a collection, together with a reviews
 * boolean that is false until set and is read through isReviews.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class NewsContentData implements Serializable {
    private NewsContent list;

    private boolean reviews;

    public NewsContent getList() {
        return list;
    }

    public void setList(NewsContent list) {
        this.list = list;
    }

    public boolean isReviews() {
        return reviews;
    }

    public void setReviews(boolean reviews) {
        this.reviews = reviews;
    }
}
