/*
 * Reply for instant booking, on top of CustomResponse. It holds queue state (current number, next
 * available number, tickets before, estimated waiting time and whether to show it), data-accept
 * and privacy notice texts, and the terms-accepted flag. It also holds which input data and custom
 * text fields the form asks for, each mapped from a snake_case JSON key. CustomResponse is not
 * Serializable, so Java serialization drops its status, messages and form errors; they come back
 * with their no-arg defaults.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Instant Booking Response Class
 */
public class InstantInfoResponse extends CustomResponse implements Serializable {
    /**
     * Both option objects start non-null, so their getters return an object even when
     * "required_data_options" or "required_data" is missing.
     */
    @SerializedName("required_data_options")
    private CustomTextDataOption customTextDataOption = new CustomTextDataOption();
    @SerializedName("required_data")
    private RequiredInputData requiredInputData = new RequiredInputData();

    @SerializedName("data_accept_text")
    private String dataAcceptText;

    /**
     * Kept as strings exactly as received; nothing here parses them.
     */
    @SerializedName("current_number")
    private String currentNumber;
    /**
     * An int that defaults to 0 when the key is absent.
     */
    @SerializedName("estimated_waiting_time")
    private int estimatedWaitingTime;
    @SerializedName("next_available_number")
    private String nextAvailableNumber;
    @SerializedName("privacy_notice_text")
    private String privacyNoticeText;

    /**
     * The field is named isTermAccepted, while its setter is setTermAccepted and the JSON key is
     * "terms_accepted".
     */
    @SerializedName("terms_accepted")
    private boolean isTermAccepted;

    @SerializedName("tickets_before")
    private int ticketsBefore;

    /**
     * Defaults to false when the reply has no "show_waiting_time" key.
     */
    @SerializedName("show_waiting_time")
    private boolean showWaitingTime;

    public String getCurrentNumber() {
        return currentNumber;
    }

    public CustomTextDataOption getCustomTextDataOption() {
        return customTextDataOption;
    }

    public String getDataAcceptText() {
        return dataAcceptText;
    }

    public int getEstimatedWaitingTime() {
        return estimatedWaitingTime;
    }

    public String getNextAvailableNumber() {
        return nextAvailableNumber;
    }

    public String getPrivacyNoticeText() {
        return privacyNoticeText;
    }

    public RequiredInputData getRequiredInputData() {
        return requiredInputData;
    }

    public int getTicketsBefore() {
        return ticketsBefore;
    }

    public boolean isShowWaitingTime() {
        return showWaitingTime;
    }

    public boolean isTermAccepted() {
        return isTermAccepted;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setCustomTextDataOption(CustomTextDataOption customTextDataOption) {
        this.customTextDataOption = customTextDataOption;
    }

    public void setDataAcceptText(String dataAcceptText) {
        this.dataAcceptText = dataAcceptText;
    }

    public void setEstimatedWaitingTime(int estimatedWaitingTime) {
        this.estimatedWaitingTime = estimatedWaitingTime;
    }

    public void setNextAvailableNumber(String nextAvailableNumber) {
        this.nextAvailableNumber = nextAvailableNumber;
    }

    public void setPrivacyNoticeText(String privacyNoticeText) {
        this.privacyNoticeText = privacyNoticeText;
    }

    public void setRequiredInputData(RequiredInputData requiredInputData) {
        this.requiredInputData = requiredInputData;
    }

    public void setShowWaitingTime(boolean showWaitingTime) {
        this.showWaitingTime = showWaitingTime;
    }

    public void setTermAccepted(boolean termAccepted) {
        isTermAccepted = termAccepted;
    }

    public void setTicketsBefore(int ticketsBefore) {
        this.ticketsBefore = ticketsBefore;
    }
}
