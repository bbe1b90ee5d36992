/*
 * Serializable holder of a type's id, its name and its subtypes, so the whole object, subtypes
 * included, can be written out by Java serialization. For that to work, every item in subTypes
 * must itself be Serializable.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A vehicle type with its subtypes, handed to the search screen.
 */
public class AgriculturalType implements Serializable {

    /**
     * Fixed, so a serialized copy still reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private String typeID;
    private String typeName;
    private ArrayList<AgriculturalSubType> subTypes;

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<AgriculturalSubType> getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(ArrayList<AgriculturalSubType> subTypes) {
        this.subTypes = subTypes;
    }

}
