/*
 * Holds one stored notification message: id, text, action, the creation time as a string of Unix
 * seconds, and its Ticket. getRelativeTime turns createdTime into a phrase such as "5 minutes ago"
 * through TimeAgo, in the app's language. toString lists every field for logging.
 */
package com.galdedex.galdedex.model;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;

import app.util.UiUtils;

import java.util.Locale;

public class MyMessage {
    private String action;
    private String createdTime;
    private String id;
    private String message;
    /**
     * Starts as an empty Ticket, so getTicket is non-null unless setTicket(null) is called.
     */
    private Ticket ticket = new Ticket();
    /**
     * Static and shared by all instances. getTimeAgoLocaleMsg returns it when it is non-null and
     * otherwise builds a new TimeAgoMessages on each call.
     */
    private static TimeAgoMessages timeAgoMsg;

    /**
     * Builds time-ago texts in the locale named by UiUtils.getLanguage().
     */
    private static TimeAgoMessages getTimeAgoLocaleMsg() {
        if (timeAgoMsg != null) {
            return timeAgoMsg;
        }
        Locale locale = Locale.forLanguageTag(UiUtils.getLanguage());
        return new TimeAgoMessages.Builder()
                .withLocale(locale)
                .build();
    }

    public String getAction() {
        return action;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getRelativeTime() {
        try {
            // Seconds become milliseconds here: "60" becomes 60000 ms. A null or non-numeric
            // createdTime throws NumberFormatException, which is caught, so callers must handle a
            // null result.
            return TimeAgo.using(Long.parseLong(this.createdTime) * 1000, getTimeAgoLocaleMsg());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "MyMessage{" +
                "id='" + id + '\'' +
                ", ticket=" + ticket +
                ", message='" + message + '\'' +
                ", action='" + action + '\'' +
                ", createdTime='" + createdTime + '\'' +
                '}';
    }
}
