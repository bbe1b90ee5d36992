/*
 * Declares the typed binding for the component_date layout: it exposes the layout's indicator
 * image, value text and model holder views and stores a DateViewModel. Subclasses implement
 * setDateComponent. Static helpers inflate the layout, or wrap a view already inflated from it,
 * and return the result as this type.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DateViewModel;

public abstract class ComponentDateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemIndicatorImageView;
    @NonNull
    public final TextView itemValueTextView;
    @NonNull
    public final RelativeLayout modelHolder;
    @Bindable
    protected DateViewModel mDateComponent;

    /**
     * _localFieldCount is the number of observable slots the subclass registers, passed on to
     * ViewDataBinding.
     */
    protected ComponentDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView itemIndicatorImageView, TextView itemValueTextView, RelativeLayout modelHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemIndicatorImageView = itemIndicatorImageView;
        this.itemValueTextView = itemValueTextView;
        this.modelHolder = modelHolder;
    }

    public abstract void setDateComponent(@Nullable DateViewModel dateComponent);

    @Nullable
    public DateViewModel getDateComponent() {
        return mDateComponent;
    }

    @NonNull
    public static ComponentDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads pass DataBindingUtil's default component; with attachToRoot
        // true the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ComponentDateBinding>inflateInternal(inflater, R.layout.component_date, root, attachToRoot, component);
    }

    @NonNull
    public static ComponentDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller places the returned root view.
        return ViewDataBinding.<ComponentDateBinding>inflateInternal(inflater, R.layout.component_date, null, false, component);
    }

    @NonNull
    public static ComponentDateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComponentDateBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the layout id lets the data binding mapper pick the implementation for
        // component_date; the cast narrows its result to this type.
        return (ComponentDateBinding)bind(component, view, R.layout.component_date);
    }
}
