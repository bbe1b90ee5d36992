/*
 * Single-method callback, onYesClicked, for a dialog's yes action.
 */
package com.taltenor.android.pa.utils;

public interface IOnDialogClosed {
    void onYesClicked();
}
