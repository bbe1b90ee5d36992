/*
 * Rating item where several options from values may be picked; the chosen ones are held as a list
 * of integers.
 */
package com.taltenor.android.pa.rest.model.dealers.rateItems;

import java.util.List;

public class MultiChoiceRateItem extends RateItem {

    List<Integer> selectedValues;

    public List<Integer> getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(List<Integer> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public List<RateItemValue> getValues() {
        return values;
    }

    public void setValues(List<RateItemValue> values) {
        this.values = values;
    }

    List<RateItemValue> values;

    /**
     * Hands back the selection list itself, which is null until setSelectedValues is called.
     */
    @Override
    public Object getSelected() {
        return selectedValues;
    }
}
