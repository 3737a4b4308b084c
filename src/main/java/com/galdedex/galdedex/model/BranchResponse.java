/*
 * Gson model for a single-branch reply: "status" goes into success, along with the "branch" object
 * and an "errorMessages" array. It does not extend CustomResponse, so it has no formErrors and
 * keeps its own error array.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Branch Response Class
 */
public class BranchResponse {

    @SerializedName("status")
    private boolean success;

    /**
     * branch and errorMessages have no default and stay null when their keys are absent.
     */
    @SerializedName("branch")
    private Branch branch;

    @SerializedName("errorMessages")
    private String[] errorMessages;

    public Branch getBranch() {
        return branch;
    }

    public String[] getErrorMessages() {
        return errorMessages;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public void setErrorMessages(String[] errorMessages) {
        this.errorMessages = errorMessages;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
