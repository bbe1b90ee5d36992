/*
 * Jackson-bound model of a list of the user's ads: a total count, the ClassifiedMyAds entries, an
 * ad-limit flag, a package name and a start-business price. Each annotated field and accessor maps
 * one JSON key, and any key with no matching property goes through setAdditionalProperty into
 * additionalProperties, which getAdditionalProperties writes back out as top-level keys, so
 * unknown fields survive a read and write.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAds implements Serializable {

    /**
     * Integer rather than int, so a missing "totalResults" stays null instead of 0.
     */
    @JsonProperty("totalResults")
    private Integer totalResults;
    private final static long serialVersionUID = -488196809733059262L;
    @JsonProperty("classifieds")
    private List<ClassifiedMyAds> classifieds = new ArrayList<>();
    @JsonProperty("hasBreachedAdLimit")
    private boolean hasBreachedAdLimit;
    @JsonProperty("packageName")
    private String packageName;
    @JsonProperty("startBusinessExtendedAdPrice")
    private float startBusinessExtendedAdPrice;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The totalResults
     */
    @JsonProperty("totalResults")
    public Integer getTotalResults(){
        return totalResults;
    }

    /**
     * @param totalResults The totalResults
     */
    @JsonProperty("totalResults")
    public void setTotalResults(Integer totalResults){
        this.totalResults = totalResults;
    }

    /**
     * @return The classifieds
     */
    @JsonProperty("classifieds")
    public List<ClassifiedMyAds> getClassifieds(){
        return classifieds;
    }

    /**
     * @param classifieds The classifieds
     */
    @JsonProperty("classifieds")
    public void setClassifieds(List<ClassifiedMyAds> classifieds){
        this.classifieds = classifieds;
    }

    /**
     * @return The hasBreachedAdLimit
     */
    @JsonProperty("hasBreachedAdLimit")
    public boolean isHasBreachedAdLimit(){
        return hasBreachedAdLimit;
    }

    /**
     * @param hasBreachedAdLimit The hasBreachedAdLimit
     */
    @JsonProperty("hasBreachedAdLimit")
    public void setHasBreachedAdLimit(boolean hasBreachedAdLimit){
        this.hasBreachedAdLimit = hasBreachedAdLimit;
    }

    /**
     * Unannotated accessor; Jackson still maps "packageName" through the annotation on the field.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public float getStartBusinessExtendedAdPrice() {
        return startBusinessExtendedAdPrice;
    }

    public void setStartBusinessExtendedAdPrice(float startBusinessExtendedAdPrice) {
        this.startBusinessExtendedAdPrice = startBusinessExtendedAdPrice;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties(){
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value){
        this.additionalProperties.put(name, value);
    }
}
