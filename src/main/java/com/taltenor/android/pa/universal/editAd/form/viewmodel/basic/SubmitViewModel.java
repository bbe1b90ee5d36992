/*
 * Binds a submit-type form component. It only sets the component type to SUBMIT and leaves all
 * behavior to AdComponentViewModel.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class SubmitViewModel extends AdComponentViewModel {

    public SubmitViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.SUBMIT;
    }

}
