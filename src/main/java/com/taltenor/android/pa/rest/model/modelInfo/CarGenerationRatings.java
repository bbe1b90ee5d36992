/*
 * Binds the ratings block of a model generation: one Review object and a list of Url links. Either
 * may be null when its key is missing, and extra keys are kept in additionalProperties.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's review of the model generation and links to more.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CarGenerationRatings {

    /**
     * A single review object, not a list. Its own nested review and user are read by Review.
     */
    @JsonProperty("review")
    private Review review;
    /**
     * Each element becomes a Url with a title and a link.
     */
    @JsonProperty("urls")
    private List<Url> urls;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("review")
    public Review getReview() {
        return review;
    }

    @JsonProperty("review")
    public void setReview(Review review) {
        this.review = review;
    }

    @JsonProperty("urls")
    public List<Url> getUrls() {
        return urls;
    }

    @JsonProperty("urls")
    public void setUrls(List<Url> urls) {
        this.urls = urls;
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
