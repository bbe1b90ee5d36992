/*
 * Jackson model for one row of dated statistics: a datum string plus search and view counts by
 * source. All values are kept as strings exactly as the JSON gave them. Unmapped keys go to
 * additionalProperties and are written back on serialization, and null fields are left out of the
 * output.
 */
package com.taltenor.android.pa.rest.model.statistics;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * views_other is mapped but not listed here, so serialization writes it after the four listed
 * keys.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "datum",
        "searches",
        "views_site",
        "views_mobile"
})
public class View {

    @JsonProperty("datum")
    private String datum;
    // Counts are strings, so callers must parse them before any arithmetic; datum is likewise left
    // unparsed.
    @JsonProperty("searches")
    private String searches;
    @JsonProperty("views_site")
    private String viewsSite;
    @JsonProperty("views_other")
    private String viewsOther;
    @JsonProperty("views_mobile")
    private String viewsMobile;
    // Holds each key not mapped above; the getter returns this same map, so changes made through
    // it are serialized.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("datum")
    public String getDatum() {
        return datum;
    }

    @JsonProperty("datum")
    public void setDatum(String datum) {
        this.datum = datum;
    }

    @JsonProperty("searches")
    public String getSearches() {
        return searches;
    }

    @JsonProperty("searches")
    public void setSearches(String searches) {
        this.searches = searches;
    }

    @JsonProperty("views_site")
    public String getViewsSite() {
        return viewsSite;
    }

    @JsonProperty("views_site")
    public void setViewsSite(String viewsSite) {
        this.viewsSite = viewsSite;
    }

    @JsonProperty("views_other")
    public String getViewsOther() {
        return viewsOther;
    }

    @JsonProperty("views_other")
    public void setViewsOther(String viewsOther) {
        this.viewsOther = viewsOther;
    }

    @JsonProperty("views_mobile")
    public String getViewsMobile() {
        return viewsMobile;
    }

    @JsonProperty("views_mobile")
    public void setViewsMobile(String viewsMobile) {
        this.viewsMobile = viewsMobile;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unmapped key lands here; for a duplicate key only its last value is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
