/*
 * Jackson-bound table of PriceDetails keyed by 24 numeric-string JSON keys, with one field and one
 * getter/setter pair per key and a side map for any other keys. Every named key is optional: an
 * absent key leaves its field null, and null fields are dropped on output. Output order comes from
 * @JsonPropertyOrder, not from the order in which the fields are declared.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists all 24 keys in ascending numeric order, while the fields below sit in string order. For
 * example, "2241" is declared before "237" and "33" but is written after both. A key left out of
 * this list would still be serialized, just after all the listed ones.
 */
@JsonPropertyOrder({
    "26",
    "29",
    "33",
    "34",
    "237",
    "2241",
    "2646",
    "2647",
    "2648",
    "3360",
    "3383",
    "4200",
    "4201",
    "4202",
    "4203",
    "4204",
    "4205",
    "4206",
    "5000",
    "5001",
    "5002",
    "5003",
    "5004",
    "6000"
})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class AllPrices {

  // Java names cannot start with a digit, so each field takes an underscore prefix while
  // @JsonProperty carries the bare key. The accessors drop the underscore, as in get26 for key
  // "26".
  @JsonProperty("26")
  private PriceDetails _26;
  @JsonProperty("29")
  private PriceDetails _29;
  @JsonProperty("2241")
  private PriceDetails _2241;
  @JsonProperty("237")
  private PriceDetails _237;
  @JsonProperty("2646")
  private PriceDetails _2646;
  @JsonProperty("2647")
  private PriceDetails _2647;
  @JsonProperty("2648")
  private PriceDetails _2648;
  @JsonProperty("3360")
  private PriceDetails _3360;
  @JsonProperty("3383")
  private PriceDetails _3383;
  @JsonProperty("33")
  private PriceDetails _33;
  @JsonProperty("34")
  private PriceDetails _34;
  @JsonProperty("4200")
  private PriceDetails _4200;
  @JsonProperty("4201")
  private PriceDetails _4201;
  @JsonProperty("4202")
  private PriceDetails _4202;
  @JsonProperty("4203")
  private PriceDetails _4203;
  @JsonProperty("4204")
  private PriceDetails _4204;
  @JsonProperty("4205")
  private PriceDetails _4205;
  @JsonProperty("4206")
  private PriceDetails _4206;
  @JsonProperty("5000")
  private PriceDetails _5000;
  @JsonProperty("5001")
  private PriceDetails _5001;
  @JsonProperty("5002")
  private PriceDetails _5002;
  @JsonProperty("5003")
  private PriceDetails _5003;
  @JsonProperty("5004")
  private PriceDetails _5004;
  @JsonProperty("6000")
  private PriceDetails _6000;
  // Holds every input key outside the 24 named ones. Jackson fills it through
  // setAdditionalProperty and writes it back via getAdditionalProperties, so such keys survive a
  // read-and-write round trip.
  @JsonIgnore
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  // The getter and the setter each carry the annotation, which binds them to the same JSON key as
  // the field. Renaming a method therefore leaves the JSON name unchanged.
  @JsonProperty("26")
  public PriceDetails get26() {
    return _26;
  }

  @JsonProperty("26")
  public void set26(PriceDetails _26) {
    this._26 = _26;
  }

  @JsonProperty("29")
  public PriceDetails get29() {
    return _29;
  }

  @JsonProperty("29")
  public void set29(PriceDetails _29) {
    this._29 = _29;
  }

  @JsonProperty("2241")
  public PriceDetails get2241() {
    return _2241;
  }

  @JsonProperty("2241")
  public void set2241(PriceDetails _2241) {
    this._2241 = _2241;
  }

  @JsonProperty("237")
  public PriceDetails get237() {
    return _237;
  }

  @JsonProperty("237")
  public void set237(PriceDetails _237) {
    this._237 = _237;
  }

  @JsonProperty("2646")
  public PriceDetails get2646() {
    return _2646;
  }

  @JsonProperty("2646")
  public void set2646(PriceDetails _2646) {
    this._2646 = _2646;
  }

  @JsonProperty("2647")
  public PriceDetails get2647() {
    return _2647;
  }

  @JsonProperty("2647")
  public void set2647(PriceDetails _2647) {
    this._2647 = _2647;
  }

  @JsonProperty("2648")
  public PriceDetails get2648() {
    return _2648;
  }

  @JsonProperty("2648")
  public void set2648(PriceDetails _2648) {
    this._2648 = _2648;
  }

  @JsonProperty("3360")
  public PriceDetails get3360() {
    return _3360;
  }

  @JsonProperty("3360")
  public void set3360(PriceDetails _3360) {
    this._3360 = _3360;
  }

  @JsonProperty("3383")
  public PriceDetails get3383() {
    return _3383;
  }

  @JsonProperty("3383")
  public void set3383(PriceDetails _3383) {
    this._3383 = _3383;
  }

  @JsonProperty("33")
  public PriceDetails get33() {
    return _33;
  }

  @JsonProperty("33")
  public void set33(PriceDetails _33) {
    this._33 = _33;
  }

  @JsonProperty("34")
  public PriceDetails get34() {
    return _34;
  }

  @JsonProperty("34")
  public void set34(PriceDetails _34) {
    this._34 = _34;
  }

  @JsonProperty("4200")
  public PriceDetails get4200() {
    return _4200;
  }

  @JsonProperty("4200")
  public void set4200(PriceDetails _4200) {
    this._4200 = _4200;
  }

  @JsonProperty("4201")
  public PriceDetails get4201() {
    return _4201;
  }

  @JsonProperty("4201")
  public void set4201(PriceDetails _4201) {
    this._4201 = _4201;
  }

  @JsonProperty("4202")
  public PriceDetails get4202() {
    return _4202;
  }

  @JsonProperty("4202")
  public void set4202(PriceDetails _4202) {
    this._4202 = _4202;
  }

  @JsonProperty("4203")
  public PriceDetails get4203() {
    return _4203;
  }

  @JsonProperty("4203")
  public void set4203(PriceDetails _4203) {
    this._4203 = _4203;
  }

  @JsonProperty("4204")
  public PriceDetails get4204() {
    return _4204;
  }

  @JsonProperty("4204")
  public void set4204(PriceDetails _4204) {
    this._4204 = _4204;
  }

  @JsonProperty("4205")
  public PriceDetails get4205() {
    return _4205;
  }

  @JsonProperty("4205")
  public void set4205(PriceDetails _4205) {
    this._4205 = _4205;
  }

  @JsonProperty("4206")
  public PriceDetails get4206() {
    return _4206;
  }

  @JsonProperty("4206")
  public void set4206(PriceDetails _4206) {
    this._4206 = _4206;
  }

  @JsonProperty("5000")
  public PriceDetails get5000() {
    return _5000;
  }

  @JsonProperty("5000")
  public void set5000(PriceDetails _5000) {
    this._5000 = _5000;
  }

  @JsonProperty("5001")
  public PriceDetails get5001() {
    return _5001;
  }

  @JsonProperty("5001")
  public void set5001(PriceDetails _5001) {
    this._5001 = _5001;
  }

  @JsonProperty("5002")
  public PriceDetails get5002() {
    return _5002;
  }

  @JsonProperty("5002")
  public void set5002(PriceDetails _5002) {
    this._5002 = _5002;
  }

  @JsonProperty("5003")
  public PriceDetails get5003() {
    return _5003;
  }

  @JsonProperty("5003")
  public void set5003(PriceDetails _5003) {
    this._5003 = _5003;
  }

  @JsonProperty("5004")
  public PriceDetails get5004() {
    return _5004;
  }

  @JsonProperty("5004")
  public void set5004(PriceDetails _5004) {
    this._5004 = _5004;
  }

  // "6000" is last in the order list, so its key is written after all the other named keys.
  @JsonProperty("6000")
  public PriceDetails get6000() {
    return _6000;
  }

  @JsonProperty("6000")
  public void set6000(PriceDetails _6000) {
    this._6000 = _6000;
  }

  // Returns the live map, not a copy, so a caller's additions are written out as extra top-level
  // keys after all the named ones.
  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  // A key seen twice keeps only the last value, since this is a plain HashMap put. A key matching
  // one of the 24 names goes to its own field, not here.
  @JsonAnySetter
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

}
