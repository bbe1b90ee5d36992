/*
 * Callback from a checkbox to its group; RadioCheckBoxModel casts getGroup's result to
 * RadioGroupModel.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

public interface RadioGroupListener {
    BasicComponent getGroup();
    void showNotification(String message);
}
