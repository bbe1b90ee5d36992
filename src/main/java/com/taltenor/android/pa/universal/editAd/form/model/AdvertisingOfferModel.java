/*
 * Extends the search-ads form model for an offer form. Component definitions come from the
 * "requestParams" entry of the init map, and the city list starts empty after the form is built.
 * Each region selection reloads the city list for that region. On submit, the server dictionary is
 * posted to the listener, with "region" overridden when the country is not "RS". The city lookup
 * pairs two asset CSV files line by line, so line N of the cities file belongs to the region on
 * line N of the regions file.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.util.Log;

import androidx.databinding.Observable;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvertisingOfferModel extends SearchAdsModel {
    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> initMap) {
        // Raw cast of the map entry. A missing key yields null, and a value that is not a list
        // throws ClassCastException.
        return (ArrayList) initMap.get("requestParams");
    }

    @Override
    protected void fillAd() {
        super.fillAd();
        // Runs after the parent has built the form, so no cities are offered until a region is
        // chosen.
        cities.clear();
    }

    @Override
    public void submit() {
        HashMap<String, Object> dictToSend = getServerDict();
        if (dictToSend != null) {
            if (dictToSend.containsKey("country")) {
                // The comparison is case-insensitive. A missing or null country also takes this
                // branch, because equalsIgnoreCase(null) returns false.
                if (!"RS".equalsIgnoreCase((String) dictToSend.get("country"))) {
                    dictToSend.put("region", "Inostranstvo");
                }

                Log.i("", "");
            }

            // Nothing is posted when getServerDict returned null.
            if (completeAdViewModelListener != null) {
                completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", dictToSend);
            }
        }
    }

    @Override
    protected void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);

        BasicComponent component = (BasicComponent) sender;
        switch (propertyId) {
            case BR.selectedValues: // data binding id of the selection change
                if (component.componentID.equalsIgnoreCase("region")) {
                    SelectableAdComponent selectableComponent = (SelectableAdComponent) component;
                    if (selectableComponent.getSelectedValues().size() > 0) {
                        String regionSelected = selectableComponent.getSelectedValues().get(0);
                        // Only the first selected value counts, and the list is rebuilt only when
                        // that region differs from the one recorded in loadedCitiesAreFrom.
                        if (!this.loadedCitiesAreFrom.equalsIgnoreCase(regionSelected)) {
                            this.cities = loadCities(regionSelected);
                        }
                    }
                }
                // This runs for every selection change, not only region changes. The cast assumes
                // any component firing selectedValues is a SelectableAdComponent.
                updateAllComponents(((SelectableAdComponent) component).componentID);
                break;
        }
    }

    @Override
    protected ArrayList<String> loadCities(String region) {
        if (region == null || region.isEmpty()) {
            return prepArray("cities.csv");
        }

        ArrayList<String> citiesForRegion = new ArrayList<>();
        ArrayList<String> allCities = prepArray("cities.csv");
        ArrayList<String> allRegions = prepArray("regions.csv");


        if (allCities == null || allRegions == null) return citiesForRegion;

        // Iterating only to the shorter file's length ignores unmatched trailing lines. For
        // example, region "X" with region lines [X, Y, X] and city lines [A, B, C, D] returns [A,
        // C].
        int brojIteracija = Math.min(allCities.size(), allRegions.size());
        for (int a = 0; a < brojIteracija; a++) {
            if (region.equalsIgnoreCase(allRegions.get(a))) {
                citiesForRegion.add(allCities.get(a));
            }
        }

        return citiesForRegion;
    }
}
