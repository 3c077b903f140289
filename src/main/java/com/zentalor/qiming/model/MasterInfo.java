/*
 * Holds one profile record: ids, a score, order and rank numbers, text fields, a verify flag, a
 * fan count and four Share_ strings. Numbers are typed here, with MScore a float and Torder,
 * IsVerify, Rank and FansNum ints. MasterListItem keeps the same names as Strings, so copying
 * between the two needs parsing. Every accessor stores or returns its field unchanged.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class MasterInfo implements Serializable {
    private String UID;

    private String GPSmap;

    /**
     * A float, so a value such as 4.5 keeps its fraction; the setter stores it unchecked.
     */
    private float MScore;

    private int Torder;

    private String PhotoURL;

    private String Resume;

    private String Summary;

    private String Telephone;

    private int IsVerify;

    /**
     * The four Share_ strings are independent; nothing here builds or checks them together.
     */
    private String Share_Title;
    private String Share_URL;
    private String Share_Description;
    private String Share_IMG;

    private int Rank;

    private String ByName;

    /**
     * Starts at 0 and changes only through setFansNum; nothing here increments it.
     */
    private int FansNum;

    public String getShare_URL() {
        return Share_URL;
    }

    public void setShare_URL(String share_URL) {
        Share_URL = share_URL;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public void setShare_Title(String share_Title) {
        Share_Title = share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public void setShare_Description(String share_Description) {
        Share_Description = share_Description;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public void setShare_IMG(String share_IMG) {
        Share_IMG = share_IMG;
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

    public float getMScore() {
        return MScore;
    }

    public void setMScore(float MScore) {
        this.MScore = MScore;
    }

    public int getTorder() {
        return Torder;
    }

    /**
     * Fields start with a capital and setter parameters with a lowercase letter, so Torder =
     * torder assigns the field; a parameter renamed to match the field would make the line assign
     * it to itself.
     */
    public void setTorder(int torder) {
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

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getIsVerify() {
        return IsVerify;
    }

    public void setIsVerify(int isVerify) {
        IsVerify = isVerify;
    }



    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }
}
