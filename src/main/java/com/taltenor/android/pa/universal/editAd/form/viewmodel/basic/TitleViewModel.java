/*
 * Presents a title model. Its text color is copied into an observable field once at construction,
 * and the bold flag is read and written straight through to the model. Every model property change
 * is re-notified on this view model. The static bold adapter applies the flag to a TextView's
 * typeface.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.TitleModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class TitleViewModel extends AdComponentViewModel {
    private static final String LOG_TAG = "TitleViewModel";
    @Bindable
    public final ObservableField<Integer> textColor = new ObservableField<>(Color.BLACK);

    public TitleViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.TITLE;
        // Nothing in this class refreshes it afterwards, so later color changes on the model do
        // not reach textColor.
        this.textColor.set(((TitleModel) modelComponent).getTextColor());
        // property ids are data-binding BR values
        modelComponent.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // BR.displayString refreshes displayString from the model before the
                        // re-notify, so the view reads the new string. All other ids are forwarded
                        // unchanged.
                        if (propertyId == BR.displayString) {
                            TitleViewModel.this.displayString = ((TitleModel) sender).getDisplayString();
                        }
                        TitleViewModel.this.notifyPropertyChanged(propertyId);
                    }
                });
    }

    public boolean getBoldFont() {
        return ((TitleModel) modelComponent).getBoldFont();
    }

    public void setBoldFont(final boolean boldFont) {
        ((TitleModel) modelComponent).setBoldFont(boldFont);
    }

    @BindingAdapter("bold")
    public static void setBold(TextView view, boolean boldFont) {
        if (boldFont) {
            // A null typeface makes TextView use the default typeface in the given style, so any
            // custom font family on the view is replaced.
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
        }
    }
}
