/*
 * Holds one button of the credit offer as Jackson reads it: a title and a string parameter, with
 * any other keys kept in a side map that is written back at the same level. Null fields are left
 * out on write.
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
 * A button of the credit offer; its parameter is the amount to order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditPromotionButton {

    @JsonProperty("title")
    private String title;
    /**
     * Kept as the text sent, so code that uses it as an amount has to parse it and deal with text
     * that is not a number.
     */
    @JsonProperty("additionalParam")
    private String additionalParam;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("additionalParam")
    public String getAdditionalParam() {
        return additionalParam;
    }

    @JsonProperty("additionalParam")
    public void setAdditionalParam(String additionalParam) {
        this.additionalParam = additionalParam;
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
