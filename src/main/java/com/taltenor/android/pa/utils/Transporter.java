/*
 * Holds one shared JsonComponent in a lazily created singleton that callers reach through
 * getInstance.
 */
package com.taltenor.android.pa.utils;

import com.taltenor.android.pa.jsonBasic.JsonComponent;

public class Transporter {
    private static Transporter instance;

    JsonComponent mJsonComponent;

    public JsonComponent getJsonComponent() {
        // When nothing has been set, or null was set, a new default component is created and kept.
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent mJsonComponent) {
        this.mJsonComponent = mJsonComponent;
    }

    private Transporter() {
    }

    /**
     * Creates the single instance on first call and returns that same object afterwards.
     */
    public static Transporter getInstance() {
        if (instance == null) {
            instance = new Transporter();
        }
        return instance;
    }
}
