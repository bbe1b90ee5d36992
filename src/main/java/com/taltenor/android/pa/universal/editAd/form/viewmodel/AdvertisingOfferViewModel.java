/*
 * Passes a SearchAdsModel to SearchAdsViewModel and adds no behaviour, so it acts exactly as its
 * superclass.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;

public class AdvertisingOfferViewModel extends SearchAdsViewModel {
    // region Constructors

    public AdvertisingOfferViewModel(SearchAdsModel modelComponent) {
        super(modelComponent);
    }

    // endregion Constructors
}
