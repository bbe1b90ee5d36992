package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import android.app.Activity;

/**
 * Used by the sub-elements of the ViewModel to communicate with
 * the upper levels of the MVVM.
 */

public interface CompleteAdViewModelListener {
    /**
     * Same first three methods as UiListener, without the radio group callbacks.
     */
    void showNotification(String text);

    void postNotification(String notificationName, Object notificationObject);

    Activity getActivity();

}
