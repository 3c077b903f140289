package com.zentalor.qiming.model;

/**
 * One reply to a post. Utype 2 marks a reply by a master.
 */
public class BBSReplyListItem {
    private String FBID;

    private String UID;

    private int Utype;

    public String getFBID() {
        return FBID;
    }

    public String getUID() {
        return UID;
    }

    public int getUtype() {
        return Utype;
    }
}
