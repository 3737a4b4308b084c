/*
 * Gson model for the category list read from "categories", together with the reply's "status"
 * flag.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Category Response Class
 */
public class CategoryResponse {

    /**
     * A reply without "categories" leaves this empty list instead of null.
     */
    @SerializedName("categories")
    private List<Category> categoryList = new ArrayList<>();

    @SerializedName("status")
    private boolean responseStatus;

    /**
     * Gson calls this package-private constructor by reflection, so the list initializer runs.
     */
    CategoryResponse() {
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public boolean isResponseStatus() {
        return responseStatus;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setResponseStatus(boolean responseStatus) {
        this.responseStatus = responseStatus;
    }
}
