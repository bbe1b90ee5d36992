/*
 * Declares the typed binding for the component_image layout: the ImageView field modelHolder, the
 * bound ImageViewModel in mImage, and static factories. The short inflate and bind overloads fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * R.layout.component_image to the library's inflateInternal or bind. setImage is abstract, so the
 * subclass decides how a new model reaches the view, while getImage returns whatever was last
 * stored, null before any set.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageViewModel;

public abstract class ComponentImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView modelHolder;

  @Bindable
  protected ImageViewModel mImage;

  protected ComponentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView modelHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
  }

  public abstract void setImage(@Nullable ImageViewModel image);

  @Nullable
  public ImageViewModel getImage() {
    return mImage;
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters, and the inflated view is
    // not added to it.
    return ViewDataBinding.<ComponentImageBinding>inflateInternal(inflater, R.layout.component_image, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ComponentImageBinding>inflateInternal(inflater, R.layout.component_image, null, false, component);
  }

  @NonNull
  public static ComponentImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from component_image, since bind builds or
    // finds the binding for that layout id.
    return (ComponentImageBinding)bind(component, view, R.layout.component_image);
  }
}
