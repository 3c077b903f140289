/*
 * Extends BaseList of MasterListItem with one extra info field typed ProductListItem, stored and
 * returned by reference.
 */
package com.zentalor.qiming.model;

public class MasterListData extends BaseList<MasterListItem> {

    private ProductListItem info;

    public ProductListItem getInfo() {
        return info;
    }

    public void setInfo(ProductListItem info) {
        this.info = info;
    }
}
