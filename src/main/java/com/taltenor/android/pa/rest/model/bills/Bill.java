/*
 * Holds one invoice as Jackson reads it: an id, a pdf string, a date, the amount to pay, a
 * specification, and the bank account and call number for payment, all kept as strings exactly as
 * sent. Keys not named here go into a side map through the any-setter and are written back at the
 * same level by the any-getter. Null fields are left out when the object is written.
 */
package com.taltenor.android.pa.rest.model.bills;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * An invoice of the user, with the data to pay it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Bill {

    @JsonProperty("id")
    private String id;
    @JsonProperty("pdf")
    private String pdf;
    /**
     * Kept as the string the server sent; no date parsing happens in this class.
     */
    @JsonProperty("date")
    private String date;
    /**
     * Kept as text, so nothing here parses it; code that needs a number must convert it and handle
     * text that does not parse.
     */
    @JsonProperty("amountToPay")
    private String amountToPay;
    @JsonProperty("specification")
    private String specification;
    @JsonProperty("bankAccount")
    private String bankAccount;
    @JsonProperty("bankCallNumber")
    private String bankCallNumber;
    /**
     * The map itself is ignored so it is never written as a nested additionalProperties key; its
     * entries are written flat instead.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("pdf")
    public String getPdf() {
        return pdf;
    }

    @JsonProperty("pdf")
    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("amountToPay")
    public String getAmountToPay() {
        return amountToPay;
    }

    @JsonProperty("amountToPay")
    public void setAmountToPay(String amountToPay) {
        this.amountToPay = amountToPay;
    }

    @JsonProperty("specification")
    public String getSpecification() {
        return specification;
    }

    @JsonProperty("specification")
    public void setSpecification(String specification) {
        this.specification = specification;
    }

    @JsonProperty("bankAccount")
    public String getBankAccount() {
        return bankAccount;
    }

    @JsonProperty("bankAccount")
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    @JsonProperty("bankCallNumber")
    public String getBankCallNumber() {
        return bankCallNumber;
    }

    @JsonProperty("bankCallNumber")
    public void setBankCallNumber(String bankCallNumber) {
        this.bankCallNumber = bankCallNumber;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
