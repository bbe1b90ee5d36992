package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;

/**
 * Base binding for the component_checkbox_cell layout. It holds the five views as final fields and
 * the currently bound RadioCheckBoxViewModel.
 */
public abstract class ComponentCheckboxCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomTxt;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final CheckBox radioLeft;

  @NonNull
  public final TextView textBox;

  @NonNull
  public final TextView topTxt;

  /**
   * Written only by setRadioCheckBoxComponent in the subclass. It is null until a model is bound
   * or after null is bound.
   */
  @Bindable
  protected RadioCheckBoxViewModel mRadioCheckBoxComponent;

  protected ComponentCheckboxCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomTxt, RelativeLayout modelHolder, CheckBox radioLeft, TextView textBox,
      TextView topTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTxt = bottomTxt;
    this.modelHolder = modelHolder;
    this.radioLeft = radioLeft;
    this.textBox = textBox;
    this.topTxt = topTxt;
  }

  public abstract void setRadioCheckBoxComponent(@Nullable RadioCheckBoxViewModel radioCheckBoxComponent);

  @Nullable
  public RadioCheckBoxViewModel getRadioCheckBoxComponent() {
    return mRadioCheckBoxComponent;
  }

  @NonNull
  public static ComponentCheckboxCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the result is the same as the deprecated overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ComponentCheckboxCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.component_checkbox_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentCheckboxCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ComponentCheckboxCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.component_checkbox_cell, null, false, component);
  }

  public static ComponentCheckboxCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * androidx.databinding library to pass DataBindingComponent.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ComponentCheckboxCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already exists; the view must have been inflated from
    // component_checkbox_cell.
    return (ComponentCheckboxCellBinding)bind(component, view, R.layout.component_checkbox_cell);
  }
}
