/*
 * Settings sent by the server: opening picture and link, version check, credit notices, board
 * banners and default share texts, all read-only.
 */
package com.zentalor.qiming.model;

import java.util.List;

public class SystemData {
    private String OpenImage;

    private String OpenURL;

    /**
     * An int flag, unlike the text fields around it.
     */
    private int NeedRead;

    /**
     * Compared as a number with the app's version name, so it must read as a double.
     */
    private String Version;

    private String DownloadURL;

    /**
     * AddCredit and TotalCredit are text; parse them before arithmetic.
     */
    private String AddCredit;

    private String TotalCredit;

    private String Alert;

    /**
     * BBS_Banner and BBS_URL stay null unless the reply fills them.
     */
    private List<String> BBS_Banner;

    private List<String> BBS_URL;

    /**
     * Share texts without a picture field; a SianShareBean built from them leaves sharePic null,
     * which the share step allows.
     */
    private String Share_Title;

    private String Share_Description;

    private String Share_URL;

    public String getOpenImage() {
        return OpenImage;
    }

    public String getOpenURL() {
        return OpenURL;
    }

    public int getNeedRead() {
        return NeedRead;
    }

    public String getVersion() {
        return Version;
    }

    public String getDownloadURL() {
        return DownloadURL;
    }

    public String getAddCredit() {
        return AddCredit;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public String getAlert() {
        return Alert;
    }

    public List<String> getBBS_Banner() {
        return BBS_Banner;
    }

    public List<String> getBBS_URL() {
        return BBS_URL;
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
}
