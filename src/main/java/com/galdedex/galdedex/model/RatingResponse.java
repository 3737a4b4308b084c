/*
 * Gson reply for one page of ratings, on top of CustomResponse. "has_next_page" tells whether
 * another page follows.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RatingResponse extends CustomResponse {
    @SerializedName("has_next_page")
    private boolean hasNextPage;

    /**
     * Mapped from "ratings" by field name; starts empty, so a reply without that key yields an
     * empty list.
     */
    private ArrayList<Rating> ratings = new ArrayList<>();

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }
}
