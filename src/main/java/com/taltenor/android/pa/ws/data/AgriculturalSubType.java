/*
 * Serializable pair of a subtype name and its numeric ID.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

public class AgriculturalSubType implements Serializable {


    private static final long serialVersionUID = 1417843287821802243L;

    /**
     * Until the setters run, the name is an empty string and the ID is -1.
     */
    private String subTypeName = "";
    private int subTypeID = -1;

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public int getSubTypeID() {
        return subTypeID;
    }

    public void setSubTypeID(int subTypeID) {
        this.subTypeID = subTypeID;
    }
}
