package com.taltenor.android.pa.rest.model.myVehicles;

import android.widget.LinearLayout;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.taltenor.android.pa.PA;

import java.util.HashMap;
import java.util.Map;

/**
 * Something shown under a bought vehicle: a button (an action with a redirect or an actionType)
 * or a title (any other action). It draws itself into the vehicle's action rows.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION, defaultImpl = MyVehicleTitleAction.class)
@JsonSubTypes({@JsonSubTypes.Type(MyVehicleButtonAction.class), @JsonSubTypes.Type(MyVehicleTitleAction.class)})
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class MyVehicleAction {

    @JsonProperty("fullSize")
    protected Boolean fullSize;
    @JsonProperty("text")
    protected String text;
    @JsonProperty("bgdColor")
    protected String bgdColor;
    @JsonProperty("textColor")
    protected String textColor;
    /**
     * The height of an action row in pixels, 8% of the screen height.
     */
    @JsonIgnore
    protected float height;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("fullSize")
    public Boolean getFullSize() {
        return fullSize;
    }

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("bgdColor")
    public String getBgdColor() {
        return bgdColor;
    }

    @JsonProperty("textColor")
    public String getTextColor() {
        return textColor;
    }

    /**
     * Subclasses add their views after this has set the row height.
     */
    public void drawAction(LinearLayout layout) {
        height = PA.HEIGHT * 0.08f;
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
