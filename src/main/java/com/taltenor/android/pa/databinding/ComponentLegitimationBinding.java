/*
 * Declares the binding type for the component_legitimation layout: fifteen non-null view
 * references and the bindable LegitimationViewModel. A subclass fills the views through the
 * constructor and implements setLegitimationComponent. The static inflate and bind factories all
 * pass R.layout.component_legitimation to ViewDataBinding. Overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel;

import me.grantland.widget.AutofitTextView;

/**
 * Two pages are modelled in parallel, each with a container, a set container, a button, an image,
 * a text, a change text and a progress bar.
 */
public abstract class ComponentLegitimationBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeFirstPageTxt;

  @NonNull
  public final TextView changeSecondPageTxt;

  @NonNull
  public final ImageView firstPageImg;

  @NonNull
  public final Button firstPageLegitimationBtn;

  @NonNull
  public final RelativeLayout firstPageLegitimationContainer;

  @NonNull
  public final LinearLayout firstPageLegitimationSetContainer;

  @NonNull
  public final AutofitTextView firstPageTxt;

  @NonNull
  public final ProgressBar loadingFirstPageProgressBar;

  @NonNull
  public final ProgressBar loadingSecondPageProgressBar;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final ImageView secondPageImg;

  @NonNull
  public final Button secondPageLegitimationBtn;

  @NonNull
  public final RelativeLayout secondPageLegitimationContainer;

  @NonNull
  public final LinearLayout secondPageLegitimationSetContainer;

  @NonNull
  public final AutofitTextView secondPageTxt;

  /**
   * Written by the subclass's setter and read back through getLegitimationComponent; null until a
   * model is set.
   */
  @Bindable
  protected LegitimationViewModel mLegitimationComponent;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; each view argument
   * is stored in the field of the same name.
   */
  protected ComponentLegitimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeFirstPageTxt, TextView changeSecondPageTxt, ImageView firstPageImg,
      Button firstPageLegitimationBtn, RelativeLayout firstPageLegitimationContainer,
      LinearLayout firstPageLegitimationSetContainer, AutofitTextView firstPageTxt,
      ProgressBar loadingFirstPageProgressBar, ProgressBar loadingSecondPageProgressBar,
      RelativeLayout modelHolder, ImageView secondPageImg, Button secondPageLegitimationBtn,
      RelativeLayout secondPageLegitimationContainer,
      LinearLayout secondPageLegitimationSetContainer, AutofitTextView secondPageTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeFirstPageTxt = changeFirstPageTxt;
    this.changeSecondPageTxt = changeSecondPageTxt;
    this.firstPageImg = firstPageImg;
    this.firstPageLegitimationBtn = firstPageLegitimationBtn;
    this.firstPageLegitimationContainer = firstPageLegitimationContainer;
    this.firstPageLegitimationSetContainer = firstPageLegitimationSetContainer;
    this.firstPageTxt = firstPageTxt;
    this.loadingFirstPageProgressBar = loadingFirstPageProgressBar;
    this.loadingSecondPageProgressBar = loadingSecondPageProgressBar;
    this.modelHolder = modelHolder;
    this.secondPageImg = secondPageImg;
    this.secondPageLegitimationBtn = secondPageLegitimationBtn;
    this.secondPageLegitimationContainer = secondPageLegitimationContainer;
    this.secondPageLegitimationSetContainer = secondPageLegitimationSetContainer;
    this.secondPageTxt = secondPageTxt;
  }

  /**
   * Implementations store the model in mLegitimationComponent and schedule a rebind.
   */
  public abstract void setLegitimationComponent(LegitimationViewModel legitimationComponent);

  public LegitimationViewModel getLegitimationComponent() {
    return mLegitimationComponent;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; root may be null only when
   * attachToRoot is false.
   */
  public static ComponentLegitimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentLegitimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentLegitimationBinding>inflateInternal(inflater, R.layout.component_legitimation, root, attachToRoot, component);
  }

  public static ComponentLegitimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so any layout parameters the root needs must be set
    // by the caller once it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentLegitimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentLegitimationBinding>inflateInternal(inflater, R.layout.component_legitimation, null, false, component);
  }

  /**
   * The view must be the root of an already inflated component_legitimation layout.
   */
  public static ComponentLegitimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentLegitimationBinding bind(@NonNull View view, @Nullable Object component) {
    // The result from ViewDataBinding is cast to this type because the lookup uses this layout's
    // id.
    return (ComponentLegitimationBinding)bind(component, view, R.layout.component_legitimation);
  }
}
