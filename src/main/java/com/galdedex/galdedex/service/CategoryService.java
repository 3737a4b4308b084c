/*
 * Declares a single parameterless Retrofit GET for the organisation category list.
 */
package com.galdedex.galdedex.service;

import com.galdedex.galdedex.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CategoryService {
    @GET("/api/organisation/categories")
    Call<CategoryResponse> getCategoryList();
}
