/*
 * Models a selectable form component whose options come from a static list, a form variable, a
 * parent component's selection, or a server address built from relation settings. It keeps the
 * shown options and the current selection in step for data binding. A parent change runs
 * parentUpdated, then updateValuesToShow, which picks one source, may fetch it through
 * callGetPayloadDataService, and then pushes values into fill-relation components. A selection
 * change goes through setSelectedValues, which asks an optional select checker; init only stores
 * the checker's key, so chooseSelectChecker must run afterwards for any checker to be active.
 * loadedValues, loadedValuesFromAddress and additionalHashMap are shared between the refresh
 * logic, the network callbacks and the checker.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.app.Activity;
import android.util.Log;

import androidx.databinding.Bindable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.ui.UniversalSearchActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.CityDistanceChecker;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.FeatureTypeChecker;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.GenerationSelectChecker;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.ISelectChecker;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.LocationSelectChecker;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker.SuffixSelectChecker;
import com.taltenor.android.pa.universal.editAd.form.services.GetPayloadDataService;
import com.taltenor.android.pa.universal.editAd.form.services.PayloadDataHashMapResponseModel;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableAdComponent extends BasicComponent {

    /**
     * Raw option data whose shape depends on the source: a list of single-entry id-to-name maps
     * after a list response, the hash-map payload after the other response, or whatever a variable
     * lookup returned. The no-relations branch casts it straight to a list of maps.
     */
    public Object loadedValues = null;
    /**
     * resetToDefaults restores a clone of this list. setSelectedValues skips its reset when a
     * rejected selection already equals this list, which is what ends the reset call chain.
     */
    public ArrayList<String> defaultSelectedValues = new ArrayList<>();
    /**
     * Holds the address after variable substitution, or null when a substitution variable had no
     * value.
     */
    public String loadedValuesFromAddress = null;
    public ArrayList<HashMap<String, String>> valueRelationVariables;
    /**
     * Set true by the error callback and false by either success callback; it is left unchanged
     * when the device is offline.
     */
    public boolean errorGettingValuesFromServer = false;
    /**
     * Maps an option id to that item's "additionalData" map from a list response, and is handed to
     * the select checker.
     */
    HashMap<String, HashMap<String,String>> additionalHashMap;

    /**
     * Both bindable lists are announced through notifyPropertyChanged with their BR ids, so bound
     * views refresh only when that call is made.
     */
    @Bindable
    protected ArrayList<String> selectedValues = new ArrayList<>();
    @Bindable
    protected ArrayList<HashMap<String, String>> valuesToShow = new ArrayList<>();
    /**
     * The key read in init; chooseSelectChecker turns it into mSelectChecker.
     */
    public String selectChecker;
    ISelectChecker mSelectChecker;
    /**
     * When false, checkSelectable always returns true without consulting the checker.
     */
    boolean allowCheckSelectable = true;

    /**
     * Only posts the change notification and always returns true; selectedValues is not touched
     * here.
     */
    public boolean select(String text) {
        completeAdListener.postNotification("ComponentValueChangedNotification", this);
        return true;
    }

    /**
     * selectChecker is overwritten only when the key is present, so a value set earlier survives a
     * missing key. No checker object is created here.
     */
    @Override
    public void init(HashMap<String, Object> dataForComponent) {
        super.init(dataForComponent);
        if (dataForComponent.get("selectChecker") != null) {
            selectChecker = (String) dataForComponent.get("selectChecker");
        }
    }

    /**
     * Options are rebuilt before the display string so the string reflects the selection after it
     * has been filtered against the new options.
     */
    @Override
    public void parentUpdated() {
        super.parentUpdated();
        updateValuesToShow();
        updateDisplayString();
    }

    /**
     * Chooses one source in priority order: no relations means the loadedValues list as is; then a
     * local variable, then a parent id, then an address that differs from the stored one, and
     * otherwise the cached loadedValues. valuesToShow is announced at the end in every case, but
     * fill relations run only in the relations branch.
     */
    public void updateValuesToShow()
    {
        if ("featured_info".equalsIgnoreCase(componentID))
            Log.i("", "");

        // For a visible server-backed component, the stale per-option extra data is dropped so the
        // checker cannot read it before a new response arrives.
        if(hasValuesOnServer()&&evaluateRelation("visibleIf")&&additionalHashMap!=null)
            additionalHashMap.clear();

        if (relations == null) {
            if ("featured_info".equals(componentID)) {
                Log.i("", "");
            }
            valuesToShow.clear();
            if (loadedValues != null) {
                valuesToShow.addAll((ArrayList<HashMap<String, String>>) loadedValues);
            }
        } else {
            String parentID = getValueRelationParentId();
            valueRelationVariables = getValueRelationVariables();
            String newAddress = getValueRelationAddress();
            String localVariable = getValueRelationVariable();

            // A local variable wins over both the parent and address sources; the variable store
            // is tried before the field-name lookup.
            if ((localVariable != null && !localVariable.isEmpty())) {
                valuesToShow.clear();
                loadedValues = completeAdListener.getVariable(localVariable);
                if (loadedValues == null)
                    loadedValues = completeAdListener.getValueForFieldName(localVariable);
                if (loadedValues != null) {
                    valuesToShow.addAll(Conversions.extractValuesToShow(loadedValues, null));
                }
            } else if (parentID != null && !parentID.isEmpty()) {
                ArrayList<String> parentSelectedValues = completeAdListener.getSelectedValuesForComponentId(parentID);
                if (parentSelectedValues != null && parentSelectedValues.size() > 0) {
                    valuesToShow.clear();
                    if (loadedValues != null) {

                        String parentValue = parentSelectedValues.get(0);
                        valuesToShow.addAll(Conversions.extractValuesToShow(loadedValues, parentValue));
                    }

                    ArrayList<String> newSelectedValues = new ArrayList<>();

                    for (HashMap<String, String> value : valuesToShow) {
                        for (Map.Entry<String, String> entry : value.entrySet()) {
                            String key = entry.getKey();

                            if (selectedValues.contains(key)) {
                                newSelectedValues.add(key);
                                break;
                            }
                        }
                    }
                    // Assigned directly rather than through setSelectedValues, so no checker runs
                    // and no selectedValues notification is sent here.
                    selectedValues = newSelectedValues;
                } else {
                    // When the parent has nothing selected, this component shows no options and
                    // has no selection.
                    valuesToShow.clear();
                    selectedValues.clear();
                }
            } else if ((loadedValuesFromAddress == null || loadedValuesFromAddress.length() == 0 ||
                    !loadedValuesFromAddress.equalsIgnoreCase(newAddress)) && newAddress!=null){ //  ako je razlicit adresa ili nije ucitavan
                loadedValuesFromAddress = newAddress;

                // Each variable entry that has both a type and a variable name is resolved.
                // "Local" reads the variable store, then the field name, and converts a String,
                // Integer or Boolean to text. "Parent" takes the first selected value of the
                // component named by parentID.
                StringBuilder addressBuilder = new StringBuilder(loadedValuesFromAddress);
                if (valueRelationVariables != null) {
                    for(int i = 0 ; i < valueRelationVariables.size() ; i++) {
                        HashMap<String, String> variableHashMap = valueRelationVariables.get(i);
                        String type = variableHashMap.get("type");
                        String variableName = variableHashMap.get("variable");
                        String replaceValue = "";
                        if (type != null && variableName != null) {
                            if ("Local".equalsIgnoreCase(type)) {
                                try {
                                    Object textObject = completeAdListener.getVariable(variableName);
                                    if (textObject == null) {
                                        textObject = completeAdListener.getValueForFieldName(variableName);
                                    }
                                    if (textObject instanceof String) {
                                        replaceValue = (String) textObject;
                                    } else if (textObject instanceof Integer) {
                                        replaceValue = String.valueOf((Integer) textObject);
                                    } else if (textObject instanceof Boolean) {
                                        replaceValue = ((boolean) textObject) ? "true" : "false";
                                    } else {
                                        Log.i("", ""); // todo other types
                                    }
                                } catch (Exception e) {
                                    Log.e("SelectableAdComponent", e.getMessage());
                                }
                            } else if ("Parent".equalsIgnoreCase(type)) {
                                String parentRelationID = variableHashMap.get("parentID");

                                ArrayList<String> parentSelected = completeAdListener.getSelectedValuesForComponentId(parentRelationID);
                                if (parentSelected != null && !parentSelected.isEmpty()) {
                                    replaceValue = parentSelected.get(0);
                                }
                            }

                            if(replaceValue!=null&& !replaceValue.isEmpty()) {

                                // The placeholder is looked for after "=" first and then after
                                // "/". Only the first match is replaced, and index + 1 keeps the
                                // delimiter. Example: "models/brandId" with brandId resolved to
                                // "7" becomes "models/7".
                                int index = addressBuilder.indexOf("=" + variableName);
                                if (index < 0) {
                                    index = addressBuilder.indexOf("/" + variableName);
                                }
                                if (index > -1) {
                                    addressBuilder.replace(index + 1, index + 1 + variableName.length(), replaceValue);
                                }
                            }
                            else
                                loadedValuesFromAddress=null; // error, ako je jedna od promenljivih prazna, stop
                        }
                    }
                }
                String toLoadFrom = addressBuilder.toString();
                if(loadedValuesFromAddress!=null)
                    loadedValuesFromAddress = toLoadFrom;
                // A request is made only if every variable resolved; otherwise both the options
                // and the selection are cleared.
                if (loadedValuesFromAddress!=null && loadedValuesFromAddress.length() > 0) {
                    callGetPayloadDataService(completeAdListener.getActivity(), toLoadFrom);
                } else {
                    valuesToShow.clear();
                    selectedValues.clear();
                }
            } else if (loadedValues != null) {
                // address unchanged, reuse the already loaded values
                valuesToShow.clear();
                valuesToShow.addAll(Conversions.extractValuesToShow(loadedValues, null));
            }
            // In the address branch the response arrives later, so this step uses the selection as
            // it stands before the new options are applied.
            updateFillRelationComponents();
        }
        notifyPropertyChanged(BR.valuesToShow);
    }

    /**
     * The fill variable names a map from a selected id to a map of component id to value. Each
     * component listed in the fill relation receives the value for the current first selection, or
     * "" when the key is absent; with no selection the "" entry is looked up. Example: selected
     * "5" with {"5":{"year":"2010"}} gives every "year" component "2010". Selectable components
     * get a one-item selection; input models get entered text with the update-once flag set.
     */
    public void updateFillRelationComponents()
    {
        String variable = getFillRelationVariable();
        ArrayList<String> components = getFillRelationComponents();
        if (variable != null) {
            HashMap<String, HashMap<String, String>> variableSet = (HashMap<String, HashMap<String, String>>) completeAdListener.getVariable(variable);
            if (variableSet == null)
                variableSet = (HashMap<String, HashMap<String, String>>) completeAdListener.getValueForFieldName(variable);
            ArrayList<String> sel = getSelectedValues();
            if(variableSet!=null && variableSet.size()>0 && sel!=null) {
                String selectedValueId;
                if (sel.size() > 0)
                    selectedValueId = sel.get(0);
                else
                    selectedValueId = ""; // if nothing is selected, reset all relation components
                HashMap<String, String> fillRelations = variableSet.get(selectedValueId);
                for (String fillComponent : components) {
                    String value;
                    if (fillRelations != null && fillRelations.size() > 0)
                        value = fillRelations.get(fillComponent) != null ? fillRelations.get(fillComponent) : "";
                    else
                        value = "";

                    ArrayList<BasicComponent> components1 = completeAdListener.findComponentsById(fillComponent);
                    if (components1 != null && components1.size() > 0) {
                        for (BasicComponent component : components1) {
                            if (component != null) {
                                if (component instanceof SelectableAdComponent) {
                                    // Drop-downs keep their current selection instead of being
                                    // given an empty value.
                                    if (component instanceof DropDownModel && value.isEmpty())
                                        continue;

                                    ArrayList<String> newSelectedValues = new ArrayList<>();
                                    newSelectedValues.add(value);
                                    ((SelectableAdComponent) component).setSelectedValues(newSelectedValues);
                                } else if (component instanceof InputModel) {
                                    component.setUpdateValueOnce(true);
                                    ((InputModel) component).setEnteredText(value);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Dialog id shown when there is no connection; id 0 is the progress dialog shown and removed
     * around a request.
     */
    protected static final int DIALOG_NO_INTERNET = 3;


    /**
     * When connected, shows the progress dialog if the activity is alive and starts a request
     * whose three callbacks update this component. When offline, only the no-internet dialog is
     * shown and no state changes.
     */
    private void callGetPayloadDataService(final Activity activity, String address){
        if (Util.isConnected()) {
            if(activity!=null&&!activity.isFinishing())
                activity.showDialog(0);
            GetPayloadDataService service = new GetPayloadDataService() {

                @Override
                public void onGetPayloadDataServiceResponse(List<HashMap<String, Object>> loadedValues, String message) {
                    if(activity!=null&&!activity.isFinishing())
                        activity.removeDialog(0);
                    errorGettingValuesFromServer = false;
                    additionalHashMap=new HashMap<>();
                    if (loadedValues != null) {
                        for (HashMap<String, Object> item : loadedValues) {
                            item.put((String) item.get("id"), item.get("name"));
                            if(item.get("additionalData")!=null && item.get("additionalData") instanceof HashMap)
                                additionalHashMap.put((String) item.get("id"), (HashMap<String,String>)item.get("additionalData")); // hashmap za flexBox item-e
                            item.remove("id");
                            item.remove("name");
                            item.remove("additionalData");
                        }
                    }
                    SelectableAdComponent.this.loadedValues = loadedValues;
                    valuesToShow.clear();
                    if (SelectableAdComponent.this.loadedValues != null) {
                        valuesToShow.addAll((ArrayList<HashMap<String, String>>) SelectableAdComponent.this.loadedValues);
                    }
                    SelectableAdComponent.this.notifyPropertyChanged(BR.valuesToShow);

                    // Loops over a copy so that removing from selectedValues does not disturb the
                    // iteration. A selected value is dropped when no option has it as a key.
                    // Removal bypasses setSelectedValues, so only the notification below follows.
                    if (selectedValues != null) {
                        ArrayList<String> updatedSelectedValues = new ArrayList<>(selectedValues);

                        for(String selectedValue : updatedSelectedValues) {
                            boolean found = false;
                            for(HashMap<String, String> value : valuesToShow) {
                                if (value.containsKey(selectedValue)) {

                                    // A selected "629" counts as found only if the address is not
                                    // a v2/getModelsByBrand/ request, or the "isEditAd" variable
                                    // is "1", or the activity is a UniversalSearchActivity. Every
                                    // other value counts as found as soon as an option contains
                                    // it.
                                    if (!"629".equalsIgnoreCase(selectedValue) ||
                                       ("629".equalsIgnoreCase(selectedValue) && !address.contains("v2/getModelsByBrand/")) ||
                                       ("629".equalsIgnoreCase(selectedValue) && address.contains("v2/getModelsByBrand/") &&
                                               (completeAdListener.getVariable("isEditAd") != null &&
                                                       "1".equalsIgnoreCase((String) completeAdListener.getVariable("isEditAd")) ||
                                               activity instanceof UniversalSearchActivity))) {
                                        found = true;
                                        break;
                                    }

                                }
                            }

                            if (!found) {
                                selectedValues.remove(selectedValue);
                            }
                        }
                    }

                    SelectableAdComponent.this.notifyPropertyChanged(BR.selectedValues);
                    // Runs after options and selection are final, so subclasses see the filtered
                    // state.
                    SelectableAdComponent.this.onPayloadDataReceived(message);
                }

                @Override
                public void onGetPayloadDataHashMapServiceResponse(PayloadDataHashMapResponseModel payloadDataHashMapResponseModel, String message) {
                    if("carData".equalsIgnoreCase(componentID)){
                        Log.i("","");
                    }
                    if(activity!=null&&!activity.isFinishing())
                        activity.removeDialog(0);
                    errorGettingValuesFromServer = false;
                    additionalHashMap=new HashMap<>();

                    if(SelectableAdComponent.this.type == ComponentType.VERSION_DROP_DOWN){
                        ((VersionsDropDownModel)SelectableAdComponent.this).setVersionsAndSubVersions(payloadDataHashMapResponseModel.getPayloadData());
                    }

                    loadedValues = payloadDataHashMapResponseModel.getPayloadData();
                    valuesToShow.clear();

                    SelectableAdComponent.this.notifyPropertyChanged(BR.valuesToShow);
                    SelectableAdComponent.this.notifyPropertyChanged(BR.selectedValues);

                    onPayloadDataReceived(message);
                }

                @Override
                public void onGetPayloadDataServiceError(String error) {
                    if(activity!=null)
                        activity.removeDialog(0);
                    errorGettingValuesFromServer = true;
                    Log.e("SelectableAdComponent", "error: " + error);
                }
            };
            service.getPayloadData(activity, address);
        }
        else {
            if(activity!=null)
                activity.showDialog(DIALOG_NO_INTERNET);
        }
    }

    /**
     * Called at the end of both success callbacks with the service message.
     */
    protected void onPayloadDataReceived(String message) {
        // overriden in child classes
    }

    public ArrayList<String> getSelectedValues() {
        return selectedValues;
    }

    /**
     * Compares list identity, so passing the same instance after editing it in place does nothing;
     * callers must pass a new list. The first value is checked by the select checker. A rejection
     * resets to the defaults unless the list already equals them, and resetToDefaults calls back
     * here with a new clone. An empty list tells the checker to deselect.
     */
    public void setSelectedValues(ArrayList<String> selectedValues) {
        if (this.selectedValues != selectedValues) {
            this.selectedValues = selectedValues;
            if (selectedValues.size() > 0) {
                setMarkRed(false);
            }
            if (selectedValues != null && selectedValues.size() > 0) {
                Object o = selectedValues.get(0);
                String valueToCheck = "";
                // Elements are checked for Integer as well as String because values can arrive
                // through unchecked casts.
                if (o instanceof String) {
                    valueToCheck = selectedValues.get(0);
                } else if (o instanceof Integer) {
                    valueToCheck = String.valueOf(selectedValues.get(0));
                }
                boolean canSelect = checkSelectable(valueToCheck, null);
                if (!canSelect && !selectedValues.equals(defaultSelectedValues)) {
                    resetToDefaults();
                }
            } else {
                deselectChecker();
            }

            notifyPropertyChanged(BR.selectedValues);
            notifyPropertyChanged(BR.selectedValuesText);
        }
    }

    public ArrayList<HashMap<String, String>> getValuesToShow() {
        return valuesToShow;
    }

    /**
     * Returns the "selectCheckerParents" value from a map-shaped relations object. That is null
     * when the key is absent, and an empty list when relations is not a map or the value is not a
     * list.
     */
    public ArrayList<String> getSelectCheckerParentIDS() {
        if(relations!=null && relations instanceof HashMap)
        {
            try {
                return (ArrayList<String>) ((HashMap) relations).get("selectCheckerParents");
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Replaces the list instance rather than copying into it, then announces the change.
     */
    public void setValuesToShow(ArrayList<HashMap<String, String>> valuesToShow) {
        this.valuesToShow = valuesToShow;
        notifyPropertyChanged(BR.valuesToShow);
    }

    @Override
    public void resetToDefaults() {
        // The clone gives setSelectedValues a new instance so its identity check passes, and later
        // edits to the selection cannot alter the defaults.
        if (defaultSelectedValues != null) {
            setSelectedValues((ArrayList<String>) defaultSelectedValues.clone());
        } else {
            setSelectedValues(new ArrayList<String>());
        }
    }

    public boolean isSelected(String selectableName) {
        return selectedValues.contains(selectableName);
    }

    /**
     * An unknown key leaves any earlier checker in place; a null key returns without changes.
     */
    public void chooseSelectChecker(){
        if(selectChecker==null)
            return;
        switch (selectChecker){
            case "featureType":
                mSelectChecker = new FeatureTypeChecker();
                break;
            case "generation":
                mSelectChecker = new GenerationSelectChecker();
                break;
            case "cityDistance":
                mSelectChecker = new CityDistanceChecker();
                break;
            case "checkBoxSuffix":
                mSelectChecker = new SuffixSelectChecker();
                break;
            case "location":
                mSelectChecker = new LocationSelectChecker();
                break;
        }
    }

    /**
     * With no value given, the first current selection is checked. The answer is true when
     * checking is disabled, no checker is set or there is no listener; otherwise the checker
     * decides using the extra option data and the parent id passed in.
     */
    public boolean checkSelectable(String value, String fromParent)
    {
        String valueToCheck;
        if(value!=null)
            valueToCheck = value;
        else if(getSelectedValues() != null && getSelectedValues().size() > 0)
            valueToCheck = getSelectedValues().get(0);
        else
            valueToCheck = null;
        if(value!=null)
            Log.i("","");
        if(!allowCheckSelectable || mSelectChecker == null || completeAdListener == null)
            return true;
        return mSelectChecker.canSelect(SelectableAdComponent.this, valueToCheck,fromParent,additionalHashMap,completeAdListener);
    }

    /**
     * Passes a null value, so the checker acts on the component as a whole.
     */
    protected void deselectChecker() {
        if (mSelectChecker != null && completeAdListener != null)
            mSelectChecker.deselect(SelectableAdComponent.this, null,completeAdListener);
    }

    /**
     * When a checker exists, its payload replaces the base payload entirely rather than adding to
     * it.
     */
    @Override
    public HashMap<String, Object> dataForServer() {
        if (mSelectChecker != null) {
            return mSelectChecker.dataForServer();
        }
        return super.dataForServer();
    }

    /**
     * True only when relations is a map whose "valueRelation" entry is a map holding a String
     * "address"; updateValuesToShow uses it to decide whether to clear additionalHashMap.
     */
    public boolean hasValuesOnServer() {
        return relations != null && relations instanceof HashMap && ((HashMap) relations).containsKey("valueRelation") &&
                ((HashMap) relations).get("valueRelation") instanceof HashMap &&
                ((HashMap) ((HashMap) relations).get("valueRelation")).containsKey("address") &&
                ((HashMap) ((HashMap) relations).get("valueRelation")).get("address") instanceof String;
    }


    public Object getLoadedValues() {
        return loadedValues;
    }


    public void setLoadedValues(Object loadedValues) {
        this.loadedValues = loadedValues;
    }

    /**
     * Defaults to canCheck true with no message. A map-form "canCheckIf" is evaluated directly; in
     * the list form only the first non-null entry is evaluated. Relations is cast to a map without
     * a type check.
     */
    public Check canCheck() {
        Check check = new Check();
        if (relations != null) {
            Object canCheckIf =  ((HashMap)relations).get("canCheckIf");
            if(canCheckIf instanceof  HashMap) {
                HashMap<String, Object> dict = (HashMap) ((HashMap) relations).get("canCheckIf");
                if(dict!=null) {
                    check.canCheck = evaluateRelation(dict);
                    check.message = (String) dict.get("cantCheckMessage");
                }
            }
            else if(canCheckIf instanceof ArrayList){
                ArrayList<HashMap<String, Object>> canCheckIfList = (ArrayList<HashMap<String, Object>>) canCheckIf;
                for(HashMap<String, Object> dict : canCheckIfList){
                    if(dict != null) {
                        check.canCheck = evaluateRelation(dict);
                        check.message = (String) dict.get("cantCheckMessage");
                        break;
                    }
                }
            }
        }
        return check;
    }
    /**
     * Only the map form of "canCheckIf" contributes a parent id, so the result holds at most one
     * id and is empty for the list form.
     */
    public ArrayList<String> getCanCheckIfParentsIDs(){
        ArrayList<String> parentIDS = new ArrayList<>();

        if (relations != null) {
            HashMap<String, Object> dict = ((HashMap)relations).get("canCheckIf") instanceof HashMap ? (HashMap<String, Object>)((HashMap)relations).get("canCheckIf") : null;
            if(dict!=null) {
                String parentID = (String)dict.get("parentID");
                if(parentID!=null && !parentIDS.contains(parentID))
                    parentIDS.add(parentID);
            }
        }
        return parentIDS;
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateCanCheck(){}

    /**
     * Non-static result holder, so each instance is tied to the component that created it.
     */
    public class Check{
        public boolean canCheck = true;
        public String message;
    }
}
