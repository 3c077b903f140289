/*
 * Generic reply envelope with T chosen per call; no setters exist, so fields stay 0 and null
 * unless filled reflectively.
 */
package com.zentalor.qiming.model;

/**
 * The server's reply: result and msg, with the payload in data.
 */
public class APIResult<T> {
    private int result;

    private String msg;

    private T data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
