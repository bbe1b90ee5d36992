/*
 * Fragment base that keeps a consents model and its view model as protected fields for subclasses
 * to set and use.
 */
package com.taltenor.android.pa.ui.registerFragment;

import androidx.fragment.app.Fragment;

import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;

public class RegisterFragment extends Fragment {

    protected ConsentsModel mModel;
    protected ConsentsViewModel mViewModel;

}
