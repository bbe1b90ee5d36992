/*
 * Declares the binding type for the component_description layout. It holds the description
 * TextView, the RelativeLayout holder and the bound DescriptionViewModel, and leaves setting that
 * model to a subclass. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads inflate or bind
 * R.layout.component_description through ViewDataBinding.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DescriptionViewModel;

public abstract class ComponentDescriptionBinding extends ViewDataBinding {
  /**
   * Written only by a subclass's setDescriptionComponent; getDescriptionComponent returns the last
   * value set, or null before the first set.
   */
  @Bindable
  protected DescriptionViewModel mDescriptionComponent;

  @NonNull
  public final TextView descriptionTxt;

  @NonNull
  public final RelativeLayout modelHolder;

  /**
   * _localFieldCount is the number of observables the subclass may watch; the two views are stored
   * as given.
   */
  protected ComponentDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionTxt, RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionTxt = descriptionTxt;
    this.modelHolder = modelHolder;
  }

  public abstract void setDescriptionComponent(@Nullable DescriptionViewModel DescriptionComponent);

  @Nullable
  public DescriptionViewModel getDescriptionComponent() {
    return mDescriptionComponent;
  }

  @NonNull
  public static ComponentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentDescriptionBinding>inflateInternal(inflater, R.layout.component_description, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy.
    return ViewDataBinding.<ComponentDescriptionBinding>inflateInternal(inflater, R.layout.component_description, null, false, component);
  }

  @NonNull
  public static ComponentDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from component_description.
    return (ComponentDescriptionBinding)bind(component, view, R.layout.component_description);
  }
}
