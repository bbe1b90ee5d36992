/*
 * Stores the settings that init reads from a placeholder component's JSON: a components type
 * string, a server field name and a raw map of component JSON. They are only kept for the getters
 * and setters.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class PlaceholderModel extends BasicComponent {

    private String componentsType;
    private String serverField;
    /**
     * A raw, untyped map whose contents are not checked here.
     */
    private HashMap componentsJson;

    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.PLACEHOLDER;

        // Only non-null values overwrite a field, so keys that are missing or null leave it as it
        // was. A null jsonMap skips both the reads and notifyChange.
        if (null != jsonMap) {
            if (null != jsonMap.get("componentsType"))
                componentsType = (String) jsonMap.get("componentsType");

            if (null != jsonMap.get("serverField"))
                serverField = (String) jsonMap.get("serverField");

            if (null != jsonMap.get("componentsJson"))
                componentsJson = (HashMap) jsonMap.get("componentsJson");

            notifyChange();
        }
    }

    public String getComponentsType() {
        return componentsType;
    }

    public void setComponentsType(String componentsType) {
        this.componentsType = componentsType;
    }

    public String getServerField() {
        return serverField;
    }

    public void setServerField(String serverField) {
        this.serverField = serverField;
    }

    public HashMap getComponentsJson() {
        return componentsJson;
    }

    public void setComponentsJson(HashMap componentsJson) {
        this.componentsJson = componentsJson;
    }
}
