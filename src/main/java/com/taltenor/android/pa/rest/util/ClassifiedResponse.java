/*
 * Binds the server's reply to an ad action. Flags, message strings, an optional Sms object and an
 * AdPosition built by that class's mapping are set through annotated setters, and any other key
 * goes to additionalProperties. With NON_NULL, wrapper fields left null are dropped on output,
 * while the primitive hasInstructions is always written.
 */
package com.taltenor.android.pa.rest.util;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.myAds.AdPosition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The reply to saving, activating or promoting an ad.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClassifiedResponse {

    /**
     * A Boolean, so a reply without "error" leaves null. Boolean.TRUE.equals(getError()) tests it
     * without unboxing a null.
     */
    @JsonProperty("error")
    private Boolean error;
    @JsonProperty("message")
    private String message;
    @JsonProperty("exception")
    private String exception;
    /**
     * isPending and isActive are Boolean wrappers that are null when their keys are missing, so
     * unboxing them directly in a condition throws NullPointerException.
     */
    @JsonProperty("isPending")
    private Boolean isPending;
    @JsonProperty("isActive")
    private Boolean isActive;
    /**
     * A primitive boolean, so a missing key reads as false, and the key is always present in
     * written JSON.
     */
    @JsonProperty("hasInstructions")
    private boolean hasInstructions;
    /**
     * Null unless the reply carries an "sms" object.
     */
    @JsonProperty("sms")
    private Sms sms;
    @JsonProperty("featurePromotionData")
    private AdPosition featurePromotionData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public Boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(Boolean error) {
        this.error = error;
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("exception")
    public String getException() {
        return exception;
    }

    @JsonProperty("exception")
    public void setException(String exception) {
        this.exception = exception;
    }

    @JsonProperty("isPending")
    public Boolean getIsPending() {
        return isPending;
    }

    @JsonProperty("isPending")
    public void setIsPending(Boolean isPending) {
        this.isPending = isPending;
    }

    @JsonProperty("isActive")
    public Boolean getIsActive() {
        return isActive;
    }

    @JsonProperty("isActive")
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @JsonProperty("hasInstructions")
    public boolean getHasInstructions() {
        return hasInstructions;
    }

    @JsonProperty("hasInstructions")
    public void setHasInstructions(boolean hasInstructions) {
        this.hasInstructions = hasInstructions;
    }

    @JsonProperty("sms")
    public Sms getSms() {
        return sms;
    }

    @JsonProperty("sms")
    public void setSms(Sms sms) {
        this.sms = sms;
    }

    @JsonProperty("featurePromotionData")
    public AdPosition getFeaturePromotionData() {
        return featurePromotionData;
    }

    @JsonProperty("featurePromotionData")
    public void setFeaturePromotionData(AdPosition featurePromotionData) {
        this.featurePromotionData = featurePromotionData;
    }

    /**
     * The SMS to send to pay for the ad.
     */
    public static class Sms implements Serializable {

        /**
         * Unlike the enclosing class, Sms is Serializable on its own. Java serialization checks
         * this number when an Sms is read back.
         */
        private static final long serialVersionUID = 1L;
        /**
         * With no setters, Jackson fills number and text directly. Sms has no any-setter and no
         * ignoreUnknown, so under a default ObjectMapper any other key inside "sms" fails the
         * whole parse.
         */
        @JsonProperty("number")
        private String number;
        @JsonProperty("text")
        private String text;

        @JsonProperty("number")
        public String getNumber() {
            return number;
        }

        @JsonProperty("text")
        public String getText() {
            return text;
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
