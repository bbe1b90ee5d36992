/*
 * Binds an ad's statistics reply into three parts: a list of View entries, one Stats object and a
 * list of FeaturedInterval entries, each built by its own class's mapping. Any other key is kept
 * in additionalProperties.
 */
package com.taltenor.android.pa.rest.model.statistics;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistics of an ad: views per day (newest first), totals and the periods it was featured.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdStats {

    /**
     * The list keeps the JSON array's order. No sorting happens here, so the day order is the one
     * the reply sends.
     */
    @JsonProperty("views")
    private List<View> views;
    /**
     * Null when the reply has no "stats" object, so callers reading the totals must check it
     * first.
     */
    @JsonProperty("stats")
    private Stats stats;
    /**
     * Null when the key is absent and empty for an empty array, so callers must handle both cases.
     */
    @JsonProperty("featuredIntervals")
    private List<FeaturedInterval> featuredIntervals;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("views")
    public List<View> getViews() {
        return views;
    }

    @JsonProperty("views")
    public void setViews(List<View> views) {
        this.views = views;
    }

    @JsonProperty("stats")
    public Stats getStats() {
        return stats;
    }

    @JsonProperty("stats")
    public void setStats(Stats stats) {
        this.stats = stats;
    }

    @JsonProperty("featuredIntervals")
    public List<FeaturedInterval> getFeaturedIntervals() {
        return featuredIntervals;
    }

    @JsonProperty("featuredIntervals")
    public void setFeaturedIntervals(List<FeaturedInterval> featuredIntervals) {
        this.featuredIntervals = featuredIntervals;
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
