/*
 * Gson model for a list of branches read from "branches", together with the reply's "status" flag.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch List Response Class
 */
public class BranchListResponse {

    /**
     * Starts empty, so a reply without "branches" gives an empty list rather than null.
     */
    @SerializedName("branches")
    private List<Branch> branchList = new ArrayList<>();

    @SerializedName("status")
    private boolean responseStatus;

    /**
     * Gson can call this package-private constructor by reflection, so the list initializer still
     * runs.
     */
    BranchListResponse() {}

    public List<Branch> getBranchList() {
        return branchList;
    }

    public boolean isResponseStatus() {
        return responseStatus;
    }

    public void setBranchList(List<Branch> branchList) {
        this.branchList = branchList;
    }

    public void setResponseStatus(boolean responseStatus) {
        this.responseStatus = responseStatus;
    }
}
