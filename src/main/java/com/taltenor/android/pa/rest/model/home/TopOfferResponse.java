/*
 * Gson wrapper for a top-offer query result: a total count and the list of classifieds returned.
 */
package com.taltenor.android.pa.rest.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopOfferResponse {
    /**
     * Kept as a String, so it must be parsed before use as a number; null when the key is absent.
     */
    @SerializedName("totalResults")
    private String totalResults;

    /**
     * Null rather than empty when the key is missing.
     */
    @SerializedName("classifieds")
    private List<TopOfferClassified> classifieds;

    @SerializedName("classifieds")
    public List<TopOfferClassified> getClassifieds() {
        return classifieds;
    }

    @SerializedName("classifieds")
    public void setClassifieds(List<TopOfferClassified> classifieds) {
        this.classifieds = classifieds;
    }

    @SerializedName("totalResults")
    public String getTotalResults() {
        return totalResults;
    }

    @SerializedName("totalResults")
    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }
}
