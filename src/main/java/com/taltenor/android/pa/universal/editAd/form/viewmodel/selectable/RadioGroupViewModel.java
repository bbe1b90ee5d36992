/*
 * View model for a group of radio items that keeps a single selected value in the shared
 * selectable model. It implements RadioGroupViewModelListener so that its items can report clicks
 * and visibility changes. It relays the model's selection and visibility changes to a UiListener
 * when one is set. The group background turns red when the component is marked red.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.view.UiListener;

import java.util.ArrayList;

public class RadioGroupViewModel extends SelectableAdComponentViewModel implements
        RadioGroupViewModelListener {

    private ArrayList<RadioCheckBoxViewModel> items = new ArrayList<>();
    private int numberOfItemsInRow = 1;
    private UiListener uiListener;

    /**
     * Holds a drawable resource id; 0 and null both mean no background.
     */
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(0);

    public RadioGroupViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.RADIO_GROUP;
        // property ids come from the generated data binding BR class
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Passes only the first selected value, or an empty string when nothing is
                // selected, together with this group's id.
                if(i==BR.selectedValues) {
                    RadioGroupModel model = (RadioGroupModel)observable;
                    String selected="";
                    if(model.getSelectedValues().size()>0)
                        selected = model.getSelectedValues().get(0);
                    if(uiListener!=null) {
                        uiListener.updateRadioGroupSelection(componentID,selected);
                    }
                }
                else if(i == BR.visible) {
                    if(uiListener != null) {
                        uiListener.updateRadioGroupVisibility(componentID);
                    }
                }
            }
        });
    }


    public Drawable getComponentBackground() {
        if(componentBackground.get()!=null && componentBackground.get()!=0) {
            return this.res.getDrawable(componentBackground.get());
        }
        else
            return null;
    }

    /**
     * Re-evaluated after the base class update: a group marked red gets the red selector, and
     * otherwise the background is cleared to null.
     */
    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();

        if(isMarkRed())
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
        else
            componentBackground.set(null);
    }

    public ArrayList<RadioCheckBoxViewModel> getItems() {
        return items;
    }

    public void setItems(ArrayList<RadioCheckBoxViewModel> items) {
        this.items = items;
    }

    public int getNumberOfItemsInRow() {
        return numberOfItemsInRow;
    }

    public void setNumberOfItemsInRow(int numberOfItemsInRow) {
        this.numberOfItemsInRow = numberOfItemsInRow;
    }

    public void setUiListener(UiListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * Single-choice rule: a click on a value not yet selected clears the list and leaves only that
     * value, while clicking the selected value changes nothing. The list returned by the model is
     * edited in place.
     */
    @Override
    public void clicked(String radioId) {
        ArrayList<String> values = getSelectedValues();
        if(!values.contains(radioId)) {
            values.clear();
            values.add(radioId);
        }
    }

    /**
     * An item's visibility change is forwarded for that item, then the group's own visibility is
     * refreshed using the group's id.
     */
    @Override
    public void updateRadioCheckBoxVisibility(String componentId) {
        if (uiListener != null) {
            uiListener.updateRadioCheckBoxVisibility(componentId);
        }
        if (uiListener != null) {
            uiListener.updateRadioGroupVisibility(componentID);
        }
    }


}
