/*
 * Wraps the credit-package offer as Jackson reads it. It holds one nested promotionInstructions
 * object, read into its own type, plus a side map that collects any other top-level keys and
 * writes them back at the same level.
 */
package com.taltenor.android.pa.rest.model.creditPromotion;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The offer of a bigger credit package, made instead of placing the order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditPromotion {

    /**
     * Null when the JSON has no promotionInstructions key, and then left out on write, so callers
     * must check before use.
     */
    @JsonProperty("promotionInstructions")
    private PromotionInstructions promotionInstructions;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("promotionInstructions")
    public PromotionInstructions getPromotionInstructions() {
        return promotionInstructions;
    }

    @JsonProperty("promotionInstructions")
    public void setPromotionInstructions(PromotionInstructions promotionInstructions) {
        this.promotionInstructions = promotionInstructions;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
