/*
 * Jackson-bound holder for a server response carrying an error flag and message, a classified id,
 * extension and start-business flags with a price, a blocked type and sales-contact details. Each
 * annotated field or accessor maps one JSON key, and keys with no matching property are kept in
 * additionalProperties through the any-setter and written back through the any-getter.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewAdIdResponse implements Serializable {

    @JsonProperty("error")
    private boolean error;
    @JsonProperty("packageName")
    private String packageName;
    @JsonProperty("classifiedId")
    private String classifiedId;
    @JsonProperty("extended")
    private boolean extended;
    @JsonProperty("isStartBusinessExtended")
    private boolean isStartBusinessExtended;
    @JsonProperty("startBusinessExtendedAdPrice")
    private float startBusinessExtendedAdPrice;
    @JsonProperty("blockedType")
    private String blockedType;
    @JsonProperty("showSalesContact")
    private boolean showSalesContact;
    /**
     * String-to-string map taken as given from the "saleContact" object; null when the key is
     * absent, since there is no default.
     */
    @JsonProperty("saleContact")
    private HashMap<String, String> saleContact;
    @JsonProperty("message")
    private String message;
    /**
     * Catches every JSON key without a declared property so it is not lost; ignored itself so the
     * map is not written as a key.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Fixed serial version, so Java serialization of this Serializable class does not depend on a
     * computed default.
     */
    private final static long serialVersionUID = 5125622346856684216L;

    /**
     *
     * @return
     * The error
     */
    @JsonProperty("error")
    public boolean getError() {
        return error;
    }

    /**
     *
     * @param error
     * The error
     */
    @JsonProperty("error")
    public void setError(boolean error) {
        this.error = error;
    }

    /**
     *
     * @return
     * The message
     */
    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     * The message
     */
    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     * The classifiedId
     */
    @JsonProperty("classifiedId")
    public String getClassifiedId() {
        return classifiedId;
    }

    /**
     *
     * @param classifiedId
     * The classifiedId
     */
    @JsonProperty("classifiedId")
    public void setClassifiedId(String classifiedId) {
        this.classifiedId = classifiedId;
    }

    /**
     *
     * @return
     * The extended
     */
    @JsonProperty("extended")
    public boolean getExtended() {
        return extended;
    }

    /**
     *
     * @param extended
     * The extended
     */
    @JsonProperty("extended")
    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    /**
     *
     * @return
     * The showSalesContact
     */
    @JsonProperty("showSalesContact")
    public boolean getShowSalesContact() {
        return showSalesContact;
    }

    /**
     *
     * @param showSalesContact
     * The showSalesContact
     */
    @JsonProperty("showSalesContact")
    public void setShowSalesContact(boolean showSalesContact) {
        this.showSalesContact = showSalesContact;
    }

    /**
     *
     * @return
     * The saleContact
     */
    @JsonProperty("saleContact")
    public HashMap<String, String> getSaleContact() {
        return saleContact;
    }

    /**
     *
     * @param saleContact
     * The saleContact
     */
    @JsonProperty("saleContact")
    public void setSaleContact(HashMap<String, String> saleContact) {
        this.saleContact = saleContact;
    }


    /**
     *
     * @return
     * The isStartBusinessExtended
     */
    @JsonProperty("isStartBusinessExtended")
    public boolean getStartBusinessExtended() {
        return isStartBusinessExtended;
    }

    /**
     *
     * @param startBusinessExtended
     * The isStartBusinessExtended
     */
    @JsonProperty("isStartBusinessExtended")
    public void setStartBusinessExtended(boolean startBusinessExtended) {
        isStartBusinessExtended = startBusinessExtended;
    }

    /**
     *
     * @return
     * The packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     *
     * @param packageName
     * The packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     *
     * @return
     * The startBusinessExtendedAdPrice
     */
    public float getStartBusinessExtendedAdPrice() {
        return startBusinessExtendedAdPrice;
    }

    /**
     *
     * @param startBusinessExtendedAdPrice
     * The startBusinessExtendedAdPrice
     */
    public void setStartBusinessExtendedAdPrice(float startBusinessExtendedAdPrice) {
        this.startBusinessExtendedAdPrice = startBusinessExtendedAdPrice;
    }

    /**
     * No annotation on the accessors; the "blockedType" key comes from the annotated field.
     */
    public String getBlockedType() {
        return blockedType;
    }

    public void setBlockedType(String blockedType) {
        this.blockedType = blockedType;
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
