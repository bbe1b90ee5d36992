/*
 * Typed access to the views of the component_dropdown_cell layout: final references to its
 * indicator image, value text and holder layout, plus the DropDownViewModel bound to them. The
 * static inflate and bind factories build or attach an instance through ViewDataBinding, using
 * DataBindingUtil's default binding component when none is passed. Subclasses implement
 * setDropDownComponent to push model values into those views.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel;

public abstract class ComponentDropdownCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIndicatorImageView;

  @NonNull
  public final TextView itemValueTextView;

  @NonNull
  public final RelativeLayout modelHolder;

  @Bindable
  protected DropDownViewModel mDropDownComponent;

  /**
   * _localFieldCount is how many observable objects the subclass can register; the three views are
   * stored exactly as passed and never reassigned.
   */
  protected ComponentDropdownCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemIndicatorImageView, TextView itemValueTextView, RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndicatorImageView = itemIndicatorImageView;
    this.itemValueTextView = itemValueTextView;
    this.modelHolder = modelHolder;
  }

  public abstract void setDropDownComponent(@Nullable DropDownViewModel dropDownComponent);

  @Nullable
  public DropDownViewModel getDropDownComponent() {
    return mDropDownComponent;
  }

  @NonNull
  public static ComponentDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentDropdownCellBinding>inflateInternal(inflater, R.layout.component_dropdown_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentDropdownCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root view comes back detached and without
    // layout parameters from a parent.
    return ViewDataBinding.<ComponentDropdownCellBinding>inflateInternal(inflater, R.layout.component_dropdown_cell, null, false, component);
  }

  @NonNull
  public static ComponentDropdownCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated component_dropdown_cell layout, because
    // that layout id is what the lookup binds against.
    return (ComponentDropdownCellBinding)bind(component, view, R.layout.component_dropdown_cell);
  }
}
