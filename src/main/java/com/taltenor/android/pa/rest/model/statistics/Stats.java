/*
 * Jackson model for a block of statistics: search, view and day counts split by search, home and
 * xl, plus totals, each mapped from a snake_case JSON key. The split counts are Integer objects,
 * so a missing key leaves null rather than 0. Every total is a String that callers must parse
 * themselves. Keys the class does not map collect in additionalProperties and are written back on
 * serialization, and NON_NULL drops null fields from the output.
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
 * The order lists thirteen of the fourteen mapped keys. views_other_total is not among them, so
 * Jackson writes it after the listed keys.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "searches_search",
        "searches_home",
        "searches_xl",
        "searches_total",
        "views_search",
        "views_home",
        "views_xl",
        "views_total",
        "views_mobile_total",
        "days_total",
        "days_search",
        "days_home",
        "days_xl"
})
public class Stats {

    @JsonProperty("searches_search")
    private Integer searchesSearch;
    @JsonProperty("searches_home")
    private Integer searchesHome;
    @JsonProperty("searches_xl")
    private Integer searchesXl;
    // Because the totals are strings, comparing one with the Integer counts needs parsing first,
    // and non-numeric text makes Integer.parseInt throw NumberFormatException.
    @JsonProperty("searches_total")
    private String searchesTotal;
    @JsonProperty("views_search")
    private Integer viewsSearch;
    @JsonProperty("views_home")
    private Integer viewsHome;
    @JsonProperty("views_xl")
    private Integer viewsXl;
    @JsonProperty("views_total")
    private String viewsTotal;
    @JsonProperty("views_mobile_total")
    private String viewsMobileTotal;
    @JsonProperty("views_other_total")
    private String viewsOtherTotal;
    // Day counts use the same search, home and xl split as the search and view counts, each held
    // as a nullable Integer.
    @JsonProperty("days_total")
    private Integer daysTotal;
    @JsonProperty("days_search")
    private Integer daysSearch;
    @JsonProperty("days_home")
    private Integer daysHome;
    @JsonProperty("days_xl")
    private Integer daysXl;
    // Collects every JSON key not mapped above. The getter returns this same map, so changes made
    // through it appear in the next serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Returns null, not zero, when the response had no searches_search key.
    @JsonProperty("searches_search")
    public Integer getSearchesSearch() {
        return searchesSearch;
    }

    @JsonProperty("searches_search")
    public void setSearchesSearch(Integer searchesSearch) {
        this.searchesSearch = searchesSearch;
    }

    @JsonProperty("searches_home")
    public Integer getSearchesHome() {
        return searchesHome;
    }

    @JsonProperty("searches_home")
    public void setSearchesHome(Integer searchesHome) {
        this.searchesHome = searchesHome;
    }

    @JsonProperty("searches_xl")
    public Integer getSearchesXl() {
        return searchesXl;
    }

    @JsonProperty("searches_xl")
    public void setSearchesXl(Integer searchesXl) {
        this.searchesXl = searchesXl;
    }

    @JsonProperty("searches_total")
    public String getSearchesTotal() {
        return searchesTotal;
    }

    @JsonProperty("searches_total")
    public void setSearchesTotal(String searchesTotal) {
        this.searchesTotal = searchesTotal;
    }

    @JsonProperty("views_search")
    public Integer getViewsSearch() {
        return viewsSearch;
    }

    @JsonProperty("views_search")
    public void setViewsSearch(Integer viewsSearch) {
        this.viewsSearch = viewsSearch;
    }

    @JsonProperty("views_home")
    public Integer getViewsHome() {
        return viewsHome;
    }

    @JsonProperty("views_home")
    public void setViewsHome(Integer viewsHome) {
        this.viewsHome = viewsHome;
    }

    @JsonProperty("views_xl")
    public Integer getViewsXl() {
        return viewsXl;
    }

    @JsonProperty("views_xl")
    public void setViewsXl(Integer viewsXl) {
        this.viewsXl = viewsXl;
    }

    @JsonProperty("views_total")
    public String getViewsTotal() {
        return viewsTotal;
    }

    @JsonProperty("views_total")
    public void setViewsTotal(String viewsTotal) {
        this.viewsTotal = viewsTotal;
    }

    @JsonProperty("views_other_total")
    public String getViewsOtherTotal() {
        return viewsOtherTotal;
    }

    // Despite the parameter name, the value is stored in viewsOtherTotal; viewsTotal changes only
    // through setViewsTotal.
    @JsonProperty("views_other_total")
    public void setViewsOtherTotal(String viewsTotal) {
        this.viewsOtherTotal = viewsTotal;
    }

    @JsonProperty("views_mobile_total")
    public String getViewsMobileTotal() {
        return viewsMobileTotal;
    }

    @JsonProperty("views_mobile_total")
    public void setViewsMobileTotal(String viewsMobileTotal) {
        this.viewsMobileTotal = viewsMobileTotal;
    }

    @JsonProperty("days_total")
    public Integer getDaysTotal() {
        return daysTotal;
    }

    @JsonProperty("days_total")
    public void setDaysTotal(Integer daysTotal) {
        this.daysTotal = daysTotal;
    }

    @JsonProperty("days_search")
    public Integer getDaysSearch() {
        return daysSearch;
    }

    @JsonProperty("days_search")
    public void setDaysSearch(Integer daysSearch) {
        this.daysSearch = daysSearch;
    }

    @JsonProperty("days_home")
    public Integer getDaysHome() {
        return daysHome;
    }

    @JsonProperty("days_home")
    public void setDaysHome(Integer daysHome) {
        this.daysHome = daysHome;
    }

    @JsonProperty("days_xl")
    public Integer getDaysXl() {
        return daysXl;
    }

    @JsonProperty("days_xl")
    public void setDaysXl(Integer daysXl) {
        this.daysXl = daysXl;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key it cannot map; a later duplicate key replaces the earlier
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
