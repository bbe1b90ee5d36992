/*
 * Jackson model of the text and images that describe credits: description bodies for normal and
 * gift credits, an expandable section with its own text, link label and link target, two icons and
 * a banner string. Each named key maps one-to-one to a String field through its matching getter
 * and setter. Every other key is collected into a map by the any-setter and written back out by
 * the any-getter.
 */
package com.taltenor.android.pa.rest.model.credits;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class CreditDescription {

    /**
     * Each String field stays null when its key is missing from the JSON, since no defaults are
     * assigned.
     */
    @JsonProperty("creditDescriptionHtml")
    private String creditDescriptionHtml;
    @JsonProperty("giftCreditDescriptionHtml")
    private String giftCreditDescriptionHtml;
    /**
     * The three accordion fields are independent values; nothing here ties the link text to the
     * link or checks that either is set.
     */
    @JsonProperty("accordionText")
    private String accordionText;
    @JsonProperty("accordionLinkText")
    private String accordionLinkText;
    @JsonProperty("accordionLink")
    private String accordionLink;
    @JsonProperty("creditIcon")
    private String creditIcon;
    @JsonProperty("giftCreditIcon")
    private String giftCreditIcon;
    @JsonProperty("creditActionBanner")
    private String creditActionBanner;

    /**
     * Unmatched keys are held in a HashMap, so their order on output need not match the order they
     * were read in.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("creditDescriptionHtml")
    public String getCreditDescriptionHtml() {
        return creditDescriptionHtml;
    }

    @JsonProperty("creditDescriptionHtml")
    public void setCreditDescriptionHtml(String creditDescriptionHtml) {
        this.creditDescriptionHtml = creditDescriptionHtml;
    }

    @JsonProperty("giftCreditDescriptionHtml")
    public String getGiftCreditDescriptionHtml() {
        return giftCreditDescriptionHtml;
    }

    @JsonProperty("giftCreditDescriptionHtml")
    public void setGiftCreditDescriptionHtml(String giftCreditDescriptionHtml) {
        this.giftCreditDescriptionHtml = giftCreditDescriptionHtml;
    }

    @JsonProperty("accordionText")
    public String getAccordionText() {
        return accordionText;
    }

    @JsonProperty("accordionText")
    public void setAccordionText(String accordionText) {
        this.accordionText = accordionText;
    }

    @JsonProperty("accordionLinkText")
    public String getAccordionLinkText() {
        return accordionLinkText;
    }

    @JsonProperty("accordionLinkText")
    public void setAccordionLinkText(String accordionLinkText) {
        this.accordionLinkText = accordionLinkText;
    }

    @JsonProperty("accordionLink")
    public String getAccordionLink() {
        return accordionLink;
    }

    @JsonProperty("accordionLink")
    public void setAccordionLink(String accordionLink) {
        this.accordionLink = accordionLink;
    }

    @JsonProperty("creditIcon")
    public String getCreditIcon() {
        return creditIcon;
    }

    @JsonProperty("creditIcon")
    public void setCreditIcon(String creditIcon) {
        this.creditIcon = creditIcon;
    }

    @JsonProperty("giftCreditIcon")
    public String getGiftCreditIcon() {
        return giftCreditIcon;
    }

    @JsonProperty("giftCreditIcon")
    public void setGiftCreditIcon(String giftCreditIcon) {
        this.giftCreditIcon = giftCreditIcon;
    }

    @JsonProperty("creditActionBanner")
    public String getCreditActionBanner() {
        return creditActionBanner;
    }

    @JsonProperty("creditActionBanner")
    public void setCreditActionBanner(String creditActionBanner) {
        this.creditActionBanner = creditActionBanner;
    }

    /**
     * Returns the live map rather than a copy, so changes a caller makes to it show up in the next
     * serialization.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Called by Jackson once per unrecognized key while reading; a key seen twice keeps only its
     * later value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
