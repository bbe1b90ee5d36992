/*
 * Declares the binding type for the component_from_to_cell layout: it holds the root LinearLayout
 * as modelHolder and the bound FromToViewModel, while a subclass supplies setFromToComponent. The
 * static inflate and bind overloads all funnel into ViewDataBinding.inflateInternal or bind with
 * that layout id, using the default binding component when none is given.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel;

public abstract class ComponentFromToCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @Bindable
  protected FromToViewModel mFromToComponent;

  protected ComponentFromToCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder) {
    // _localFieldCount sizes the observer slots the base binding keeps for registered observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
  }

  public abstract void setFromToComponent(@Nullable FromToViewModel fromToComponent);

  @Nullable
  public FromToViewModel getFromToComponent() {
    return mFromToComponent;
  }

  @NonNull
  public static ComponentFromToCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentFromToCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ComponentFromToCellBinding>inflateInternal(inflater, R.layout.component_from_to_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentFromToCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentFromToCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and gets no parent layout parameters.
    return ViewDataBinding.<ComponentFromToCellBinding>inflateInternal(inflater, R.layout.component_from_to_cell, null, false, component);
  }

  @NonNull
  public static ComponentFromToCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentFromToCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from this layout and casts the result to this type.
    return (ComponentFromToCellBinding)bind(component, view, R.layout.component_from_to_cell);
  }
}
