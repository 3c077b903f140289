/*
 * Login reply payload: the session token and the signed-in user's record, both null until parsed.
 */
package com.zentalor.qiming.model;

/**
 * Despite its name, list holds the single UserInfo of the user who logged in.
 */
public class LoginData {
    private String token;

    private UserInfo list;

    public String getToken() {
        return token;
    }

    public UserInfo getList() {
        return list;
    }
}
