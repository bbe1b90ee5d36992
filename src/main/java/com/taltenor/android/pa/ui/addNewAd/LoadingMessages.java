/*
 * Jackson bean for the upload screen's state: an error flag, a nested DisplayMessages object read
 * from "displayMessages", and a showOffer flag. Unknown keys are kept in the additional map and
 * serialized back as top-level keys.
 */
package com.taltenor.android.pa.ui.addNewAd;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts shown while an ad is uploaded, and whether to offer advertising.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoadingMessages {

    /**
     * Primitive, so a missing "error" key leaves it false, and NON_NULL never drops it on output.
     */
    @JsonProperty("error")
    private boolean error;
    /**
     * Bound as a nested DisplayMessages, which is null when the key is absent.
     */
    @JsonProperty("displayMessages")
    private DisplayMessages displayMessages;
    /**
     * A Boolean, so a missing key leaves it null rather than false.
     */
    @JsonProperty("showOffer")
    private Boolean showOffer;
    /**
     * Holds every unmatched key, and a repeated key keeps its last value. The getter returns this
     * same map.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(boolean error) {
        this.error = error;
    }

    @JsonProperty("displayMessages")
    public DisplayMessages getDisplayMessages() {
        return displayMessages;
    }

    @JsonProperty("displayMessages")
    public void setDisplayMessages(DisplayMessages displayMessages) {
        this.displayMessages = displayMessages;
    }

    @JsonProperty("showOffer")
    public Boolean getShowOffer() {
        return showOffer;
    }

    @JsonProperty("showOffer")
    public void setShowOffer(Boolean showOffer) {
        this.showOffer = showOffer;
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
