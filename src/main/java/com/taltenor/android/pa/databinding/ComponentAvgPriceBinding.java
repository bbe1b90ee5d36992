/*
 * Declares the typed handle for R.layout.component_avg_price: it exposes the calculate button, the
 * two containers, the info text and the model holder. It keeps two bound variables, an
 * AvgPriceViewModel and a fallback empty-text string. Both setters are abstract so the subclass
 * can mark its own change bits and schedule a rebind, and the getters return whatever the last
 * setter stored. The static inflate and bind overloads resolve the concrete subclass for this
 * layout through ViewDataBinding.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;

public abstract class ComponentAvgPriceBinding extends ViewDataBinding {
  @NonNull
  public final Button calcBtm;

  @NonNull
  public final RelativeLayout calcContainer;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final TextView infoTxt;

  @NonNull
  public final RelativeLayout modelHolder;

  /**
   * Fallback text for infoTxt, which the subclass uses only when the model supplies no text of its
   * own; null until set.
   */
  @Bindable
  protected String mEmptyText;

  @Bindable
  protected AvgPriceViewModel mAvgPriceComponent;

  /**
   * _localFieldCount sets how many observable slots the base class reserves for listener
   * registration.
   */
  protected ComponentAvgPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button calcBtm, RelativeLayout calcContainer, RelativeLayout infoContainer, TextView infoTxt,
      RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calcBtm = calcBtm;
    this.calcContainer = calcContainer;
    this.infoContainer = infoContainer;
    this.infoTxt = infoTxt;
    this.modelHolder = modelHolder;
  }

  public abstract void setEmptyText(@Nullable String emptyText);

  @Nullable
  public String getEmptyText() {
    return mEmptyText;
  }

  public abstract void setAvgPriceComponent(@Nullable AvgPriceViewModel avgPriceComponent);

  @Nullable
  public AvgPriceViewModel getAvgPriceComponent() {
    return mAvgPriceComponent;
  }

  @NonNull
  public static ComponentAvgPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the overload that takes an explicit component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAvgPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentAvgPriceBinding>inflateInternal(inflater, R.layout.component_avg_price, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentAvgPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAvgPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the returned view unattached.
    return ViewDataBinding.<ComponentAvgPriceBinding>inflateInternal(inflater, R.layout.component_avg_price, null, false, component);
  }

  @NonNull
  public static ComponentAvgPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentAvgPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view inflated from R.layout.component_avg_price, since the result is cast
    // to this type.
    return (ComponentAvgPriceBinding)bind(component, view, R.layout.component_avg_price);
  }
}
