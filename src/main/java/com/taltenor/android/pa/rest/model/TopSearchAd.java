package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An ad shown above the search results: a featured ad with its brand and model.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TopSearchAd extends HomeFeaturedAd {

    @JsonProperty("brand")
    private String brand;
    @JsonProperty("model")
    private String model;

    @JsonProperty("brand")
    public String getBrand() {
        return brand;
    }

    @JsonProperty("brand")
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @JsonProperty("model")
    public String getModel() {
        return model;
    }

    @JsonProperty("model")
    public void setModel(String model) {
        this.model = model;
    }

}
