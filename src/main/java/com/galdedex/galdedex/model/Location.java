package com.galdedex.galdedex.model;

import java.io.Serializable;

/**
 * A store's position, in decimal degrees as text. Serializable, as it sits inside Branch.
 */
public class Location implements Serializable {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
