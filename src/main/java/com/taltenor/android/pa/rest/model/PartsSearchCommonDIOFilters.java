/*
 * Jackson-bound group of four filter lists for a parts search, read from the keys "categories",
 * "date_limit", "seller_type" and "partsCondition". seller_type holds PartsDIOFilterStrings while
 * the other three hold PartsDIOFilter. Every list starts empty, so getters give empty lists when a
 * key is absent, and unmatched keys are kept in additionalProperties through the any-setter and
 * any-getter.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartsSearchCommonDIOFilters {

    @JsonProperty("categories")
    private List<PartsDIOFilter> categories = new ArrayList<>();
    /**
     * The snake_case key "date_limit" is mapped onto the camelCase field by the annotation;
     * without it Jackson would look for "dateLimit".
     */
    @JsonProperty("date_limit")
    private List<PartsDIOFilter> dateLimit = new ArrayList<>();
    @JsonProperty("seller_type")
    private List<PartsDIOFilterStrings> sellerType = new ArrayList<>();
    @JsonProperty("partsCondition")
    private List<PartsDIOFilter> partsCondition = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("categories")
    public List<PartsDIOFilter> getCategories() {
        return categories;
    }

    @JsonProperty("categories")
    public void setCategories(List<PartsDIOFilter> categories) {
        this.categories = categories;
    }

    @JsonProperty("date_limit")
    public List<PartsDIOFilter> getDateLimit() {
        return dateLimit;
    }

    @JsonProperty("date_limit")
    public void setDateLimit(List<PartsDIOFilter> dateLimit) {
        this.dateLimit = dateLimit;
    }

    @JsonProperty("seller_type")
    public List<PartsDIOFilterStrings> getSellerType() {
        return sellerType;
    }

    @JsonProperty("seller_type")
    public void setSellerType(List<PartsDIOFilterStrings> sellerType) {
        this.sellerType = sellerType;
    }

    @JsonProperty("partsCondition")
    public List<PartsDIOFilter> getPartsCondition() {
        return partsCondition;
    }

    @JsonProperty("partsCondition")
    public void setPartsCondition(List<PartsDIOFilter> partsCondition) {
        this.partsCondition = partsCondition;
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
