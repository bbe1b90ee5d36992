/*
 * Typed access to the views of the component_expandable_header layout: two label texts, an arrow
 * image, a plain delimiter View and the holder layout, plus the ExpandableHeaderViewModel bound to
 * them. Static inflate and bind factories create or attach an instance through ViewDataBinding,
 * using DataBindingUtil's default binding component unless one is passed. A subclass must
 * implement setExpandableHeaderViewModel to move model values into the views.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel;

public abstract class ComponentExpandableHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView adDetailBasicLabelText;

  @NonNull
  public final ImageView adDetailEquipmentLabelArrow;

  @NonNull
  public final TextView adDetailEquipmentValueText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View delimiterLine;

  @NonNull
  public final RelativeLayout modelHolder;

  @Bindable
  protected ExpandableHeaderViewModel mExpandableHeaderViewModel;

  /**
   * Stores the five views exactly as passed; _localFieldCount is how many observable objects the
   * subclass may register.
   */
  protected ComponentExpandableHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adDetailBasicLabelText, ImageView adDetailEquipmentLabelArrow,
      TextView adDetailEquipmentValueText, View delimiterLine, RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDetailBasicLabelText = adDetailBasicLabelText;
    this.adDetailEquipmentLabelArrow = adDetailEquipmentLabelArrow;
    this.adDetailEquipmentValueText = adDetailEquipmentValueText;
    this.delimiterLine = delimiterLine;
    this.modelHolder = modelHolder;
  }

  public abstract void setExpandableHeaderViewModel(
      @Nullable ExpandableHeaderViewModel expandableHeaderViewModel);

  @Nullable
  public ExpandableHeaderViewModel getExpandableHeaderViewModel() {
    return mExpandableHeaderViewModel;
  }

  @NonNull
  public static ComponentExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller must attach the
    // returned root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentExpandableHeaderBinding>inflateInternal(inflater, R.layout.component_expandable_header, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentExpandableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the root view is returned detached, without a parent's layout
    // parameters.
    return ViewDataBinding.<ComponentExpandableHeaderBinding>inflateInternal(inflater, R.layout.component_expandable_header, null, false, component);
  }

  @NonNull
  public static ComponentExpandableHeaderBinding bind(@NonNull View view) {
    // Uses the default binding component, the same as the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentExpandableHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated component_expandable_header layout, because that
    // layout id is what the lookup binds against.
    return (ComponentExpandableHeaderBinding)bind(component, view, R.layout.component_expandable_header);
  }
}
