/*
 * Holds one interest-rate band as Jackson reads it and, being Serializable, as Java serialization
 * stores it: a Double rate with Integer minimum and maximum installment counts. Unknown JSON keys
 * are kept in a side map and written back at the same level, and null fields are left out on
 * write.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An interest rate and the numbers of installments it applies to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Repayment implements Serializable {

    /**
     * Checked by Java serialization on reading; changing it stops objects written with the old
     * number from deserializing.
     */
    private static final long serialVersionUID = 1L;
    @JsonProperty("interestRate")
    private Double interestRate;
    @JsonProperty("minInstallmentCount")
    private Integer minInstallmentCount;
    @JsonProperty("maxInstallmentCount")
    private Integer maxInstallmentCount;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("interestRate")
    public Double getInterestRate() {
        return interestRate;
    }

    @JsonProperty("interestRate")
    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    @JsonProperty("minInstallmentCount")
    public Integer getminInstallmentCount() {
        return minInstallmentCount;
    }

    @JsonProperty("minInstallmentCount")
    public void setminInstallmentCount(Integer minInstallmentCount) {
        this.minInstallmentCount = minInstallmentCount;
    }

    @JsonProperty("maxInstallmentCount")
    public Integer getmaxInstallmentCount() {
        return maxInstallmentCount;
    }

    @JsonProperty("maxInstallmentCount")
    public void setmaxInstallmentCount(Integer maxInstallmentCount) {
        this.maxInstallmentCount = maxInstallmentCount;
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
