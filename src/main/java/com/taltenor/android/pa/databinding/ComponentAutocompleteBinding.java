/*
 * Declares the typed handle for the R.layout.component_autocomplete layout: it exposes the five
 * views a caller needs and holds the AutoCompleteViewModel bound to them. Every static inflate and
 * bind overload ends in ViewDataBinding's lookup for this layout, so callers get the concrete
 * subclass without naming it. setAutoCompleteComponent is abstract so that the subclass can
 * register the model for change notices and schedule a rebind, while getAutoCompleteComponent
 * simply returns what was last stored.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.customComponents.CustomDelayAutoCompleteTextView;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel;

public abstract class ComponentAutocompleteBinding extends ViewDataBinding {
  @NonNull
  public final CustomDelayAutoCompleteTextView acSearchExpresion;

  @NonNull
  public final FrameLayout flAutoCompleteHolder;

  @NonNull
  public final RelativeLayout markLayout;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final ProgressBar pbLoadingIndicator;

  /**
   * Written by the subclass setter and null until one is set; getAutoCompleteComponent reads it
   * back.
   */
  @Bindable
  protected AutoCompleteViewModel mAutoCompleteComponent;

  /**
   * The view arguments arrive already found in the inflated hierarchy, and _localFieldCount tells
   * the base class how many observable slots to reserve for change listeners.
   */
  protected ComponentAutocompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomDelayAutoCompleteTextView acSearchExpresion, FrameLayout flAutoCompleteHolder,
      RelativeLayout markLayout, RelativeLayout modelHolder, ProgressBar pbLoadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchExpresion = acSearchExpresion;
    this.flAutoCompleteHolder = flAutoCompleteHolder;
    this.markLayout = markLayout;
    this.modelHolder = modelHolder;
    this.pbLoadingIndicator = pbLoadingIndicator;
  }

  public abstract void setAutoCompleteComponent(@Nullable AutoCompleteViewModel autoCompleteComponent);

  @Nullable
  public AutoCompleteViewModel getAutoCompleteComponent() {
    return mAutoCompleteComponent;
  }

  @NonNull
  public static ComponentAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, the usual entry point; the overload
    // that takes an explicit component is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentAutocompleteBinding>inflateInternal(inflater, R.layout.component_autocomplete, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached and its layout params are not
    // resolved against any container.
    return ViewDataBinding.<ComponentAutocompleteBinding>inflateInternal(inflater, R.layout.component_autocomplete, null, false, component);
  }

  @NonNull
  public static ComponentAutocompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAutocompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from R.layout.component_autocomplete, because the result of the
    // lookup is cast to this type.
    return (ComponentAutocompleteBinding)bind(component, view, R.layout.component_autocomplete);
  }
}
