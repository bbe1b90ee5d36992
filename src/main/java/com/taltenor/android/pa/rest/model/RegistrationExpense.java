/*
 * Carries the registration cost range and two links, all four as strings read under min, max, link
 * and insurance_link. Other keys are kept in a map by the any-setter and written back by the
 * any-getter. It also implements Serializable, so an instance can go through Java object
 * serialization as well as JSON.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What registering the vehicle costs (from and to, in dinars), with links to the details and to
 * an insurance offer.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RegistrationExpense implements Serializable {

    /**
     * Fixed, so previously serialized instances still read back after changes that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a string, so no numeric checks happen here, and min and max are not compared with
     * each other.
     */
    @JsonProperty("min")
    private String min;
    @JsonProperty("max")
    private String max;
    @JsonProperty("link")
    private String link;
    /**
     * The JSON key uses an underscore while the field does not; the annotation maps one to the
     * other.
     */
    @JsonProperty("insurance_link")
    private String insuranceLink;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("min")
    public String getMin() {
        return min;
    }

    @JsonProperty("min")
    public void setMin(String min) {
        this.min = min;
    }

    @JsonProperty("max")
    public String getMax() {
        return max;
    }

    @JsonProperty("max")
    public void setMax(String max) {
        this.max = max;
    }

    @JsonProperty("link")
    public String getLink() {
        return link;
    }

    @JsonProperty("link")
    public void setLink(String link) {
        this.link = link;
    }

    @JsonProperty("insurance_link")
    public String getInsuranceLink() {
        return insuranceLink;
    }

    @JsonProperty("insurance_link")
    public void setInsuranceLink(String insuranceLink) {
        this.insuranceLink = insuranceLink;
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
