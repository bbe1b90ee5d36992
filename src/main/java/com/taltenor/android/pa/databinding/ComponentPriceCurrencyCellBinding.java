/*
 * Declares the abstract binding for the component_price_currency_cell layout. It holds final
 * references to five of that layout's views and one bindable PriceCurrencyViewModel, and offers
 * static factories that either inflate the layout or attach to a view that is already inflated.
 * Every factory goes through ViewDataBinding.inflateInternal or bind with the same layout id, so
 * the object returned is the concrete subclass the data binding library maps to that layout. That
 * subclass implements setPriceCurrencyComponent and all rebinding. Callers create the binding
 * first and then set the view model; until then the getter returns null.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel;

/**
 * Subclasses receive the views already cast, through the constructor, and must keep
 * mPriceCurrencyComponent in step with what setPriceCurrencyComponent was given.
 */
public abstract class ComponentPriceCurrencyCellBinding extends ViewDataBinding {

    @NonNull

    public final LinearLayout modelHolder;
    @NonNull

    public final CheckBox radioLeft;
    @NonNull

    public final RadioButton radioPriceIsEur;
    @NonNull

    public final RadioButton radioPriceIsRsd;
    @NonNull

    public final LinearLayout verticalContainer;
    /**
     * Written only by the subclass setter, so the getter below reports exactly the last model
     * passed in, null included.
     */
    @Bindable
    protected PriceCurrencyViewModel mPriceCurrencyComponent;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve; the subclass in
     * this document passes 1, for the single view model.
     */
    protected ComponentPriceCurrencyCellBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout modelHolder, CheckBox radioLeft, RadioButton radioPriceIsEur
            , RadioButton radioPriceIsRsd, LinearLayout verticalContainer) {
        super(_bindingComponent, _root, _localFieldCount);

        this.modelHolder = modelHolder;
        this.radioLeft = radioLeft;
        this.radioPriceIsEur = radioPriceIsEur;
        this.radioPriceIsRsd = radioPriceIsRsd;
        this.verticalContainer = verticalContainer;
    }

    /**
     * Abstract because registering the model as an observable and scheduling a rebind depend on
     * the concrete binding's dirty-flag layout.
     */
    public abstract void setPriceCurrencyComponent(@Nullable PriceCurrencyViewModel price_currency_component);

    @Nullable
    public PriceCurrencyViewModel getPriceCurrencyComponent() {
        return mPriceCurrencyComponent;
    }


    /**
     * Uses the process-wide default binding component, so callers never have to supply one.
     */
    @NonNull
    public static ComponentPriceCurrencyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * The component argument is passed straight to inflateInternal, which picks the concrete
     * binding class for the layout id and casts it back to this type.
     */
    @Deprecated
    @NonNull
    public static ComponentPriceCurrencyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return (ComponentPriceCurrencyCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_price_currency_cell, root, attachToRoot, component);
    }

    @NonNull
    public static ComponentPriceCurrencyCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    @NonNull
    public static ComponentPriceCurrencyCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ComponentPriceCurrencyCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_price_currency_cell, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout; the cast in the overload below
     * fails if the view came from a different layout.
     */
    public static ComponentPriceCurrencyCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    public static ComponentPriceCurrencyCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (ComponentPriceCurrencyCellBinding) bind(component, view, R.layout.component_price_currency_cell);
    }
}
