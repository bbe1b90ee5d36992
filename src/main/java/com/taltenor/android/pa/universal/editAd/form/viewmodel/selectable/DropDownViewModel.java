/*
 * Backs a drop-down form field. Its options come from getValuesToShow, where each entry is a map
 * whose key is the option's value key. The selected keys live in the inherited selectedValues
 * list. showMultiChoiceDialog converts them into a checked-item array for a MultiChoiceDialog, and
 * converts the accepted array back into keys. When the model's liveUpdaterSenderID is non-empty,
 * two paths send an intent whose action is the package name followed by that id, limited to the
 * app's own package: accepted multi-choice selections and the two-argument setSelectedValues.
 * updateComponentBackground chooses the background and text color from the mark-red and
 * autocomplete states.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.dialog.MultiChoiceDialog;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * Drop down view model
 */
public class DropDownViewModel extends PredefinedValuesViewModel {

    /**
     * Any model change refreshes all bindings. For the component "generation",
     * BR.selectedValuesText is notified first as well.
     */
    public DropDownViewModel(final BasicComponent model) {
        super(model);
        this.type = BasicComponent.ComponentType.DROPDOWN;

        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Only the "generation" component also refreshes its selected-values text; every
                // component then refreshes all bindings.
                if ("generation".equalsIgnoreCase(DropDownViewModel.this.componentID)){
                    Log.i("","");
                    DropDownViewModel.this.notifyPropertyChanged(BR.selectedValuesText);
                    }
                DropDownViewModel.this.notifyChange();
            }
        });

        notifyChange();
    }

    @Bindable
    private String selectedValuesText;

    public boolean multiSelect = false;

    /**
     * Holds a drawable resource id, not a drawable; getComponentBackground resolves it through res
     * each time it is read.
     */
    @Bindable
    private final ObservableField<Integer> componentBackground =
            new ObservableField<>(R.drawable.ondiscard_action_selector);

    /**
     * Starts at a fixed grey and is replaced with a resource color by each
     * updateComponentBackground call.
     */
    private final ObservableField<Integer> textColor =
            new ObservableField<>(Color.parseColor("#515151"));


    public Drawable getComponentBackground(){
        return res.getDrawable(componentBackground.get());
    }

    public int getTextColor() {
        return textColor.get();
    }

    /**
     * A red mark beats the autocomplete style, and the autocomplete style beats the default. Every
     * branch notifies BR.textColor exactly once.
     */
    @Override
    public void updateComponentBackground(){
        super.updateComponentBackground();

        if (modelComponent.componentID.equalsIgnoreCase("emission_class")){
            Log.i("","");
        }

        if (isMarkRed()){
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            notifyPropertyChanged(BR.textColor);
        }
        else if (this.isAutoCompleted()) {
            componentBackground.set(R.drawable.autocomplete_category_selector);
            textColor.set(res.getColor(R.color.autocomplete_new_ad_text_border_color));
            notifyPropertyChanged(BR.textColor);
        }
        else{
            componentBackground.set(R.drawable.ondiscard_action_selector);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            notifyPropertyChanged(BR.textColor);
        }
    }

    public void showMultiChoiceDialog() {
        MultiChoiceDialog dialog = new MultiChoiceDialog(){
            @Override
            public void onChoiceAccepted(String itemTag, boolean[] selectedItems){
                // Rebuilds the selection from scratch in display order, where selectedItems[i]
                // belongs to option i. A null or shorter array leaves the remaining options
                // unselected. For example, {false, true, true} over three options adds the keys of
                // options 1 and 2.
                DropDownViewModel.this.getSelectedValues().clear();

                for (int i = 0; i<DropDownViewModel.this.getValuesToShow().size();i++){
                    if (selectedItems != null && selectedItems.length > i && selectedItems[i]){
                        // Each option map is expected to hold exactly one key. With one key,
                        // toArray stores it in key[0], which becomes the selected value.
                        Set set = ((HashMap) DropDownViewModel.this.getValuesToShow().get(i)).keySet();
                        String[] key = {""};
                        set.toArray(key);
                        String value = key[0];
                        DropDownViewModel.this.getSelectedValues().add(value);
                    }
                }

                // A user choice clears the autocomplete state. The background binding is notified
                // so that updateComponentBackground's non-autocomplete styling can show.
                DropDownViewModel.this.getModelComponent().setAutoCompleted(false);
                DropDownViewModel.this.notifyPropertyChanged(BR.componentBackground);
                if (DropDownViewModel.this.getModelComponent().liveUpdaterSenderID != null && !DropDownViewModel.this.getModelComponent().liveUpdaterSenderID.isEmpty()){
                    Intent intent = new Intent();
                    intent.setAction(DropDownViewModel.this.getModelComponent().getCompleteAdListener().getActivity().getPackageName() + DropDownViewModel.this.getModelComponent().liveUpdaterSenderID);
                    intent.setPackage(DropDownViewModel.this.getModelComponent().getCompleteAdListener().getActivity().getPackageName());
                    DropDownViewModel.this.getModelComponent().getCompleteAdListener().getActivity().sendBroadcast(intent);
                }
                DropDownViewModel.this.getModelComponent().notifyPropertyChanged(BR.selectedValues);
                DropDownViewModel.this.getModelComponent().notifyChange();
            }

            @Override
            public void onDiscard(){
                // The emptied list goes through the one-argument setter, not the broadcasting
                // two-argument override, so discarding sends no live-update intent.
                DropDownViewModel.this.getSelectedValues().clear();
                DropDownViewModel.this.setSelectedValues(DropDownViewModel.this.getSelectedValues());
            }
        };

        // Builds the dialog's initial checks. Each selected key checks every option whose map
        // contains it, and keys that match no option are ignored.
        boolean[] selectedItems = new boolean[getValuesToShow().size()];
        Arrays.fill(selectedItems, Boolean.FALSE);
        if (getSelectedValues() != null && getSelectedValues().size()>0){
            for (int j = 0; j < getSelectedValues().size(); j++) {
                String selectedKey = getSelectedValues().get(j);
                for (int i=0; i < getValuesToShow().size(); i++){
                    if (((HashMap) getValuesToShow().get(i)).containsKey(selectedKey)){
                        selectedItems[i] = true;
                    }
                }
            }
        }

        // mActivity and defaultText come from the superclass, and the model's maxSelected limits
        // how many items the dialog allows.
        dialog.createMultichoiceDialog(mActivity,
                createStringArrayFromAnArray(getValuesToShow()), selectedItems, defaultText, ((DropDownModel)getModelComponent()).getMaxSelected()
        );
    }


    /**
     * The listener argument is ignored. The live-update broadcast is sent before the new selection
     * is stored.
     */
    @Override
    protected void setSelectedValues(ArrayList<String> selectedValues, Object listener) {
        if (getModelComponent().liveUpdaterSenderID != null && !getModelComponent().liveUpdaterSenderID.isEmpty()){
            Intent intent = new Intent();
            intent.setAction(getModelComponent().getCompleteAdListener().getActivity().getPackageName() + getModelComponent().liveUpdaterSenderID);
            intent.setPackage(getModelComponent().getCompleteAdListener().getActivity().getPackageName());
            getModelComponent().getCompleteAdListener().getActivity().sendBroadcast(intent);
        }

        setSelectedValues(selectedValues);

    }

    /**
     * Returns the index of the first option containing the first selected key: with selection
     * ["b"] and options [{a}, {b}] it returns 1. With no selection or no match, the superclass
     * decides.
     */
    @Override
    protected int getSelectedItem(Object listener) {
        if (getSelectedValues() != null && getSelectedValues().size()>0){
            String selectedKey = getSelectedValues().get(0);
            for (int i=0; i < getValuesToShow().size(); i++){
                if (((HashMap) getValuesToShow().get(i)).containsKey(selectedKey)){
                    return i;
                }
            }
        }


        return super.getSelectedItem(listener);
    }

    @Override
    public String getSelectedValuesText() {
        return ((DropDownModel)this.modelComponent).getSelectedValuesText();
    }
}
