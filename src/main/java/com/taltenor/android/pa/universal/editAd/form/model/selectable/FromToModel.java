/*
 * Models a form component with a "from" text and an optional "to" text: init reads labels,
 * placeholders, a validation switch and a map of server field names, and then hands the rest of
 * the map to the parent init. The two texts are filled by the bound setters, which may broadcast
 * each change, by setSelected from a saved list, or by setServerField when a server field name
 * matches. updateVisibility recomputes secondFieldVisible, and that flag switches both
 * readyForServer and dataForServer between the two-field form and the single-field form.
 * dataForServer only builds output after readyForServer has accepted the texts.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.content.Intent;

import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Model for component ComponentType FROM_TO.
 */

public class FromToModel extends PredefinedValuesModel {
    /**
     * Defaults to true, so the component starts in two-field mode until updateVisibility evaluates
     * the "secondFieldVisibleIf" relation.
     */
    @Bindable
    public boolean secondFieldVisible = true;
    /**
     * When false, readyForServer accepts any input. init sets it true only for the string "true",
     * case ignored, so a value such as "yes" turns validation off.
     */
    public boolean readyValidation = true;
    /**
     * Read from the "maxStringLength" string in init; a non-numeric string makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int maxStringLength = 1;
    public String oneFieldDescription = "", twoFieldsDescription = "", firstFieldPlaceholder = "", secondFieldPlaceholder = "", singleFieldPlaceholder = "";
    /**
     * Maps the keys "singleFieldOnServer", "fromFieldOnServer" and "toFieldOnServer" to the
     * server's field names. dataForServer, setServerField and additionalServerFields all read it,
     * and init replaces the whole map when the server supplies one.
     */
    public HashMap<String, String> serverFields = new HashMap<>();
    /**
     * Option IDs chosen for the "to" field, kept apart from the parent's selectedValues, which
     * serves the "from" field. setServerField fills it, and dataForServer prefers it over the
     * typed text when option values are loaded.
     */
    ArrayList<String> secondFieldSelectedValues = new ArrayList<>();
    /**
     * Starts as an empty string; readyForServer and the single-field branch of dataForServer call
     * methods on it directly, so it must never become null.
     */
    @Bindable
    private String enteredFromText = "";
    /**
     * Same non-null rule as enteredFromText, because readyForServer calls length() on it whenever
     * the component is required.
     */
    @Bindable
    private String enteredToText = "";

    /**
     * Initialise component with data received from server.
     *
     * @param resultMap Hash map with data to be used to initialise component model.
     */
    @Override
    public void init(HashMap<String, Object> resultMap) {
        // The type is fixed before the parent init runs, whatever the map contains.
        this.type = BasicComponent.ComponentType.FROM_TO;

        if (resultMap.get("oneFieldDescription") != null)
            this.oneFieldDescription = (String) resultMap.get("oneFieldDescription");

        if (resultMap.get("twoFieldsDescription") != null)
            this.twoFieldsDescription = (String) resultMap.get("twoFieldsDescription");

        if (resultMap.get("firstFieldPlaceholder") != null)
            this.firstFieldPlaceholder = (String) resultMap.get("firstFieldPlaceholder");

        if (resultMap.get("secondFieldPlaceholder") != null)
            this.secondFieldPlaceholder = (String) resultMap.get("secondFieldPlaceholder");

        if (resultMap.get("singleFieldPlaceholder") != null)
            this.singleFieldPlaceholder = (String) resultMap.get("singleFieldPlaceholder");

        // The value is cast to String, so a non-string entry under this key throws
        // ClassCastException.
        if (resultMap.get("readyValidation") != null)
            this.readyValidation = "true".equalsIgnoreCase((String) resultMap.get("readyValidation"));

        if (resultMap.get("maxStringLength") != null) {
            String maxS = (String) resultMap.get("maxStringLength");
            if (maxS != null)
                this.maxStringLength = Integer.parseInt(maxS);
        }

        // This is an unchecked cast, so the map must hold String values or later reads will fail
        // with ClassCastException.
        if (resultMap.get("serverFields") != null)
            this.serverFields = (HashMap<String, String>) resultMap.get("serverFields");

        // The parent init runs last; it loads the option values and the "defaultSelected" IDs, and
        // refreshes the display string and the select checker.
        super.init(resultMap);
    }

    public String getEnteredFromText() {
        return this.enteredFromText;
    }

    /**
     * Stores the text without notifying data binding. When a live-updater sender ID is set, it
     * also broadcasts an Intent limited to this app's package, with action package name plus
     * sender ID and the text as the "text" extra; that path needs a non-null complete-ad listener.
     */
    public void setEnteredFromText(String enteredFromText) {
        this.enteredFromText = enteredFromText;
        if (liveUpdaterSenderID != null && !liveUpdaterSenderID.isEmpty()) {
            Intent myIntent = new Intent();
            myIntent.setAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterSenderID);
            myIntent.setPackage(getCompleteAdListener().getActivity().getPackageName());
            myIntent.putExtra("text", enteredFromText);
            getCompleteAdListener().getActivity().sendBroadcast(myIntent);
        }
    }

    @Override
    public ArrayList<String> getSelectedValues() {
        // Overrides the parent list: the result holds only the typed "from" text, or is empty when
        // that text is empty. The "to" text is never part of it, and the parent's
        // getSelectedValuesText sees this list as well.
        ArrayList<String> selectedValues = new ArrayList<>();

        if (enteredFromText != null && !enteredFromText.isEmpty())
            selectedValues.add(enteredFromText);

        return selectedValues;
    }

    public String getEnteredToText() {
        return this.enteredToText;
    }

    /**
     * Broadcasts with the same action and the same "text" extra as setEnteredFromText, so a
     * receiver cannot tell from the Intent which field changed.
     */
    public void setEnteredToText(String enteredToText) {
        this.enteredToText = enteredToText;

        if (liveUpdaterSenderID != null && !liveUpdaterSenderID.isEmpty()) {
            Intent myIntent = new Intent();
            myIntent.setAction(getCompleteAdListener().getActivity().getPackageName() + liveUpdaterSenderID);
            myIntent.setPackage(getCompleteAdListener().getActivity().getPackageName());
            myIntent.putExtra("text", enteredToText);
            getCompleteAdListener().getActivity().sendBroadcast(myIntent);
        }
    }

    /**
     * Make list of IDs of all parents in editAd form whose value are used in definition of visibilityIf expression.
     *
     * @return List of IDs of all other components who are parents for this component.
     */
    @Override
    public ArrayList<String> getVisibilityParentIDs() {
        // Starts with the parent's IDs and appends the parentID of the secondFieldVisibleIf
        // relation. Duplicate IDs are not removed.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> parents = super.getVisibilityParentIDs();
        if (parents != null && parents.size() > 0)
            list.addAll(parents);

        // Each level is type-checked before it is cast, so a malformed or missing
        // secondFieldVisibleIf entry is skipped instead of throwing.
        if (relations != null && relations instanceof HashMap && ((HashMap) relations).containsKey("secondFieldVisibleIf") && ((HashMap) relations).get("secondFieldVisibleIf") instanceof HashMap) {
            if (((HashMap) ((HashMap) relations).get("secondFieldVisibleIf")).containsKey("parentID") && ((HashMap) ((HashMap) relations).get("secondFieldVisibleIf")).get("parentID") instanceof String) {
                list.add((String) ((HashMap) ((HashMap) relations).get("secondFieldVisibleIf")).get("parentID"));
            }
        }

        return list;
    }

    /**
     * Compute visibility of second field, based on expression defined for secondFieldVisibleIf key.
     */
    @Override
    public void updateVisibility() {
        // The second field's flag is computed and announced before the parent updates overall
        // visibility.
        this.secondFieldVisible = evaluateRelation("secondFieldVisibleIf");
        notifyPropertyChanged(BR.secondFieldVisible);
        super.updateVisibility();
    }

    /**
     * Preset data that we got from server in saved state to be used in the component.
     * Object will be ArrayList with the from value and optionally the to value.
     *
     * @param object Data to be set in component.
     */
    @Override
    public void setSelected(Object object) {
        // Any non-list object is ignored, and so is the parent call. For example, ["10","20"] sets
        // from "10" and to "20", while ["10"] leaves the current "to" text unchanged; no binding
        // notification is sent here.
        if (object != null && object instanceof ArrayList) {
            ArrayList<String> vals = ((ArrayList) object);
            if (vals.size() > 0)
                this.enteredFromText = vals.get(0);

            if (vals.size() > 1)
                this.enteredToText = vals.get(1);

            super.setSelected(object);
        }
    }

    /**
     * Determines if user entered data is ready to be sent to server.
     *
     * @return True is everything is ready for sending.
     */
    @Override
    public boolean readyForServer() {
        // The checks run in this order: validation off, then hidden, then required. For example,
        // when the component is required and both fields show, "5" with "" fails; when only one
        // field shows, "5" alone passes.
        if (!readyValidation)
            return true;

        if (!visible)
            return true;

        if (this.isRequired()) {
            if (secondFieldVisible)
                return (this.enteredFromText.length() > 0) && (this.enteredToText.length() > 0);
            else
                return (this.enteredFromText.length() > 0);
        } else {
            if (secondFieldVisible) {
                // An optional range must be all or nothing: both texts empty or both filled. For
                // example, "5" with "" is rejected.
                return (this.enteredFromText.isEmpty() && this.enteredToText.isEmpty()) || (!this.enteredFromText.isEmpty() && !this.enteredToText.isEmpty());
            } else {
                return true;
            }
        }
    }

    /**
     * Gather all data from multiple variables to send to server as key-value pairs
     * to be used in POST request to server.
     *
     * @return Key-value pairs in HashMap<String, Object> format.
     */
    @Override
    public HashMap<String, Object> dataForServer() {
        // Returns null when the component is hidden or not ready; otherwise it returns a map,
        // which may be empty if no server field name is configured.
        HashMap<String, Object> retVal = null;
        if (readyForServer() && visible) {
            retVal = new HashMap<>();
            if (secondFieldVisible) {
                String fieldName = this.serverFields.get("fromFieldOnServer");
                if (fieldName != null) {
                    // The order of precedence is: a chosen option ID when option values are
                    // loaded, then the typed text, then any selected ID. For example, with loaded
                    // values, selectedValues ["7"] and the text "Seven", the value sent is "7".
                    // This reads the selectedValues field, not the getSelectedValues override.
                    if (loadedValues != null && selectedValues != null && !selectedValues.isEmpty()) {
                        retVal.put(fieldName, selectedValues.get(0));
                    } else if (enteredFromText != null && !enteredFromText.isEmpty()) {
                        retVal.put(fieldName, enteredFromText);
                    } else if (selectedValues != null && !selectedValues.isEmpty()) {
                        retVal.put(fieldName, selectedValues.get(0));
                    }
                }

                fieldName = this.serverFields.get("toFieldOnServer");
                if (fieldName != null) {
                    // Mirrors the "from" precedence, but uses secondFieldSelectedValues and
                    // enteredToText.
                    if (loadedValues != null && secondFieldSelectedValues != null && !secondFieldSelectedValues.isEmpty()) {
                        retVal.put(fieldName, secondFieldSelectedValues.get(0));
                    } else if (enteredToText != null && !enteredToText.isEmpty()) {
                        retVal.put(fieldName, enteredToText);
                    } else if (secondFieldSelectedValues != null && !secondFieldSelectedValues.isEmpty()) {
                        retVal.put(fieldName, secondFieldSelectedValues.get(0));
                    }
                }
            } else {
                // In single-field mode only the "from" text is sent, under singleFieldOnServer,
                // and an empty text is left out.
                String fieldName = this.serverFields.get("singleFieldOnServer");
                if (fieldName != null && !enteredFromText.isEmpty())
                    retVal.put(fieldName, enteredFromText);
            }
        }
        return retVal;
    }

    /**
     * Preset data that we got from server in saved state to be used in the component.
     *
     * @param serverField Name of the field on server side which is read for saved state.
     * @param value       Data to be set in component.
     */
    @Override
    public void setServerField(String serverField, Object value) {
        // Non-string values are ignored. The name is compared case-insensitively against the
        // single field, then the from field, then the to field, and the first match wins.
        if (value != null && value instanceof String) {
            String fieldName = this.serverFields.get("singleFieldOnServer");
            if (fieldName != null && fieldName.equalsIgnoreCase(serverField)) {
                this.enteredFromText = ((String) value);
                notifyPropertyChanged(BR.enteredFromText);
                return;
            }

            fieldName = this.serverFields.get("fromFieldOnServer");
            if (fieldName != null && fieldName.equalsIgnoreCase(serverField)) {
                // find selected by id
                ArrayList<HashMap<String, String>> optionsA = getValuesToShow();
                if (optionsA != null && optionsA.size() > 0) {
                    for (int i = 0; i < optionsA.size(); i++) {
                        HashMap<String, String> el = optionsA.get(i);
                        if (el != null && el.containsKey(value.toString())) {
                            ArrayList<String> selected = new ArrayList<>();
                            String key = value.toString();
                            selected.add(key);
                            this.setSelectedValues(selected);
                            this.enteredFromText = el.get(value.toString());
                            notifyPropertyChanged(BR.enteredFromText);
                            return;
                        }
                    }
                } else {
                    // With no options loaded, the raw value serves as both the selected ID and the
                    // displayed text.
                    ArrayList<String> selected = new ArrayList<>();
                    selected.add(value.toString());
                    this.setSelectedValues(selected);
                    this.enteredFromText = ((String) value);
                    notifyPropertyChanged(BR.enteredFromText);
                    return;
                }
            }

            fieldName = this.serverFields.get("toFieldOnServer");
            if (fieldName != null && fieldName.equalsIgnoreCase(serverField)) {
                // find selected by id
                ArrayList<HashMap<String, String>> optionsA = getValuesToShow();
                if (optionsA != null && optionsA.size() > 0) {
                    for (int i = 0; i < optionsA.size(); i++) {
                        HashMap<String, String> el = optionsA.get(i);
                        if (el != null && el.containsKey(value.toString())) {
                            ArrayList<String> selected = new ArrayList<>();
                            String key = value.toString();
                            selected.add(key);
                            this.setSecondFieldSelectedValues(selected);
                            this.enteredToText = el.get(value.toString());
                            notifyPropertyChanged(BR.enteredToText);
                            return;
                        }
                    }
                } else {
                    ArrayList<String> selected = new ArrayList<>();
                    selected.add(value.toString());
                    this.setSecondFieldSelectedValues(selected);
                    this.enteredToText = ((String) value);
                    notifyPropertyChanged(BR.enteredToText);
                    return;
                }
            }
        }
    }

    @Override
    public ArrayList<String> additionalServerFields() {
        // Lists the configured server names in the order single, from, to, and skips any that are
        // missing.
        ArrayList<String> retVal = new ArrayList<>();

        if (this.serverFields.get("singleFieldOnServer") != null)
            retVal.add(this.serverFields.get("singleFieldOnServer"));

        if (this.serverFields.get("fromFieldOnServer") != null)
            retVal.add(this.serverFields.get("fromFieldOnServer"));

        if (this.serverFields.get("toFieldOnServer") != null)
            retVal.add(this.serverFields.get("toFieldOnServer"));

        return retVal;
    }

    /**
     * From definition for this component in server structure it extracts string that identifies names with
     * the definition of secondFieldVisibleIf relations, in addition to those found by the parent class.
     *
     * @return List of Strings that identify data in relations Hashmap.
     */
    @Override
    public ArrayList<String> getLocalVariablesConnection() {
        // Merges the parent's variables with those in the secondFieldVisibleIf expression. A
        // non-null relations must be a HashMap, and that entry, when present, must be a map, or
        // the casts throw.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> parents = super.getLocalVariablesConnection();
        if (parents != null && parents.size() > 0)
            list.addAll(parents);

        if (relations != null) {
            HashMap<String, Object> condicions = (HashMap<String, Object>) ((HashMap) relations).get("secondFieldVisibleIf");

            if (condicions != null) {
                ArrayList<String> members = getVariablesFromExpression(condicions);
                if (members != null && members.size() > 0)
                    list.addAll(members);
            }
        }

        return list;
    }

    public ArrayList<String> getSecondFieldSelectedValues() {
        return secondFieldSelectedValues;
    }

    /**
     * Keeps the caller's list itself; later changes to that list show up here.
     */
    public void setSecondFieldSelectedValues(ArrayList<String> secondFieldSelectedValues) {
        this.secondFieldSelectedValues = secondFieldSelectedValues;
    }

    /**
     * Reset all data in component.
     */
    @Override
    public void resetToDefaults() {
        // The parent reset runs first. selectedValues is then cleared in place, so it must be
        // non-null. The two setters may broadcast empty texts, and because they do not notify
        // binding, the explicit notifications and notifyChange follow.
        super.resetToDefaults();
        if (secondFieldSelectedValues != null)
            secondFieldSelectedValues.clear();

        selectedValues.clear();
        setEnteredFromText("");
        setEnteredToText("");
        notifyPropertyChanged(BR.enteredFromText);
        notifyPropertyChanged(BR.enteredToText);
        notifyPropertyChanged(BR.selectedValues);
        notifyChange();
    }
}
