/*
 * Backs a from/to form component with one or two fields, each filled by typing or by picking from
 * the predefined values. Typed text and selected keys are stored on the FromToModel. Picking a
 * value also writes that value's display label into the matching field's entered text. The view
 * model listens to the model for changes to second-field visibility and entered texts, and
 * re-raises data binding notifications so the layout refreshes. A field id tag of "0" or "1"
 * routes dialog selections and the preselected index to the first or the second field.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.customComponents.KeyboardEditText;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FromToViewModel extends PredefinedValuesViewModel {
    /**
     * Holds a drawable resource id, where 0 means no background. updateComponentBackground sets it
     * and getComponentBackground resolves it.
     */
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(0);
    @Bindable
    public final ObservableField<String> blank = new ObservableField<>("");
    /**
     * Each time the keyboard opens or closes on a field, the model's observers are told that
     * selectedValues changed and then that every property changed, so bound views refresh.
     */
    public KeyboardEditText.KeyboardListener mKeyboardListener = new KeyboardEditText.KeyboardListener() {
        @Override
        public void onStateChanged(KeyboardEditText keyboardEditText, boolean opened) {
            // data binding property id
            modelComponent.notifyPropertyChanged(BR.selectedValues);
            modelComponent.notifyChange();
        }
    };


    public FromToViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.FROM_TO;

        // The callback is registered on the model, so changes made directly on FromToModel also
        // refresh views bound to this view model.
        modelComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // data binding property ids
                if (propertyId == BR.secondFieldVisible) {
                    notifyPropertyChanged(propertyId);

                    // Showing or hiding the second field switches the first field's placeholder
                    // between its two-field and single-field text, so that property is notified
                    // along with visibility.
                    notifyPropertyChanged(BR.firstFieldPlaceholder);
                    notifyPropertyChanged(BR.secondFieldVisible);

                    notifyChange();
                }

                if (propertyId == BR.enteredFromText || propertyId == BR.enteredToText) {
                    notifyChange();
                }
            }
        });

        // Raises an initial change so the bound views read the model's current state.
        notifyChange();
    }

    public ObservableField<String> getBlank() {
        return blank;
    }

    /**
     * Returns null when no highlight is set, so no background drawable is applied.
     */
    public Drawable getComponentBackground() {
        if (componentBackground.get() == 0) {
            return null;
        }
        return res.getDrawable(componentBackground.get());
    }

    /**
     * True whenever the model holds any loaded-values object. The setter below is empty, so a
     * binding write has no effect.
     */
    @Bindable
    public boolean getHaveLoadedValues() {
        return getLoadedValues() != null;
    }

    public void setHaveLoadedValues(boolean value) {
    }

    public Object getLoadedValues() {
        return ((FromToModel) modelComponent).getLoadedValues();
    }

    public void setLoadedValues(Object loadedValues) {
        ((FromToModel) modelComponent).setLoadedValues(loadedValues);
    }

    /**
     * A red selector is used when isMarkRed is true; otherwise 0 is stored, which
     * getComponentBackground turns into null. The ObservableField notifies its own observers on
     * set.
     */
    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();

        if (isMarkRed()) {
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
        } else {
            componentBackground.set(0);
        }
    }


    /**
     * Writes the chosen value's label into the first field before the superclass stores the keys.
     * Example: keys ["5"] with a values entry {"5"="Five"} set the first field's text to "Five".
     * An empty or unknown selection sets it to "".
     */
    @Override
    public void setSelectedValues(ArrayList<String> selectedValues) {
        setEnteredFirstFieldText(getValueFromSelect(selectedValues));
        super.setSelectedValues(selectedValues);

        notifyChange();
    }

    public FromToModel getFromToComponent() {
        return (FromToModel) modelComponent;
    }

    public int getMaxLengthString() {
        return getFromToComponent().maxStringLength;
    }

    public boolean getSecondFieldVisible() {
        return ((FromToModel) modelComponent).secondFieldVisible;
    }

    /**
     * The description follows the second field's visibility, in the same way as the first field's
     * placeholder.
     */
    public String getDescription() {
        if (getFromToComponent().secondFieldVisible) {
            return getFromToComponent().twoFieldsDescription;
        } else {
            return getFromToComponent().oneFieldDescription;
        }
    }

    @Bindable
    public String getFirstFieldPlaceholder() {
        if (((FromToModel) modelComponent).secondFieldVisible) {
            return getFromToComponent().firstFieldPlaceholder;
        }
        return getFromToComponent().singleFieldPlaceholder;
    }

    public String getSecondFieldPlaceholer() {
        return getFromToComponent().secondFieldPlaceholder;
    }

    @Bindable
    public String getEnteredSecondFieldText() {
        return ((FromToModel) modelComponent).getEnteredToText();
    }

    public void setEnteredSecondFieldText(String secondFieldText) {
        ((FromToModel) modelComponent).setEnteredToText(secondFieldText);
    }

    /**
     * Typed text reaches the model only when no loaded values exist; with loaded values the field
     * text comes from selections instead.
     */
    public void onSecondFieldTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!getHaveLoadedValues()) {
            setEnteredSecondFieldText(charSequence.toString());
        }
    }

    public String getEnteredFirstFieldText() {
        return ((FromToModel) modelComponent).getEnteredFromText();
    }

    public void setEnteredFirstFieldText(String firstFieldText) {
        ((FromToModel) modelComponent).setEnteredFromText(firstFieldText);
    }

    /**
     * Follows the same rule as the second field.
     */
    public void onFirstFieldTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!getHaveLoadedValues()) {
            setEnteredFirstFieldText(charSequence.toString());
        }
    }


    public ArrayList<String> getSecondFieldSelectedValues() {
        return ((FromToModel) modelComponent).getSecondFieldSelectedValues();
    }

    /**
     * Stores the keys first, then mirrors the chosen label into the second field's text.
     */
    public void setSecondFieldSelectedValues(ArrayList<String> secondFieldSelected) {
        ((FromToModel) modelComponent).setSecondFieldSelectedValues(secondFieldSelected);
        setEnteredSecondFieldText(getValueFromSelect(secondFieldSelected));
    }


    /**
     * Only the first key is looked up. The method scans getValuesToShow for the first map that
     * contains that key and returns its label. It returns "" for a null or empty list, a null or
     * empty key, or no match.
     */
    private String getValueFromSelect(ArrayList<String> selectedValues) {

        if (selectedValues != null && selectedValues.size() > 0) {
            String selectedKey = selectedValues.get(0);
            if (selectedKey == null || selectedKey.isEmpty()) {
                return "";
            }
            for (HashMap<String, String> item : getValuesToShow()) {
                if (item != null && item.containsKey(selectedKey)) {
                    return item.get(selectedKey);
                }
            }
        }

        return "";
    }

    /**
     * Id "0" goes to the first field. Id "1" stores the second field's selection and notifies
     * selectedValues and selectedValuesText. A null or non-String id falls back to the first
     * field. Any other number is ignored, and a non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    @Override
    protected void setSelectedValues(ArrayList<String> selectedValues, Object fieldId) {
        if (fieldId != null && fieldId instanceof String) {
            switch (Integer.valueOf((String) fieldId)) {
                case 0:
                    setSelectedValues(selectedValues);
                    break;
                case 1:
                    setSecondFieldSelectedValues(selectedValues);
                    // data binding property ids
                    notifyPropertyChanged(BR.selectedValues);
                    notifyPropertyChanged(BR.selectedValuesText);

                    notifyChange();
                    break;
            }
        } else {
            setSelectedValues(selectedValues);
        }
    }

    /**
     * Returns the loaded-values index of the field's first selected key. An empty selection, a
     * null or non-String id, or another number falls through to the superclass, which returns -1.
     */
    @Override
    protected int getSelectedItem(Object fieldId) {
        if (fieldId != null && fieldId instanceof String) {
            switch (Integer.valueOf((String) fieldId)) {
                case 0:
                    if (getSelectedValues().size() > 0) {
                        return getSelectedItemIndex(getSelectedValues().get(0));
                    }
                    break;
                case 1:
                    if (getSecondFieldSelectedValues().size() > 0) {
                        return getSelectedItemIndex(getSecondFieldSelectedValues().get(0));
                    }
                    break;
            }
        }
        return super.getSelectedItem(fieldId);
    }

    /**
     * Each loaded entry is cast to a HashMap. An entry matches when the value under its first
     * iterated key equals key, or when the entry contains key as a key. Example: loaded
     * [{"a"="x"}, {"b"="y"}] with key "b" returns 1. The method returns -1 when loaded values
     * aren't an ArrayList or nothing matches.
     */
    private int getSelectedItemIndex(String key) {
        if (getLoadedValues() != null && getLoadedValues() instanceof ArrayList) {
            ArrayList values = (ArrayList) getLoadedValues();
            for (int i = 0; i < values.size(); i++) {
                HashMap<String, String> item = (HashMap<String, String>) values.get(i);
                if (item.keySet().size() > 0) {
                    String itemKey = item.get(item.keySet().toArray()[0]);
                    if (itemKey.equals(key) || item.containsKey(key)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Has no effect; visibility is read from the model's secondFieldVisible field.
     */
    public void setSecondFieldVisible() {
    }

}
