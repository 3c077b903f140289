/*
 * url is one value for the whole reply, not per item.
 */
package com.zentalor.qiming.model;

/**
 * A BaseList page of credit records, plus url, the page of the credit rules.
 */
public class ScoreListData extends BaseList<ScoreListItem> {
    private String url;

    public String getUrl() {
        return url;
    }
}
