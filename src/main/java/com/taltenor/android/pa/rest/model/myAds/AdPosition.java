/*
 * Binds the promotion offer for an ad: a title, a feature description, benefits text, and two ad
 * objects of different types. adData is deserialized into Classified and adDataForFeature into
 * ClassifiedMyAds, so each JSON object must fit its own class. Unknown keys are kept in
 * additionalProperties, and null fields are skipped when writing.
 */
package com.taltenor.android.pa.rest.model.myAds;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;

import java.util.HashMap;
import java.util.Map;

/**
 * The suggestion to promote an ad: texts, the ad as it would show, and the ad to pay for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdPosition {

    @JsonProperty("title")
    private String title;
    /**
     * Held as a plain String, with no formatting applied here.
     */
    @JsonProperty("featureDescription")
    private String featureDescription;
    @JsonProperty("benefits")
    private String benefits;
    @JsonProperty("adData")
    private Classified adData;
    /**
     * Read into ClassifiedMyAds rather than Classified. The two ad fields are set independently,
     * and either may be null when its key is absent.
     */
    @JsonProperty("adDataForFeature")
    private ClassifiedMyAds adDataForFeature;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("featureDescription")
    public String getFeatureDescription() {
        return featureDescription;
    }

    @JsonProperty("featureDescription")
    public void setFeatureDescription(String featureDescription) {
        this.featureDescription = featureDescription;
    }

    @JsonProperty("benefits")
    public String getBenefits() {
        return benefits;
    }

    @JsonProperty("benefits")
    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    @JsonProperty("adData")
    public Classified getAdData() {
        return adData;
    }

    @JsonProperty("adData")
    public void setAdData(Classified adData) {
        this.adData = adData;
    }

    @JsonProperty("adDataForFeature")
    public ClassifiedMyAds getAdDataForFeature() {
        return adDataForFeature;
    }

    @JsonProperty("adDataForFeature")
    public void setAdDataForFeature(ClassifiedMyAds adDataForFeature) {
        this.adDataForFeature = adDataForFeature;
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
