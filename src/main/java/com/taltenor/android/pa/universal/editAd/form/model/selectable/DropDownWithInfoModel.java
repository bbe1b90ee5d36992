/*
 * Drop-down that adds an info text and an optional per-category table of id-to-text labels.
 * putInMap fills that table, and getSelectedValuesText uses it in place of valuesToShow to label
 * the selection. A matching live-update broadcast refreshes the option list.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;
import java.util.Map;

public class DropDownWithInfoModel extends DropDownModel {

    public String infoText;
    /**
     * Maps a category name to a map of id to display text, and is filled only through putInMap.
     */
    HashMap<String, HashMap<String, String>> mapByCategory = new HashMap<>();

    @Override
    public void init(HashMap<String, Object> data) {
        super.init(data);

        type = BasicComponent.ComponentType.DROPDOWN_WITH_INFO;

        if (data.get("infoText") != null) {
            infoText = (String) data.get("infoText");
        }
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    @Override
    public void onReceive(Context context, Intent intent, BroadcastReceiver broadcastReceiver) {
        super.onReceive(context, intent, broadcastReceiver);

        if (intent.getAction() != null &&
                intent.getAction().equalsIgnoreCase(context.getPackageName() + liveUpdaterReceiverID)) {

            updateValuesToShow();
        }
    }

    public HashMap<String, HashMap<String, String>> getMapByCategory() {
        return mapByCategory;
    }

    public void putInMap(String category, HashMap<String, String> model) {
        // A null model is ignored and creates no category. Otherwise its entries merge into the
        // category, and a repeated id overwrites its earlier text.
        if (model!=null){
            if (!mapByCategory.containsKey(category)) {
                mapByCategory.put(category, new HashMap<String, String>());
            }

            for (Map.Entry<String, String> entry : model.entrySet()) {
                mapByCategory.get(category).put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String getSelectedValuesText() {
        StringBuilder sb = new StringBuilder();
        // With nothing selected the default text is returned. If ids are selected but none appears
        // in the table, the result is an empty string instead.
        if (selectedValues == null || selectedValues.size() == 0) {
            return defaultText;
        }

        String separator = "";

        if (selectedValues != null) {
            if (mapByCategory != null && mapByCategory.size() > 0) {
                // Texts follow HashMap iteration order, not selection order, and an id present in
                // two categories is listed twice. Example: selected ["7"] with {cars={7=Sedan}}
                // gives "Sedan".
                for (String category : mapByCategory.keySet()) {
                    if (mapByCategory.get(category) instanceof HashMap) {
                        for (String key : mapByCategory.get(category).keySet()) {
                            if (selectedValues.contains(key)) {
                                sb.append(separator);
                                sb.append(mapByCategory.get(category).get(key));
                                separator = ", ";
                            }
                        }
                    }
                }

            } else {
                // Without a table the raw ids are joined, for example ["7","9"] gives "7, 9".
                for (String selVal : selectedValues) {
                    sb.append(separator);
                    sb.append(selVal);
                    separator = ", ";
                }
            }
        }

        return sb.toString();
    }

    @Override
    public HashMap<String, Object> dataForServer() {
        return super.dataForServer();
    }
}
