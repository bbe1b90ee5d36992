/*
 * Bound by Jackson from a reply with a "prices" list and an "unpaid" object. The outer class keeps
 * unknown keys in a map, while the nested Unpaid class drops them without failing.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The credit packages on offer, and the package the user ordered and has not paid yet.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditPricesEntity {

    @JsonProperty("prices")
    private List<CreditPriceEntity> prices;
    @JsonProperty("unpaid")
    private Unpaid unpaid;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("prices")
    public List<CreditPriceEntity> getPrices() {
        return prices;
    }

    @JsonProperty("prices")
    public void setPrices(List<CreditPriceEntity> prices) {
        this.prices = prices;
    }

    @JsonProperty("unpaid")
    public Unpaid getUnpaid() {
        return unpaid;
    }

    @JsonProperty("unpaid")
    public void setUnpaid(Unpaid unpaid) {
        this.unpaid = unpaid;
    }

    /**
     * The ordered package (0 when there is none) and its order id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Unpaid {

        @JsonProperty("package")
        private int _package;
        @JsonProperty("orderId")
        private String orderId;

        @JsonProperty("package")
        public int getPackage() {
            return _package;
        }

        @JsonProperty("orderId")
        public String getOrderId() {
            return orderId;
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
