/*
 * Passes a SearchAdsModel to SearchAdsViewModel and adds no behaviour, so it acts exactly as its
 * superclass.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;

public class AdvertisingPurchaseViewModel extends SearchAdsViewModel {
    // region Constructors

    public AdvertisingPurchaseViewModel(SearchAdsModel modelComponent) {
        super(modelComponent);
    }

    // endregion Constructors
}
