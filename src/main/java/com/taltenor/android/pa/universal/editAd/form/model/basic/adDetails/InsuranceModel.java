/*
 * Holds the insurance details for an ad view: a min and a max value and three links, all kept as
 * strings. init only sets the component type. setSelected copies each of the five keys found in a
 * map into its field and ignores data that is not a map. Keys left out keep their earlier values,
 * and a key present with a null value clears its field.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * A model that represents a view with a details about an insurance.
 *
 */
public class InsuranceModel extends BasicComponent {

    //region Fields (Private)

    private String min;
    private String max;
    private String link;
    private String insurance_link;
    private String travel_help_url;


    //endregion

    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.INSURANCE;
    }

    @Override
    public void setSelected(Object data) {
        super.setSelected(data);

        if (data instanceof HashMap) {
            // Each value is cast to String, so the map must hold strings for these keys.
            HashMap<String, Object> map = (HashMap<String, Object>) data;

            if(map.containsKey("min")){
                min = (String) map.get("min");
            }
            if(map.containsKey("max")){
                max = (String) map.get("max");
            }
            if(map.containsKey("link")){
                link = (String) map.get("link");
            }
            if(map.containsKey("insurance_link")){
                insurance_link = (String) map.get("insurance_link");
            }
            if (map.containsKey("travel_help_url")) {
                travel_help_url = (String) map.get("travel_help_url");
            }

        }
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Exposes the field read from the insurance_link key.
     */
    public String getInsuranceLink() {
        return insurance_link;
    }

    public void setInsuranceLink(String insurance_link) {
        this.insurance_link = insurance_link;
    }

    public String getTravel_help_url() {
        return travel_help_url;
    }

    public void setTravel_help_url(String travel_help_url) {
        this.travel_help_url = travel_help_url;
    }
}
