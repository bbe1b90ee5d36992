/*
 * Binds a message row object: its texts, style strings and a nested Redirect are set through the
 * annotated setters, and unmapped keys fall into additionalProperties. The class is Serializable
 * and its redirect field is a Redirect, which is Serializable too. So a Message can go through
 * Java serialization as a whole, provided the values held in both maps are themselves
 * serializable.
 */
package com.taltenor.android.pa.rest.model.randomAds;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.taltenor.android.pa.rest.model.notifications.Redirect;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A message row in the ad lists (the home promotion, or the top message of a search).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message implements Serializable {

    /**
     * Java serialization compares this number when reading a stream back. It must change if the
     * fields change in a way old streams can't fill.
     */
    private static final long serialVersionUID = 1L;
    /**
     * type is a plain string and is not checked against a fixed set here.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("title")
    private String title;
    @JsonProperty("text")
    private String text;
    @JsonProperty("icon")
    private String icon;
    /**
     * The four color fields keep the strings as sent, and nothing here parses them into colors, so
     * their format is not checked.
     */
    @JsonProperty("color1")
    private String color1;
    @JsonProperty("color2")
    private String color2;
    @JsonProperty("bgdColor")
    private String bgdColor;
    @JsonProperty("textColor")
    private String textColor;
    /**
     * Null when the row has no "redirect" object. Redirect keeps each of its keys in its own map,
     * so callers read them by name.
     */
    @JsonProperty("redirect")
    private Redirect redirect;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("icon")
    public String getIcon() {
        return icon;
    }

    @JsonProperty("icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JsonProperty("color1")
    public String getColor1() {
        return color1;
    }

    @JsonProperty("color1")
    public void setColor1(String color1) {
        this.color1 = color1;
    }

    @JsonProperty("color2")
    public String getColor2() {
        return color2;
    }

    @JsonProperty("color2")
    public void setColor2(String color2) {
        this.color2 = color2;
    }

    @JsonProperty("bgdColor")
    public String getBgdColor() {
        return bgdColor;
    }

    @JsonProperty("bgdColor")
    public void setBgdColor(String bgdColor) {
        this.bgdColor = bgdColor;
    }

    @JsonProperty("textColor")
    public String getTextColor() {
        return textColor;
    }

    @JsonProperty("textColor")
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @JsonProperty("redirect")
    public Redirect getRedirect() {
        return redirect;
    }

    @JsonProperty("redirect")
    public void setRedirect(Redirect redirect) {
        this.redirect = redirect;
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
