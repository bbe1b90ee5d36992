/*
 * Jackson-bound model of a result page: a total count, a list of Classified entries, a top
 * Message, three display flags, user and dealer ids, and optional promoted blocks. Input keys with
 * no matching property are collected through the any-setter and written back out by the
 * any-getter. The class is also Java-Serializable with a fixed version id.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.randomAds.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdUser implements Serializable{

  /**
   * Fixed so that serialized forms stay readable after compatible edits to this class; changing it
   * makes streams written earlier fail to load.
   */
  private static final long serialVersionUID = -6795316120355549615L;
  @JsonProperty("totalResults")
  private Integer totalResults;
  @JsonProperty("classifieds")
  private List<Classified> classifieds = null;
  @JsonProperty("topMessage")
  private Message topMessage;
  /**
   * These flags and ids are package-private fields that Jackson binds through their annotations.
   * The unannotated is/get/set accessors below use the same names, so they map to the same keys.
   */
  @JsonProperty("showGrades")
  boolean showGrades;
  @JsonProperty("showEvaluate")
  boolean showEvaluate;
  /**
   * Unlike the other two flags, this one defaults to true, so a response lacking the key leaves it
   * true while the others stay false.
   */
  @JsonProperty("showOtherAds")
  boolean showOtherAds = true;
  /**
   * userId and dealerId are primitives, so a missing key leaves them at 0.
   */
  @JsonProperty("userId")
  int userId;
  @JsonProperty("dealerId")
  int dealerId;
  @JsonProperty("homeFeaturedAd")
  private HomeFeaturedAd homeFeaturedAd;
  @JsonProperty("specializedSeller")
  private SpecializedSeller specializedSeller;
  @JsonProperty("topSearchAd")
  private TopSearchAd topSearchAd;
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  @JsonProperty("totalResults")
  public Integer getTotalResults() {
    return totalResults;
  }

  @JsonProperty("totalResults")
  public void setTotalResults(Integer totalResults) {
    this.totalResults = totalResults;
  }

  @JsonProperty("classifieds")
  public List<Classified> getClassifieds() {
    return classifieds;
  }

  @JsonProperty("classifieds")
  public void setClassifieds(List<Classified> classifieds) {
    this.classifieds = classifieds;
  }

  @JsonProperty("topMessage")
  public Message getTopMessage() {
    return topMessage;
  }

  @JsonProperty("topMessage")
  public void setTopMessage(Message topMessage) {
    this.topMessage = topMessage;
  }

  public boolean isShowGrades() {
    return showGrades;
  }

  public void setShowGrades(boolean showGrades) {
    this.showGrades = showGrades;
  }

  public boolean isShowEvaluate() {
    return showEvaluate;
  }

  public void setShowEvaluate(boolean showEvaluate) {
    this.showEvaluate = showEvaluate;
  }

  public boolean isShowOtherAds() {
    return showOtherAds;
  }

  public void setShowOtherAds(boolean showOtherAds) {
    this.showOtherAds = showOtherAds;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public int getDealerId() {
    return dealerId;
  }

  public void setDealerId(int dealerId) {
    this.dealerId = dealerId;
  }

  public HomeFeaturedAd getHomeFeaturedAd() {
    return homeFeaturedAd;
  }

  public void setHomeFeaturedAd(HomeFeaturedAd homeFeaturedAd) {
    this.homeFeaturedAd = homeFeaturedAd;
  }

  public SpecializedSeller getSpecializedSeller() {
    return specializedSeller;
  }

  public void setSpecializedSeller(SpecializedSeller specializedSeller) {
    this.specializedSeller = specializedSeller;
  }

  public TopSearchAd getTopSearchAd() {
    return topSearchAd;
  }

  public void setTopSearchAd(TopSearchAd topSearchAd) {
    this.topSearchAd = topSearchAd;
  }

  /**
   * Returns the live map, not a copy, so entries a caller adds are serialized as extra top-level
   * keys.
   */
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * A name seen twice keeps only the last value.
   */
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

}
