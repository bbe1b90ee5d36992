/*
 * Declares the binding type for the component_detail_price layout. It holds six views and the
 * bound DetailPriceViewModel, and leaves setting the model to a subclass. The views are the
 * holder; a price container with the price text and a StrikeTextView for the discount price; and a
 * per-piece container with its text. Overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads, which inflate or bind
 * R.layout.component_detail_price.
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
import com.taltenor.android.pa.ui.customComponents.StrikeTextView;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.DetailPriceViewModel;

public abstract class ComponentDetailPriceBinding extends ViewDataBinding {
  /**
   * Written only by a subclass's setDetailPrice; getDetailPrice returns null until the first set.
   */
  @Bindable
  protected DetailPriceViewModel mDetailPrice;

  @NonNull
  public final RelativeLayout adDetailPriceContainer;

  @NonNull
  public final RelativeLayout adDetailPricePerPieceContainer;

  @NonNull
  public final TextView adDetailPricePerPieceText;

  @NonNull
  public final TextView adDetailPriceText;

  @NonNull
  public final StrikeTextView discountetPriceTxt;

  @NonNull
  public final RelativeLayout modelHolder;

  /**
   * Only stores the views it is handed; the subclass locates them in the inflated layout and
   * passes them in.
   */
  protected ComponentDetailPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adDetailPriceContainer, RelativeLayout adDetailPricePerPieceContainer,
      TextView adDetailPricePerPieceText, TextView adDetailPriceText,
      StrikeTextView discountetPriceTxt, RelativeLayout modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDetailPriceContainer = adDetailPriceContainer;
    this.adDetailPricePerPieceContainer = adDetailPricePerPieceContainer;
    this.adDetailPricePerPieceText = adDetailPricePerPieceText;
    this.adDetailPriceText = adDetailPriceText;
    this.discountetPriceTxt = discountetPriceTxt;
    this.modelHolder = modelHolder;
  }

  public abstract void setDetailPrice(@Nullable DetailPriceViewModel DetailPrice);

  @Nullable
  public DetailPriceViewModel getDetailPrice() {
    return mDetailPrice;
  }

  @NonNull
  public static ComponentDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated layout is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentDetailPriceBinding>inflateInternal(inflater, R.layout.component_detail_price, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<ComponentDetailPriceBinding>inflateInternal(inflater, R.layout.component_detail_price, null, false, component);
  }

  @NonNull
  public static ComponentDetailPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ComponentDetailPriceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from component_detail_price instead of inflating a new one;
    // the cast relies on that layout.
    return (ComponentDetailPriceBinding)bind(component, view, R.layout.component_detail_price);
  }
}
