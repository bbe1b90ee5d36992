/*
 * Declares the abstract binding for the component_radio_group_cell layout. It exposes a single
 * LinearLayout container and a bindable RadioGroupViewModel. Its static factories either inflate
 * that layout or attach to a view already inflated from it, always going through ViewDataBinding
 * with the same layout id. The subclass returned by the data binding library supplies
 * setRadioGroupComponent and decides how the model fills the container.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel;

/**
 * Only the container view is exposed; any radio buttons inside it are not held as fields here.
 */
public abstract class ComponentRadioGroupCellBinding extends ViewDataBinding {

    @NonNull

    public final LinearLayout radioGroupContainer;
    /**
     * Holds the last model given to the subclass setter, and null before the first call.
     */
    @Bindable
    protected RadioGroupViewModel mRadioGroupComponent;

    /**
     * The container is passed in already cast; _localFieldCount sets how many observables the base
     * class can track.
     */
    protected ComponentRadioGroupCellBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout radioGroupContainer) {
        super(_bindingComponent, _root, _localFieldCount);

        this.radioGroupContainer = radioGroupContainer;
    }

    /**
     * Abstract so the concrete binding can register the model and schedule its own rebind.
     */
    public abstract void setRadioGroupComponent(@Nullable RadioGroupViewModel radio_group_component);

    @Nullable
    public RadioGroupViewModel getRadioGroupComponent() {
        return mRadioGroupComponent;
    }


    /**
     * Falls back to the default binding component, as does every overload without a component
     * argument.
     */
    @NonNull
    public static ComponentRadioGroupCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    /**
     * Both inflate paths pass the fixed layout id, so the binding returned always matches
     * component_radio_group_cell.
     */
    @Deprecated
    @NonNull
    public static ComponentRadioGroupCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return (ComponentRadioGroupCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_radio_group_cell, root, attachToRoot, component);
    }

    @NonNull
    public static ComponentRadioGroupCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    @NonNull
    public static ComponentRadioGroupCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ComponentRadioGroupCellBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_radio_group_cell, null, false, component);
    }

    /**
     * For views already inflated from this layout; the cast in the overload below fails for any
     * other layout.
     */
    public static ComponentRadioGroupCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    
    @Deprecated
    public static ComponentRadioGroupCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (ComponentRadioGroupCellBinding) bind(component, view, R.layout.component_radio_group_cell);
    }
}
