/*
 * Serializable so the record can be stored or passed in an Intent; only UType has a setter, the
 * rest come from parsing.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

/**
 * The signed-in user. UType is 1 for a user and 2 for a master.
 */
public class UserInfo implements Serializable {
    private String UID;

    /**
     * Profile.getUtype returns this same value.
     */
    private int UType;

    private String PhotoURL;

    private String NickName;

    public String getUID() {
        return UID;
    }

    public int getUType() {
        return UType;
    }

    public void setUType(int UType) {
        this.UType = UType;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getNickName() {
        return NickName;
    }
}
