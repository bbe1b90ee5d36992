package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.HashMap;

/**
 * A model that represents a view with an purchase contract details.
 *
 */
public class PurchaseContractModel extends BasicComponent {

    /**
     * Initializes and sets up the model.
     *
     * @param jsonMap The JSON data.
     */
    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        // Only the component type is set. Everything else comes from BasicComponent.init.
        type = ComponentType.PURCHASE_CONTRACT;
    }

}
