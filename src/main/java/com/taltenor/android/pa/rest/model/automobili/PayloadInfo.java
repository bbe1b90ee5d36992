/*
 * Wraps an error flag and a nested PriceInfo read from payloadData, which carries a price and a
 * count as strings. Unknown top-level keys are kept in a map by the any-setter and written back by
 * the any-getter, while unknown keys inside payloadData are discarded.
 */
package com.taltenor.android.pa.rest.model.automobili;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The average price of the vehicles like the one being posted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PayloadInfo {

    /**
     * Primitive, so an absent error key reads as false.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Null when payloadData is missing, and then left out of the output; check it before reading
     * the price or the count.
     */
    @JsonProperty("payloadData")
    private PriceInfo payloadData;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(boolean error) {
        this.error = error;
    }

    @JsonProperty("payloadData")
    public PriceInfo getPayloadData() {
        return payloadData;
    }

    @JsonProperty("payloadData")
    public void setPayloadData(PriceInfo payloadData) {
        this.payloadData = payloadData;
    }

    /**
     * The average price and how many vehicles it was computed from.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriceInfo {

        /**
         * PriceInfo has no setters; Jackson sets these fields through their annotations. Both stay
         * strings, so any number parsing is left to the caller.
         */
        @JsonProperty("price")
        private String price;
        @JsonProperty("count")
        private String count;

        @JsonProperty("price")
        public String getPrice() {
            return price;
        }

        @JsonProperty("count")
        public String getCount() {
            return count;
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
