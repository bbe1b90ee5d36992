/*
 * Declares the binding type for the price cell layout. It exposes the currency text view and the
 * holder layout, and keeps the bound PriceViewModel, which a subclass stores through
 * setPriceComponent. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, and all of them resolve
 * R.layout.component_price_cell.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel;

import me.grantland.widget.AutofitTextView;

public abstract class ComponentPriceCellBinding extends ViewDataBinding {
    @NonNull
    public final AutofitTextView currencyTxt;
    @NonNull
    public final LinearLayout modelHolder;
    /**
     * Read by getPriceComponent; a concrete subclass writes it in setPriceComponent.
     */
    @Bindable
    protected PriceViewModel mPriceComponent;
    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected ComponentPriceCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AutofitTextView currencyTxt, LinearLayout modelHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currencyTxt = currencyTxt;
        this.modelHolder = modelHolder;
    }
    public abstract void setPriceComponent(@Nullable PriceViewModel priceComponent);
    @Nullable
    public PriceViewModel getPriceComponent() {
        return mPriceComponent;
    }
    @NonNull
    public static ComponentPriceCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ComponentPriceCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ComponentPriceCellBinding>inflateInternal(inflater, R.layout.component_price_cell, root, attachToRoot, component);
    }
    @NonNull
    public static ComponentPriceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ComponentPriceCellBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view itself.
        return ViewDataBinding.<ComponentPriceCellBinding>inflateInternal(inflater, R.layout.component_price_cell, null, false, component);
    }
    @NonNull
    public static ComponentPriceCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ComponentPriceCellBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast assumes the view came from the price cell
        // layout.
        return (ComponentPriceCellBinding)bind(component, view, R.layout.component_price_cell);
    }
}
