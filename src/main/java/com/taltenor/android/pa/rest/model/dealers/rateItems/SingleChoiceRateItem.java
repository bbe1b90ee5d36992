/*
 * Rating item offering one choice from a list of values plus an info text, exposing the chosen
 * integer as its selection.
 */
package com.taltenor.android.pa.rest.model.dealers.rateItems;

import java.util.List;

public class SingleChoiceRateItem extends RateItem {
    /**
     * Null means nothing chosen yet; the setter takes a primitive int, so once set it cannot be
     * cleared back to null through it.
     */
    Integer selectedValue = null;

    public Integer getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public List<RateItemValue> getValues() {
        return values;
    }

    public void setValues(List<RateItemValue> values) {
        this.values = values;
    }

    List<RateItemValue> values;

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    String infoText;

    @Override
    public Object getSelected() {
        return selectedValue;
    }
}
