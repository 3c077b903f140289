/*
 * Reuses OrderListItem for the order and CommentListItem for the review, so those shapes must
 * match what this reply sends.
 */
package com.zentalor.qiming.model;

/**
 * One order: the order in info, its question and reply, the user's review and the user's balance.
 */
public class OrderDetail {
    private OrderListItem info;

    private String ImagesURL;

    private String Content;

    private String Reply;

    private CommentListItem reviews;

    /**
     * A float; Util.GetMoneyString(float) shows it with at most two decimals.
     */
    private float balance;

    public OrderListItem getInfo() {
        return info;
    }

    public String getImagesURL() {
        return ImagesURL;
    }

    public String getContent() {
        return Content;
    }

    public String getReply() {
        return Reply;
    }

    public CommentListItem getReviews() {
        return reviews;
    }

    public float getBalance() {
        return balance;
    }
}
