package com.taltenor.android.pa.universal.editAd.form.model;

import android.content.Context;
import android.content.Intent;

import com.taltenor.android.pa.rest.model.ClassifiedMyAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Form model of the payment screen (UniversalPaymentActivity): the featurePayments document for
 * one of the user's ads and one feature option. The document's texts and relations read the
 * user's /me fields, the feature option and the category's prices (allPrices) as variables.
 */
public class PaymentModel extends AdModel {

    public String adID;
    public boolean hasDebt;
    public int reupgradeDays;

    /**
     * The text fields of the user's /me reply become form variables ($credit$, $aclType$ ...).
     */
    public void parsePaMe(HashMap map) {
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            if (value instanceof String) {
                variables.put(String.valueOf(key), value);
            }
        }
    }

    /**
     * The intent names the ad ("myAd"), the feature option ("featureOption") and the screen that
     * opened the payment ("screen").
     */
    public void setCompleteAd(Context context, String json, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("myAd")) {
                ClassifiedMyAds myAd = (ClassifiedMyAds) intent.getSerializableExtra("myAd");
                adID = myAd.getAdID();
                categoryID = Integer.parseInt(myAd.getCategory());
            }
            if (intent.hasExtra("featureOption")) {
                featureOption = FeatureOption.valueOf(intent.getStringExtra("featureOption"));
                variables.put("featureOption", featureOption.toString());
            }
            if (intent.hasExtra("screen")) {
                variables.put("screen", intent.getStringExtra("screen"));
            }
        }
        setCompleteAd(context, json);
    }

    @Override
    protected void fillAd() {
        super.fillAd();
        loadPrices();
    }

    /**
     * A name that is no variable is looked up among the category's prices, e.g.
     * "featureSearchCredit_15".
     */
    @Override
    public Object getVariable(String name) {
        Object value = super.getVariable(name);
        return value != null ? value : pricesDict.get(name);
    }

    public String getTitle() {
        return jsonMap != null && jsonMap.get("title") instanceof String ? (String) jsonMap.get("title") : "";
    }

    @Override
    public ArrayList<Object> getRequestParams(Map<String, Object> inputMap) {
        return (ArrayList<Object>) inputMap.get("requestParams");
    }

    @Override
    public void submit() {
        HashMap<String, Object> formData = getServerDict();
        if (formData != null) {
            completeAdViewModelListener.postNotification("ReadyForServerUploadNotification", formData);
        }
    }
}
