/*
 * Extends the shared ad form model for a search form. getServerDict adds category, page, sort and
 * two flag fields to the superclass dictionary. submit merges the region and municipality
 * selections before posting, while save and saveParameters store the dictionary as JSON in
 * Preferences under a per-category key. The searchNewest and topOffer flags set by submit(boolean,
 * boolean) stay on the model and shape every later dictionary. clearComponents resets the form and
 * applies optional per-component defaults from the "selectOnClear" entry that fillAd copies into
 * the variables.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.ButtonModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;
import com.taltenor.android.pa.universal.editAdAutocomplete.PAFileManagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SearchAdsModel extends AdModel implements PAFileManagerListener {

    private static final String KEY_PAGE_ID = "page";
    private static final String KEY_SORTING_TYPE = "sort";

    boolean searchNewest = false;
    boolean topOffer = false;

    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> inputMap) {
        return (ArrayList<Object>) inputMap.get("requestParams");
    }

    /**
     * Stores the current dictionary under "search_save_" plus the category id, replacing any
     * earlier save. Returns false when the superclass builds no dictionary.
     */
    public boolean save() {
        HashMap<String, Object> params = getServerDict();
        if (params == null) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(params);
        Preferences.setStringValue("search_save_" + categoryID, jsonObject.toString());
        return true;
    }

    /**
     * Turns Boolean values and the strings "true" or "false" (any case) into "1" or "0": {last24h:
     * "true", x: false} becomes {last24h: "1", x: "0"}. Only the values of existing keys are
     * replaced.
     */
    public HashMap<String, Object> getParametersToSave() {
        HashMap<String, Object> params = getServerDict();
        if (params == null) {
            return null;
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            Object obj = params.get(key);
            if (obj instanceof Boolean) {
                boolean bObj = (boolean) obj;
                String value = "0";
                if (bObj) {
                    value = "1";
                }
                params.put(key, value);
            } else if ("true".equalsIgnoreCase(obj.toString())) {
                params.put(key, "1");
            } else if ("false".equalsIgnoreCase(obj.toString())) {
                params.put(key, "0");
            }
        }
        return params;
    }

    /**
     * A "brand2" key adds "secondModel" = "1" before saving, under the same per-category key that
     * save uses.
     */
    public boolean saveParameters(HashMap<String, Object> params) {
        if (params == null) {
            return false;
        }

        String key2 = "brand2";
        if (params.containsKey(key2)) {
            params.put("secondModel", "1");
        }

        JSONObject jsonObject = new JSONObject(params);
        Preferences.setStringValue("search_save_" + categoryID, jsonObject.toString());
        return true;
    }

    /**
     * The flags are stored before submit because getServerDict reads them, and they stay set for
     * later calls.
     */
    public void submit(boolean searchNewest, boolean topOffer) {
        this.searchNewest = searchNewest;
        this.topOffer = topOffer;
        submit();
    }

    @Override
    public void submit() {

        HashMap<String, Object> formData = getServerDict();
        if (formData != null) {
            // Regions come first, then municipalities, merged into one list that is sent as
            // "region": region [a] and municipality [b] give region [a, b]. If neither key exists,
            // region becomes an empty list.
            ArrayList<String> places = new ArrayList<>();
            if (formData.containsKey("region")) {
                ArrayList<String> regions = (ArrayList<String>) formData.get("region");
                if (regions != null) {
                    places.addAll(regions);
                }
            }
            if (formData.containsKey("municipality")) {
                ArrayList<String> municipalities = (ArrayList<String>) formData.get("municipality");
                if (municipalities != null) {
                    places.addAll(municipalities);
                }
            }
            formData.remove("municipality");
            formData.put("region", places);
            // With no listener set, the dictionary that was built is dropped.
            if (completeAdViewModelListener != null) {
                completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", formData);
            }
        }
    }

    @Override
    public HashMap<String, Object> getServerDict() {
        HashMap<String, Object> formData = super.getServerDict();
        if (formData == null) {
            return null;
        }

        // Page and sort are always "1", and the two flags are sent as the strings "true" or
        // "false".
        formData.put("category", String.valueOf(categoryID));
        formData.put(KEY_PAGE_ID, String.valueOf(1));
        formData.put(KEY_SORTING_TYPE, String.valueOf(1));

        formData.put("last24h", searchNewest ? "true" : "false");
        formData.put("topOffer", topOffer ? "true" : "false");

        return formData;
    }

    @Override
    protected void fillAd() {

        // Cities are loaded before the superclass fill runs.
        loadCities("");

        super.fillAd();

        if (jsonMap.containsKey("selectOnClear")) {
            getVariables().put("selectOnClear", jsonMap.get("selectOnClear"));
        }
    }

    /**
     * doRefresh stays false while each non-button component is reset, given its "selectOnClear"
     * value if one exists for its id, and has its visibility and parent state updated. doRefresh
     * is then set back to true, and the first component's visibility is updated once more.
     */
    public void clearComponents() {
        doRefresh = false;
        if (mBasicComponents != null) {
            for (BasicComponent component : mBasicComponents) {
                if (component instanceof ButtonModel) {
                    continue;
                }

                component.resetToDefaults();
                if (getVariables().containsKey("selectOnClear")) {
                    if (getVariables().get("selectOnClear") instanceof HashMap) {
                        HashMap<String, Object> selectOnClear = (HashMap<String, Object>) getVariables().get("selectOnClear");
                        if (selectOnClear.containsKey(component.componentID)) {
                            component.setSelected(selectOnClear.get(component.componentID));
                        }
                    }
                }
                component.updateVisibility();
                component.parentUpdated();
            }
            doRefresh = true;
            if (mBasicComponents.size() > 0) {
                mBasicComponents.get(0).updateVisibility();
            }
        }
    }

    @Override
    public Object getVariable(String varName) {
        Object object = super.getVariable(varName);
        if (object != null) {
            return object;
        }

        switch (varName) {
            case "cities":
                return cities;
            case "showOnlyLast24h":
            case "last24hValue":
                // Both names give the integer 0 when there is no "last24h" value; otherwise they
                // fall through to null.
                if (getVariable("last24h") == null) {
                    return 0;
                }
        }

        return null;
    }

    @Override
    protected ArrayList<String> loadCities(String regionId) {
        // The CSV is read only while the list is null or empty; regionId is not used, so every
        // region gets the same list.
        if (cities == null || cities.size() == 0) {
            cities = prepArray("searchCities.csv");
        }
        return cities;
    }

    @Override
    protected void onPropertyChanged(Observable sender, int propertyId) {

        super.onPropertyChanged(sender, propertyId);
        BasicComponent component = (BasicComponent) sender;

        // Only BR.selectedValues updates dependents. The sender must be a SelectableAdComponent.
        if (propertyId != BR.selectedValues) {
            return;
        }
        updateAllComponents(((SelectableAdComponent)component).componentID);
    }

    public void clearVariables() {
        variables.clear();
    }
}
