/*
 * Callbacks that form components use to reach their owning model: reading field values and
 * variables, finding components and their selections, getting the host activity, and posting
 * notifications or popup messages.
 */
package com.taltenor.android.pa.universal.editAd.form.model;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Preko ovog interfejsa komponente forme komuniciraju sa modelom koji ih sadrzi.
 */

public interface CompleteAdListener {
    Object getValueForFieldName(String fieldName);
    ArrayList<BasicComponent> findComponentsById(String componentID);
    ArrayList<String> getSelectedValuesForComponentId(String componentID);
    Activity getActivity();
    void postNotification(String messageName, Object notificationData);
    void showNotification(String popupMsg);
    Object getVariable(String name);
}
