/*
 * Declares the typed view holder for the component_advanced_drop_down layout: an indicator image,
 * a text showing the selected values, and the clickable holder layout, plus the
 * AdvancedDropDownViewModel variable. Static inflate and bind factories build the binding from an
 * inflater or from an existing view. The overloads without a component use DataBindingUtil's
 * default one, while the subclass implements the setter and the view updates.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.AdvancedDropDownViewModel;

public abstract class ComponentAdvancedDropDownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIndicatorImageView;

  @NonNull
  public final TextView itemValueTextView;

  @NonNull
  public final RelativeLayout modelHolder;

  /**
   * The view model read by getAdvDropDown; it stays null until setAdvDropDown stores one.
   */
  @Bindable
  protected AdvancedDropDownViewModel mAdvDropDown;

  /**
   * _localFieldCount sets how many observables the subclass may register; the three views are
   * handed in already located in the layout.
   */
  protected ComponentAdvancedDropDownBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView itemIndicatorImageView, TextView itemValueTextView,
      RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIndicatorImageView = itemIndicatorImageView;
    this.itemValueTextView = itemValueTextView;
    this.modelHolder = modelHolder;
  }

  public abstract void setAdvDropDown(@Nullable AdvancedDropDownViewModel advDropDown);

  @Nullable
  public AdvancedDropDownViewModel getAdvDropDown() {
    return mAdvDropDown;
  }

  @NonNull
  public static ComponentAdvancedDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdvancedDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentAdvancedDropDownBinding>inflateInternal(inflater, R.layout.component_advanced_drop_down, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentAdvancedDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the result is not attached to any
    // view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdvancedDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentAdvancedDropDownBinding>inflateInternal(inflater, R.layout.component_advanced_drop_down, null, false, component);
  }

  @NonNull
  public static ComponentAdvancedDropDownBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdvancedDropDownBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from component_advanced_drop_down.
    return (ComponentAdvancedDropDownBinding)bind(component, view, R.layout.component_advanced_drop_down);
  }
}
