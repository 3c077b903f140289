/*
 * Groups one MasterInfo, a list of CommentListItem reviews, a list of ProductListItem products and
 * an isFans int, each stored and returned by reference with no copying or checks.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;
import java.util.List;

public class MasterDetailData implements Serializable {
    private MasterInfo info;

    private List<CommentListItem> reviews;

    private List<ProductListItem> products;

    /**
     * An int, not a boolean, and 0 until set.
     */
    private int isFans;

    public MasterInfo getInfo() {
        return info;
    }

    public void setInfo(MasterInfo info) {
        this.info = info;
    }

    public List<CommentListItem> getReviews() {
        return reviews;
    }

    public void setReviews(List<CommentListItem> reviews) {
        this.reviews = reviews;
    }

    public List<ProductListItem> getProducts() {
        return products;
    }

    public void setProducts(List<ProductListItem> products) {
        this.products = products;
    }

    public int getIsFans() {
        return isFans;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }


}
