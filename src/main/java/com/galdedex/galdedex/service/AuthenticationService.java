/*
 * Declares Retrofit POST calls for login, registration and password reset, each sending a body
 * built by the caller and parsing the reply as AuthenticationResponse.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.AuthenticationResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthenticationService {
    @POST("/api/auth/login")
    Call<AuthenticationResponse> login(@Body RequestBody body);

    /**
     * Registration and password reset use the /api/access path, while login uses /api/auth.
     */
    @POST("/api/access/register")
    Call<AuthenticationResponse> register(@Body RequestBody body);

    @POST("/api/access/forgot")
    Call<AuthenticationResponse> forgotPassword(@Body RequestBody body);
}
