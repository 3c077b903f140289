/*
 * Read-only record of a shared order, its author, its master and the texts for passing it on; with
 * no setters, values come only from parsing.
 */
package com.zentalor.qiming.model;

import java.util.List;

/**
 * One shared order ("master says" post) with its master. Every field is a String except the two
 * picture lists; MScore must read as a float.
 */
public class ShaiDanDetailsBean {
    /**
     * Like and ShareLike are text, so parse them before counting.
     */
    private String Like;

    private String NickName;

    private String PhotoURL;

    private String Subject;

    private String ShareContent;

    private String ShareLike;

    /**
     * ShareImg and SharePhoto hold picture paths; each entry may need Util.GetImageUrl, and either
     * list stays null if absent.
     */
    private List<String> ShareImg;

    private List<String> SharePhoto;

    private String Title;

    /**
     * Text here, unlike OrderListItem's float Amount; Util.GetMoneyString(String) only appends the
     * unit, so "9.90" shows as "9.90元".
     */
    private String Amount;

    private String MUID;

    private String DPID;

    private String ByName;

    /**
     * Kept apart from PhotoURL, which goes with NickName.
     */
    private String MasterPhoto;

    private String MScore;

    private String Torder;

    private String Resume;

    /**
     * Share_Title, Share_Description, Share_URL and Share_IMG map onto a SianShareBean's title,
     * content, url and picture for Util's share methods.
     */
    private String Share_Title;

    private String Share_Description;

    private String Share_URL;

    private String Share_IMG;

    public String getLike() {
        return Like;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getSubject() {
        return Subject;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public String getShareLike() {
        return ShareLike;
    }

    public List<String> getShareImg() {
        return ShareImg;
    }

    public List<String> getSharePhoto() {
        return SharePhoto;
    }

    public String getTitle() {
        return Title;
    }

    public String getAmount() {
        return Amount;
    }

    public String getMUID() {
        return MUID;
    }

    public String getDPID() {
        return DPID;
    }

    public String getByName() {
        return ByName;
    }

    public String getMasterPhoto() {
        return MasterPhoto;
    }

    public String getMScore() {
        return MScore;
    }

    public String getTorder() {
        return Torder;
    }

    public String getResume() {
        return Resume;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }
}
