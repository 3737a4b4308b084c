/*
 * Declares Retrofit POST calls for booking an appointment ticket or an instant ticket. Both send a
 * body built by the caller and expect a BookingResponse.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.BookingResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BookingService {
    @POST("/api/booking/ticketbooking")
    Call<BookingResponse> bookAppointmentTicket(@Body RequestBody requestBody);

    @POST("/api/booking/instantbooking")
    Call<BookingResponse> bookInstantTicket(@Body RequestBody requestBody);
}
