/*
 * Declares Retrofit calls for ticket actions: listing the user's tickets and moving, cancelling,
 * checking in, muting, rating or entering a ticket. Two further calls take their whole URL when
 * they are called.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.BookingResponse;
import com.galdedex.galdedex.model.CustomResponse;
import com.galdedex.galdedex.model.SocketTokenResponse;
import com.galdedex.galdedex.model.TicketResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TicketService {
    /**
     * The string passed replaces the relative path, and an absolute URL also overrides the base
     * URL. The body is returned raw as a ResponseBody, without parsing.
     */
    @GET
    Call<ResponseBody> getCampaignTicket(@Url String url);

    @GET("/api/user/ticketlist")
    Call<TicketResponse> getTicketList();

    /**
     * This overload calls the same path and adds a tickets query parameter.
     */
    @GET("/api/user/ticketlist")
    Call<TicketResponse> getTicketList(@Query(value="tickets") String tickets);

    /**
     * Posts the body to a URL given per call and parses the reply as SocketTokenResponse.
     */
    @POST
    Call<SocketTokenResponse> authorizeTicketSocket(@Url String url, @Body RequestBody requestBody);

    @POST("/api/ticket/move")
    Call<CustomResponse> moveTicket(@Body RequestBody requestBody);

    @POST("/api/ticket/storno")
    Call<CustomResponse> cancelTicket(@Body RequestBody requestBody);

    @POST("/api/ticket/checkin")
    Call<BookingResponse> checkInTicket(@Body RequestBody requestBody);

    @POST("/api/ticket/mute")
    Call<CustomResponse> muteNotificationForLocalTicket(@Body RequestBody requestBody);

    @POST("/api/ticket/rate")
    Call<CustomResponse> rateTicket(@Body RequestBody requestBody);

    @POST("/api/ticket/enter")
    Call<BookingResponse> bookEnterTicket(@Body RequestBody requestBody);
}
