/*
 * Declares Retrofit calls for the user's account. Profile data is read with GET and saved with
 * POST on the same path, and there are calls to change the password, delete the account and check
 * authentication.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.ChangePasswordResponse;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.UserResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {
    @GET("/api/user/data")
    Call<UserResponse> getUser();

    @POST("/api/user/data")
    Call<UserResponse> saveUser(@Body RequestBody requestBody);

    @POST("/api/user/password")
    Call<ChangePasswordResponse> changePassword(@Body RequestBody requestBody);

    /**
     * Sends a DELETE request with no body.
     */
    @DELETE("/api/auth/user/delete")
    Call<UserResponse> deleteUser();

    // Check whether a user is authenticated
    @GET("/api/user/authenticate")
    Call<CustomResponse> isAuthenticated();
}
