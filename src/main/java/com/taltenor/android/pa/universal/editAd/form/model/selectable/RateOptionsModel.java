/*
 * Models a selectable rating component whose title and subtitle texts and colours come from the
 * init map. dataForServer sends the first selected value, keyed by componentID or by "rateOptions"
 * when there is no ID. With nothing selected it returns the superclass result.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable;

import android.graphics.Color;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

public class RateOptionsModel extends SelectableAdComponent {
    /**
     * Both colours default to white and both texts to empty until init finds the matching keys.
     */
    private int titleTextColor = Color.WHITE;
    private int subTitleTextColor = Color.WHITE;
    private String titleText = "";
    private String subTitleText = "";

    @Override
    public void init(HashMap<String, Object> data) {
        super.init(data);

        type = ComponentType.RATE_OPTIONS;

        if (data.get("titleText") != null) {
            titleText = (String) data.get("titleText");
        }

        if (data.get("subTitleText") != null) {
            subTitleText = (String) data.get("subTitleText");
        }

        if (data.get("titleTextColor") != null) {
            // Color.parseColor accepts strings such as "#FF0000" and throws
            // IllegalArgumentException on text it cannot parse.
            titleTextColor = Color.parseColor((String) data.get("titleTextColor"));
        }

        if (data.get("subTitleTextColor") != null) {
            subTitleTextColor = Color.parseColor((String) data.get("subTitleTextColor"));
        }

    }

    @Override
    public HashMap<String, Object> dataForServer() {
        HashMap<String, Object> data = new HashMap<>();

        // Only the first selected value is sent; for example, a null componentID with ["4"] gives
        // {"rateOptions": "4"}.
        if (getSelectedValues() != null && (getSelectedValues().size() > 0)) {

            String key = "rateOptions";

            if(componentID != null){
                key = componentID;
            }

            data.put(key, getSelectedValues().get(0));
            return data;
        }

        // With no selection, the map built above is discarded and super decides the result.
        return super.dataForServer();
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getSubTitleTextColor() {
        return subTitleTextColor;
    }

    public void setSubTitleTextColor(int subTitleTextColor) {
        this.subTitleTextColor = subTitleTextColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;
    }
}
