/*
 * Model of a form button configured from a server map. init reads its label, colors, size, font,
 * margins, action and extra data, and each missing margin falls back to a dimension from the
 * listener's activity. Selecting the button stores its own componentID as the single selected
 * value. dataForServer reports that as "1" or "0" under componentID, but only for visible,
 * selectable buttons. When a parent changes, parentUpdated re-evaluates value relations to swap
 * the label and background color, then notifies bound views.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.graphics.Color;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class ButtonModel extends SelectableAdComponent {
    /**
     * Both colors default to white until init parses "backgroundColor" and "textColor".
     * Color.parseColor throws IllegalArgumentException on strings it cannot parse.
     */
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.WHITE;

    private String action = "";
    private boolean isSelectable = false;
    private String selectedText = "";
    /**
     * Keeps the original "text" label, while displayString may later be replaced by parentUpdated.
     */
    private String defaultText = "";

    private float widthPercent = 1;
    private float heightWidthRatio = 0.25f;

    private boolean isBold = true;

    private String mBackgroundResource;
    private String fontSize;
    private float marginBottom, marginTop, containerBottom, containerTop;
    private String additionalData;

    @Override
    public void init(HashMap<String, Object> data) {
        super.init(data);
        type = BasicComponent.ComponentType.BUTTON;

        // The same "text" value seeds both displayString and defaultText.
        if (data.get("text") != null) {
            displayString = (String) data.get("text");
        }

        if (data.get("text") != null) {
            defaultText = (String) data.get("text");
        }

        if (data.get("backgroundColor") != null) {
            backgroundColor = Color.parseColor((String) data.get("backgroundColor"));
        }

        if (data.get("textColor") != null) {
            textColor = Color.parseColor((String) data.get("textColor"));
        }

        if (data.get("additionalData") != null) {
            additionalData = ((String) data.get("additionalData"));
        }

        if (data.get("action") != null) {
            action = (String) data.get("action");
        }

        if (data.get("isSelectable") != null) {
            // Only the exact lowercase string "true" (or a Boolean true) makes the button
            // selectable. isBold below compares case-insensitively on String.valueOf.
            isSelectable = "true".equals(String.valueOf(data.get("isSelectable")));
        }

        if (data.get("selectedText") != null) {
            selectedText = (String) data.get("selectedText");
        }

        // Numbers arrive as strings. A non-numeric value makes Float.parseFloat throw
        // NumberFormatException, and a non-String value fails the cast.
        if (data.get("widthPercent") != null) {
            widthPercent = Float.parseFloat((String) data.get("widthPercent"));
        }

        if (data.get("heightWidthRatio") != null) {
            heightWidthRatio = Float.parseFloat((String) data.get("heightWidthRatio"));
        }

        if (data.get("backgroundResource") != null) {
            mBackgroundResource = (String) data.get("backgroundResource");
        }

        if (data.get("isBold") != null) {
            isBold = "true".equalsIgnoreCase(String.valueOf(data.get("isBold")));
        }

        if (data.get("fontSize") != null){
            fontSize = ((String) data.get("fontSize"));
        }

        // Without a listener or an activity the default is the raw value 10. Otherwise it is the
        // new_ad_margin dimension, which Resources.getDimension returns in pixels.
        float defaultMargin = getCompleteAdListener() != null && getCompleteAdListener().getActivity() != null ?
                getCompleteAdListener().getActivity().getResources().getDimension(R.dimen.new_ad_margin) : 10;

        // Each of the four spacing values falls back to that default on its own, so a map with
        // only "marginTop" still gets the default for the other three.
        if (data.get("marginBottom") != null){
            marginBottom = Float.valueOf((String) data.get("marginBottom"));
        } else {
            marginBottom = defaultMargin;
        }

        if (data.get("marginTop") != null){
            marginTop = Float.valueOf((String) data.get("marginTop"));
        } else {
            marginTop = defaultMargin;
        }

        if (data.get("containerTop") != null){
            containerTop = Float.valueOf((String) data.get("containerTop"));
        } else {
            containerTop = defaultMargin;
        }

        if (data.get("containerBottom") != null){
            containerBottom = Float.valueOf((String) data.get("containerBottom"));
        } else {
            containerBottom = defaultMargin;
        }
    }

    @Override
    public void setSelected(Object value) {
        // A String value replaces the whole selection with this button's own componentID, so the
        // list holds exactly one marker entry whatever the string says. Other value types only
        // reach super.setSelected.
        if (value instanceof String){
            selectedValues.clear();
            selectedValues.add(componentID);
            setSelectedValues(selectedValues);
        }

        super.setSelected(value);

        // Views bound to selectedValues are told to refresh after the parent has handled the
        // value.
        this.notifyPropertyChanged(BR.selectedValues);
    }

    @Override
    public HashMap<String, Object> dataForServer() {
        // Hidden buttons and buttons not marked selectable contribute nothing. readyForServer is
        // not consulted here.
        if (!visible || !isSelectable) {
            return null;
        }

        HashMap<String, Object> data = new HashMap<>();

        // The parent's entries are copied first, so the "1"/"0" value written next replaces
        // anything the parent put under componentID.
        HashMap<String, Object> ownData = super.dataForServer();

        if (ownData != null) {
            data.putAll(ownData);
        }

        // if this button is selected then send '1' to server as input, else '0'
        String key = componentID;
        // Example: after setSelected("x") the list is [componentID], giving "1". After
        // resetToDefaults it is empty, giving "0".
        data.put(key, selectedValues.size() != 0?"1":"0");

        return data;
    }

    @Override
    public void resetToDefaults() {
        // Only the selection is cleared. A displayString or backgroundColor changed by
        // parentUpdated stays as it is.
        selectedValues.clear();

        this.notifyPropertyChanged(BR.selectedValues);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean getIsSelectable() {
        return isSelectable;
    }

    public void setIsSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public float getWidthPercent() {
        return widthPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    public float getHeightWidthRatio() {
        return heightWidthRatio;
    }

    public void setHeightWidthRatio(float heightWidthRatio) {
        this.heightWidthRatio = heightWidthRatio;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    @Override
    public void parentUpdated() {
        super.parentUpdated();
        // Relations must be a map holding "valueRelation", which must itself be a map with
        // "expressions". Any other shape leaves the button unchanged and skips notifyChange.
        if (relations != null && relations instanceof HashMap && ((HashMap) relations).get("valueRelation") != null &&
                ((HashMap) relations).get("valueRelation") instanceof HashMap &&
                (((HashMap) ((HashMap) relations).get("valueRelation")).get("expressions") != null)) {

            // Each expressions key ("text", "backgroundColor") maps to a list of expression maps.
            // Each is checked with evaluateRelation and carries its replacement in "value".
            HashMap<String, Object> expressionsMap = (HashMap<String, Object>) ((HashMap) ((HashMap) relations).get("valueRelation")).get("expressions");
            // the first matching expression decides the button text
            if (expressionsMap != null && expressionsMap.get("text") != null &&
                    expressionsMap.get("text") instanceof ArrayList) {

                ArrayList<HashMap<String, Object>> expressions = (ArrayList<HashMap<String, Object>>) expressionsMap.get("text");
                if (expressions != null) {
                    for (HashMap<String, Object> expression : expressions) {
                        if (evaluateRelation(expression)) {
                            displayString = (String) expression.get("value");
                            // Only the label gets a targeted notification. The color change relies
                            // on notifyChange below.
                            notifyPropertyChanged(BR.displayString);
                            break;
                        }
                    }
                }
            }

            // the first matching expression decides the background color
            if (expressionsMap != null && expressionsMap.get("backgroundColor") != null &&
                    expressionsMap.get("backgroundColor") instanceof ArrayList) {

                ArrayList<HashMap<String, Object>> expressions = (ArrayList<HashMap<String, Object>>) expressionsMap.get("backgroundColor");
                if (expressions != null) {
                    for (HashMap<String, Object> expression : expressions) {
                        if (evaluateRelation(expression)) {
                            // A value that Color.parseColor cannot read throws here, possibly
                            // after the label has already been updated.
                            backgroundColor = Color.parseColor((String) expression.get("value"));
                            break;
                        }
                    }
                }
            }

            // Runs whenever expressions exist, even when no expression matched.
            notifyChange();
        }
    }

    @Override
    public void updateVisibility() {
        super.updateVisibility();
    }

    public String getBackgroundResource() {
        return mBackgroundResource;
    }

    public void setBackgroundResource(String backgroundResource) {
        mBackgroundResource = backgroundResource;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public float getContainerTop() {
        return containerTop;
    }

    public void setContainerTop(float containerTop) {
        this.containerTop = containerTop;
    }

    public float getContainerBottom() {
        return containerBottom;
    }

    public void setContainerBottom(float containerBottom) {
        this.containerBottom = containerBottom;
    }

    public float getFontSize() {
        // Needs completeAdListener and its activity to be set. A null fontSize or any name not
        // listed uses list_item_font_size_l, the same size as medium.
        if (fontSize == null)
            return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_l);
        // Only the three listed spellings match each size, so "sMall" falls through to the
        // default.
        switch (fontSize){
            case "Small":
            case "small":
            case "SMALL":
                return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_s);

            case "LARGE":
            case "Large":
            case "large":
                return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_xl);

            case "MEDIUM":
            case "Medium":
            case "medium":
            default: return completeAdListener.getActivity().getResources().getDimension(R.dimen.list_item_font_size_l);
        }
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }
}
