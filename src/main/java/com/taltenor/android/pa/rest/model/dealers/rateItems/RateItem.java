package com.taltenor.android.pa.rest.model.dealers.rateItems;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One question of the new grade format. The JSON "type" names the kind: single_choice,
 * multi_choice or stars (Gson reads it through RuntimeTypeAdapterFactory, Jackson through these
 * annotations).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = SingleChoiceRateItem.class, name = "single_choice"),
        @JsonSubTypes.Type(value = MultiChoiceRateItem.class, name = "multi_choice"),
        @JsonSubTypes.Type(value = StarRateItem.class, name = "stars")
})
public abstract class RateItem {

    String id;
    String title;
    String iconUrl;
    boolean isRequired;
    String errorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The answer given: an Integer, a list of Integers or a Double, or null when none is.
     */
    public abstract Object getSelected();
}
