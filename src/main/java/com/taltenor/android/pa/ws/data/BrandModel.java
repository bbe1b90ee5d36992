/*
 * Serializable holder of a brand's id and name, with its category id kept as an int.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

/**
 * A brand of a category, handed to the search screen.
 */
public class BrandModel implements Serializable {

    /**
     * Fixed, so a serialized copy still reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String brandID;
    private String brandName;
    /**
     * A primitive int, so an unset category reads as 0.
     */
    private int catID;

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

}
