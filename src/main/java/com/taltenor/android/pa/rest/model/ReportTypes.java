/*
 * Holds the reply listing report kinds: an error flag and a list of ReportType objects that
 * Jackson builds from the reports array. Any other key of the reply is stored by the any-setter
 * and written back by the any-getter; null fields are omitted on output.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of report (or of reasons for deleting an ad) offered for a category.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportTypes {

    /**
     * Boxed, so an absent flag stays null rather than false.
     */
    @JsonProperty("error")
    private Boolean error;
    /**
     * Not initialized, so a reply without reports leaves this null.
     */
    @JsonProperty("reports")
    private List<ReportType> reports;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("error")
    public Boolean getError() {
        return error;
    }

    @JsonProperty("error")
    public void setError(Boolean error) {
        this.error = error;
    }

    @JsonProperty("reports")
    public List<ReportType> getReports() {
        return reports;
    }

    @JsonProperty("reports")
    public void setReports(List<ReportType> reports) {
        this.reports = reports;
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
