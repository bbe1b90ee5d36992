/*
 * Pairs promotion text with a nested AdvertisingPurchaseInfo for Jackson binding, through the
 * field annotations and the no-argument constructor.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Kupovina {

    @JsonProperty("promotionText")
    private String promotionText;
    @JsonProperty("advertisingPurchaseInfo")
    private AdvertisingPurchaseInfo advertisingPurchaseInfo;

    /**
     * No args constructor for use in serialization
     */
    public Kupovina() {
    }

    public String getPromotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    /**
     * Returns null when the advertisingPurchaseInfo key was absent, so callers must check before
     * reading the nested fields.
     */
    public AdvertisingPurchaseInfo getAdvertisingPurchaseInfo() {
        return advertisingPurchaseInfo;
    }

    public void setAdvertisingPurchaseInfo(AdvertisingPurchaseInfo advertisingPurchaseInfo) {
        this.advertisingPurchaseInfo = advertisingPurchaseInfo;
    }
}
