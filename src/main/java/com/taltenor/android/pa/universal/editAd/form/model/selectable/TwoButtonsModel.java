/*
 * Configures a selectable component shown as two buttons, reading each button's text, background
 * colour, text colour, action and stroke colour from the init map after the base init runs. Text
 * colours start as opaque black in ARGB hex; the other fields start as null. The accessors only
 * read or write the fields.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import java.util.HashMap;

public class TwoButtonsModel extends SelectableAdComponent {
    private String firstText;
    private String firstBackgroundColor;
    private String firstTextColor = "#FF000000";
    private String firstAction;
    private String firstStrokeColor;
    private String secondText;
    private String secondBackgroundColor;
    private String secondTextColor = "#FF000000";
    private String secondAction;
    private String secondStrokeColor;

    @Override
    public void init(HashMap<String, Object> data) {
        super.init(data);

        // Assigned after super.init, so this is the type left in place once init returns.
        type = ComponentType.TWO_BUTTONS;

        // Each lookup passes the field's current value as the third argument: "#FF000000" for the
        // two text colours and null for the rest.
        firstText = (String) getValueFromHash(data, "firstText", firstText);
        firstBackgroundColor = (String) getValueFromHash(data, "firstBackgroundColor", firstBackgroundColor);
        firstTextColor = (String) getValueFromHash(data, "firstTextColor", firstTextColor);
        firstAction = (String) getValueFromHash(data, "firstAction", firstAction);
        firstStrokeColor = (String) getValueFromHash(data, "firstStrokeColor", firstStrokeColor);

        secondText = (String) getValueFromHash(data, "secondText", secondText);
        secondBackgroundColor = (String) getValueFromHash(data, "secondBackgroundColor", secondBackgroundColor);
        secondTextColor = (String) getValueFromHash(data, "secondTextColor", secondTextColor);
        secondAction = (String) getValueFromHash(data, "secondAction", secondAction);
        secondStrokeColor = (String) getValueFromHash(data, "secondStrokeColor", secondStrokeColor);
    }

    /**
     * None of these setters calls notifyPropertyChanged, so changes made through them are not
     * pushed to bound views.
     */
    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getFirstBackgroundColor() {
        return firstBackgroundColor;
    }

    public void setFirstBackgroundColor(String firstBackgroundColor) {
        this.firstBackgroundColor = firstBackgroundColor;
    }

    public String getFirstTextColor() {
        return firstTextColor;
    }

    public void setFirstTextColor(String firstTextColor) {
        this.firstTextColor = firstTextColor;
    }

    public String getFirstAction() {
        return firstAction;
    }

    public void setFirstAction(String firstAction) {
        this.firstAction = firstAction;
    }

    public String getFirstStrokeColor() {
        return firstStrokeColor;
    }

    public void setFirstStrokeColor(String firstStrokeColor) {
        this.firstStrokeColor = firstStrokeColor;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public String getSecondBackgroundColor() {
        return secondBackgroundColor;
    }

    public void setSecondBackgroundColor(String secondBackgroundColor) {
        this.secondBackgroundColor = secondBackgroundColor;
    }

    public String getSecondTextColor() {
        return secondTextColor;
    }

    public void setSecondTextColor(String secondTextColor) {
        this.secondTextColor = secondTextColor;
    }

    public String getSecondAction() {
        return secondAction;
    }

    public void setSecondAction(String secondAction) {
        this.secondAction = secondAction;
    }

    public String getSecondStrokeColor() {
        return secondStrokeColor;
    }

    public void setSecondStrokeColor(String secondStrokeColor) {
        this.secondStrokeColor = secondStrokeColor;
    }
}
