/*
 * Search form view model that adds nothing to AdViewModel apart from requiring a SearchAdsModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;

public class SearchAdsViewModel extends AdViewModel {

    public SearchAdsViewModel(SearchAdsModel jsonBasicModel) {
        super(jsonBasicModel);
    }
}
