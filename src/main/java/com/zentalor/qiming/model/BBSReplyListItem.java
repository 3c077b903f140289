/*
 * Read-only record of one reply: author, text, optional picture, votes, best-answer mark and the
 * name it answers; with no setters, values come only from parsing.
 */
package com.zentalor.qiming.model;

/**
 * One reply to a post. Utype 2 marks a reply by a master.
 */
public class BBSReplyListItem {
    private String FBID;

    private String UID;

    private int Utype;

    private String NickName;

    /**
     * May be a server path; Util.GetImageUrl or SetImage turns a relative one into a full URL.
     */
    private String PhotoURL;

    private String Content;

    /**
     * The picture of a picture reply, or "".
     */
    private String ImagesURL;

    /**
     * Kept as the server's text; nothing here parses it.
     */
    private String CreateTime;

    /**
     * Up-votes.
     */
    private int LikeNum;

    /**
     * 1 when the post's author chose this reply as the best answer.
     */
    private int IsBest;

    /**
     * For a reply to a reply: the nickname of the one it answers; null otherwise.
     */
    private String ParentNickName;

    public String getFBID() {
        return FBID;
    }

    public String getUID() {
        return UID;
    }

    public int getUtype() {
        return Utype;
    }

    public String getNickName() {
        return NickName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getContent() {
        return Content;
    }

    public String getImagesURL() {
        return ImagesURL;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    /**
     * Any value other than 1 counts as not chosen.
     */
    public int getIsBest() {
        return IsBest;
    }

    public String getParentNickName() {
        return ParentNickName;
    }
}
