/*
 * Typed access to the views of the component_dropdown_with_info_cell layout: the indicator image,
 * the value text, an outer LinearLayout holder and an inner RelativeLayout holder, together with
 * the DropDownWithInfoViewModel bound to them. The inflate and bind factories create or attach an
 * instance through ViewDataBinding, using DataBindingUtil's default binding component unless one
 * is given. Subclasses implement setDropDownComponent to write model values into the views.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel;

public abstract class ComponentDropdownWithInfoCellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIndicatorImageView;

  @NonNull
  public final TextView itemValueTextView;

  @NonNull
  public final LinearLayout modelHolder;

  /**
   * A separate holder of a different type from modelHolder, so the two are not interchangeable
   * when set or read.
   */
  @NonNull
  public final RelativeLayout modelHolder2;

  @Bindable
  protected DropDownWithInfoViewModel mDropDownComponent;

  /**
   * Stores the four views exactly as passed; _localFieldCount is how many observable objects the
   * subclass may register.
   */
  protected ComponentDropdownWithInfoCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView itemIndicatorImageView, TextView itemValueTextView,
      LinearLayout modelHolder, RelativeLayout modelHolder2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndicatorImageView = itemIndicatorImageView;
    this.itemValueTextView = itemValueTextView;
    this.modelHolder = modelHolder;
    this.modelHolder2 = modelHolder2;
  }

  public abstract void setDropDownComponent(
      @Nullable DropDownWithInfoViewModel dropDownComponent);

  @Nullable
  public DropDownWithInfoViewModel getDropDownComponent() {
    return mDropDownComponent;
  }

  @NonNull
  public static ComponentDropdownWithInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownWithInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentDropdownWithInfoCellBinding>inflateInternal(inflater, R.layout.component_dropdown_with_info_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentDropdownWithInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownWithInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view is returned detached and without a parent's layout
    // parameters.
    return ViewDataBinding.<ComponentDropdownWithInfoCellBinding>inflateInternal(inflater, R.layout.component_dropdown_with_info_cell, null, false, component);
  }

  @NonNull
  public static ComponentDropdownWithInfoCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentDropdownWithInfoCellBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated component_dropdown_with_info_cell layout, since
    // that layout id is what the lookup binds against.
    return (ComponentDropdownWithInfoCellBinding)bind(component, view, R.layout.component_dropdown_with_info_cell);
  }
}
