package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;

/**
 * Base binding for component_consents. consentsContainer is filled from the model, and modelHolder
 * is the root view.
 */
public abstract class ComponentConsentsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout consentsContainer;

  @NonNull
  public final ConstraintLayout modelHolder;

  /**
   * Set through setConsents. It is null until a model is bound or after null is bound.
   */
  @Bindable
  protected ConsentsViewModel mConsents;

  protected ComponentConsentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout consentsContainer, ConstraintLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consentsContainer = consentsContainer;
    this.modelHolder = modelHolder;
  }

  public abstract void setConsents(@Nullable ConsentsViewModel consents);

  @Nullable
  public ConsentsViewModel getConsents() {
    return mConsents;
  }

  @NonNull
  public static ComponentConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, giving the same result as the deprecated overload called
    // with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ComponentConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.component_consents, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentConsentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ComponentConsentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.component_consents, null, false, component);
  }

  public static ComponentConsentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ComponentConsentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view, which must have been inflated from component_consents.
    return (ComponentConsentsBinding)bind(component, view, R.layout.component_consents);
  }
}
