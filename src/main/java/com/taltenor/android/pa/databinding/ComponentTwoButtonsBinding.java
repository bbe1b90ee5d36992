/*
 * Base for the two-button row binding: it holds the RelativeLayout holder, the two buttons and the
 * bound TwoButtonsViewModel. Its static factories inflate the component_two_buttons layout or bind
 * an existing view through ViewDataBinding. The subclass provides the setter, the view updates and
 * the click forwarding.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;

public abstract class ComponentTwoButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final Button secondButton;

  /**
   * Written by the subclass setter, which also sends a property change; click forwarding reads it
   * at click time.
   */
  @Bindable
  protected TwoButtonsViewModel mTwoButtonsComponent;

  /**
   * _localFieldCount is the number of observable values the subclass watches; the subclass passes
   * 1.
   */
  protected ComponentTwoButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, RelativeLayout modelHolder, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.modelHolder = modelHolder;
    this.secondButton = secondButton;
  }

  public abstract void setTwoButtonsComponent(@Nullable TwoButtonsViewModel twoButtonsComponent);

  @Nullable
  public TwoButtonsViewModel getTwoButtonsComponent() {
    return mTwoButtonsComponent;
  }

  @NonNull
  public static ComponentTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; unless attachToRoot is true, root only contributes
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates component_two_buttons and wraps it in the matching binding class.
    return ViewDataBinding.<ComponentTwoButtonsBinding>inflateInternal(inflater, R.layout.component_two_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is neither attached nor given container layout parameters.
    return ViewDataBinding.<ComponentTwoButtonsBinding>inflateInternal(inflater, R.layout.component_two_buttons, null, false, component);
  }

  @NonNull
  public static ComponentTwoButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTwoButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from component_two_buttons.
    return (ComponentTwoButtonsBinding)bind(component, view, R.layout.component_two_buttons);
  }
}
