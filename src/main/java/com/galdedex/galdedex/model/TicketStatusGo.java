/*
 * Holds the check-in state and timing of a Go ticket, with the two flags sent as integers and the
 * start time as text. remainingTime combines start_date and duration into the milliseconds left.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TicketStatusGo implements Serializable {


    /**
     * Both flags count as true only when the value is exactly 1; 0, 2 or a missing key are false.
     */
    @SerializedName("needs_checkin")
    private int needCheckIn;

    @SerializedName("is_checkin")
    private int isCheckedIn;

    @SerializedName("start_date")
    private String startDate;

    private int duration;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public int getDuration() {
        return duration;
    }

    public boolean isCheckedIn() {
        return isCheckedIn == 1;
    }

    public boolean isNeedCheckIn() {
        return needCheckIn == 1;
    }

    /**
     * Parses start_date as "yyyy-MM-dd HH:mm:ss", adds duration in seconds and subtracts now, so a
     * start 10 minutes ago with duration 1800 leaves about 1,200,000. A null or unparsable
     * start_date returns -1, and the result goes negative once the end has passed.
     */
    public int remainingTime() {

        if (startDate != null) {

            try {

                long millis = dateFormat.parse(startDate).getTime();

                long serviceTime = duration * 1000L;

                return (int) (millis + serviceTime - System.currentTimeMillis());

            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }

        return -1;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TicketStatusGo{" +
                "needCheckIn=" + needCheckIn +
                ", isCheckedIn=" + isCheckedIn +
                ", startDate='" + startDate + '\'' +
                ", duration=" + duration +
                '}';
    }
}
