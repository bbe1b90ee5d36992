package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel;

/**
 * Base binding for the submit cell. It exposes the holder layout and the submit button and holds
 * the SubmitViewModel.
 */
public abstract class ComponentSubmitCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @NonNull
  public final Button submitButton;

  @Bindable
  protected SubmitViewModel mSubmitComponent;

  /**
   * _localFieldCount is the number of observed slots the subclass registers through
   * updateRegistration.
   */
  protected ComponentSubmitCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
    this.submitButton = submitButton;
  }

  public abstract void setSubmitComponent(@Nullable SubmitViewModel submitComponent);

  @Nullable
  public SubmitViewModel getSubmitComponent() {
    return mSubmitComponent;
  }

  @NonNull
  public static ComponentSubmitCellBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ComponentSubmitCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentSubmitCellBinding>inflateInternal(inflater, R.layout.component_submit_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentSubmitCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @NonNull
  @Deprecated
  public static ComponentSubmitCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the root view itself.
    return ViewDataBinding.<ComponentSubmitCellBinding>inflateInternal(inflater, R.layout.component_submit_cell, null, false, component);
  }

  public static ComponentSubmitCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @Deprecated
  public static ComponentSubmitCellBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_submit_cell layout for the cast to hold.
    return (ComponentSubmitCellBinding)bind(component, view, R.layout.component_submit_cell);
  }
}
