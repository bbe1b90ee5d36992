/*
 * Declares the binding for the component_power layout: it holds the seven views that the layout
 * exposes and the PowerViewModel variable, and leaves setPowerComponent to a subclass. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.component_power. The overloads without a binding component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel;

public abstract class ComponentPowerBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemKSLabelTextView;
    @NonNull
    public final TextView itemKWLabelTextView;
    @NonNull
    public final EditText itemKWValueTextView;
    @NonNull
    public final EditText itemValueKSTextView;
    @NonNull
    public final RelativeLayout ksHolder;
    @NonNull
    public final RelativeLayout kwHolder;
    @NonNull
    public final RelativeLayout modelHolder;
    @Bindable
    protected PowerViewModel mPowerComponent;

    /**
     * _localFieldCount is passed on to ViewDataBinding as the number of observable slots that the
     * concrete binding uses.
     */
    protected ComponentPowerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemKSLabelTextView, TextView itemKWLabelTextView, EditText itemKWValueTextView, EditText itemValueKSTextView, RelativeLayout ksHolder, RelativeLayout kwHolder, RelativeLayout modelHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemKSLabelTextView = itemKSLabelTextView;
        this.itemKWLabelTextView = itemKWLabelTextView;
        this.itemKWValueTextView = itemKWValueTextView;
        this.itemValueKSTextView = itemValueKSTextView;
        this.ksHolder = ksHolder;
        this.kwHolder = kwHolder;
        this.modelHolder = modelHolder;
    }

    public abstract void setPowerComponent(@Nullable PowerViewModel powerViewModel);

    public PowerViewModel getPowerComponent() {
        return this.mPowerComponent;
    }

    /**
     * With attachToRoot true the inflated view is added to viewGroup; with false, viewGroup only
     * supplies layout parameters.
     */
    @NonNull
    public static ComponentPowerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComponentPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ComponentPowerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_power, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ComponentPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ComponentPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ComponentPowerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_power, null, false, bindingComponent);
    }

    /**
     * Wraps a component_power view that is already inflated instead of inflating a new one.
     */
    public static ComponentPowerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComponentPowerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ComponentPowerBinding) bind(bindingComponent, view, R.layout.component_power);
    }
}
