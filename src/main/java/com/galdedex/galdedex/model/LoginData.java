package com.galdedex.galdedex.model;

/**
 * The "data" of a login answer: the session token and the user.
 */
public class LoginData {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
