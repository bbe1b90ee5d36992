/*
 * Holds one news article as Jackson reads it: title, date, grade, url and htmlV2 each go to their
 * own string field, and anything else goes into the additional-properties map. Nothing is parsed
 * or checked here, so the date and grade stay the raw text the server sent. Null fields are left
 * out when serialized.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A news article.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsEntity {

    @JsonProperty("title")
    private String title;
    @JsonProperty("date")
    private String date;
    @JsonProperty("grade")
    private String grade;
    @JsonProperty("url")
    private String url;
    /**
     * The article body as sent, held as a single string without any parsing.
     */
    @JsonProperty("htmlV2")
    private String htmlV2;
    /**
     * Filled by the any-setter with keys not named above; the JsonIgnore keeps it from being
     * written under its own name.
     */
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

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("grade")
    public String getGrade() {
        return grade;
    }

    @JsonProperty("grade")
    public void setGrade(String grade) {
        this.grade = grade;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("htmlV2")
    public String getHtmlV2() {
        return htmlV2;
    }

    @JsonProperty("htmlV2")
    public void setHtmlV2(String htmlV2) {
        this.htmlV2 = htmlV2;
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
