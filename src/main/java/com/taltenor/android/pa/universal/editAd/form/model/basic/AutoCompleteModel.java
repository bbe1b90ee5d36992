/*
 * Holds the text of an autocomplete field and decides when it is submitted. readyForServer rejects
 * entries shorter than three characters. dataForServer sends the text under the component id only
 * when it is ready, visible and non-empty, and otherwise falls back to the base behaviour.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class AutoCompleteModel extends BasicComponent {

    private boolean closeVisible;
    public String text = "";

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
    }

    @Override
    public void init(HashMap<String, Object> d) {
        super.init(d);
        this.type = ComponentType.AUTOCOMPLETE;
    }

    @Override
    public HashMap<String, Object> dataForServer() {
        if (readyForServer() && visible && !"".equalsIgnoreCase(text)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(componentID, (Object) text);
            return data;
        }
        return super.dataForServer();
    }

    @Override
    public boolean readyForServer() {
        if (text != null && !"".equalsIgnoreCase(text)) {
            // For example, "ab" fails here, while "abc" or an empty text is left to the base
            // check.
            if (text.length() < 3) {
                return false;
            }
        }
        return super.readyForServer();
    }
}
