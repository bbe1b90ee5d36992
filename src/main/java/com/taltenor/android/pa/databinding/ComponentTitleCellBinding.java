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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel;

/**
 * Base binding for the title cell. It exposes the holder layout and holds the TitleViewModel.
 */
public abstract class ComponentTitleCellBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @Bindable
  protected TitleViewModel mTitleComponent;

  /**
   * _localFieldCount is the number of observed slots the subclass registers through
   * updateRegistration.
   */
  protected ComponentTitleCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
  }

  public abstract void setTitleComponent(@Nullable TitleViewModel titleComponent);

  @Nullable
  public TitleViewModel getTitleComponent() {
    return mTitleComponent;
  }

  @NonNull
  public static ComponentTitleCellBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ComponentTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast in inflateInternal assumes R.layout.component_title_cell maps to this binding
    // class.
    return ViewDataBinding.<ComponentTitleCellBinding>inflateInternal(inflater, R.layout.component_title_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @NonNull
  @Deprecated
  public static ComponentTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller adds the root view itself.
    return ViewDataBinding.<ComponentTitleCellBinding>inflateInternal(inflater, R.layout.component_title_cell, null, false, component);
  }

  public static ComponentTitleCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent. Normally one should always cast the instance to type
   * DataBindingComponent before passing it to this method.
   */
  @Deprecated
  public static ComponentTitleCellBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_title_cell layout for the cast to hold.
    return (ComponentTitleCellBinding)bind(component, view, R.layout.component_title_cell);
  }
}
