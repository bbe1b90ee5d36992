/*
 * Jackson-mapped entry of a Bank describing one offer, identified by an id. It carries repayment
 * options, a one-time fee, a car-year limit, description lines and two CarProperty blocks for new
 * and used cars. Its default credit limits and default participation lists are not used on their
 * own here: Bank.invalidate copies them into the new and used blocks wherever those lack a value.
 * Keys with no mapped property are kept in a map and written back on serialization, and null
 * members are omitted.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "value",
        "repayments",
        "defaultMinCreditValue",
        "defaultMaxParticipation",
        "new",
        "used",
        "oneTimeFee",
        "maxCarYear",
        "defaultMaxCreditValue",
        "defaultMinParticipation"
})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class Valute implements Serializable {

    // The Java name differs from the JSON key: value is read and written under id, because the
    // field, getter and setter are all annotated with that key.
    @JsonProperty("id")
    private String value;
    @JsonProperty("repayments")
    private List<Repayment> repayments = null;
    // Default bound copied by Bank.initCarProperty into a CarProperty whose own minCreditValue is
    // null, and from there into null Borders bounds.
    @JsonProperty("defaultMinCreditValue")
    private Integer defaultMinCreditValue;
    // Handed over by reference, not copied, when a CarProperty lacks maxParticipation, so the new
    // and used blocks can end up sharing these Borders objects.
    @JsonProperty("defaultMaxParticipation")
    private List<Borders> defaultMaxParticipation;
    // Named _new because new is a reserved word in Java; the JsonProperty keeps the JSON key as
    // new.
    @JsonProperty("new")
    private CarProperty _new;
    // Either block may be absent in the JSON; Bank.invalidate replaces a null one with an empty
    // CarProperty before filling defaults.
    @JsonProperty("used")
    private CarProperty used;
    // Boxed so that a missing fee stays null and is left out on serialization instead of becoming
    // 0.0.
    @JsonProperty("oneTimeFee")
    private Double oneTimeFee;
    @JsonProperty("maxCarYear")
    private Integer maxCarYear;
    // Fallback for a null maxCreditValue in the new or used block, applied by
    // Bank.initCarProperty.
    @JsonProperty("defaultMaxCreditValue")
    private Integer defaultMaxCreditValue;
    // Declared as ArrayList rather than List, so setDescription only accepts that concrete type;
    // Jackson builds an ArrayList for it.
    @JsonProperty("description")
    private ArrayList<String> description;    
    @JsonProperty("defaultMinParticipation")
    private List<Borders> defaultMinParticipation = null;
    // Filled by setAdditionalProperty for each JSON key without a mapped property; the any-getter
    // emits these back as top-level keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The value
     */
    @JsonProperty("id")
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    @JsonProperty("id")
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 
     * @return
     *     The repayments
     */
    @JsonProperty("repayments")
    public List<Repayment> getRepayments() {
        return repayments;
    }

    /**
     * 
     * @param repayments
     *     The repayments
     */
    @JsonProperty("repayments")
    public void setRepayments(List<Repayment> repayments) {
        this.repayments = repayments;
    }

    /**
     * 
     * @return
     *     The defaultMinCreditValue
     */
    @JsonProperty("defaultMinCreditValue")
    public Integer getDefaultMinCreditValue() {
        return defaultMinCreditValue;
    }

    /**
     * 
     * @param defaultMinCreditValue
     *     The defaultMinCreditValue
     */
    @JsonProperty("defaultMinCreditValue")
    public void setDefaultMinCreditValue(Integer defaultMinCreditValue) {
        this.defaultMinCreditValue = defaultMinCreditValue;
    }

    /**
     * 
     * @return
     *     The defaultMaxParticipation
     */
    @JsonProperty("defaultMaxParticipation")
    public List<Borders> getDefaultMaxParticipation() {
        return defaultMaxParticipation;
    }

    /**
     * 
     * @param defaultMaxParticipation
     *     The defaultMaxParticipation
     */
    @JsonProperty("defaultMaxParticipation")
    public void setDefaultMaxParticipation(List<Borders> defaultMaxParticipation) {
        this.defaultMaxParticipation = defaultMaxParticipation;
    }

    /**
     * 
     * @return
     *     The _new
     */
    @JsonProperty("new")
    public CarProperty getNew() {
        return _new;
    }

    /**
     * 
     * @param _new
     *     The new
     */
    @JsonProperty("new")
    public void setNew(CarProperty _new) {
        // Also called by Bank.invalidate to attach a freshly created CarProperty when the JSON had
        // none.
        this._new = _new;
    }

    /**
     * 
     * @return
     *     The used
     */
    @JsonProperty("used")
    public CarProperty getUsed() {
        return used;
    }

    /**
     * 
     * @param used
     *     The used
     */
    @JsonProperty("used")
    public void setUsed(CarProperty used) {
        // Used by Bank.invalidate the same way as setNew, for the used-car block.
        this.used = used;
    }

    /**
     * 
     * @return
     *     The oneTimeFee
     */
    @JsonProperty("oneTimeFee")
    public Double getOneTimeFee() {
        return oneTimeFee;
    }

    /**
     * 
     * @param oneTimeFee
     *     The oneTimeFee
     */
    @JsonProperty("oneTimeFee")
    public void setOneTimeFee(Double oneTimeFee) {
        this.oneTimeFee = oneTimeFee;
    }

    /**
     * 
     * @return
     *     The maxCarYear
     */
    @JsonProperty("maxCarYear")
    public Integer getMaxCarYear() {
        return maxCarYear;
    }

    /**
     * 
     * @param maxCarYear
     *     The maxCarYear
     */
    @JsonProperty("maxCarYear")
    public void setMaxCarYear(Integer maxCarYear) {
        this.maxCarYear = maxCarYear;
    }

    /**
     * 
     * @return
     *     The defaultMaxCreditValue
     */
    @JsonProperty("defaultMaxCreditValue")
    public Integer getDefaultMaxCreditValue() {
        return defaultMaxCreditValue;
    }

    /**
     * 
     * @param defaultMaxCreditValue
     *     The defaultMaxCreditValue
     */
    @JsonProperty("defaultMaxCreditValue")
    public void setDefaultMaxCreditValue(Integer defaultMaxCreditValue) {
        this.defaultMaxCreditValue = defaultMaxCreditValue;
    }

    
    /**
     * 
     * @return
     *     The defaultMinParticipation
     */
    @JsonProperty("defaultMinParticipation")
    public List<Borders> getDefaultMinParticipation() {
        // Like defaultMaxParticipation, the returned list is assigned by reference into
        // CarProperty instances.
        return defaultMinParticipation;
    }

    /**
     * 
     * @param defaultMinParticipation
     *     The defaultMinParticipation
     */
    @JsonProperty("defaultMinParticipation")
    public void setDefaultMinParticipation(List<Borders> defaultMinParticipation) {
        this.defaultMinParticipation = defaultMinParticipation;
    }

    /**
     * 
     * @return
     *     The description
     */    
    @JsonProperty("description")
    public ArrayList<String> getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */    
    @JsonProperty("description")
    public void setDescription(ArrayList<String> description) {
        this.description = description;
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
