/*
 * Carries seven values, six strings and the int pagetype, each read and written through a plain
 * getter and setter with no conversion or checks. It implements Serializable, so an instance can
 * be written with Java serialization.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

public class JPushExtraMsg implements Serializable {
    private String image;

    private String fromer;

    /**
     * Stays 0 when never set, so a reader cannot tell an absent value from an explicit 0.
     */
    private int pagetype;

    private String fromer_name;

    private String idSTR;

    private String sound;

    private String fromer_icon;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFromer() {
        return fromer;
    }

    public void setFromer(String fromer) {
        this.fromer = fromer;
    }

    public int getPagetype() {
        return pagetype;
    }

    public void setPagetype(int pagetype) {
        this.pagetype = pagetype;
    }

    public String getFromer_name() {
        return fromer_name;
    }

    public void setFromer_name(String fromer_name) {
        this.fromer_name = fromer_name;
    }

    public String getIdSTR() {
        return idSTR;
    }

    public void setIdSTR(String idSTR) {
        this.idSTR = idSTR;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getFromer_icon() {
        return fromer_icon;
    }

    public void setFromer_icon(String fromer_icon) {
        this.fromer_icon = fromer_icon;
    }
}
