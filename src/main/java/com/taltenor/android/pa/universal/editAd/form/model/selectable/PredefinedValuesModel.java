/*
 * Base model for components whose choices come from a server list. init loads the options, the
 * default text, the selection limit and the preselected IDs, then refreshes the visible values,
 * the display string and the select checker in that order. select toggles one option ID, keeping
 * only the newest one unless multiSelect is true, and getSelectedValuesText turns the selected IDs
 * into their labels.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;

import java.util.ArrayList;
import java.util.HashMap;

public class PredefinedValuesModel extends SelectableAdComponent {
    /**
     * Set from the "maxSelected" string in init; it defaults to Integer.MAX_VALUE when the key is
     * absent.
     */
    int maxSelected = Integer.MAX_VALUE;
    /**
     * While false, select keeps only the most recently added ID.
     */
    boolean multiSelect = false;

    @Override
    public void init(HashMap<String, Object> resultMap) {
        // The parent init runs first, so this class's settings are applied on top of it.
        super.init(resultMap);

        this.defaultText = (String) resultMap.get("defaultText");
        this.loadedValues = resultMap.get("values");

        if (resultMap.containsKey("maxSelected")) {
            // The key only needs to be present, so a null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            String maxS = (String) resultMap.get("maxSelected");
            this.maxSelected = Integer.parseInt(maxS);
        }

        // A list of plain strings is rewritten into map form so that option lookups can read keys;
        // only the first element's type is checked to decide this.
        if (this.loadedValues != null && this.loadedValues instanceof ArrayList && ((ArrayList) this.loadedValues).size() > 0 && ((ArrayList) this.loadedValues).get(0) instanceof String) {
            this.loadedValues = Conversions.expandListOfStringsToListOfMaps((ArrayList) this.loadedValues);
        }

        getSelectCheckerParentIDS();

        // A missing or non-list "defaultSelected" leaves an empty selection rather than null.
        Object preselected = resultMap.get("defaultSelected");
        if (preselected != null && preselected instanceof ArrayList) {
            setSelectedValues((ArrayList<String>) preselected);
        } else {
            setSelectedValues(new ArrayList<String>());
        }

        updateValuesToShow();
        updateDisplayString();
        chooseSelectChecker();
    }

    /**
     * For each selected ID, finds the first option whose key matches, case ignored, and appends
     * its label with ", " between entries. For example, selection ["a","c"] with options
     * {a:Apple},{b:Banana},{c:Cherry} gives "Apple, Cherry". IDs with no match add nothing, and an
     * empty result falls back to defaultText.
     */
    public String getSelectedValuesText() {
        StringBuilder output = new StringBuilder("");
        for (int i = 0; i < getSelectedValues().size(); i++) {
            if (i > 0 && output.length() > 0 && !output.toString().endsWith(", ")) {
                output.append(", ");
            }
            for (int j = 0; j < getValuesToShow().size(); j++) {
                HashMap<String, String> val = getValuesToShow().get(j);
                String keyS = "";
                // Only an option map with exactly one entry yields its key here; with more entries
                // toArray allocates a new array, keyA[0] stays empty and nothing matches.
                String [] keyA = new String[1];
                keyA[0] = keyS;
                val.keySet().toArray(keyA);
                keyS = keyA[0];
                String value = val.get(keyS);
                if (keyS.equalsIgnoreCase(getSelectedValues().get(i))) {
                    output.append(value);
                    break;
                }
            }
        }
        // Drops a trailing separator left when the last selected ID matched no option.
        if (output.toString().endsWith(", ")) {
            output.setLength(output.length() - 2);
        }

        if (output.length() == 0) {
            output.append(this.defaultText);
        }

        return output.toString();
    }

    /**
     * Removing an ID edits the list in place, while adding one builds a new list through
     * setSelectedValues. For example, in single-select mode with ["a"], select("b") yields
     * ["a","b"], then ["b"]; calling select("b") again yields []. The method always returns true.
     */
    @Override
    public boolean select(String id) {
        // See if id exists in the list. If yes - remove it, otherwise - add it.
        int index = selectedValues.indexOf(id);
        if (index > -1) {
            selectedValues.remove(index);
        } else {
            ArrayList<String> updatedIDs = new ArrayList<>();
            for (String s : selectedValues) {
                updatedIDs.add(s);
            }
            updatedIDs.add(id);
            if (!this.multiSelect && updatedIDs.size() > 1) {
                updatedIDs.remove(0);
            }
            setSelectedValues(updatedIDs);
        }

        updateDisplayString();

        super.select(id);

        return true;
    }

    public int getMaxSelected() {
        return this.maxSelected;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }
}
