/*
 * Reads a service list reply whose categories sit under a nested "services" object, and also lets
 * callers set the categories directly. getServiceCategories picks the nested list when that object
 * exists, else the local list. setServiceCategories writes both places, so either path returns
 * what was set.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceResponse extends CustomResponse {

    @SerializedName("multi_services")
    private int multiServices;
    @SerializedName("services")
    private ParentService service;

    /**
     * The list given to setServiceCategories, which getServiceCategories returns when the response
     * had no "services" object.
     */
    private ArrayList<ServiceCategory> serviceCategories = new ArrayList<>();

    /**
     * Matches the object under "services", whose "service_categories" key holds the category list.
     */
    private static class ParentService {

        @SerializedName("service_categories")
        private ArrayList<ServiceCategory> categories = new ArrayList<>();

        public ParentService() {
        }

        public ArrayList<ServiceCategory> getCategories() {
            return categories;
        }

        public void setCategories(ArrayList<ServiceCategory> categories) {
            this.categories = categories;
        }
    }

    public int getMultiServices() {
        return multiServices;
    }

    public ParentService getService() {
        return service;
    }

    /**
     * With a nested "services" object, its categories come back even after setServiceCategories,
     * because the setter copies the list into that object too; without it, the serviceCategories
     * field is returned.
     */
    public ArrayList<ServiceCategory> getServiceCategories() {
        return service != null ? service.getCategories() : serviceCategories;
    }


    public void setMultiServices(int multiServices) {
        this.multiServices = multiServices;
    }

    public void setService(ParentService service) {
        this.service = service;
    }

    public void setServiceCategories(ArrayList<ServiceCategory> serviceCategories) {
        this.serviceCategories = serviceCategories;
        if (service != null) {
            service.setCategories(serviceCategories);
        }
    }


}
