/*
 * Drives one title/value row of the ad form from a TitleValueModel; the constructor casts the
 * component to that type. Both weights start at 5. If the value text is null or empty, the title
 * gets weight 10 and the value gets 0, so the title fills the row. The text and bold getters and
 * setters read and write the model directly. The static setTextStyle applies bold or normal style
 * to a TextView.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.TitleValueModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class TitleValueViewModel extends AdComponentViewModel {

    /**
     * Black is only the initial value. The constructor immediately replaces it with the model's
     * color.
     */
    @Bindable
    public final ObservableField<Integer> textColor;
    private final ObservableField<Float> titleWeight;
    private final ObservableField<Float> valueWeight;

    public TitleValueViewModel(BasicComponent basicComponent) {
        super(basicComponent);
        titleWeight = new ObservableField<>(5f);
        valueWeight = new ObservableField<>(5f);
        textColor = new ObservableField<>(Color.BLACK);
        type = BasicComponent.ComponentType.TITLE_VALUE;
        TitleValueModel model = (TitleValueModel) basicComponent;
        textColor.set(model.getTextColor());
        // Without a value the title takes the whole row
        if ("".equalsIgnoreCase(model.getValueTxt()) || model.getValueTxt() == null) {
            titleWeight.set(10f);
            valueWeight.set(0f);
        }
    }

    /**
     * Unboxes without a null check. This works because the constructor always sets both weights to
     * a number.
     */
    public float getTitleWeight() {
        return titleWeight.get();
    }

    public float getValueWeight() {
        return valueWeight.get();
    }

    public String getTitleTxt() {
        return ((TitleValueModel) modelComponent).getTitleTxt();
    }

    public void setTitleTxt(String titleString) {
        ((TitleValueModel) modelComponent).setTitleTxt(titleString);
    }

    public String getValueTxt() {
        return ((TitleValueModel) modelComponent).getValueTxt();
    }

    public void setValueTxt(String valueString) {
        ((TitleValueModel) modelComponent).setValueTxt(valueString);
    }

    public boolean isBoldTitle() {
        return ((TitleValueModel) modelComponent).isBoldTitle();
    }

    public void setBoldTitle(boolean boldTitle) {
        ((TitleValueModel) modelComponent).setBoldTitle(boldTitle);
    }

    public boolean isBoldValue() {
        return ((TitleValueModel) modelComponent).isBoldValue();
    }

    public void setBoldValue(boolean boldValue) {
        ((TitleValueModel) modelComponent).setBoldValue(boldValue);
    }

    /**
     * Passing a null typeface with a style makes TextView use the default typeface in that style.
     */
    public static void setTextStyle(TextView textView, boolean fontBold) {
        if (fontBold) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
