/*
 * Jackson-bound pair of a "categoty" string and a list of SortType entries, written in that order
 * with null fields left out. Any other input keys are kept in a side map and written back
 * alongside them.
 */
package com.taltenor.android.pa.persistence.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({
    "categoty",
    "sortType"
})
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class Sort {

  @JsonProperty("categoty")
  private String categoty;
  @JsonProperty("sortType")
  private ArrayList<SortType> sortType = null;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonProperty("categoty")
  public String getCategoty() {
    return categoty;
  }

  @JsonProperty("categoty")
  public void setCategoty(String categoty) {
    this.categoty = categoty;
  }

  @JsonProperty("sortType")
  public ArrayList<SortType> getSortType() {
    return sortType;
  }

  @JsonProperty("sortType")
  public void setSortType(ArrayList<SortType> sortType) {
    this.sortType = sortType;
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // A name seen twice keeps only the last value.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

}
