/*
 * Gson target for a reply carrying an optional error string and an isPicked flag. error maps by
 * field name and stays null if absent, while isPicked stays false.
 */
package com.taltenor.android.pa.rest.model;

import com.google.gson.annotations.SerializedName;

public class IsPickedResponse {

    private String error;

    @SerializedName("isPicked")
    private boolean isPicked;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean getIsPicked() {
        return isPicked;
    }

    public void setIsPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }
}
