/*
 * Credit is a size and Ctype the sign: Ctype 2 with Credit 5 counts as -5, Ctype 1 with Credit 5
 * as +5.
 */
package com.zentalor.qiming.model;

/**
 * One credit record. Ctype 1 adds Credit, any other value takes it away.
 */
public class ScoreListItem {
    private int Ctype;

    private int Credit;

    private String CreateTime;

    private String Description;

    public int getCtype() {
        return Ctype;
    }

    public int getCredit() {
        return Credit;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }
}
