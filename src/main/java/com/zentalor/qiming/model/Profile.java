/*
 * Extends UserInfo with account data for the user's own page; apart from UserInfo's setUType there
 * are no setters.
 */
package com.zentalor.qiming.model;

/**
 * The user's own page: the UserInfo fields plus phone, credit, balance and the menu entry.
 */
public class Profile extends UserInfo {
    private String CellPhone;

    private int Credit;

    /**
     * A float; Util.GetMoneyString(float) keeps at most two decimals.
     */
    private float Balance;

    private String MenuURL;

    private String MenuName;

    /**
     * The same value as getUType.
     */
    public int getUtype() {
        // Delegates instead of reading a field, so a setUType call changes both getters.
        return getUType();
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public int getCredit() {
        return Credit;
    }

    public float getBalance() {
        return Balance;
    }

    public String getMenuURL() {
        return MenuURL;
    }

    public String getMenuName() {
        return MenuName;
    }
}
