/*
 * Binds one follower entry from a JSON reply. Each of the nine string keys goes through its
 * annotated setter, and any key not listed here is kept in additionalProperties through the
 * any-setter. The any-getter writes those keys back beside the known ones. With NON_NULL on the
 * class, a field left null is left out when the bean is written as JSON.
 */
package com.taltenor.android.pa.rest.model.potentialBuyers;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A user who follows one of the user's ads, and what may be done about it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Buyer {

    @JsonProperty("buyerID")
    private String buyerID;
    @JsonProperty("adID")
    private String adID;
    @JsonProperty("threadId")
    private String threadId;
    /**
     * action is a plain string, so this class does not check its value against any fixed set.
     */
    @JsonProperty("action")
    private String action;
    @JsonProperty("phoneNumber")
    private String phoneNumber;
    @JsonProperty("name")
    private String name;
    @JsonProperty("city")
    private String city;
    @JsonProperty("adTitle")
    private String adTitle;
    /**
     * followStarted stays a string, and no date parsing happens in this class.
     */
    @JsonProperty("followStarted")
    private String followStarted;
    /**
     * Holds each unmapped key with the value Jackson built for it: a Map, List, String, number,
     * Boolean or null. A repeated key overwrites the earlier value, because HashMap.put replaces
     * it.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("buyerID")
    public String getBuyerID() {
        return buyerID;
    }

    @JsonProperty("buyerID")
    public void setBuyerID(String buyerID) {
        this.buyerID = buyerID;
    }

    @JsonProperty("adID")
    public String getAdID() {
        return adID;
    }

    @JsonProperty("adID")
    public void setAdID(String adID) {
        this.adID = adID;
    }

    @JsonProperty("threadId")
    public String getThreadId() {
        return threadId;
    }

    @JsonProperty("threadId")
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    @JsonProperty("action")
    public String getAction() {
        return action;
    }

    @JsonProperty("action")
    public void setAction(String action) {
        this.action = action;
    }

    @JsonProperty("phoneNumber")
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @JsonProperty("phoneNumber")
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("city")
    public String getCity() {
        return city;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("adTitle")
    public String getAdTitle() {
        return adTitle;
    }

    @JsonProperty("adTitle")
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    @JsonProperty("followStarted")
    public String getFollowStarted() {
        return followStarted;
    }

    @JsonProperty("followStarted")
    public void setFollowStarted(String followStarted) {
        this.followStarted = followStarted;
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
