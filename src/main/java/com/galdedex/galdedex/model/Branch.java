package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A store. Serializable, as it travels in the "branch" extra.
 */
public class Branch implements Serializable {
    private String id;
    private String name;
    private String address;
    /**
     * HTML.
     */
    private String description;
    private Category category;
    /**
     * A path that UrlBuilder appends to the image host.
     */
    private String logo;
    @SerializedName("average_rating")
    private float averageRating;
    @SerializedName("rating_count")
    private int ratingCount;
    private String email;
    private String phone;
    private String fax;
    private String website;
    private String facebook;
    private Location location;
    /**
     * One line per day or period.
     */
    @SerializedName("opening_hours")
    private ArrayList<String> openingHours;
    /**
     * Set on the device from the last location fix, in the unit LocationHelper.distanceBetween
     * gives; POSITIVE_INFINITY when unknown.
     */
    private float distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    public String getLogo() {
        return logo;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getWebsite() {
        return website;
    }

    public String getFacebook() {
        return facebook;
    }

    public Location getLocation() {
        return location;
    }

    public ArrayList<String> getOpeningHours() {
        return openingHours;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
