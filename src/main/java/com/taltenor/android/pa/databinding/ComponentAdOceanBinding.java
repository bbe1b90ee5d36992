/*
 * Declares the typed view holder for the component_ad_ocean layout, exposing its
 * CustomRelativeLayout holder and ads text view and keeping the AdOceanViewModel variable. Static
 * inflate and bind factories create the binding from a LayoutInflater or from an existing view.
 * Overloads without a component pass DataBindingUtil's default component, and the subclass
 * supplies the setter that refreshes the views.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.customComponents.CustomRelativeLayout;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AdOceanViewModel;

public abstract class ComponentAdOceanBinding extends ViewDataBinding {
  @NonNull
  public final CustomRelativeLayout modelHolder;

  @NonNull
  public final TextView txtAdsText;

  /**
   * The current view model, returned by getAdOceanComponent; it is null until the subclass setter
   * stores one.
   */
  @Bindable
  protected AdOceanViewModel mAdOceanComponent;

  protected ComponentAdOceanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRelativeLayout modelHolder, TextView txtAdsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
    this.txtAdsText = txtAdsText;
  }

  public abstract void setAdOceanComponent(@Nullable AdOceanViewModel adOceanComponent);

  @Nullable
  public AdOceanViewModel getAdOceanComponent() {
    return mAdOceanComponent;
  }

  @NonNull
  public static ComponentAdOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentAdOceanBinding>inflateInternal(inflater, R.layout.component_ad_ocean, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentAdOceanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdOceanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is returned unattached.
    return ViewDataBinding.<ComponentAdOceanBinding>inflateInternal(inflater, R.layout.component_ad_ocean, null, false, component);
  }

  @NonNull
  public static ComponentAdOceanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdOceanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to a component_ad_ocean layout.
    return (ComponentAdOceanBinding)bind(component, view, R.layout.component_ad_ocean);
  }
}
