/*
 * Write-only request body: with no getters, the fields are read only by reflection when the object
 * becomes JSON.
 */
package com.zentalor.qiming.model;

/**
 * Sent as JSON to ask for a payment charge. amount is in fen.
 */
public class PayRequestInfo {
    private String channel;

    /**
     * Text, not a number: 12.50 yuan is sent as "1250".
     */
    private String amount;

    private String doid;

    private String type;

    private String uid;

    private String token;

    public PayRequestInfo(String channel, String amount, String doid, String type, String uid, String token) {
        this.channel = channel;
        this.amount = amount;
        this.doid = doid;
        this.type = type;
        this.uid = uid;
        this.token = token;
    }
}
