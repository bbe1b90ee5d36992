/*
 * Jackson bean for the "ready" and "sales" texts of an upload. Any other key is kept in the
 * additional map and written back out as a top-level key. Null fields are skipped when the bean is
 * serialized.
 */
package com.taltenor.android.pa.ui.addNewAd;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTML texts shown while an ad is uploaded.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DisplayMessages {

    @JsonProperty("ready")
    private String ready;
    @JsonProperty("sales")
    private String sales;
    /**
     * Filled by setAdditionalProperty once for each unknown key, and a repeated key keeps its last
     * value. The getter returns this same map rather than a copy.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ready")
    public String getReady() {
        return ready;
    }

    @JsonProperty("ready")
    public void setReady(String ready) {
        this.ready = ready;
    }

    @JsonProperty("sales")
    public String getSales() {
        return sales;
    }

    @JsonProperty("sales")
    public void setSales(String sales) {
        this.sales = sales;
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
