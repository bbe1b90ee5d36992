/*
 * Declares the binding for the component_garrage layout: three view references, the bindable
 * GarageViewModel field that a subclass fills through setGarage, and static factories. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id,
 * and the overloads without a component pass DataBindingUtil's default one.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel;

public abstract class ComponentGarrageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adDetailMojaGarazaLayout;

  @NonNull
  public final Button goMojaGaraza;

  @NonNull
  public final RelativeLayout modelHolder;

  /**
   * Filled by setGarage in the subclass and read back by getGarage; it is null before any model is
   * set.
   */
  @Bindable
  protected GarageViewModel mGarage;

  /**
   * _localFieldCount is the number of observable slots the subclass registers models on for change
   * callbacks.
   */
  protected ComponentGarrageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adDetailMojaGarazaLayout, Button goMojaGaraza, RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDetailMojaGarazaLayout = adDetailMojaGarazaLayout;
    this.goMojaGaraza = goMojaGaraza;
    this.modelHolder = modelHolder;
  }

  public abstract void setGarage(@Nullable GarageViewModel garage);

  @Nullable
  public GarageViewModel getGarage() {
    return mGarage;
  }

  @NonNull
  public static ComponentGarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentGarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentGarrageBinding>inflateInternal(inflater, R.layout.component_garrage, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ComponentGarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentGarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ComponentGarrageBinding>inflateInternal(inflater, R.layout.component_garrage, null, false, bindingComponent);
  }

  /**
   * Binds a view of this layout that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static ComponentGarrageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentGarrageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ComponentGarrageBinding)bind(bindingComponent, view, R.layout.component_garrage);
  }
}
