/*
 * Jackson-mapped credit limits and participation Borders lists for one car category of a Valute;
 * Bank.initCarProperty fills its null members from the Valute's defaults. Unknown keys are kept in
 * a map and written back when serializing.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No inclusion rule is set on this class, so unlike Bank and Valute its null members are not
 * dropped by a NON_NULL annotation when serialized.
 */
public class CarProperty implements Serializable {

    /**
     * Boxed Integer rather than int, so an absent value stays null, which is how
     * Bank.initCarProperty tells a missing limit from a real one.
     */
    @JsonProperty("maxCreditValue")
    private Integer maxCreditValue;
    /**
     * After defaulting, this may hold the very list from Valute.getDefaultMinParticipation, so
     * editing its Borders also changes the Valute default and any other CarProperty sharing it.
     */
    @JsonProperty("minParticipation")
    private List<Borders> minParticipation = null;
    @JsonProperty("maxParticipation")
    private List<Borders> maxParticipation;
    @JsonProperty("minCreditValue")
    private Integer minCreditValue;
    /**
     * Receives JSON keys with no mapped property; getAdditionalProperties returns the live map,
     * not a copy.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return
     *     The maxCreditValue
     */
    @JsonProperty("maxCreditValue")
    public Integer getMaxCreditValue() {
        return maxCreditValue;
    }

    /**
     *
     * @param maxCreditValue
     *     The maxCreditValue
     */
    @JsonProperty("maxCreditValue")
    public void setMaxCreditValue(Integer maxCreditValue) {
        this.maxCreditValue = maxCreditValue;
    }

    /**
     *
     * @return
     *     The minParticipation
     */
    @JsonProperty("minParticipation")
    public List<Borders> getMinParticipation() {
        return minParticipation;
    }

    /**
     *
     * @param minParticipation
     *     The minParticipation
     */
    @JsonProperty("minParticipation")
    public void setMinParticipation(List<Borders> minParticipation) {
        this.minParticipation = minParticipation;
    }

    /**
     *
     * @return
     *     The maxParticipation
     */
    @JsonProperty("maxParticipation")
    public List<Borders> getMaxParticipation() {
        return maxParticipation;
    }

    /**
     *
     * @param maxParticipation
     *     The maxParticipation
     */
    @JsonProperty("maxParticipation")
    public void setMaxParticipation(List<Borders> maxParticipation) {
        this.maxParticipation = maxParticipation;
    }

    /**
     *
     * @return
     *     The minCreditValue
     */
    @JsonProperty("minCreditValue")
    public Integer getMinCreditValue() {
        return minCreditValue;
    }

    /**
     *
     * @param minCreditValue
     *     The minCreditValue
     */
    @JsonProperty("minCreditValue")
    public void setMinCreditValue(Integer minCreditValue) {
        this.minCreditValue = minCreditValue;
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
