/*
 * Holds the result of a top-offer check as Gson reads it: the same-named JSON keys fill
 * activeOffers and allowance, and the constructor and setters let callers build or change a
 * response directly.
 */
package com.taltenor.android.pa.rest.model.myAds;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopOfferCheckResponse {
    @SerializedName("activeOffers")
    private List<ExistingTopOffer> activeOffers;

    /**
     * As a primitive int, allowance stays 0 when the JSON has no allowance key.
     */
    @SerializedName("allowance")
    private int allowance;

    public TopOfferCheckResponse(List<ExistingTopOffer> activeOffers, int allowance) {
        this.activeOffers = activeOffers;
        this.allowance = allowance;
    }

    public List<ExistingTopOffer> getActiveOffers() {
        return activeOffers;
    }

    public void setActiveOffers(List<ExistingTopOffer> activeOffers) {
        this.activeOffers = activeOffers;
    }

    public int getAllowance() {
        return allowance;
    }

    public void setAllowance(int allowance) {
        this.allowance = allowance;
    }


}
