/*
 * Extends CustomResponse with one token string, read from the JSON key "token".
 */
package com.galdedex.galdedex.model;

public class SocketTokenResponse extends CustomResponse {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
