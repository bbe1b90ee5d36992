package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * A model that represents a view with a details about a garage.
 *
 */
public class GarageModel extends BasicComponent {

    //region Fields (Private)

    /** A uri to garage. */
    private String uri;

    /** Name of a vehicle brand. */
    private String brand;

    /** Name of a vehicle model. */
    private String model;

    //endregion

    //region Public methods

    /**
     * Initializes and sets up the model.
     *
     * @param jsonMap The JSON data.
     */
    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.GARAGE;
    }

    @Override
    public void setSelected(Object data) {
        // Only map data is read. A key present with a null value clears the field, and an absent
        // key leaves it unchanged.
        super.setSelected(data);

        if (data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) data;

            if (map.containsKey("uri"))
                uri = (String) map.get("uri");

            if (map.containsKey("brand"))
                brand = (String) map.get("brand");

            if (map.containsKey("model"))
                model = (String) map.get("model");
        }
    }

    //endregion

    //region Getters / Setters

    /** Get a uri path to garage page. */
    public String getUri() {
        return uri;
    }

    /** Set a uri to garage page. */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /** Get a vehicle brand name. */
    public String getBrand() {
        return brand;
    }

    /** Set a vehicle brand name. */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /** Get a vehicle model name. */
    public String getModel() {
        return model;
    }

    /** Set a vehicle model name. */
    public void setModel(String model) {
        this.model = model;
    }

    //endregion

}
