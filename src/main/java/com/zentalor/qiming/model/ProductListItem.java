/*
 * Product record; DPID, DPName and ImageURL have setters so callers or subclasses can fill them,
 * while Price, Resume and Summary come only from parsing.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

/**
 * One product (DPID). IndexBean's Pro_one and Pro_two are products too and extend this class.
 */
public class ProductListItem implements Serializable {
    private String DPID;

    private String DPName;

    private String ImageURL;

    /**
     * A float; Util.GetMoneyString(float) prints 9.9 as "9.9元" and 10.0 as "10元".
     */
    private float Price;

    private String Resume;

    private String Summary;

    public void setDPID(String DPID){
        this.DPID = DPID;
    }
    public String getDPID(){
        return this.DPID;
    }
    public void setDPName(String DPName){
        this.DPName = DPName;
    }
    public String getDPName(){
        return this.DPName;
    }

    public String getImageURL() {
        return ImageURL;
    }

    /**
     * May be a server path; pass it through Util.GetImageUrl before loading.
     */
    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public float getPrice() {
        return Price;
    }

    public String getResume() {
        return Resume;
    }

    public String getSummary() {
        return Summary;
    }
}
