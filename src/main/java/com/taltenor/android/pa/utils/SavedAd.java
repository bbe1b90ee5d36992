/*
 * Holds an ad ID and a photo URL; the ID starts at -1 and the URL at null until set.
 */
package com.taltenor.android.pa.utils;

public class SavedAd {

    private int adID = -1;

    private String photoUrl = null;

    public int getAdID() {
        return adID;
    }

    public void setAdID(int adID) {
        this.adID = adID;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
