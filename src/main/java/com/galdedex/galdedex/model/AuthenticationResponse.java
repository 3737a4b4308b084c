/*
 * Gson model for a login reply: the shared status and message fields from CustomResponse plus the
 * "data" object mapped to LoginData.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

/**
 * User login response class
 */
public class AuthenticationResponse extends CustomResponse {

    /**
     * Gson builds this class through its no-arg constructor, so the field stays an empty LoginData
     * when the reply has no "data" key.
     */
    @SerializedName("data")
    private LoginData loginData = new LoginData();

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }
}
