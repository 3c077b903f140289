/*
 * Read-only record of one order joined with its master's profile fields, filled only by parsing;
 * Serializable, so a single object can be passed in an Intent to the next screen.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

/**
 * One order with its master's details. Status: 0 unpaid, 1 paid, 2 replied, 3 commented.
 */
public class OrderListItem implements Serializable {
    private String DOID;

    private String UID;

    private String MUID;

    private int Utype;

    /**
     * Util.GetOrderState and GetOrderColor turn this into text and colour; a value outside 0 to 3
     * gives "" and the default colour.
     */
    private int Status;

    /**
     * IsShare is text, not a boolean, so compare it as a string.
     */
    private String IsShare;

    /**
     * A float; Util.GetMoneyString(float) prints 12.5 as "12.5元" and 30.0 as "30元".
     */
    private float Amount;

    private String ImageURL;

    private String DOName;

    private String CreateTime;

    private String Birthday;

    private String Birth_Address;

    private String Now_Address;

    private String Industry;

    private String PhotoURL;

    private String Resume;

    private String ByName;

    /**
     * MScore and Torder are text; parse them before any arithmetic.
     */
    private String MScore;

    private String Torder;

    public String getDOID() {
        return DOID;
    }

    public String getUID() {
        return UID;
    }

    public String getMUID() {
        return MUID;
    }

    public int getUtype() {
        return Utype;
    }

    public int getStatus() {
        return Status;
    }

    public String getIsShare() {
        return IsShare;
    }

    public float getAmount() {
        return Amount;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getDOName() {
        return DOName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getBirth_Address() {
        return Birth_Address;
    }

    public String getNow_Address() {
        return Now_Address;
    }

    public String getIndustry() {
        return Industry;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getResume() {
        return Resume;
    }

    public String getByName() {
        return ByName;
    }

    public String getMScore() {
        return MScore;
    }

    public String getTorder() {
        return Torder;
    }
}
