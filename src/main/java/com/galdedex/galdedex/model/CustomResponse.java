/*
 * Base reply shape shared by the response classes that extend it. It maps "status" to success,
 * "responseMessages" to a string array and "formErrors" to a two-level string map.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Custom Response Class
 */
public class CustomResponse {

    /**
     * Mapped by its field name from "formErrors"; null when the reply has no such key.
     */
    private Map<String, Map<String, String>> formErrors;

    /**
     * The JSON key is plural, while the field and its accessors are singular.
     */
    @SerializedName("responseMessages")
    private String[] responseMessage;

    @SerializedName("status")
    private boolean success;

    public Map<String, Map<String, String>> getFormErrors() {
        return formErrors;
    }

    public String[] getResponseMessage() {
        return responseMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFormErrors(Map<String, Map<String, String>> formErrors) {
        this.formErrors = formErrors;
    }

    public void setResponseMessage(String[] responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
