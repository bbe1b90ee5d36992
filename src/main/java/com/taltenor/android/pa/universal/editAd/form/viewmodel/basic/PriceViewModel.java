/*
 * Binds a price model's entered price two-way and shows a background that turns red when the
 * component is marked red. The price goes from view to model through a callback on the local
 * field, and from model to view through a callback on the model. The currency is copied once at
 * construction and is not refreshed by this class. Every model property id is re-notified, so
 * bindings on this view model follow the model.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.graphics.drawable.Drawable;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class PriceViewModel extends AdComponentViewModel {

    @Bindable
    private final ObservableField<String> enteredPrice = new ObservableField<>("");
    @Bindable
    public final ObservableField<String> currency = new ObservableField<>("");
    @Bindable
    private final ObservableField<Integer> componentBackground = new ObservableField<>(R.drawable.ondiscard_action_selector);
    private static final String LOG_TAG = "PriceViewModel";

    public PriceViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.PRICE;

        PriceModel priceModel = (PriceModel) modelComponent;

        // This is copied before the callback below is attached, so the initial value is not
        // written back to the model.
        this.enteredPrice.set(priceModel.getEnteredPrice());
        this.currency.set(priceModel.getCurrency());

        // Each change of the local field, including changes pulled from the model on
        // BR.enteredPrice, is written to the model.
        this.enteredPrice.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((PriceModel) modelComponent).setEnteredPrice(enteredPrice.get());
            }
        });

        // property ids are data-binding BR values
        modelComponent.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {

                        // BR.enteredPrice pulls the price from the model. All ids are then
                        // re-notified so dependent bindings refresh.
                        if (propertyId == BR.enteredPrice) {
                            enteredPrice.set(((PriceModel) sender).getEnteredPrice());
                        }
                        PriceViewModel.this.notifyPropertyChanged(propertyId);
                    }
                });
    }

    /**
     * Resolves the drawable id through res on each read. updateComponentBackground only stores the
     * id.
     */
    public Drawable getComponentBackground() {
        return res.getDrawable(componentBackground.get());
    }

    public String getEnteredPrice() {
        return enteredPrice.get();
    }

    public void setEnteredPrice(final String enteredPrice) {
        // Setting through the field fires the callback that writes the price to the model.
        this.enteredPrice.set(enteredPrice);
    }

    /**
     * Unlike the throttled variant elsewhere, this applies on every call. It notifies BR.textColor
     * in both branches.
     */
    @Override
    public void updateComponentBackground() {
        super.updateComponentBackground();
        // A component marked red gets the red selector and every other state gets the normal one.
        // There is no auto-completed look here.
        if (isMarkRed()) {
            componentBackground.set(R.drawable.ondiscard_action_selector_red);
            notifyPropertyChanged(BR.textColor);
        } else {
            componentBackground.set(R.drawable.ondiscard_action_selector);
            notifyPropertyChanged(BR.textColor);
        }
    }

    public String getPlaceholder() {
        return ((PriceModel) modelComponent).getPlaceholder();
    }

    public void setPlaceholder(final String placeholder) {
        ((PriceModel) modelComponent).setPlaceholder(placeholder);
    }

    public String getInfoText() {
        return ((PriceModel) modelComponent).getInfoText();
    }

    public void setInfoText(final String infoText) {
        ((PriceModel) modelComponent).setInfoText(infoText);
    }

}
