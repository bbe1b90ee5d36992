package com.taltenor.android.pa.universal.editAdGeneral.services;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.universal.editAd.form.services.ResponseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON document response: error flag, message and the document under "data". Read by Gson
 * (Retrofit) and by Jackson; the field names are the JSON names.
 */
public class DataResponseModel extends ResponseModel {

    @JsonProperty("data")
    private Object data;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("data")
    public Object getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(Object data) {
        this.data = data;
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
