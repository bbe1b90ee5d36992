/*
 * Binds one featured period: a type string plus start and end strings, set through the annotated
 * setters. Any other key is kept in additionalProperties and written back by the any-getter.
 */
package com.taltenor.android.pa.rest.model.statistics;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A period in which the ad was featured ("home", "timed", "XL" or "search"); it may have no end yet.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeaturedInterval {

    /**
     * type is not checked against a fixed set, so a value outside the listed kinds is stored as it
     * comes.
     */
    @JsonProperty("type")
    private String type;
    /**
     * Both ends stay raw strings, and nothing here parses or compares them.
     */
    @JsonProperty("featureFrom")
    private String featureFrom;
    /**
     * A missing or null featureTo leaves this field null, and NON_NULL then leaves the key out
     * when the bean is written.
     */
    @JsonProperty("featureTo")
    private String featureTo;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("featureFrom")
    public String getFeatureFrom() {
        return featureFrom;
    }

    @JsonProperty("featureFrom")
    public void setFeatureFrom(String featureFrom) {
        this.featureFrom = featureFrom;
    }

    @JsonProperty("featureTo")
    public String getFeatureTo() {
        return featureTo;
    }

    @JsonProperty("featureTo")
    public void setFeatureTo(String featureTo) {
        this.featureTo = featureTo;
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
