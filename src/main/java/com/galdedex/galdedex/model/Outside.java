/*
 * Gson model for the "outside" part of a booking reply: an id from "outside_id" and an int waiting
 * time from "waiting_time", which is 0 when that key is missing.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

public class Outside {

    @SerializedName("outside_id")
    private String outsideId;

    @SerializedName("waiting_time")
    private int waitingTime;

    public String getOutsideId() {
        return outsideId;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public void setOutsideId(String outsideId) {
        this.outsideId = outsideId;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }
}
