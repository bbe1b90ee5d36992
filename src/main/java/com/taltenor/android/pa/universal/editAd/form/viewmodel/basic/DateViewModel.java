/*
 * Handles a date field of the ad form. Tapping it opens a platform date picker preset to the
 * model's current date. A confirmed choice is written back to the DateModel as a Calendar and
 * shown in the field as day.month.year. The field text starts from the model's default text, and
 * the outline turns red while the component is marked.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.DatePicker;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.DateModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.util.Calendar;

/**
 * Model component view model for form data model component, which enters date
 * Date is Calendar instance
 *
 */
public class DateViewModel extends AdComponentViewModel {

    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(R.drawable.ondiscard_action_selector);

    @Bindable
    public final ObservableField<String> defaultTextObservable = new ObservableField<>("");

    Context mContext;


    public DateViewModel(BasicComponent model, Context context) {
        super(model);
        mContext = context;
        this.type = BasicComponent.ComponentType.DATE;
        defaultTextObservable.set(model.defaultText);
    }

    public Drawable getComponentBackground() {
        return res.getDrawable(componentBackground.get());
    }

    /**
     * Swaps between the red and normal selector drawables according to isMarkRed;
     * getComponentBackground resolves the chosen id on each call.
     */
    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();
        if (isMarkRed()) {
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
        } else {
            componentBackground.set(R.drawable.ondiscard_action_selector);
        }
    }

    /**
     * Show date picker dialog when component is clicked
     */
    public void onDateClick(View view) {
        DateModel dm = (DateModel) modelComponent;
        // Relies on the model already holding a date, since its year, month and day preset the
        // picker.
        Calendar dateCurrent = dm.getDate();
        int mYear = dateCurrent.get(Calendar.YEAR);
        int mMonth = dateCurrent.get(Calendar.MONTH);
        int mDay = dateCurrent.get(Calendar.DAY_OF_MONTH);

        // Without an activity behind the view's context, no dialog is shown and the click does
        // nothing.
        Activity activity = getActivity(view.getContext());
        if (activity != null) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // A fresh Calendar keeps the current time of day; only the year, month and day
                    // are replaced.
                    Calendar date = Calendar.getInstance();
                    date.set(year, month, dayOfMonth);
                    ((DateModel) modelComponent).setDate(date);
                    // Calendar months are zero-based, so month is shifted for display: day 5,
                    // month 2 and year Y are shown as 5.3.Y.
                    defaultTextObservable.set(dayOfMonth + "." + (month + 1) + "." + year);
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }
}
