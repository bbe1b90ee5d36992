/*
 * Declares the typed binding for the component_image_with_text layout: a RelativeLayout holder, a
 * TextView named text, and the bound ImageWithTextViewModel in mImage. The short inflate and bind
 * overloads fill in DataBindingUtil's default component and delegate to the deprecated overloads,
 * which pass R.layout.component_image_with_text to the library's inflateInternal or bind. setImage
 * is abstract and left to the subclass, while getImage returns the last stored model, null before
 * any set.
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
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ImageWithTextViewModel;

public abstract class ComponentImageWithTextBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final TextView text;

  @Bindable
  protected ImageWithTextViewModel mImage;

  protected ComponentImageWithTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout modelHolder, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelHolder = modelHolder;
    this.text = text;
  }

  public abstract void setImage(@Nullable ImageWithTextViewModel image);

  @Nullable
  public ImageWithTextViewModel getImage() {
    return mImage;
  }

  @NonNull
  public static ComponentImageWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the new view stays
    // detached.
    return ViewDataBinding.<ComponentImageWithTextBinding>inflateInternal(inflater, R.layout.component_image_with_text, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentImageWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach binding's root view itself.
    return ViewDataBinding.<ComponentImageWithTextBinding>inflateInternal(inflater, R.layout.component_image_with_text, null, false, component);
  }

  @NonNull
  public static ComponentImageWithTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static ComponentImageWithTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from component_image_with_text.
    return (ComponentImageWithTextBinding)bind(component, view, R.layout.component_image_with_text);
  }
}
