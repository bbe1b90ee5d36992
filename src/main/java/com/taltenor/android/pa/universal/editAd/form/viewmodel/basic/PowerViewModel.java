/*
 * Keeps two linked number fields for one power value in sync with the model's kW value. The first
 * field shows kW directly and the second shows kW times the model's second-field factor. Typing in
 * either field goes through onTextChanged or onTextChanged2, which parse the text, store kW on the
 * model and then rebuild only the other field. Both text setters ignore their argument and format
 * from the model, so the model's kW value is the one source both texts come from. Each handler
 * call also clears the auto-completed flag and runs the throttled restyle that picks the
 * background and text color.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.widget.EditText;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PowerModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.text.DecimalFormat;

public class PowerViewModel extends AdComponentViewModel {

    /**
     * Holds a drawable resource id. getComponentBackground resolves it on each read, and the
     * restyle compares against it to decide whether to skip.
     */
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(R.drawable.ondiscard_action_selector);
    @Bindable
    private final ObservableField<Integer> textColor = new ObservableField<>(Color.parseColor("#515151"));
    /**
     * Elapsed-realtime milliseconds of the last restyle that was applied.
     * updateComponentBackground uses it to drop calls made less than one second later that would
     * not change the look.
     */
    long mLastUpdateTime = 0;

    public int getTextColor() {
        return textColor.get();
    }

    public PowerViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.POWER;

        // The empty arguments are not read. Both setters build the initial texts from the model's
        // current kW value, so a model starting at 0 kW shows two empty fields.
        this.setFirstFieldText("");
        this.setSecondFieldText("");

        // property ids are data-binding BR values
        modelComponent.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // Both fields are recomputed from the model's kW value. For
                        // BR.firstFieldText and BR.secondFieldText, both ids are re-notified so
                        // either field's binding picks up the change.
                        if (propertyId == BR.displayString) {
                            PowerViewModel.this.setFirstFieldText("");
                            PowerViewModel.this.setSecondFieldText("");
                        } else if (propertyId == BR.firstFieldText) {
                            PowerViewModel.this.setSecondFieldText(getSecondFieldText());
                            PowerViewModel.this.setFirstFieldText(getFirstFieldText());

                            PowerViewModel.this.notifyPropertyChanged(BR.firstFieldText);
                            PowerViewModel.this.notifyPropertyChanged(BR.secondFieldText);
                        } else if (propertyId == BR.secondFieldText) {
                            PowerViewModel.this.setSecondFieldText(getSecondFieldText());
                            PowerViewModel.this.setFirstFieldText(getFirstFieldText());

                            PowerViewModel.this.notifyPropertyChanged(BR.firstFieldText);
                            PowerViewModel.this.notifyPropertyChanged(BR.secondFieldText);
                        }
                    }
                });
    }

    /**
     * Resolves the stored id through res on every read, so a new background reaches the view only
     * when BR.componentBackground is notified.
     */
    public Drawable getComponentBackground() {
        return res.getDrawable(componentBackground.get());
    }

    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();
        // super still runs on every call. Only the restyle below is skipped when called within
        // 1000 ms of the last applied one and the look would stay the same.
        int targetBackground = isMarkRed() ? R.drawable.ondiscard_action_selector_red
                : isAutoCompleted() ? R.drawable.autocomplete_category_selector : R.drawable.ondiscard_action_selector;
        // Example: after a restyle at 10000 ms, a call at 10400 ms with the same target drawable
        // returns here. A call at 11000 ms, or one with a different target, restyles again and
        // resets the timestamp.
        if(SystemClock.elapsedRealtime() - mLastUpdateTime < 1000 && componentBackground.get() == targetBackground){
            return;
        }
        mLastUpdateTime = SystemClock.elapsedRealtime();
        // Red takes precedence over auto-completed, in the same order used for targetBackground.
        // Red and normal share one text color and differ only in the drawable.
        if (isMarkRed()) {
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            // Only BR.textColor is notified here. BR.componentBackground is notified at the end of
            // the text-change handlers.
            notifyPropertyChanged(BR.textColor);
            Log.i("DEV_COLOR", "RED");
        } else if(isAutoCompleted()){
            componentBackground.set(R.drawable.autocomplete_category_selector);
            textColor.set(res.getColor(R.color.autocomplete_new_ad_text_border_color));
            notifyPropertyChanged(BR.textColor);
            Log.i("DEV_COLOR", "AUTOCOMPLETE");
        } else {
            componentBackground.set(R.drawable.ondiscard_action_selector);
            textColor.set(res.getColor(R.color.new_ad_awesome_grey_color));
            notifyPropertyChanged(BR.textColor);
            Log.i("DEV_COLOR", "NORMAL");
        }
    }

    public String getTitle() {
        return ((PowerModel) modelComponent).getTitle();
    }

    public void setTitle(final String title) {
        ((PowerModel) modelComponent).setTitle(title);
    }

    public int getMinCharacters() {
        return ((PowerModel) modelComponent).getMinLength();
    }

    public int getMaxCharacters() {
        return ((PowerModel) modelComponent).getMaxLength();
    }

    public String getFirstFieldUnit() {
        return ((PowerModel) modelComponent).getFirstFieldUnit();
    }

    public void setFirstFieldUnit(final String firstFieldUnit) {
        ((PowerModel) modelComponent).setFirstFieldUnit(firstFieldUnit);
    }

    public String getSecondFieldUnit() {
        return ((PowerModel) modelComponent).getSecondFieldUnit();
    }

    public void setSecondFieldUnit(final String secondFieldUnit) {
        ((PowerModel) modelComponent).setSecondFieldUnit(secondFieldUnit);
    }

    @BindingAdapter({"android:text"})
    public static void bindEditText(EditText view, CharSequence oldValue) {
        // The bound value is not read. The cursor moves to the end only when the text is one
        // character long or the cursor sits at position 0, so after the first digit or a refill it
        // lands after the text.
        if(view.getText().toString().length() == 1 || (view.getSelectionStart() == 0 && view.getSelectionEnd() == 0)){
            view.setSelection(view.getText().length());
        }
    }
    /**
     * s is the whole text of the kW field, parsed directly as kW. Example: "75,5" stores 75.5 on
     * the model, and the second field is rebuilt from it.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.setAutoCompleted(false);
        this.updateComponentBackground();

        // Ends the loop when text written by setFirstFieldText comes back through the view.
        if (firstFieldText.get().equalsIgnoreCase(s.toString()))
            return;
        // Clearing the field stores 0 kW, which both setters render as an empty string.
        if(("").equalsIgnoreCase(s.toString())){
            ((PowerModel) modelComponent).setValueInKW(0);
        } else {
            // s is non-empty here, so the last character exists. A trailing dot returns without
            // touching the model, so an unfinished "12." is not reformatted. A trailing comma is
            // not held back: "12," parses as 12.
            if (!".".equalsIgnoreCase(String.valueOf(s.charAt(s.length() - 1)))) {
                try {
                    double value = Double.parseDouble(s.toString().replace(",", "."));
                    // Example: typing "75.50" while the model holds 75.5 passes the text guard but
                    // ends here without notifying.
                    if (value == ((PowerModel) modelComponent).getValueInKW()) return;
                    ((PowerModel) modelComponent).setValueInKW(value);
                } catch (NumberFormatException e) {
                    // On a parse failure the model keeps its value, and the code below still
                    // rebuilds the second field from it.
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }
        // Only the opposite field is rebuilt. firstFieldText is not notified, so the field being
        // typed in keeps the user's text.
        setSecondFieldText(getSecondFieldText());

        notifyPropertyChanged(BR.secondFieldText);
        notifyPropertyChanged(BR.markRed);
        notifyPropertyChanged(BR.componentBackground);
        notifyPropertyChanged(BR.textColor);
    }

    /**
     * Mirror of onTextChanged for the second field: the typed number is divided by the model's
     * second-field factor to get kW. Example: with a factor of 2, typing "150" stores 75 kW and
     * the first field becomes "75".
     */
    public void onTextChanged2(CharSequence s, int start, int before, int count) {
        this.setAutoCompleted(false);
        this.updateComponentBackground();

        if (secondFieldText.get().equalsIgnoreCase(s.toString()))
            return;
        if(("").equalsIgnoreCase(s.toString())){
            ((PowerModel) modelComponent).setValueInKW(0);
        } else {
            if (!".".equalsIgnoreCase(String.valueOf(s.charAt(s.length() - 1)))) {
                if (s != null) {
                    String stringValue = s.toString();
                    if (s.toString().contains(",")) {
                        stringValue = s.toString().replace(",", ".");
                    }
                    double value;
                    // Unlike onTextChanged, a parse failure returns here, so neither the model nor
                    // the first field changes.
                    try {
                        value = Double.parseDouble(stringValue) / ((PowerModel) modelComponent).getSecondFieldMultiply();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (value == ((PowerModel) modelComponent).getValueInKW()) return;
                    ((PowerModel) modelComponent).setValueInKW(value);
                }
            } else {
                return;
            }
        }
        // Example: 100 typed with a factor of 3 stores 33.333…, which the first field shows as
        // "33.33".
        setFirstFieldText(getFirstFieldText());

        notifyPropertyChanged(BR.firstFieldText);
        notifyPropertyChanged(BR.markRed);
        notifyPropertyChanged(BR.componentBackground);
        notifyPropertyChanged(BR.textColor);
    }

    @Bindable
    public final ObservableField<String> secondFieldText = new ObservableField<>("");
    public String getSecondFieldText() {
        return secondFieldText.get();
    }

    /**
     * The argument is not read. The text is the model's kW times the second-field factor: 0
     * renders as an empty string, a whole number renders without decimals, a value equal to its
     * one-decimal form keeps one decimal, and anything else gets two decimals.
     */
    public void setSecondFieldText(String s) {
        double powerInKW = ((PowerModel) modelComponent).getValueInKW();
        Double fieldValue = powerInKW * ((PowerModel) modelComponent).getSecondFieldMultiply();
        if(fieldValue == 0.0){
            secondFieldText.set("");
            return;
        }
        if(fieldValue == fieldValue.intValue()){
            secondFieldText.set(String.valueOf((int) fieldValue.doubleValue()));
            return;
        }
        try {
            // DecimalFormat and String.format follow the default locale, so the separator may be a
            // comma; it is swapped for a dot before parsing back. Example: 73.5 gives "73.5",
            // while 1.234 gives "1.2", which does not compare equal, so the result is "1.23".
            DecimalFormat df = new DecimalFormat("0.0");
            if(Double.valueOf(df.format(fieldValue).replace(",", ".")).doubleValue() == fieldValue){
                secondFieldText.set(String.valueOf(df.format(fieldValue)));
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            secondFieldText.set("");
            return;
        }
        String df = String.format("%.2f", fieldValue);
        secondFieldText.set(String.valueOf(df));
    }

    @Bindable
    public final ObservableField<String> firstFieldText = new ObservableField<>("");
    public String getFirstFieldText() {
        return firstFieldText.get();
    }

    /**
     * Applies the same rendering rules to the kW value itself, with the argument likewise unused.
     * Here a NumberFormatException from the parse-back propagates to the caller.
     */
    public void setFirstFieldText(String s) {
        double powerInKW = ((PowerModel) modelComponent).getValueInKW();
        Double fieldValue = powerInKW;
        if(fieldValue == 0.0){
            firstFieldText.set("");
            return;
        }
        if(fieldValue == fieldValue.intValue()){
            firstFieldText.set(String.valueOf((int) fieldValue.doubleValue()));
            return;
        }
        DecimalFormat df = new DecimalFormat("0.0");
        if(Double.valueOf(df.format(fieldValue).replace(",", ".")).doubleValue() == fieldValue){
            firstFieldText.set(String.valueOf(df.format(fieldValue)));
            return;
        }
        String formatVal = String.format("%.2f", fieldValue);
        firstFieldText.set(String.valueOf(formatVal));

    }
}
