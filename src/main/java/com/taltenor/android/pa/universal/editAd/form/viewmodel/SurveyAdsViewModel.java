/*
 * Survey form view model that requires a SurveyModel and forwards submit to it.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel;

import com.taltenor.android.pa.universal.editAd.form.model.SurveyModel;

public class SurveyAdsViewModel extends AdViewModel{

    public SurveyAdsViewModel(SurveyModel jsonBasicModel) {
        super(jsonBasicModel);
    }

    public void submit() {
        ((SurveyModel) mJsonBasicModel).submit();
    }
}
