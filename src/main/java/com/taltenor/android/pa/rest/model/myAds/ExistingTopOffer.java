package com.taltenor.android.pa.rest.model.myAds;

import com.google.gson.annotations.SerializedName;

/**
 * An ad of the user that is already a top offer.
 */
public class ExistingTopOffer {

    @SerializedName("adId")
    private String adID;
    @SerializedName("title")
    private String title;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
