/*
 * JSON bean for a seller record, with all values held as strings. Keys that match no field go
 * through the any-setter into additionalProperties, and the any-getter writes them back out as
 * top-level keys, so a Jackson read-then-write keeps data this class does not model.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL makes Jackson omit null fields when writing. SerializedName is a Gson annotation that
 * Jackson does not read, so the snake_case keys company_name, url_alias and dealer_logo also carry
 * JsonProperty, and both Gson and Jackson read them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SpecializedSeller {

    /**
     * The id, cellphone, brandName and modelName fields carry no JsonProperty; Jackson finds them
     * through the getter and setter names, which match those keys exactly.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("company_name")
    @JsonProperty("company_name")
    private String companyName;
    @SerializedName("cellphone")
    private String cellphone;
    @SerializedName("url_alias")
    @JsonProperty("url_alias")
    private String urlAlias;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("dealer_logo")
    @JsonProperty("dealer_logo")
    private String dealerLogo;
    /**
     * JsonIgnore stops the map itself from appearing as an "additionalProperties" key. The map is
     * created with the object, so it is never null unless replaced.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @SerializedName("id")
    public String getId() {
        return id;
    }

    @SerializedName("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Jackson takes the name "company_name" here from the field's JsonProperty, which links this
     * getter to the same property.
     */
    @SerializedName("company_name")
    public String getCompanyName() {
        return companyName;
    }

    @SerializedName("company_name")
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @SerializedName("cellphone")
    public String getCellphone() {
        return cellphone;
    }

    @SerializedName("cellphone")
    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    @SerializedName("url_alias")
    public String getUrlAlias() {
        return urlAlias;
    }

    @SerializedName("url_alias")
    public void setUrlAlias(String urlAlias) {
        this.urlAlias = urlAlias;
    }

    @SerializedName("brandName")
    public String getBrandName() {
        return brandName;
    }

    @SerializedName("brandName")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @SerializedName("modelName")
    public String getModelName() {
        return modelName;
    }

    @SerializedName("modelName")
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    @SerializedName("dealer_logo")
    public String getDealerLogo() {
        return dealerLogo;
    }

    @SerializedName("dealer_logo")
    public void setDealerLogo(String dealerLogo) {
        this.dealerLogo = dealerLogo;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter what is serialized.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Adding a key that already exists replaces the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
