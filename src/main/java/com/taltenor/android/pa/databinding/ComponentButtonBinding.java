/*
 * Declares the typed handle for R.layout.component_button, exposing the holder layout and the
 * submit button and keeping the ButtonViewModel bound to them. The setter is abstract so the
 * subclass resolved for this layout can record the change and refresh the views, and
 * getButtonComponent returns whatever that setter last stored. Every inflate and bind overload
 * ends in ViewDataBinding's lookup for this layout and casts the result to this type.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;

public abstract class ComponentButtonBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final Button submitButton;

  /**
   * Written by the subclass setter; null until one is set.
   */
  @Bindable
  protected ButtonViewModel mButtonComponent;

  /**
   * _localFieldCount sets how many observable slots the base class reserves; the views arrive
   * already found in the inflated tree.
   */
  protected ComponentButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout modelHolder, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
    this.submitButton = submitButton;
  }

  public abstract void setButtonComponent(@Nullable ButtonViewModel buttonComponent);

  @Nullable
  public ButtonViewModel getButtonComponent() {
    return mButtonComponent;
  }

  @NonNull
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; passing an explicit component goes through the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentButtonBinding>inflateInternal(inflater, R.layout.component_button, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is not attached to anything.
    return ViewDataBinding.<ComponentButtonBinding>inflateInternal(inflater, R.layout.component_button, null, false, component);
  }

  @NonNull
  public static ComponentButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.component_button, or the cast fails.
    return (ComponentButtonBinding)bind(component, view, R.layout.component_button);
  }
}
