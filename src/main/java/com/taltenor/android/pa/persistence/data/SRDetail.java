/*
 * Mutable holder of two integer ids and one string value; the ids start at 0 and the value starts
 * at null until the setters run.
 */
package com.taltenor.android.pa.persistence.data;

public class SRDetail {

  private int catID = 0;
  private int detID = 0;
  private String detVal = null;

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
}
