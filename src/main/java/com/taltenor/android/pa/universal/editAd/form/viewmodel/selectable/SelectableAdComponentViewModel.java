/*
 * Base view model for selectable ad form components. The list of values to show and the list of
 * selected values are read and written on the underlying SelectableAdComponent. The parent default
 * text for value relations is held here in an observable field.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.util.Log;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectableAdComponentViewModel extends AdComponentViewModel {

    /**
     * Kept only in this view model, not in the model; bindings observe it through the
     * ObservableField.
     */
    @Bindable
    protected ObservableField<String> valueRelationParentDefaultText = new ObservableField<>();
    public SelectableAdComponentViewModel(BasicComponent modelComponent) {
        super(modelComponent);
    }

    public String getValueRelationParentDefaultText() {
        return valueRelationParentDefaultText.get();
    }

    public void setValueRelationParentDefaultText(String valueRelationParentDefaultText) {
        if(this.componentID.equalsIgnoreCase("generation")){
            Log.i("","");
        }
        this.valueRelationParentDefaultText.set(valueRelationParentDefaultText);
    }

    public ArrayList<HashMap<String, String>> getValuesToShow() {
            return ((SelectableAdComponent)modelComponent).getValuesToShow();
        }

        public void setValuesToShow(ArrayList<HashMap<String, String>> valuesToShow) {
            ((SelectableAdComponent)modelComponent).setValuesToShow(valuesToShow);
        }

        public void setSelectedValues(ArrayList<String> selectedValues) {
            ((SelectableAdComponent)modelComponent).setSelectedValues(selectedValues);
        }

        /**
         * Returns whatever list the model gives, and RadioGroupViewModel edits that list in place.
         */
        public ArrayList<String> getSelectedValues() {
            return ((SelectableAdComponent)modelComponent).getSelectedValues();
        }
}
