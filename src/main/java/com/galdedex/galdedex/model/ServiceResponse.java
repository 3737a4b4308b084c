package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The JSON nests categories as "services" → "service_categories". This response unwraps them
 * through ParentService.
 */
public class ServiceResponse extends CustomResponse {

    @SerializedName("multi_services")
    private int multiServices;
    @SerializedName("services")
    private ParentService service;

    /**
     * Holds only what was last set or fetched. getServiceCategories overwrites it on every call.
     */
    private ArrayList<ServiceCategory> serviceCategories = new ArrayList<>();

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

    public ArrayList<ServiceCategory> getServiceCategories() {
        // Reassigns serviceCategories from the nested object each time, replacing any list passed
        // to setServiceCategories. Throws NullPointerException when the response had no "services"
        // object.
        return serviceCategories = service.getCategories();
    }


    public void setMultiServices(int multiServices) {
        this.multiServices = multiServices;
    }

    public void setService(ParentService service) {
        this.service = service;
    }

    public void setServiceCategories(ArrayList<ServiceCategory> serviceCategories) {
        this.serviceCategories = serviceCategories;
    }


}
