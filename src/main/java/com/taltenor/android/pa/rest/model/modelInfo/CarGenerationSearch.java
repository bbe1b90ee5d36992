/*
 * Binds the search summary of a model generation from JSON: the ad count and the brand, model,
 * year and price bounds that produced it. Every value is held as a String, so the class does no
 * parsing or range checks. Callers convert the values and must handle null for any absent key.
 * Unknown keys go to additionalProperties and are written back on output.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * What a search for the model generation finds: the number of ads and the search values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CarGenerationSearch {

    /**
     * A count held as text, such as "42". It needs Integer.parseInt or similar before any
     * arithmetic, and that call fails on null or non-numeric text.
     */
    @JsonProperty("numberOfAds")
    private String numberOfAds;
    @JsonProperty("brandId")
    private String brandId;
    @JsonProperty("modelId")
    private String modelId;
    /**
     * yearFrom and yearTo form a range, but nothing here checks that the lower bound is not above
     * the upper one.
     */
    @JsonProperty("yearFrom")
    private String yearFrom;
    @JsonProperty("yearTo")
    private String yearTo;
    /**
     * Like the years, held as text and unchecked, and either end may be null.
     */
    @JsonProperty("priceFrom")
    private String priceFrom;
    @JsonProperty("priceTo")
    private String priceTo;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("numberOfAds")
    public String getNumberOfAds() {
        return numberOfAds;
    }

    @JsonProperty("numberOfAds")
    public void setNumberOfAds(String numberOfAds) {
        this.numberOfAds = numberOfAds;
    }

    @JsonProperty("brandId")
    public String getBrandId() {
        return brandId;
    }

    @JsonProperty("brandId")
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @JsonProperty("modelId")
    public String getModelId() {
        return modelId;
    }

    @JsonProperty("modelId")
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @JsonProperty("yearFrom")
    public String getYearFrom() {
        return yearFrom;
    }

    @JsonProperty("yearFrom")
    public void setYearFrom(String yearFrom) {
        this.yearFrom = yearFrom;
    }

    @JsonProperty("yearTo")
    public String getYearTo() {
        return yearTo;
    }

    @JsonProperty("yearTo")
    public void setYearTo(String yearTo) {
        this.yearTo = yearTo;
    }

    @JsonProperty("priceFrom")
    public String getPriceFrom() {
        return priceFrom;
    }

    @JsonProperty("priceFrom")
    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    @JsonProperty("priceTo")
    public String getPriceTo() {
        return priceTo;
    }

    @JsonProperty("priceTo")
    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
