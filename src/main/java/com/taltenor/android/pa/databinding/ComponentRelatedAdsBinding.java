/*
 * Declares the view fields and the inflate and bind entry points for the component_related_ads
 * layout. The layout holds two ad lists, their title texts, two delimiter lines and a see-more
 * button, bound to a RelatedAdsViewModel. A subclass supplies setViewModel and the binding work.
 * The static methods inflate or bind the layout through ViewDataBinding and return this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel;

public abstract class ComponentRelatedAdsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView adsList;

  @NonNull
  public final RecyclerView biznisAdsList;

  @NonNull
  public final TextView biznisAdsTitleTxt;

  @NonNull
  public final View delimiterLine;

  @NonNull
  public final View delimiterLine2;

  @NonNull
  public final TextView moreAdsTitleTxt;

  @NonNull
  public final TextView seeMoreAdsBtn;

  /**
   * Set by the subclass's setViewModel and returned by getViewModel; it is null until a model is
   * set.
   */
  @Bindable
  protected RelatedAdsViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass tracks; the view arguments come from the
   * subclass's bindings array.
   */
  protected ComponentRelatedAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView adsList, RecyclerView biznisAdsList, TextView biznisAdsTitleTxt,
      View delimiterLine, View delimiterLine2, TextView moreAdsTitleTxt, TextView seeMoreAdsBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsList = adsList;
    this.biznisAdsList = biznisAdsList;
    this.biznisAdsTitleTxt = biznisAdsTitleTxt;
    this.delimiterLine = delimiterLine;
    this.delimiterLine2 = delimiterLine2;
    this.moreAdsTitleTxt = moreAdsTitleTxt;
    this.seeMoreAdsBtn = seeMoreAdsBtn;
  }

  public abstract void setViewModel(@Nullable RelatedAdsViewModel viewModel);

  @Nullable
  public RelatedAdsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ComponentRelatedAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentRelatedAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentRelatedAdsBinding>inflateInternal(inflater, R.layout.component_related_ads, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentRelatedAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentRelatedAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the root is returned detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ComponentRelatedAdsBinding>inflateInternal(inflater, R.layout.component_related_ads, null, false, component);
  }

  public static ComponentRelatedAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentRelatedAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of a component_related_ads layout and casts the result to
    // this type.
    return (ComponentRelatedAdsBinding)bind(component, view, R.layout.component_related_ads);
  }
}
