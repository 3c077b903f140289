/*
 * Holds one list row with eleven fields, every one a String, including those holding numbers such
 * as MScore, Torder, Rank, IsVerify and Price. Getters and setters pass values through unchanged,
 * so any numeric use needs parsing first.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class MasterListItem implements Serializable {
    private String UID;

    private String GPSmap;

    /**
     * Kept as text, so comparing two scores with compareTo orders them by characters: "10" sorts
     * before "9". Numeric order needs parsing to a number first.
     */
    private String MScore;

    private String Torder;

    private String PhotoURL;

    private String Resume;

    private String IsVerify;

    private String Title;

    private String Rank;

    private String ByName;

    /**
     * Stored as given with no currency sign added, unlike IndexBean.List1.getAmount, which
     * prefixes ￥.
     */
    private String Price;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }



    public String getGPSmap() {
        return GPSmap;
    }

    public void setGPSmap(String GPSmap) {
        this.GPSmap = GPSmap;
    }

    public String getMScore() {
        return MScore;
    }

    public void setMScore(String MScore) {
        this.MScore = MScore;
    }

    public String getTorder() {
        return Torder;
    }

    public void setTorder(String torder) {
        Torder = torder;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(String isVerify) {
        IsVerify = isVerify;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }
}
