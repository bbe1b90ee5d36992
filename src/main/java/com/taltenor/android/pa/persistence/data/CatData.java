package com.taltenor.android.pa.persistence.data;

import java.io.Serializable;

/**
 * A value of a category detail (such as a region or a year): its id, its text and a tag.
 */
public class CatData implements Serializable {

    private static final long serialVersionUID = 1L;
    private int catID;
    private int detID;
    private String detVal;
    private int detValTag;

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getDetID() {
        return detID;
    }

    public void setDetID(int detID) {
        this.detID = detID;
    }

    public String getDetVal() {
        return detVal;
    }

    public void setDetVal(String detVal) {
        this.detVal = detVal;
    }

    public int getDetValTag() {
        return detValTag;
    }

    public void setDetValTag(int detValTag) {
        this.detValTag = detValTag;
    }

    @Override
    public String toString() {
        return detVal;
    }

}
