/*
 * Mutable pair of a type name, null by default, and an integer sort value, 0 by default.
 */
package com.taltenor.android.pa.persistence.data;

public class UserType {

  private String userTypeName = null;
  private int sort = 0;

  public String getUserTypeName() {
    return userTypeName;
  }

  public void setUserTypeName(String userTypeName) {
    this.userTypeName = userTypeName;
  }

  public int getSort() {
    return sort;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }
}
