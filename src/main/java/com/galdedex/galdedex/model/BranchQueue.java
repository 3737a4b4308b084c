/*
 * Gson model for one queue of a branch. Booking availability arrives as ints under
 * "appointment_booking" and "instant_booking". isAppointmentBooking and isInstantBooking treat any
 * positive value as available, so 0 or a negative value means not offered.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

public class BranchQueue {
    @SerializedName("appointment_booking")
    private int appointmentBooking;
    private String closedInfoText;
    private String id;
    @SerializedName("instant_booking")
    private int instantBooking;
    /**
     * Gson maps this field by its own name, so the JSON key is "isOpen", not "open".
     */
    private boolean isOpen;
    private String name;
    private int status;

    public int getAppointmentBooking() {
        return appointmentBooking;
    }

    public String getClosedInfoText() {
        return closedInfoText;
    }

    public String getId() {
        return id;
    }

    public int getInstantBooking() {
        return instantBooking;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAppointmentBooking() {
        return getAppointmentBooking() > 0;
    }

    public boolean isInstantBooking() {
        return getInstantBooking() > 0;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAppointmentBooking(int appointmentBooking) {
        this.appointmentBooking = appointmentBooking;
    }

    public void setClosedInfoText(String closedInfoText) {
        this.closedInfoText = closedInfoText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstantBooking(int instantBooking) {
        this.instantBooking = instantBooking;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Adapters and views that display items through toString show the queue name, or "null" when
     * the name is missing.
     */
    @Override
    public String toString() {
        return getName();
    }
}
