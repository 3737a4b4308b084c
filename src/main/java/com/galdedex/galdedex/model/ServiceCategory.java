/*
 * Groups a list of Service entries under one category with its own id, caption and branch id, as
 * read by Gson, and exposes them through plain accessors.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceCategory implements Serializable {

    private String id;
    private String caption;
    @SerializedName("branch_id")
    private String branchId;

    /**
     * Null when the JSON has no "services" key; the getter hands back this same list, so changes
     * made through it show up here.
     */
    private ArrayList<Service> services;
    /**
     * No SerializedName is given, so Gson matches the key "isMultiService"; a missing key leaves
     * it false.
     */
    private boolean isMultiService;

    public String getBranchId() {
        return branchId;
    }

    public String getCaption() {
        return caption;
    }

    public String getId() {
        return id;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public boolean isMultiService() {
        return isMultiService;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMultiService(boolean multiService) {
        isMultiService = multiService;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    /**
     * isMultiService is not included in the printed text.
     */
    @Override
    public String toString() {
        return "ServiceCategory{" +
                "id='" + id + '\'' +
                ", caption='" + caption + '\'' +
                ", branchId='" + branchId + '\'' +
                ", services=" + services +
                '}';
    }
}
