/*
 * Edit-ad form view model that exposes submission, edit mode, category and price handling. Each
 * call forwards to the underlying model cast to MakeAdModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.MakeAdModel;

import java.util.HashMap;

public class MakeAdViewModel extends AdViewModel {

    public MakeAdViewModel(MakeAdModel jsonBasicModel) {
        super(jsonBasicModel);
    }

    public void submit() {
        ((MakeAdModel) mJsonBasicModel).submit();
    }

    boolean isEdit() {
        return ((MakeAdModel) mJsonBasicModel).isEditingAd();
    }

    /**
     * Leaves the model null. Only loadPrices guards against that; the other methods would throw.
     */
    private MakeAdViewModel() {

    }

    public void setPrices(HashMap<String, String> prices) {
        ((MakeAdModel) mJsonBasicModel).setPrices(prices);
    }

    public int getCategory() {
        return ((MakeAdModel) mJsonBasicModel).categoryID;
    }

    public void loadPrices() {
        if(mJsonBasicModel != null)
            ((MakeAdModel) mJsonBasicModel).loadPrices();
    }

}
