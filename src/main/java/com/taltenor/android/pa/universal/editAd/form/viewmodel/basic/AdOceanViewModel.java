/*
 * Exposes an ad-slot form component to data binding. It fixes the component type and routes the ad
 * status and the ad view object to and from the underlying AdOceanModel, keeping no state of its
 * own.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AdOceanModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class AdOceanViewModel extends AdComponentViewModel {

    public AdOceanViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.AD_OCEAN;
    }


    public AdOceanModel.AdStatus getAdStatus() {
        return adOceanModel().getAdStatus();
    }

    public void setAdStatus(AdOceanModel.AdStatus pAdStatus) {
        adOceanModel().setAdStatus(pAdStatus);
    }

    public AdManagerAdView getAdView() {
        return adOceanModel().getAdView();
    }

    public void setAdView(AdManagerAdView pView) {
        adOceanModel().setAdView(pView);
    }

    /**
     * Casts the shared model component. Every accessor here relies on the constructor having been
     * given an AdOceanModel, or a ClassCastException follows.
     */
    private AdOceanModel adOceanModel() {
        return (AdOceanModel) getModelComponent();
    }
}
