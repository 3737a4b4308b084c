/*
 * Declares Retrofit GET calls for reading branch data: the branch list, a single branch with its
 * queues and ratings, and per queue its instant-booking info, services, open days and times.
 * Branch and queue ids are sent as query parameters.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.BranchListResponse;
import com.galdedex.galdedex.model.BranchQueueResponse;
import com.galdedex.galdedex.model.BranchResponse;
import com.galdedex.galdedex.model.InstantInfoResponse;
import com.galdedex.galdedex.model.RatingResponse;
import com.galdedex.galdedex.model.ServiceResponse;
import com.galdedex.galdedex.model.TicketDateResponse;
import com.galdedex.galdedex.model.TicketTimeResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BranchService {
    /**
     * The list call fixes option=queueing and v=3 in its path string, so callers pass no
     * arguments.
     */
    @GET("/api/organisation/branches?option=queueing&v=3")
    Call<BranchListResponse> getBranchList();

    @GET("/api/organisation/branch/v/3")
    Call<BranchResponse> getBranch(@Query(value="branch_id") String branchId);

    @GET("/api/organisation/queues")
    Call<BranchQueueResponse> getQueuesForBranch(@Query(value="branch_id") String branchId);

    /**
     * The caller chooses the keys, and each map entry becomes one query parameter. Retrofit
     * rejects a null key or value.
     */
    @GET("/api/booking/ticketdate")
    Call<TicketDateResponse> getOpenDaysForMonth(@QueryMap Map<String, String> map);

    @GET("/api/booking/tickettime")
    Call<TicketTimeResponse> getTimesForDay(@QueryMap Map<String, String> map);

    @GET("/api/booking/instantinfo")
    Call<InstantInfoResponse> getInstantInfo(@Query(value="queue_id") String queueId);

    /**
     * The page is sent as an integer parameter, so page 2 produces ?branch_id=…&page=2.
     */
    @GET("/api/organisation/ratings")
    Call<RatingResponse> getRatingsForBranch(@Query(value="branch_id") String branchId, @Query(value="page") int page);

    @GET("/api/organisation/services")
    Call<ServiceResponse> getServicesForQueue(@Query(value="queue_id") String queueId);
}
