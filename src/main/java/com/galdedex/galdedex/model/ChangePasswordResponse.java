package com.galdedex.galdedex.model;

/**
 * The password change answer, with the session token that replaces the old one.
 */
public class ChangePasswordResponse extends CustomResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
