/*
 * Gson model for one rating: a comment read from JSON "text", a value string, and posted as an int
 * timestamp. getPostedDate does not read the postedDate field; it formats posted through
 * UiUtils.formatTimestamp on every call.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import app.util.UiUtils;

public class Rating {
    @SerializedName("text")
    private String comment;

    private int posted;

    private String postedDate;

    private String value;

    public String getComment() {
        return comment;
    }

    public int getPosted() {
        return posted;
    }

    public String getPostedDate() {
        return UiUtils.formatTimestamp(posted);
    }

    public String getValue() {
        return value;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPosted(int posted) {
        this.posted = posted;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
