/*
 * Gson model for the reply to a booking request, on top of CustomResponse's status and messages.
 * It carries the booking code, call number, date, time, id, value and hashcode, plus an optional
 * Outside block. Fields without @SerializedName map to JSON keys with the same name, for example
 * "bookingCode".
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Booking Response Class
 */
public class BookingResponse extends CustomResponse {
    private String bookingCode;
    private String callNumber;
    /**
     * Read from "call_up"; false when the key is absent.
     */
    @SerializedName("call_up")
    private boolean callUp;
    private String date;
    private String hashcode;
    private String id;
    private String message;
    /**
     * Stays null when the reply has no "outside" object, so check it before calling
     * getWaitingTime.
     */
    private Outside outside;
    private String time;
    private String value;
    /**
     * The JSON key is "prebooking", but the getter is isVerificationRequired, so a search by the
     * JSON name will not find the accessor.
     */
    @SerializedName("prebooking")
    private boolean verificationRequired;

    public String getBookingCode() {
        return bookingCode;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getDate() {
        return date;
    }

    public String getHashcode() {
        return hashcode;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Outside getOutside() {
        return outside;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public boolean isCallUp() {
        return callUp;
    }

    public boolean isVerificationRequired() {
        return verificationRequired;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setCallUp(boolean callUp) {
        this.callUp = callUp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOutside(Outside outside) {
        this.outside = outside;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVerificationRequired(boolean verificationRequired) {
        this.verificationRequired = verificationRequired;
    }
}
