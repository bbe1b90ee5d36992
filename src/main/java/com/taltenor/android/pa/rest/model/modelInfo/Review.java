/*
 * Binds one review of a model generation: the nested Review_ with the liked and disliked points,
 * the author as a nested User, a carNodeUri string and a display name. The outer class keeps
 * unknown keys in additionalProperties, while User drops them through ignoreUnknown. User has only
 * getters, so Jackson writes its private fields directly through their annotations.
 */
package com.taltenor.android.pa.rest.model.modelInfo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's review of a model generation.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Review {

    /**
     * The JSON nests a second review object under the key review, and Review_ holds its for and
     * against texts.
     */
    @JsonProperty("review")
    private Review_ review;
    @JsonProperty("user")
    private User user;
    @JsonProperty("carNodeUri")
    private String carNodeUri;
    @JsonProperty("displayName")
    private String displayName;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("review")
    public Review_ getReview() {
        return review;
    }

    @JsonProperty("review")
    public void setReview(Review_ review) {
        this.review = review;
    }

    @JsonProperty("user")
    public User getUser() {
        return user;
    }

    @JsonProperty("user")
    public void setUser(User user) {
        this.user = user;
    }

    @JsonProperty("carNodeUri")
    public String getCarNodeUri() {
        return carNodeUri;
    }

    @JsonProperty("carNodeUri")
    public void setCarNodeUri(String carNodeUri) {
        this.carNodeUri = carNodeUri;
    }

    @JsonProperty("displayName")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The author of a review.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {

        /**
         * Set directly by Jackson because there is no setter; null if the key is absent.
         */
        @JsonProperty("profileUrl")
        private String profileUrl;
        @JsonProperty("userName")
        private String userName;

        @JsonProperty("profileUrl")
        public String getProfileUrl() {
            return profileUrl;
        }

        @JsonProperty("userName")
        public String getUserName() {
            return userName;
        }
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
