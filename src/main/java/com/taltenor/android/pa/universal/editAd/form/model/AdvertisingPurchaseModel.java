/*
 * A purchase variant of the search-ads model that builds its own server dictionary. It walks the
 * components in list order, merges each ready component's dataForServer map, and stops at the
 * first component that is not ready. submit posts the result only when it is non-null and a
 * listener is set.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;

import java.util.HashMap;

public class AdvertisingPurchaseModel extends SearchAdsModel {
    @Override
    public void submit() {
        HashMap<String, Object> dictToSend = getServerDict();
        if (dictToSend != null && completeAdViewModelListener != null) {
            completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", dictToSend);
        }
    }

    @Override
    public HashMap<String, Object> getServerDict() {
        HashMap<String, Object> serverParamsDict = new HashMap<>();

        // With no component list the map is returned empty, without the "category" entry.
        if (mBasicComponents == null) {
            return serverParamsDict;
        }

        for (int index = 0; index < mBasicComponents.size(); index++) {
            BasicComponent component = mBasicComponents.get(index);
            if (component.readyForServer()) {
                HashMap<String, Object> dict = component.dataForServer();
                if (dict != null) {
                    // Later components overwrite earlier ones on duplicate keys.
                    serverParamsDict.putAll(dict);
                }
            } else {
                // On the first unready component, it is marked red and an error text may be
                // posted. Then "RequiredElementNotFilled" is posted with its list index, and null
                // is returned so submit sends nothing. These calls require
                // completeAdViewModelListener to be non-null.
                component.setMarkRed(true);
                if (component instanceof InputModel) {
                    completeAdViewModelListener.postNotification("ComponentShowError", ((InputModel) component).minCharactersErrorMessage);
                } else if ((component.defaultText != null) && (!component.defaultText.isEmpty())) {
                    String errorMessage  = "Nisu popunjene vrednosti:\n" + component.defaultText;
                    completeAdViewModelListener.postNotification("ComponentShowError", errorMessage);
                }

                completeAdViewModelListener.postNotification("RequiredElementNotFilled", index);
                return null;
            }
        }

        // Added after the loop, so it overrides any "category" key a component supplied.
        serverParamsDict.put("category", String.valueOf(categoryID));

        return serverParamsDict;
    }
}
