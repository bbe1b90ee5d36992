/*
 * Callback interface with one no-argument method, update, that returns nothing.
 */
package com.taltenor.android.pa.universal.editAd.form.view.components;

public interface ComponentUpdateListener {
    void update();
}
