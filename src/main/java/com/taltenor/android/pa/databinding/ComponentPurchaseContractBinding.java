/*
 * Declares the abstract binding for the component_purchase_contract layout. It keeps the root
 * ConstraintLayout and the pdfIcon ImageView, together with a bindable PurchaseContractViewModel.
 * The static inflate and bind methods all funnel into ViewDataBinding.inflateInternal or bind with
 * that layout id. Which concrete subclass comes back is decided by the data binding library; the
 * one in this document wires visibility, the tag and a click callback to the model.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.PurchaseContractViewModel;

/**
 * Only modelHolder carries bound expressions; pdfIcon is exposed so callers can reach it directly.
 */
public abstract class ComponentPurchaseContractBinding extends ViewDataBinding {

    @NonNull

    public final ConstraintLayout modelHolder;
    @NonNull

    public final ImageView pdfIcon;
    /**
     * Set only through setPurchase in the subclass; getPurchase reads it without any
     * synchronization.
     */
    @Bindable
    protected PurchaseContractViewModel mPurchase;

    protected ComponentPurchaseContractBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout modelHolder, ImageView pdfIcon) {
        super(_bindingComponent, _root, _localFieldCount);

        this.modelHolder = modelHolder;
        this.pdfIcon = pdfIcon;
    }

    /**
     * Implemented by the subclass, which also registers the model for property-change callbacks.
     */
    public abstract void setPurchase(@Nullable PurchaseContractViewModel purchase);

    @Nullable
    public PurchaseContractViewModel getPurchase() {
        return mPurchase;
    }


    /**
     * attachToRoot has the usual LayoutInflater meaning; passing false with a non-null root only
     * uses root for layout parameters.
     */
    @NonNull
    public static ComponentPurchaseContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * Casting is safe only because the layout id passed here and the binding class are tied
     * together by the data binding library.
     */
    @Deprecated
    @NonNull
    public static ComponentPurchaseContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return (ComponentPurchaseContractBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_purchase_contract, root, attachToRoot, component);
    }

    @NonNull
    public static ComponentPurchaseContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    @NonNull
    public static ComponentPurchaseContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ComponentPurchaseContractBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_purchase_contract, null, false, component);
    }

    /**
     * The view must come from component_purchase_contract; otherwise the cast in the overload
     * below fails.
     */
    public static ComponentPurchaseContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    public static ComponentPurchaseContractBinding bind(@NonNull View view, @Nullable Object component) {
        return (ComponentPurchaseContractBinding) bind(component, view, R.layout.component_purchase_contract);
    }
}
