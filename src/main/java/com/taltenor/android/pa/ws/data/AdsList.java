/*
 * Serializable holder for an array of AdShort entries together with a total result count.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

public class AdsList implements Serializable {

    private static final long serialVersionUID = 8163802033779787389L;
    private AdShort[] adList = null;
    private int totalResults = 0;

    /**
     * Starts with an empty array rather than null, so getAdList is non-null until a setter passes
     * null.
     */
    public AdsList() {
        adList = new AdShort[0];
    }

    public AdShort[] getAdList() {
        return adList;
    }

    public void setAdList(AdShort[] adList) {
        this.adList = adList;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

}
