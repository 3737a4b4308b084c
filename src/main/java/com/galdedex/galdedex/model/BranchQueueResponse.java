/*
 * Gson model for a branch's queues read from "queues", together with the reply's "status" flag.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch Queue Response Class
 */
public class BranchQueueResponse {

    /**
     * Starts empty, so a reply without "queues" leaves an empty list instead of null.
     */
    @SerializedName("queues")
private List<BranchQueue> branchQueueList = new ArrayList<>();

    @SerializedName("status")
    private boolean responseStatus;

    /**
     * Gson calls this package-private constructor by reflection, so the list initializer applies.
     */
    BranchQueueResponse() {}

    public List<BranchQueue> getBranchQueueList() {
        return branchQueueList;
    }

    public boolean isResponseStatus() {
        return responseStatus;
    }

    public void setBranchQueueList(List<BranchQueue> branchQueueList) {
        this.branchQueueList = branchQueueList;
    }

    public void setResponseStatus(boolean responseStatus) {
        this.responseStatus = responseStatus;
    }
}
