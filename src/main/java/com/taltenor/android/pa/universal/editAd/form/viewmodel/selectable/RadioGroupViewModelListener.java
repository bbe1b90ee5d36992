/*
 * Lets radio items report clicks and visibility changes to their group.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

public interface RadioGroupViewModelListener {
    void clicked(String radioId);
    void updateRadioCheckBoxVisibility(String componentId);
}
