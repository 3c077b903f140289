/*
 * Same envelope as APIResult plus reply, which stays null unless the reply contains it.
 */
package com.zentalor.qiming.model;

import java.util.List;

/**
 * An APIResult that also carries the quick replies offered in the chat.
 */
public class QuickAccessBean<T> extends APIResult<T> {
    private List<String> reply;

    public List<String> getReply() {
        return reply;
    }
}
