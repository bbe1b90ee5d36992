/*
 * Jackson binds one vehicle object to this bean. Each known key goes through its annotated setter
 * into a field, and any other key lands in additionalProperties through the any-setter. On output
 * the getters write the known keys, and the class's NON_NULL rule drops the null ones. The
 * any-getter then writes the stored extra keys back as top-level keys of the same object, so a
 * read-then-write round trip keeps keys this class does not map.
 */
package com.taltenor.android.pa.rest.model.myVehicles;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vehicle the user bought, with the seller's phone numbers and the actions offered for it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Vehicle {

    @JsonProperty("purchaseId")
    private String purchaseId;
    /**
     * confirmed is held as a String, not a Boolean, so it keeps whatever text the JSON gives, and
     * tests on it must compare strings.
     */
    @JsonProperty("confirmed")
    private String confirmed;
    /**
     * A Boolean wrapper, so a missing key leaves null, which callers must tell apart from false;
     * NON_NULL leaves it out when the bean is written.
     */
    @JsonProperty("dealerCanBeEvaluated")
    private Boolean dealerCanBeEvaluated;
    @JsonProperty("dealerId")
    private String dealerId;
    /**
     * price is text, not a number, so no arithmetic or formatting happens on it here.
     */
    @JsonProperty("price")
    private String price;
    @JsonProperty("imageURL")
    private String imageURL;
    @JsonProperty("phoneNumbers")
    private List<String> phoneNumbers;
    /**
     * As an ArrayList, Jackson builds an ArrayList for it, and each MyVehicleAction element is
     * bound by that class's own mapping.
     */
    @JsonProperty("actions")
    private ArrayList<MyVehicleAction> actions;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("purchaseId")
    public String getPurchaseId() {
        return purchaseId;
    }

    @JsonProperty("purchaseId")
    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    @JsonProperty("confirmed")
    public String getConfirmed() {
        return confirmed;
    }

    @JsonProperty("confirmed")
    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    @JsonProperty("dealerCanBeEvaluated")
    public Boolean getDealerCanBeEvaluated() {
        return dealerCanBeEvaluated;
    }

    @JsonProperty("dealerCanBeEvaluated")
    public void setDealerCanBeEvaluated(Boolean dealerCanBeEvaluated) {
        this.dealerCanBeEvaluated = dealerCanBeEvaluated;
    }

    @JsonProperty("dealerId")
    public String getDealerId() {
        return dealerId;
    }

    @JsonProperty("dealerId")
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(String price) {
        this.price = price;
    }

    @JsonProperty("imageURL")
    public String getImageURL() {
        return imageURL;
    }

    @JsonProperty("imageURL")
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @JsonProperty("phoneNumbers")
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    @JsonProperty("phoneNumbers")
    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this vehicle.
     */
    @JsonProperty("actions")
    public ArrayList<MyVehicleAction> getActions() {
        return actions;
    }

    @JsonProperty("actions")
    public void setActions(ArrayList<MyVehicleAction> actions) {
        this.actions = actions;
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
