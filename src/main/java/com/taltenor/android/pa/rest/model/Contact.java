/*
 * Holds a user's name, address and phone fields, all as text, and each field is named exactly like
 * its JSON key. That match matters because Gson ignores Jackson annotations and binds by field
 * name, while Jackson binds by the @JsonProperty keys. As a result both libraries read the same
 * keys. Only Jackson collects unknown keys into the additional-properties map.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The contact details of a user (read by Gson and by Jackson).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Contact {

    @JsonProperty("firstName")
    private String firstName;
    @JsonProperty("lastName")
    private String lastName;
    /**
     * fullName is stored as received. Nothing here builds it from firstName and lastName, so the
     * three can disagree.
     */
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("address")
    private String address;
    @JsonProperty("mesto")
    private String mesto;
    @JsonProperty("pobroj")
    private String pobroj;
    @JsonProperty("region")
    private String region;
    @JsonProperty("country")
    private String country;
    /**
     * phone, phone2, cellphone and cellphone2 are four independent strings with no format checks,
     * and any of them may be null.
     */
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("phone2")
    private String phone2;
    @JsonProperty("cellphone")
    private String cellphone;
    @JsonProperty("cellphone2")
    private String cellphone2;
    @JsonProperty("fax")
    private String fax;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("fullName")
    public String getFullName() {
        return fullName;
    }

    @JsonProperty("fullName")
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @JsonProperty("address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("mesto")
    public String getMesto() {
        return mesto;
    }

    @JsonProperty("mesto")
    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    @JsonProperty("pobroj")
    public String getPobroj() {
        return pobroj;
    }

    @JsonProperty("pobroj")
    public void setPobroj(String pobroj) {
        this.pobroj = pobroj;
    }

    @JsonProperty("region")
    public String getRegion() {
        return region;
    }

    @JsonProperty("region")
    public void setRegion(String region) {
        this.region = region;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JsonProperty("phone")
    public String getPhone() {
        return phone;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonProperty("phone2")
    public String getPhone2() {
        return phone2;
    }

    @JsonProperty("phone2")
    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    @JsonProperty("cellphone")
    public String getCellphone() {
        return cellphone;
    }

    @JsonProperty("cellphone")
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    @JsonProperty("cellphone2")
    public String getCellphone2() {
        return cellphone2;
    }

    @JsonProperty("cellphone2")
    public void setCellphone2(String cellphone2) {
        this.cellphone2 = cellphone2;
    }

    @JsonProperty("fax")
    public String getFax() {
        return fax;
    }

    @JsonProperty("fax")
    public void setFax(String fax) {
        this.fax = fax;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Only Jackson calls this for unknown keys. The value is whatever Jackson built for untyped
     * content, such as a Map for a nested object or a List for an array.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
