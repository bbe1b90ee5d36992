/*
 * Binds one related-ads section: an ordering number, a title and a list of Classified ads built by
 * that class's own mapping. Unknown keys are kept in additionalProperties.
 */
package com.taltenor.android.pa.rest.model.related;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.Classified;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A section of related ads on the ad screen.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Section {

    /**
     * A primitive int, so a section without "sectionOrdering" reads as 0 and can't be told apart
     * from one sent with 0. Nothing here sorts by it.
     */
    @JsonProperty("sectionOrdering")
    private int sectionOrdering;
    @JsonProperty("sectionTitle")
    private String sectionTitle;
    /**
     * Null when the key is missing. The ads keep the order of the JSON array.
     */
    @JsonProperty("ads")
    private List<Classified> ads;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("sectionOrdering")
    public int getSectionOrdering() {
        return sectionOrdering;
    }

    @JsonProperty("sectionOrdering")
    public void setSectionOrdering(int sectionOrdering) {
        this.sectionOrdering = sectionOrdering;
    }

    @JsonProperty("sectionTitle")
    public String getSectionTitle() {
        return sectionTitle;
    }

    @JsonProperty("sectionTitle")
    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this section.
     */
    @JsonProperty("ads")
    public List<Classified> getAds() {
        return ads;
    }

    @JsonProperty("ads")
    public void setAds(List<Classified> ads) {
        this.ads = ads;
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
