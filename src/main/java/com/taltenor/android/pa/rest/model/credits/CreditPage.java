/*
 * Groups the parts of the credits screen payload read by Jackson: a feature description string,
 * price data, history data and the CreditDescription text block.
 */
package com.taltenor.android.pa.rest.model.credits;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.CreditHistoryWrapper;
import com.taltenor.android.pa.rest.model.CreditPricesEntity;

public class CreditPage {

    public String getFeatureDescription() {
        return featureDescription;
    }

    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    public CreditPricesEntity getPrices() {
        return prices;
    }

    public void setPrices(CreditPricesEntity prices) {
        this.prices = prices;
    }

    public CreditHistoryWrapper getHistory() {
        return history;
    }

    public void setHistory(CreditHistoryWrapper history) {
        this.history = history;
    }

    public CreditDescription getDescription() {
        return description;
    }

    public void setDescription(CreditDescription description) {
        this.description = description;
    }

    /**
     * The JSON key names come from these field annotations; the plain accessors carry none, and
     * their bean names match the same keys anyway.
     */
    @JsonProperty("featureDescription")
    private String featureDescription;

    /**
     * Nested objects stay null when their key is absent, so callers must check before reading into
     * them.
     */
    @JsonProperty("prices")
    private CreditPricesEntity prices;

    @JsonProperty("history")
    private CreditHistoryWrapper history;

    @JsonProperty("description")
    private CreditDescription description;

}
