/*
 * Read-only record with no setters; fields stay null unless filled when the reply is parsed.
 */
package com.zentalor.qiming.model;

/**
 * One comment on a news article.
 */
public class NewsCommentListItem {
    private String NickName;

    /**
     * May be a server path; Util.GetImageUrl completes a relative one.
     */
    private String PhotoURL;

    private String Content;

    private String CreateTime;

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
