/*
 * Presents an average-price component whose text is the model's display string and which expands
 * when tapped. The constructor forwards each property change of the model to this view model's own
 * observers under the same id. As a result, bindings to this object refresh whenever the model
 * changes.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.view.View;

import androidx.databinding.Observable;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.AvgPriceModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.util.ArrayList;

public class AvgPriceViewModel extends AdComponentViewModel {

    private ArrayList<BasicComponent> relationComponents;


    public AvgPriceViewModel(BasicComponent model) {
        super(model);
        this.type = BasicComponent.ComponentType.AVG_PRICE;
        model.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyPropertyChanged(propertyId);

            }
        });
    }

    /**
     * Sets the extended flag on the model before calling parentUpdated, so that call runs with the
     * flag already set.
     */
    public void onClick(View v){
        setExtended(true);
        ((AvgPriceModel)modelComponent).parentUpdated();
    }

    public void setRelationComponents(ArrayList<BasicComponent> relationComponents) {
        this.relationComponents = relationComponents;
    }

    public boolean getExtended() {
        return ((AvgPriceModel)modelComponent).isExtended();
    }

    public void setExtended(boolean justVisited) {
        ((AvgPriceModel)modelComponent).setExtended(justVisited);
    }

    public String getText() {
        return modelComponent.getDisplayString();
    }

    public void setText(String text) {
        modelComponent.setDisplayString(text);
    }

}
