/*
 * Gson model of a dealer's review list, together with a flag for whether grades are shown and a
 * count of grades.
 */
package com.taltenor.android.pa.rest.model.dealers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllReviews {

    public boolean getShowGrades() {
        return showGrades;
    }

    public void setShowGrades(boolean showGrades) {
        this.showGrades = showGrades;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public int getNumberOfGrades() {
        return numberOfGrades;
    }

    public void setNumberOfGrades(int numberOfGrades) {
        this.numberOfGrades = numberOfGrades;
    }

    /**
     * Null when the "reviews" key is absent; the two primitives below default to false and 0
     * instead.
     */
    @Expose
    @SerializedName("reviews")
    private ArrayList<Review> reviews = null;


    @Expose
    @SerializedName("showGrades")
    private boolean showGrades;

    @Expose
    @SerializedName("numberOfGrades")
    private int numberOfGrades;
}
