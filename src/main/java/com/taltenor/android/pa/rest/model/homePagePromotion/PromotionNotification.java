/*
 * Holds the home-screen promotion as Gson reads it: a type, texts, an icon string, two colour
 * strings and a free-form redirect object. Each field's @SerializedName matches its own name, so
 * the keys are those names. Gson leaves a field null when its key is missing and skips keys not
 * named here.
 */
package com.taltenor.android.pa.rest.model.homePagePromotion;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The promotion shown on the home screen (read by Gson).
 */
public class PromotionNotification {

    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("text")
    private String text;
    @SerializedName("icon")
    private String icon;
    /**
     * Kept as the strings sent; nothing here parses them into colours, so a bad value only shows
     * up where they are used.
     */
    @SerializedName("color1")
    private String color1;
    @SerializedName("color2")
    private String color2;
    /**
     * With Gson's default setup a nested object becomes a LinkedTreeMap and its numbers come back
     * as Double, so 3 reads as 3.0.
     */
    @SerializedName("redirect")
    private Map<String,Object> redirect;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor1() {
        return color1;
    }

    public void setColor1(String color1) {
        this.color1 = color1;
    }

    public String getColor2() {
        return color2;
    }

    public void setColor2(String color2) {
        this.color2 = color2;
    }

    public Map<String,Object> getRedirect() {
        return redirect;
    }

    public void setRedirect(Map<String,Object> redirect) {
        this.redirect = redirect;
    }

}
