/*
 * Immutable once built, since only the constructor sets its fields; Serializable, so it can be put
 * in an Intent extra.
 */
package com.zentalor.qiming.model;

import java.io.Serializable;

/**
 * What the pay screen needs of an order: the user's balance, the amount and the order id.
 */
public class OrderResult implements Serializable {
    private float Balance;

    private float Amount;

    private String DOID;

    /**
     * Argument order is balance, amount, DOID; swapping the two floats still compiles.
     */
    public OrderResult(float balance, float amount, String DOID) {
        Balance = balance;
        Amount = amount;
        this.DOID = DOID;
    }

    public float getBalance() {
        return Balance;
    }

    public float getAmount() {
        return Amount;
    }

    public String getDOID() {
        return DOID;
    }
}
