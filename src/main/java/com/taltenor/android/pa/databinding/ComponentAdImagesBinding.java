/*
 * Declares the typed view holder for the component_ad_images layout. It exposes the layout's two
 * indicator texts, the holder layout and the pager as fields, and it keeps the AdImagesViewModel
 * variable. Static factories either inflate the layout or attach to an existing view. Each factory
 * without a component argument forwards to its overload with DataBindingUtil's default component,
 * while the concrete subclass implements the setter and performs the view updates.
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
import com.taltenor.android.pa.ui.customComponents.CustomRecyclerViewPager;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.AdImagesViewModel;

public abstract class ComponentAdImagesBinding extends ViewDataBinding {
  @NonNull
  public final TextView indicatorTopRightTxt;

  @NonNull
  public final TextView indicatorTxt;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final CustomRecyclerViewPager pager;

  /**
   * Written by the subclass's setAdImagesComponent and read back by getAdImagesComponent; it is
   * null until a view model is set.
   */
  @Bindable
  protected AdImagesViewModel mAdImagesComponent;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register;
   * the four views are handed in already located in the layout.
   */
  protected ComponentAdImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indicatorTopRightTxt, TextView indicatorTxt, RelativeLayout modelHolder,
      CustomRecyclerViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorTopRightTxt = indicatorTopRightTxt;
    this.indicatorTxt = indicatorTxt;
    this.modelHolder = modelHolder;
    this.pager = pager;
  }

  public abstract void setAdImagesComponent(@Nullable AdImagesViewModel adImagesComponent);

  @Nullable
  public AdImagesViewModel getAdImagesComponent() {
    return mAdImagesComponent;
  }

  @NonNull
  public static ComponentAdImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentAdImagesBinding>inflateInternal(inflater, R.layout.component_ad_images, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentAdImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the root
    // view itself.
    return ViewDataBinding.<ComponentAdImagesBinding>inflateInternal(inflater, R.layout.component_ad_images, null, false, component);
  }

  @NonNull
  public static ComponentAdImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentAdImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from component_ad_images.
    return (ComponentAdImagesBinding)bind(component, view, R.layout.component_ad_images);
  }
}
