/*
 * Base for the title/value row binding: it holds the row's holder layout, its title and value text
 * views, and the bound TitleValueViewModel. Its static factories inflate the component_title_value
 * layout or attach to an existing view through ViewDataBinding, and the subclass supplies the
 * setter and the code that copies model values into the views.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel;

import me.grantland.widget.AutofitTextView;

public abstract class ComponentTitleValueBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout modelHolder;

  @NonNull
  public final AutofitTextView titleTxt;

  @NonNull
  public final TextView valueTxt;

  /**
   * Written by the subclass setter, which also fires a property change for this variable.
   */
  @Bindable
  protected TitleValueViewModel mTitleValueComponent;

  /**
   * _localFieldCount tells the base class how many observable values the subclass will watch.
   */
  protected ComponentTitleValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout modelHolder, AutofitTextView titleTxt, TextView valueTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
    this.titleTxt = titleTxt;
    this.valueTxt = valueTxt;
  }

  public abstract void setTitleValueComponent(@Nullable TitleValueViewModel titleValueComponent);

  @Nullable
  public TitleValueViewModel getTitleValueComponent() {
    return mTitleValueComponent;
  }

  @NonNull
  public static ComponentTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; unless attachToRoot is true, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.component_title_value and wraps the result in its binding
    // class.
    return ViewDataBinding.<ComponentTitleValueBinding>inflateInternal(inflater, R.layout.component_title_value, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<ComponentTitleValueBinding>inflateInternal(inflater, R.layout.component_title_value, null, false, component);
  }

  @NonNull
  public static ComponentTitleValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentTitleValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from component_title_value.
    return (ComponentTitleValueBinding)bind(component, view, R.layout.component_title_value);
  }
}
