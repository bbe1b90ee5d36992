/*
 * Callback contract the form's view layer implements. Components use it to show or post
 * notifications, reach the Activity, and update radio group and checkbox visibility or selection.
 */
package com.taltenor.android.pa.universal.editAd.form.view;

import android.app.Activity;

public interface UiListener {
    void showNotification(String text);

    void postNotification(String notificationName, Object notificationObject);

    Activity getActivity();

    void updateRadioGroupVisibility(String groupId);

    void updateRadioCheckBoxVisibility(String componentId);

    void updateRadioGroupSelection(String groupId, String selectedComponentId);
}
