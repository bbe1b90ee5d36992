/*
 * Carries two separate lists of CreditHistory rows plus an error flag, all bound by Jackson. The
 * lists are read independently, and nothing links a row in one to a row in the other.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's credit history, for the credit and for the limited credit.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreditHistoryWrapper {

    @JsonProperty("error")
    private boolean error;
    @JsonProperty("creditHistory")
    private List<CreditHistory> creditHistory;
    @JsonProperty("limitedCreditHistory")
    private List<CreditHistory> limitedCreditHistory;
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

    @JsonProperty("creditHistory")
    public List<CreditHistory> getCreditHistory() {
        return creditHistory;
    }

    @JsonProperty("creditHistory")
    public void setCreditHistory(List<CreditHistory> creditHistory) {
        this.creditHistory = creditHistory;
    }

    @JsonProperty("limitedCreditHistory")
    public List<CreditHistory> getLimitedCreditHistory() {
        return limitedCreditHistory;
    }

    @JsonProperty("limitedCreditHistory")
    public void setLimitedCreditHistory(List<CreditHistory> limitedCreditHistory) {
        this.limitedCreditHistory = limitedCreditHistory;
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
