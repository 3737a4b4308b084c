/*
 * Holds the reply to a request for one day's free time slots, as Gson maps JSON keys such as
 * "slots" and "required_data" onto these fields. Besides the slot strings it carries the extra
 * booking inputs, the terms flag and the notice texts. The date screen copies these into the
 * booking session only when at least one slot came back. The success flag that screen checks on
 * replies comes from CustomResponse.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketTimeResponse extends CustomResponse{
    @SerializedName("slots")
    private ArrayList<String> times;
    @SerializedName("required_data_options")
    private CustomTextDataOption customTextDataOption;
    @SerializedName("required_data")
    private RequiredInputData requiredInputData;
    /**
     * A primitive, so it stays false when the key is missing from the reply.
     */
    @SerializedName("terms_accepted")
    private boolean isTermAccepted;
    @SerializedName("privacy_notice_text")
    private String privacyNoticeText;
    @SerializedName("data_accept_text")
    private String dataAcceptText;

    /**
     * Gson uses this constructor, so the empty list remains when "slots" is absent from the JSON.
     * An explicit null still replaces it, which is why callers check for null as well as size.
     */
    public TicketTimeResponse() {
        this.times = new ArrayList<>();
    }


    public ArrayList<String> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<String> times) {
        this.times = times;
    }

    public CustomTextDataOption getCustomTextDataOption() {
        return customTextDataOption;
    }

    public void setCustomTextDataOption(CustomTextDataOption customTextDataOption) {
        this.customTextDataOption = customTextDataOption;
    }

    public RequiredInputData getRequiredInputData() {
        return requiredInputData;
    }

    public void setRequiredInputData(RequiredInputData requiredInputData) {
        this.requiredInputData = requiredInputData;
    }

    public boolean isTermAccepted() {
        return isTermAccepted;
    }

    public void setTermAccepted(boolean termAccepted) {
        isTermAccepted = termAccepted;
    }

    public String getPrivacyNoticeText() {
        return privacyNoticeText;
    }

    public void setPrivacyNoticeText(String privacyNoticeText) {
        this.privacyNoticeText = privacyNoticeText;
    }

    public String getDataAcceptText() {
        return dataAcceptText;
    }

    public void setDataAcceptText(String dataAcceptText) {
        this.dataAcceptText = dataAcceptText;
    }
}
