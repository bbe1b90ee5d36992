/*
 * Mirrors a price-currency model as three observable booleans for two-way binding: whether the
 * entered price is fixed, whether EUR is checked and whether RSD is checked. View-side changes
 * reach the model through a callback on each field. Model-side changes come back through one
 * callback on the model, which also re-notifies every property id on this view model. Checking a
 * currency writes that currency string to the model. Unchecking writes nothing, so the model keeps
 * its last currency.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.PriceCurrencyModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class PriceCurrencyViewModel extends AdComponentViewModel {
    @Bindable
    private final ObservableField<Boolean> enteredPriceIsFixed = new ObservableField<>(false);
    @Bindable
    private final ObservableField<Boolean> isCheckedPriceEur = new ObservableField<>(false);
    @Bindable
    private final ObservableField<Boolean> isCheckedPriceRsd = new ObservableField<>(false);

    public PriceCurrencyViewModel(BasicComponent modelComponent) {
        super(modelComponent);
        type = BasicComponent.ComponentType.PRICE_CURRENCY;

        PriceCurrencyModel priceCurrencyModel = (PriceCurrencyModel) modelComponent;

        // These initial values are set before the callbacks are attached, so this first sync is
        // not written back to the model.
        this.enteredPriceIsFixed.set(priceCurrencyModel.getEnteredPriceIsFixed());
        // The match ignores case. Any other currency, or null, leaves both flags false.
        this.isCheckedPriceEur.set("EUR".equalsIgnoreCase(priceCurrencyModel.getEnteredPriceCurrency()));
        this.isCheckedPriceRsd.set("RSD".equalsIgnoreCase(priceCurrencyModel.getEnteredPriceCurrency()));

        this.isCheckedPriceEur.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only a change to true is acted on. Clearing a flag leaves the model's currency
                // as it was.
                if (((ObservableField) sender).get().equals(true)) {
                    ((PriceCurrencyModel) modelComponent).setEnteredPriceCurrency("EUR");
                }
            }
        });
        this.isCheckedPriceRsd.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (((ObservableField) sender).get().equals(true)) {
                    ((PriceCurrencyModel) modelComponent).setEnteredPriceCurrency("RSD");
                }
            }
        });
        // Every change, true or false, is copied to the model.
        this.enteredPriceIsFixed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ((PriceCurrencyModel) modelComponent).setEnteredPriceIsFixed(PriceCurrencyViewModel.this.enteredPriceIsFixed.get());
            }
        });

        // property ids are data-binding BR values
        modelComponent.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // On BR.enteredPriceCurrency both currency flags are recomputed from the
                        // model's currency string, case-insensitively. A currency other than EUR or
                        // RSD leaves both false.
                        if (propertyId == BR.enteredPriceCurrency) {
                            PriceCurrencyViewModel.this.isCheckedPriceEur.set("EUR".equalsIgnoreCase(((PriceCurrencyModel) modelComponent).getEnteredPriceCurrency()));
                            PriceCurrencyViewModel.this.isCheckedPriceRsd.set("RSD".equalsIgnoreCase(((PriceCurrencyModel) modelComponent).getEnteredPriceCurrency()));
                        }
                        if (propertyId == BR.enteredPriceIsFixed) {
                            // sender is modelComponent itself, the only observable this callback
                            // is registered on.
                            PriceCurrencyViewModel.this.enteredPriceIsFixed.set(((PriceCurrencyModel) sender).getEnteredPriceIsFixed());
                        }
                        // Every model property change is re-notified under the same id, not only
                        // BR.enteredPriceCurrency and BR.enteredPriceIsFixed.
                        PriceCurrencyViewModel.this.notifyPropertyChanged(propertyId);
                    }
                });
    }

    /**
     * True only when the ad's "category" variable equals "4200", ignoring case. Any exception,
     * such as a missing listener or a non-String value failing the cast, yields false instead of
     * propagating.
     */
    @Bindable
    public boolean getCategoryIsParts() {
        Boolean categoryIsParts;
        try {
            categoryIsParts = ("4200").equalsIgnoreCase((String) modelComponent.getCompleteAdListener().getVariable("category"));
        } catch (Exception e) {
            categoryIsParts = false;
        }
        return categoryIsParts;
    }

    public boolean getEnteredPriceIsFixed() {
        return enteredPriceIsFixed.get();
    }

    /**
     * The setters go through the ObservableFields, so the callbacks registered in the constructor
     * push each change into the model.
     */
    public void setEnteredPriceIsFixed(boolean enteredPriceIsFixed) {
        this.enteredPriceIsFixed.set(enteredPriceIsFixed);
    }

    public boolean getIsCheckedPriceEur() {
        return isCheckedPriceEur.get();
    }

    public void setIsCheckedPriceEur(boolean isCheckedPriceEur) {
        this.isCheckedPriceEur.set(isCheckedPriceEur);
    }

    public boolean getIsCheckedPriceRsd() {
        return isCheckedPriceRsd.get();
    }

    public void setIsCheckedPriceRsd(boolean isCheckedPriceRsd) {
        this.isCheckedPriceRsd.set(isCheckedPriceRsd);
    }
}
