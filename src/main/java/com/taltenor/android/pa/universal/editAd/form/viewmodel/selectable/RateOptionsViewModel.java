/*
 * View model for a five-step rating component. A tap on one of five buttons records that rate both
 * in currentRate and as the component's single selected value.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RateOptionsModel;

import java.util.ArrayList;

public class RateOptionsViewModel extends SelectableAdComponentViewModel {

    @Bindable
    public ObservableField<Integer> currentRate = new ObservableField<>(0);

    public RateOptionsViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        this.type = BasicComponent.ComponentType.RATE_OPTIONS;
    }
    /**
     * Maps the tapped view's id to a rate from 1 to 5; for example, the third button gives the
     * selected value "3" and currentRate 3. An id outside the five leaves the list empty, and that
     * empty list is still stored as the selection.
     */
    public void onRateClick(View view){
        ArrayList<String> selectedValues = new ArrayList<>();
        switch (view.getId()){
            case R.id.one:
                selectedValues.add("1");
                // currentRate is reassigned rather than set, so the notifyChange call below is
                // what makes bindings re-read it.
                currentRate = new ObservableField<>(1);
                break;
            case R.id.two:
                selectedValues.add("2");
                currentRate = new ObservableField<>(2);
                break;
            case R.id.three:
                selectedValues.add("3");
                currentRate = new ObservableField<>(3);
                break;
            case R.id.four:
                selectedValues.add("4");
                currentRate = new ObservableField<>(4);
                break;
            case R.id.five:
                selectedValues.add("5");
                currentRate = new ObservableField<>(5);
                break;
        }
        notifyChange();
        setSelectedValues(selectedValues);

    }



    /**
     * Title and subtitle texts and colours are read from and written to the RateOptionsModel.
     */
    public int getTitleTextColor(){
        return ((RateOptionsModel)modelComponent).getTitleTextColor();
    }
    public void setTitleTextColor(int color){
        ((RateOptionsModel)modelComponent).setTitleTextColor(color);
    }
    public int getSubTitleTextColor(){
        return ((RateOptionsModel)modelComponent).getSubTitleTextColor();
    }
    public void setSubTitleTextColor(int color){
        ((RateOptionsModel)modelComponent).setSubTitleTextColor(color);
    }
    public String getTitleText() {
        return ((RateOptionsModel)modelComponent).getTitleText();
    }
    public void setTitleText(String text) {
        ((RateOptionsModel)modelComponent).setTitleText(text);
    }
    public String getSubTitleText() {
        return ((RateOptionsModel)modelComponent).getSubTitleText();
    }
    public void setSubTitleText(String text) {
        ((RateOptionsModel)modelComponent).setSubTitleText(text);
    }
}
