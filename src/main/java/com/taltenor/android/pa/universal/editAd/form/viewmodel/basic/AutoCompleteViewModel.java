/*
 * Binds a free-text autocomplete field of the ad form. Typed text flows from onTextChanged into
 * the model's text field and toggles a clear button, and onCloseClick empties both the model text
 * and the display string. Suggestions come from one lazily built adapter keyed by the current
 * subcategory. The field outline switches between grey and red depending on whether the component
 * is marked.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.AdapterViewBindingAdapter;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AutoCompleteModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.synevio.android.ui.custom.PartsAutoCompleteAdapter;

public class AutoCompleteViewModel extends AdComponentViewModel {

    /**
     * Drives the clear button, which is shown only while the field holds at least one character.
     */
    @Bindable
    public final ObservableField<Boolean> closeVisible = new ObservableField<>(false);
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(R.drawable.outline_grey_rounded);


    private long mSearchLastClickTime = 0;

    PartsAutoCompleteAdapter mAdapter;

    public AutoCompleteViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.AUTOCOMPLETE;
    }

    /**
     * Null and empty input are treated alike: the clear button hides and the model text becomes
     * the empty string.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.toString().length() > 0) {
            closeVisible.set(true);
            autoCompleteModel().text = s.toString();
        } else {
            closeVisible.set(false);
            autoCompleteModel().text = "";
        }
        notifyPropertyChanged(BR.closeVisible);
    }

    private AutoCompleteModel autoCompleteModel() {
        return (AutoCompleteModel) modelComponent;
    }


    public void onCloseClick(View v) {
        autoCompleteModel().text = "";
        setDisplayString("");
        notifyPropertyChanged(BR.displayString);
    }

    /**
     * Builds the adapter on the first call only, using the activity from the model's listener and
     * the current subcategory preference as a string. Later calls return the cached instance even
     * if the subcategory has changed since.
     */
    public PartsAutoCompleteAdapter getAdapter(){

        if (mAdapter == null) {
            String stringPath = String.valueOf(CategoryUtil.getCurrentSubCategoryPrefs());
            mAdapter = new PartsAutoCompleteAdapter(getModelComponent().getCompleteAdListener().getActivity(), stringPath);
        }
        return mAdapter;
    }

    /**
     * With requireAll false, either attribute alone triggers this adapter. When both are null, the
     * listener is removed rather than wrapped.
     */
    @BindingAdapter(value = {"android:onItemSelected", "android:onNothingSelected"}, requireAll = false)
    public static void setOnItemSelectedListener(final AutoCompleteTextView view, final AdapterViewBindingAdapter.OnItemSelected selected,
            final AdapterViewBindingAdapter.OnNothingSelected nothingSelected) {
        if (selected == null && nothingSelected == null) {
            view.setOnItemSelectedListener(null);
        } else {
            view.setOnItemSelectedListener(new AdapterViewBindingAdapter.OnItemSelectedComponentListener(selected, nothingSelected, null));
        }
    }

    public Drawable getComponentBackground() {
        return res.getDrawable(componentBackground.get());
    }

    /**
     * Picks the red outline while isMarkRed holds and the grey one otherwise.
     * getComponentBackground resolves the chosen resource id on each call.
     */
    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();
        if(isMarkRed()) {
            componentBackground.set(R.drawable.new_ad_red_stroke_transparent);
        } else {
            componentBackground.set(R.drawable.outline_grey_rounded);
        }
    }

}
