/*
 * Single- or multi-select drop-down over predefined id/text options. init reads multiSelect before
 * handing over to PredefinedValuesModel. select toggles ids in selectedValues, setSelected
 * replaces them, and getSelectedValuesText turns ids back into display text through valuesToShow.
 * readyForServer and dataForServer decide whether and how the selection is sent, and received
 * payload data can re-evaluate visibility.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.rest.model.automobili.generation.LoadedData;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DropDownModel extends PredefinedValuesModel {

    /**
     * When false, select keeps at most one id and dataForServer sends a single string instead of
     * the list.
     */
    public boolean multiSelect = false;

    @Override
    public String getSelectedValuesText() {
        StringBuilder sb = new StringBuilder("");

        for (int i = 0; i < selectedValues.size(); i++) {
            if (i > 0 && sb.length() > 0 && !sb.toString().endsWith(", ")) {
                sb.append(", ");
            }

            // Each valuesToShow entry is read as a one-key map of id to text. Its first key is
            // taken and compared ignoring case. Example: selected ["a","c"] over
            // [{a=Red},{b=Blue},{c=Green}] gives "Red, Green", and ids without a match add
            // nothing.
            for (int j = 0; j < valuesToShow.size(); j++) {
                HashMap<String, String> valueToShow = valuesToShow.get(j);
                String[] tempArray = {""};
                valueToShow.keySet().toArray(tempArray);

                String itemID = tempArray[0];
                String itemText = valueToShow.get(itemID);

                if (itemID.equalsIgnoreCase(selectedValues.get(i))) {
                    sb.append(itemText);
                    break;
                }
            }
        }
        // A separator left by an unmatched last id is trimmed, for example "Red, " becomes "Red".
        if (sb.toString().endsWith(", ")) {
            sb.setLength(sb.length() - 2);
        }
        if (sb.length() == 0){
            sb.append(defaultText);
        }
        return sb.toString();
    }

    /**
     * Returns the matched ids mapped to their texts. Keys use the id as spelled in valuesToShow,
     * not as spelled in selectedValues.
     */
    public HashMap<String,String> getSelectedValuesIdsAndText(){
        HashMap<String,String> pairs=new HashMap<>();
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < selectedValues.size(); i++) {
            if (i > 0 && sb.length() > 0 && !sb.toString().endsWith(", ")) {
                sb.append(", ");
            }

            for (int j = 0; j < valuesToShow.size(); j++) {
                HashMap<String, String> valueToShow = valuesToShow.get(j);
                String[] tempArray = {""};
                valueToShow.keySet().toArray(tempArray);

                String itemID = tempArray[0];
                String itemText = valueToShow.get(itemID);

                if (itemID.equalsIgnoreCase(selectedValues.get(i))) {
                    pairs.put(itemID, itemText);
                    sb.append(itemText);
                    break;
                }
            }
        }
        if (sb.length() == 0){
            sb.append(defaultText);
        }
        return pairs;
    }

    @Override
    public void init(HashMap<String, Object> data) {

        type = BasicComponent.ComponentType.DROPDOWN;

        // Any casing of "true" enables multi-select, and a missing key gives null, which leaves it
        // false. This runs before super.init, and subclasses reassign type after calling this
        // method.
        multiSelect = "true".equalsIgnoreCase((String) data.get("multiSelect"));

        super.init(data);
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
    }

    @Override
    public void setSelected(Object value) {
        // Turned off while the selection is replaced and restored at the end. This also happens
        // for values that are neither lists nor strings.
        this.allowCheckSelectable = false;

        if (value != null && value instanceof ArrayList) {
            // The list is cloned, so later changes to the caller's list do not alter this
            // selection.
            ArrayList newSelectedValues = (ArrayList) ((ArrayList) value).clone();
            this.setSelectedValues(newSelectedValues);

            updateDisplayString();
            this.notifyPropertyChanged(BR.selectedValues);

            super.setSelected(value);
        } else if (value instanceof String) {
            ArrayList<String> newSelectedValues = new ArrayList<>();
            newSelectedValues.add((String) value);
            this.setSelectedValues(newSelectedValues);

            updateDisplayString();
            this.notifyPropertyChanged(BR.selectedValues);

            super.setSelected(value);
        }

        this.allowCheckSelectable = true;
    }

    @Override
    protected void onPayloadDataReceived(String payloadData) {
        super.onPayloadDataReceived(payloadData);

        ObjectMapper mapper = new ObjectMapper();
        try {
            // Visibility is recomputed before parsing, so it is updated even when the payload
            // cannot be read.
            updateVisibility();
            LoadedData loadedData = mapper.readValue(payloadData, LoadedData.class);
            if (loadedData != null && loadedData.getPayloadData() != null) {

                // Visibility is re-evaluated from the "visibleIf" relation only when the first
                // payload item carries additionalData.
                if (loadedData.getPayloadData().size() > 0 && loadedData.getPayloadData().get(0) != null && loadedData.getPayloadData().get(0).getAdditionalData() != null) {
                    visible = evaluateRelation("visibleIf");
                }
            }

        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public boolean readyForServer() {
        // A hidden drop-down never blocks submission. A visible required one needs at least one
        // selected id.
        if (!visible) {
            return true;
        }

        if (isRequired()) {
            return selectedValues.size() > 0;
        }

        return true;
    }

    @Override
    public boolean select(String valueToSelect) {
        // Toggles the id: a new id is added and an existing one removed. In single-select mode the
        // oldest id is dropped, so ["a"] then select("b") gives ["b"], and selecting "b" again
        // leaves [].
        if (selectedValues.indexOf(valueToSelect) == -1) {
            selectedValues.add(valueToSelect);
            if (!multiSelect && selectedValues.size() > 1) {
                selectedValues.remove(0);
            }
        } else {
            selectedValues.remove(valueToSelect);
        }

        updateDisplayString();

        super.select(valueToSelect);
        // Always reports success.
        return true;
    }


    @Override
    public HashMap<String, Object> dataForServer() {
        if (!readyForServer() || !visible) {
            return null;
        }

        HashMap<String, Object> data = new HashMap<>();

        HashMap<String, Object> ownData = super.dataForServer();
        if (ownData != null) {
            data.putAll(ownData);
        }

        // An empty selection adds no entry, so only the parent's data is sent.
        if (multiSelect && selectedValues.size() > 0) {
            data.put(componentID, selectedValues);
        } else if (selectedValues.size() > 0) {
            data.put(componentID, selectedValues.get(0));
        }
        return data;
    }
}
