/*
 * Declares the typed binding for the component_input_cell layout: a LinearLayout field modelHolder
 * and the bound InputViewModel in mInputComponent. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * R.layout.component_input_cell to the library's inflateInternal or bind. setInputComponent is
 * abstract, so a subclass decides how a new model reaches the layout, while getInputComponent
 * returns the last stored value, null until one is set.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;

public abstract class ComponentInputCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @Bindable
  protected InputViewModel mInputComponent;

  protected ComponentInputCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
  }

  public abstract void setInputComponent(@Nullable InputViewModel inputComponent);

  @Nullable
  public InputViewModel getInputComponent() {
    return mInputComponent;
  }

  @NonNull
  public static ComponentInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ComponentInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ComponentInputCellBinding>inflateInternal(inflater, R.layout.component_input_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentInputCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ComponentInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the returned root detached, so the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<ComponentInputCellBinding>inflateInternal(inflater, R.layout.component_input_cell, null, false, component);
  }

  @NonNull
  public static ComponentInputCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static ComponentInputCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from component_input_cell, since bind
    // resolves the binding by that layout id.
    return (ComponentInputCellBinding)bind(component, view, R.layout.component_input_cell);
  }
}
