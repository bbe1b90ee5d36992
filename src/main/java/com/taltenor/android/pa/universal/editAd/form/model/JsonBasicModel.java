/*
 * Turns a JSON string describing a form into an ordered list of component models and keeps them in
 * step as the user edits. setCompleteAd parses the JSON into jsonMap, and fillAd builds one
 * component per recognised "type" entry returned by getRequestParams, then resets them all. The
 * version of getRequestParams here returns null, so fillAd stops after clearing the list unless an
 * override supplies the entries. Components call back through the CompleteAdListener methods to
 * read peers' selections, variables and the activity, and updateAllComponents and
 * localVariableChanged push a change in one parent or variable on to the components that depend on
 * it. getServerDict gathers the values to submit, and setSelected loads saved values back in.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AutoCompleteModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.DescriptionModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ImageModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ImageWithTextModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.SpacerModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.TitleModel;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.RelatedAdsModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.AdvancedDropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.ButtonModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioGroupModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RateOptionsModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAd.form.utils.Conversions;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.CompleteAdViewModelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonBasicModel implements CompleteAdListener {

    private static final String LOG_TAG = "BasicCompleteAd";
    /**
     * Kept in JSON order, which matters twice: updateAllComponents refreshes in a single forward
     * pass, and getServerDict reports a failing component by its index in this list.
     */
    protected ArrayList<BasicComponent> mBasicComponents;
    /**
     * getServerDict and showNotification call this directly, so it must be set before either can
     * reach it; postNotification and getActivity check it for null first.
     */
    CompleteAdViewModelListener completeAdViewModelListener;
    HashMap<String, Object> variables = new HashMap<>();
    protected Map<String, Object> jsonMap;
    protected ArrayList<Object> requestParams;
    protected Context context;
    /**
     * False only while refreshAllComponents is walking the list, and true at every other time.
     */
    protected boolean doRefresh = true;

    public ArrayList<BasicComponent> getBasicComponents() {
        return mBasicComponents;
    }

    public void setBasicComponents(ArrayList<BasicComponent> basicComponents) {
        mBasicComponents = basicComponents;
    }

    public CompleteAdViewModelListener getCompleteAdViewModelListener() {
        return completeAdViewModelListener;
    }

    public void setCompleteAdViewModelListener(CompleteAdViewModelListener completeAdViewModelListener) {
        this.completeAdViewModelListener = completeAdViewModelListener;
    }

    public HashMap<String, Object> getVariables() {
        return variables;
    }

    /**
     * Merges rather than replaces. Keys already present are overwritten, and keys missing from the
     * argument are kept.
     */
    public void setVariables(HashMap<String, Object> variables) {
        this.variables.putAll(variables);
    }

    /**
     * Registered in fillAd only on selectable components. It forwards each property change to the
     * overridable onPropertyChanged, so a subclass can react to selection changes without
     * registering anything itself.
     */
    Observable.OnPropertyChangedCallback mOnPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            JsonBasicModel.this.onPropertyChanged(sender, propertyId);
        }
    };

    /**
     * The context is stored before fillAd runs, so components built during the fill can already
     * fall back to it through getActivity.
     */
    public void setCompleteAd(Context context, String completeAdJsonString) {
        this.context = context;
        jsonMap = Conversions.createMapFromJson(completeAdJsonString);
        fillAd();
    }

    /**
     * Empty hook that receives every selection change forwarded by mOnPropertyChangedCallback.
     */
    protected void onPropertyChanged(Observable observable, int i) {

    }

    /**
     * Rebuilds the component list from jsonMap. It reuses the existing list object, so a reference
     * obtained earlier from getBasicComponents sees the new contents.
     */
    protected void fillAd() {

        if (mBasicComponents == null) {
            mBasicComponents = new ArrayList<>();
        } else {
            mBasicComponents.clear();
        }

        ArrayList<Object> localParams = getRequestParams(jsonMap);

        // Stored before the null check, so requestParams always holds the latest result, even when
        // that result is null.
        requestParams = localParams;

        if(localParams == null)
            return;

        for (Object lParams : requestParams) {
            // Each entry must be a HashMap, otherwise the cast throws ClassCastException and the
            // fill stops part way through.
            HashMap params = (HashMap) lParams;
            // An unknown or missing type gives null and is skipped. The component list can
            // therefore be shorter than requestParams, and its indexes need not match the JSON
            // entries.
            BasicComponent lComponentType = getBasicComponentByType((String) params.get("type"));
            if (lComponentType != null) {
                // The listener is attached before init, so init can already query this model, for
                // example for variables or other components.
                lComponentType.setCompleteAdListener(this);
                lComponentType.init(params);
                lComponentType.updateVisibility();

                if (lComponentType instanceof SelectableAdComponent) {
                    // A "defaultSelected" list becomes both the current selection and the default
                    // that refreshAllComponents restores. Any other value, or none, gives empty
                    // lists, except that a RadioCheckBoxModel keeps whatever its init set.
                    Object selectedObject = params.get("defaultSelected");
                    if (selectedObject != null && selectedObject instanceof ArrayList) {
                        ((SelectableAdComponent) lComponentType).setSelectedValues((ArrayList<String>) selectedObject);
                        ((SelectableAdComponent) lComponentType).defaultSelectedValues = (ArrayList<String>) selectedObject;
                    } else {
                        if (!(lComponentType instanceof RadioCheckBoxModel)) {
                            ((SelectableAdComponent) lComponentType).setSelectedValues(new ArrayList<>());
                            ((SelectableAdComponent) lComponentType).defaultSelectedValues = new ArrayList<>();
                        }
                    }

                    lComponentType.addOnPropertyChangedCallback(mOnPropertyChangedCallback);
                }

                mBasicComponents.add(lComponentType);
            }

        }

        // Runs only after every component exists, so parentUpdated can look up components that
        // come later in the JSON.
        refreshAllComponents();

    }

    /**
     * Compares the type case-insensitively with each enum constant's toString text, so "title" and
     * "TITLE" both give a TitleModel. Any type without a branch here gives null.
     */
    protected BasicComponent getBasicComponentByType(String type) {

        if (BasicComponent.ComponentType.TITLE.toString().equalsIgnoreCase(type)) {
            return new TitleModel();
        } else if (BasicComponent.ComponentType.DESCRIPTION.toString().equalsIgnoreCase(type)) {
            return new DescriptionModel();
        } else if (BasicComponent.ComponentType.BUTTON.toString().equalsIgnoreCase(type)) {
            return new ButtonModel();
        } else if (BasicComponent.ComponentType.AUTOCOMPLETE.toString().equalsIgnoreCase(type)) {
            return new AutoCompleteModel();
        } else if (BasicComponent.ComponentType.RATE_OPTIONS.toString().equalsIgnoreCase(type)) {
            return new RateOptionsModel();
        } else if (BasicComponent.ComponentType.IMAGE_WITH_TEXT.toString().equalsIgnoreCase(type)) {
            return new ImageWithTextModel();
        } else if (BasicComponent.ComponentType.SPACER.toString().equalsIgnoreCase(type)) {
            return new SpacerModel();
        } else if (BasicComponent.ComponentType.IMAGE.toString().equalsIgnoreCase(type)) {
            return new ImageModel();
        } else if (BasicComponent.ComponentType.ADVANCED_DROPDOWN.toString().equalsIgnoreCase(type)) {
            return new AdvancedDropDownModel();
        } else if (BasicComponent.ComponentType.RELATED_ADS.toString().equalsIgnoreCase(type)) {
            return new RelatedAdsModel();
        }

        return null;
    }

    /**
     * A component reacts only if its local-variable list holds the name wrapped in dollar signs.
     * For example, variableName "price" matches the entry "$price$".
     */
    protected void localVariableChanged(String variableName) {
        for (BasicComponent basicComponent : mBasicComponents) {
            ArrayList<String> allLocalVars = basicComponent.getLocalVariablesConnection();
            if (allLocalVars != null) {
                String nameWithDollar = "$" + variableName + "$";
                if (allLocalVars.contains(nameWithDollar)) {
                    basicComponent.updateVisibility();
                    basicComponent.updateDisplayString();
                    basicComponent.notifyChange();
                }
            }
        }
    }

    /**
     * Puts every component back to its defaults and recomputes visibility and dependent values.
     */
    protected void refreshAllComponents() {

        doRefresh = false;
        for (BasicComponent basicComponent : mBasicComponents) {

            // reset the selections
            if (basicComponent instanceof SelectableAdComponent) {
                // Passes a clone, a shallow copy of the ArrayList, so later selection changes do
                // not alter the stored defaults.
                basicComponent.setSelected(((SelectableAdComponent) basicComponent).defaultSelectedValues.clone());
            }

            basicComponent.updateVisibility();
            basicComponent.parentUpdated();

        }

        doRefresh = true;

        // Once doRefresh is true again, the first component's visibility is recomputed once more.
        if (mBasicComponents.size() > 0)
            mBasicComponents.get(0).updateVisibility();
    }

    /**
     * Returns the merged server values, or null as soon as any component is not ready. An empty
     * list, or a null one, gives an empty map rather than null.
     */
    public HashMap<String, Object> getServerDict() {
        HashMap<String, Object> returnDict = new HashMap<>();

        if (mBasicComponents != null) {
            for (int i = 0; i < mBasicComponents.size(); i++) {
                BasicComponent basicComponent = mBasicComponents.get(i);

                if (basicComponent.readyForServer()) {
                    // When two components give the same key, the later one's value overwrites the
                    // earlier one's in the merge.
                    basicComponent.setMarkRed(false); // to reset the error view
                    HashMap<String, Object> componentDict = basicComponent.dataForServer();
                    if (componentDict != null) {
                        returnDict.putAll(componentDict);
                    }
                } else {
                    // Only the first failing component is marked. The checks below pick one error
                    // message in order: input, autocomplete, price with a non-empty no-price text,
                    // then defaultText.
                    basicComponent.setMarkRed(true); // to show the error view

                    if (basicComponent instanceof InputModel) {
                        completeAdViewModelListener.postNotification("ComponentShowError", ((InputModel) basicComponent).minCharactersErrorMessage);
                    } else if (basicComponent instanceof AutoCompleteModel) {
                        completeAdViewModelListener.postNotification("ComponentShowError", "Potrebno je uneti minimum 3 karaktera");
                    } else if (basicComponent instanceof PriceModel && !"".equalsIgnoreCase(((PriceModel) basicComponent).getNoPriceAddedText())) {
                        completeAdViewModelListener.postNotification("ComponentShowError", ((PriceModel) basicComponent).getNoPriceAddedText());
                        completeAdViewModelListener.postNotification("RequiredElementNotFilled", i);
                        // The price branch posts both notifications itself and returns straight
                        // away.
                        return null;
                    } else if (basicComponent.defaultText != null && !basicComponent.defaultText.isEmpty()) {
                        String lErrorTmp = "Nisu popunjene vrednosti:" + "\n" + basicComponent.defaultText;
                        completeAdViewModelListener.postNotification("ComponentShowError", lErrorTmp);
                    }

                    // i is the component's position in mBasicComponents, so the observer can
                    // locate the failing component.
                    completeAdViewModelListener.postNotification("RequiredElementNotFilled", i);
                    return null;
                }
            }
        }

        return returnDict;
    }

    /**
     * Iterates over a copy, so callbacks made during the pass can change mBasicComponents without
     * a ConcurrentModificationException.
     */
    protected void updateAllComponents(String parentName) {
        // Collects the IDs of components whose visibility was refreshed in this pass, so later
        // components that depend on them are refreshed as well. For example, if B depends on
        // parent "brand" and C depends on B, then B is refreshed and its ID added, and C sees that
        // ID and refreshes. A dependency on a component that comes later in the list is not picked
        // up.
        ArrayList<String> getVisibilityTableParentIds = new ArrayList<>();

        for (BasicComponent comp : new ArrayList<>(mBasicComponents)) {

            boolean parentChanged = false;

            // parentChanged becomes true when any of these IDs equals parentName, ignoring case.
            ArrayList<String> requiredUpdatesParentIds = comp.getValueRelationVariablesParentIds();
            if (requiredUpdatesParentIds != null && requiredUpdatesParentIds.size() > 0) {
                for (String tmpParentID : requiredUpdatesParentIds) {
                    if (tmpParentID.equalsIgnoreCase(parentName)) {
                        parentChanged = true;
                        break;
                    }
                }
            }

            if (comp instanceof SelectableAdComponent) {
                SelectableAdComponent lComp = (SelectableAdComponent) comp;
                ArrayList<String> selectCheckerParentIDs = lComp.getSelectCheckerParentIDS();
                if (selectCheckerParentIDs != null && selectCheckerParentIDs.size() > 0 && selectCheckerParentIDs.contains(parentName)) {
                    // Re-runs the selectability check for components that list the changed parent
                    // as a checker parent.
                    lComp.checkSelectable(null, parentName);
                }
            }

            ArrayList<String> tmpUpdatedSelectedIDsArray = new ArrayList<>();
            //refresh this if it depends on any of the previously updated components
            for (String tmpParentID : getVisibilityTableParentIds) {
                if (comp.getVisibilityParentIDs().contains(tmpParentID)) { // for deps
                    comp.updateVisibility();
                    tmpUpdatedSelectedIDsArray.add(comp.componentID);
                }
            }
            getVisibilityTableParentIds.addAll(tmpUpdatedSelectedIDsArray);

            // refresh this if it depends directly on the changed parent
            if (comp.getVisibilityParentIDs().contains(parentName)) { // for deps
                comp.updateVisibility();
                getVisibilityTableParentIds.add(comp.componentID);
            }

            // For a group, each radio item formats its own label, so the changed parent is checked
            // against the items and not the group.
            if (comp instanceof RadioGroupModel) { // value label specific for group

                for (RadioCheckBoxModel lRadioModel : ((RadioGroupModel) comp).getItems()) {
                    if (lRadioModel.getValueFormatterParentsIDs().contains(parentName))
                        lRadioModel.updateDisplayString();
                }

            } else {

                // check if this component has a value formatting that has the parent id which changed
                if (comp.getValueFormatterParentsIDs().contains(parentName)) { //deps
                    comp.updateDisplayString();
                }
            }

            // refresh the comp if it has a default value relation with this parent or if parentChanged (already set condition)
            if ((comp.getValueRelationParentId() != null && comp.getValueRelationParentId().equalsIgnoreCase(parentName)) || parentChanged || comp.isUpdateValueOnce()) {
                // The update-once flag is cleared before parentUpdated runs, so a pending one-off
                // update fires only on this pass.
                comp.setUpdateValueOnce(false);
                comp.parentUpdated();
            }

            if(comp instanceof ConsentsModel) {
                // Consents components are notified on every pass, whatever the changed parent is.
                comp.notifyPropertyChanged(BR.consents);
            }
        }
    }

    /**
     * Uses the first component whose ID matches, ignoring case. A visible InputModel returns its
     * entered text as a single item. A selectable component returns a copy of its selections,
     * emptied when it is hidden. A hidden InputModel is passed over, and with no other match the
     * result is null.
     */
    public ArrayList<String> getSelectedNamesForComponentId(String componentID) {
        SelectableAdComponent foundComponent = null;

        boolean componentVisible = false;

        for (BasicComponent basicComponent : mBasicComponents) {
            if (basicComponent instanceof SelectableAdComponent && basicComponent.componentID.equalsIgnoreCase(componentID)) {
                componentVisible = basicComponent.visible;
                foundComponent = (SelectableAdComponent) basicComponent;
                break;
            } else {
                if (basicComponent instanceof InputModel && basicComponent.componentID.equalsIgnoreCase(componentID) && basicComponent.visible) {
                    ArrayList<String> selectedNames = new ArrayList<>();
                    selectedNames.add(((InputModel) basicComponent).getEnteredText());
                    return selectedNames;
                }
            }
        }

        if (foundComponent != null) {
            ArrayList<String> returnArray = foundComponent.getSelectedValues() != null ? new ArrayList<>(foundComponent.getSelectedValues()) : null;
            if (returnArray != null && returnArray.size() > 0 && !componentVisible) {
                returnArray.clear();
            }
            return returnArray;
        } else {
            return null;
        }
    }

    /**
     * Same lookup and visibility rules as getSelectedNamesForComponentId.
     */
    @Override
    public ArrayList<String> getSelectedValuesForComponentId(String componentID) {
        SelectableAdComponent foundComponent = null;

        boolean componentVisible = false;

        for (BasicComponent basicComponent : mBasicComponents) {
            if (basicComponent instanceof SelectableAdComponent && basicComponent.componentID.equalsIgnoreCase(componentID)) {
                componentVisible = basicComponent.visible;
                foundComponent = (SelectableAdComponent) basicComponent;
                break;
            } else {
                if (basicComponent instanceof InputModel && basicComponent.componentID.equalsIgnoreCase(componentID) && basicComponent.visible) {
                    ArrayList<String> selectedNames = new ArrayList<>();
                    selectedNames.add(((InputModel) basicComponent).getEnteredText());
                    return selectedNames;
                }
            }
        }

        if (foundComponent != null) {
            ArrayList<String> returnArray = foundComponent.getSelectedValues() != null ? new ArrayList<>(foundComponent.getSelectedValues()) : null;
            if (returnArray != null && returnArray.size() > 0 && !componentVisible) {
                returnArray.clear();
            }
            return returnArray;
        } else {
            return null;
        }
    }

    /**
     * Class.getField resolves only public fields of the runtime class or its supertypes. Any
     * lookup or access failure is logged and gives null.
     */
    @Override
    public Object getValueForFieldName(String name) {
        try {
            return this.getClass().getField(name).get(this);
        } catch (Exception e) {
            Log.e(LOG_TAG, "error in getValueForFieldName : " + name);
            return null;
        }
    }

    /**
     * Prefers the listener's activity and falls back to the stored context when that context is an
     * Activity.
     */
    @Override
    public Activity getActivity() {
        if (completeAdViewModelListener != null && completeAdViewModelListener.getActivity() != null) {
            return completeAdViewModelListener.getActivity();
        }

        if (context instanceof Activity)
            return (Activity) context;

        return null;
    }

    /**
     * Returns every visible component with a matching ID, ignoring case, so there may be several.
     * No match gives an empty list, never null.
     */
    @Override
    public ArrayList<BasicComponent> findComponentsById(String componentID) {

        ArrayList<BasicComponent> foundComponents = new ArrayList<>();

        for (BasicComponent basicComponent : mBasicComponents) {
            if (basicComponent.componentID != null) {
                if (basicComponent.componentID.equalsIgnoreCase(componentID) && basicComponent.visible) {
                    foundComponents.add(basicComponent);
                }
            }
        }

        return foundComponents;
    }

    /**
     * A missing key and a key mapped to null both give null.
     */
    @Override
    public Object getVariable(String name) {

        Object value = variables.get(name);
        if (value != null) {
            return value;
        }

        return null;

    }

    @Override
    public void showNotification(String text) {
        completeAdViewModelListener.showNotification(text);
    }

    @Override
    public void postNotification(String notification, Object arg) {
        if (completeAdViewModelListener != null) {
            completeAdViewModelListener.postNotification(notification, arg);
        }
    }

    /**
     * Keys are matched against component IDs whatever the component's visibility. A component
     * whose ID is not a key instead takes any of its additional server fields that appear in the
     * map. A PowerModel also keeps the value as its defaultSelected.
     */
    public void setSelected(HashMap<String, Object> lTmpDict) {
        if(lTmpDict != null) {
            for (BasicComponent component : mBasicComponents) {
                if (lTmpDict.containsKey(component.componentID)) {
                    component.setSelected(lTmpDict.get(component.componentID));
                    if(component instanceof PowerModel) {
                        ((PowerModel)component).defaultSelected = lTmpDict.get(component.componentID);
                    }
                } else {
                    ArrayList<String> additionalFields = component.additionalServerFields();
                    if(additionalFields != null && additionalFields.size() > 0) {
                        for(String serverField : additionalFields) {
                            if(lTmpDict.containsKey(serverField)) {
                                component.setServerField(serverField, lTmpDict.get(serverField));
                            }
                        }
                    }
                }
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Hook that supplies the list of component descriptors for fillAd; returning null here leaves
     * the form empty.
     */
    public ArrayList<Object> getRequestParams(Map<String, Object> mapForFilling) {
        return null;
    }
}
