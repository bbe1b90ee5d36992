/*
 * A form model that builds components from "requestParams" but keeps only those whose component ID
 * is "brand" or "model". As a result, readiness checks and submit consider just those two. Each
 * created component gets this model as its listener, is initialised from its JSON element and has
 * its visibility updated. Selectable components also get default selections and the shared
 * property-change callback. refreshAllComponents runs once after all elements are processed.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.util.Log;

import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutocompleteMarkModelModel extends MakeAdModel {

    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> initMap) {
        return (ArrayList<Object>) initMap.get("requestParams");
    }

    @Override
    protected void fillAd() {
        // The list object is reused and cleared, so repeated fillAd calls do not accumulate
        // components.
        if (mBasicComponents == null) {
            mBasicComponents = new ArrayList<>();
        } else {
            mBasicComponents.clear();
        }

        requestParams = getRequestParams(jsonMap);
        // Without request parameters the list stays empty and refreshAllComponents is not called.
        if (requestParams == null) {
            return;
        }

        for (Object object : requestParams) {
            // Each element must be a HashMap, otherwise the cast throws.
            HashMap<String, Object> element = (HashMap<String, Object>) object;

            String componentType = (String) element.get("type");
            BasicComponent componentInstance = getBasicComponentByType(componentType);
            // Types the factory does not recognise come back as null and are skipped.
            if (componentInstance != null) {
                componentInstance.setCompleteAdListener(this);
                componentInstance.init(element);
                componentInstance.updateVisibility();

                if (componentInstance instanceof SelectableAdComponent) {
                    Object objDefaultSelected = element.get("defaultSelected");
                    // The same list object becomes both the current and the default selection.
                    // Selectables without a default, other than RadioCheckBoxModel, start with
                    // fresh empty lists.
                    if (objDefaultSelected != null && objDefaultSelected instanceof ArrayList) {
                        ArrayList<String> defaultSelectedValues = (ArrayList<String>) objDefaultSelected;
                        ((SelectableAdComponent)componentInstance).setSelectedValues(defaultSelectedValues);
                        ((SelectableAdComponent)componentInstance).defaultSelectedValues = defaultSelectedValues;
                    } else if (!(componentInstance instanceof RadioCheckBoxModel)) {
                        ((SelectableAdComponent)componentInstance).setSelectedValues(new ArrayList<String>());
                        ((SelectableAdComponent)componentInstance).defaultSelectedValues = new ArrayList<>();
                    }
                    // Registered for every selectable component, including radio checkboxes that
                    // received no default.
                    componentInstance.addOnPropertyChangedCallback(mOnPropertyChangedCallback);
                }

                Log.i("", "");

                // Components with other IDs are still initialised, and wired to the callback if
                // selectable, but are not kept in the list.
                if (componentInstance.componentID != null && !componentInstance.componentID.isEmpty() && ("brand".equalsIgnoreCase(componentInstance.componentID) || "model".equalsIgnoreCase(componentInstance.componentID))) {
                    mBasicComponents.add(componentInstance);
                }

            }
        }

        refreshAllComponents();

    }

    /**
     * Returns true only when every kept component is ready, and true for an empty list. It reads
     * mBasicComponents directly, so fillAd must have run first.
     */
    public boolean checkIfReady() {
        int allComponentsSize = mBasicComponents.size();
        for (int a = 0; a < allComponentsSize; a++) {
            BasicComponent component = mBasicComponents.get(a);
            if (!component.readyForServer()) return false;
        }

        return true;
    }

    @Override
    public void submit() {

        HashMap<String, Object> dictToSend = getServerDict();
        // A null dictionary means a component was not ready, so the red marks stay in place.
        if (dictToSend == null) return;

        for (int a = 0; a < mBasicComponents.size(); a++) {
            BasicComponent component = mBasicComponents.get(a);
            component.setMarkRed(false);
        }
        // Assumes completeAdViewModelListener is set.
        completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", dictToSend);
    }

}
