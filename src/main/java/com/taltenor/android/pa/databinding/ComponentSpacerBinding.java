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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel;

/**
 * Base binding for the spacer cell. It exposes the root LinearLayout and holds the
 * SpacerViewModel, while the subclass implements setSpacer and the rebinding.
 */
public abstract class ComponentSpacerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @Bindable
  protected SpacerViewModel mSpacer;

  /**
   * _localFieldCount is the number of observed slots the subclass registers through
   * updateRegistration.
   */
  protected ComponentSpacerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
  }

  public abstract void setSpacer(@Nullable SpacerViewModel spacer);

  @Nullable
  public SpacerViewModel getSpacer() {
    return mSpacer;
  }

  @NonNull
  public static ComponentSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. root and attachToRoot follow the LayoutInflater
    // rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @NonNull
  @Deprecated
  public static ComponentSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast in inflateInternal assumes R.layout.component_spacer maps to this binding class.
    return ViewDataBinding.<ComponentSpacerBinding>inflateInternal(inflater, R.layout.component_spacer, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @NonNull
  @Deprecated
  public static ComponentSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the root view to a hierarchy
    // itself.
    return ViewDataBinding.<ComponentSpacerBinding>inflateInternal(inflater, R.layout.component_spacer, null, false, component);
  }

  public static ComponentSpacerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @Deprecated
  public static ComponentSpacerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_spacer layout for the cast to hold.
    return (ComponentSpacerBinding)bind(component, view, R.layout.component_spacer);
  }
}
