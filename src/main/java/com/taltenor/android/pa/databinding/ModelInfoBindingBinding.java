/*
 * Holds typed, final references to the views of the model_info_binding layout, along with a
 * bindable ModelInfoViewModel, so screen code reaches each widget through a field instead of a
 * lookup by id. The static inflate and bind methods pass the layout resource id and a binding
 * component to the ViewDataBinding base class, which creates the concrete binding and runs the
 * protected constructor, and that constructor copies each view reference into its field. The class
 * is abstract because setViewmodel has no body here; an implementing subclass must supply it,
 * while getViewmodel only reads back the shared mViewmodel field. The view fields are filled once
 * inflate or bind returns, but getViewmodel yields null until some code assigns mViewmodel.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.customComponents.AutoFitClickableHtmlTextView;
import com.taltenor.android.pa.ui.customComponents.webview.VideoEnabledWebView;
import com.taltenor.android.pa.viewmodels.ModelInfoViewModel;

/**
 * The views are never looked up inside this class; whoever calls the constructor must pass
 * references already found in the inflated hierarchy.
 */
public abstract class ModelInfoBindingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout accelerationContainer;

  @NonNull
  public final ImageView accelerationIcon;

  @NonNull
  public final TextView accelerationTitleTxt;

  @NonNull
  public final TextView accelerationValueTxt;

  /**
   * The only RecyclerView here; it shows no rows until other code attaches an adapter and a layout
   * manager to it.
   */
  @NonNull
  public final RecyclerView adsList;

  @NonNull
  public final LinearLayout consContainer;

  @NonNull
  public final TextView consTitleTxt;

  @NonNull
  public final TextView consUserTitleTxt;

  @NonNull
  public final TextView drivingTitleTxt;

  @NonNull
  public final ImageView engineIcon;

  @NonNull
  public final ConstraintLayout enginePowerContainer;

  @NonNull
  public final TextView enginePowerTitleTxt;

  @NonNull
  public final TextView enginePowerValueTxt;

  /**
   * Like any Spinner, it lists no entries until an adapter is set on it elsewhere.
   */
  @NonNull
  public final Spinner engineTypeDropDown;

  @NonNull
  public final ImageView euroncapLogo;

  @NonNull
  public final TextView expensesInfoTxt;

  @NonNull
  public final TextView expensesTitleTxt;

  /**
   * Typed as AutoFitClickableHtmlTextView rather than plain TextView, so code that needs that
   * component's own methods can call them on this field without a cast.
   */
  @NonNull
  public final AutoFitClickableHtmlTextView experienceInfoTxt;

  @NonNull
  public final TextView experiiencesTitleTxt;

  @NonNull
  public final ConstraintLayout fuelContainer;

  @NonNull
  public final ImageView fuelIcon;

  @NonNull
  public final TextView fuelTitleTxt;

  @NonNull
  public final TextView fuelValueTxt;

  @NonNull
  public final TextView generalInfoTitleTxt;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView imageSource;

  @NonNull
  public final TextView infoInfoTxt;

  @NonNull
  public final TextView interiorInfoTitleTxt;

  @NonNull
  public final ConstraintLayout maxSpeedContainer;

  @NonNull
  public final ImageView maxSpeedIcon;

  @NonNull
  public final TextView maxSpeedTitleTxt;

  @NonNull
  public final TextView maxSpeedValueTxt;

  @NonNull
  public final LinearLayout modeExperiencesContainer;

  @NonNull
  public final LinearLayout modelInfoContainer;

  @NonNull
  public final TextView modelInfoTitleTxt;

  @NonNull
  public final ImageView mojaGarazaIcon;

  @NonNull
  public final TextView moreAdsTitleTxt;

  @NonNull
  public final TextView practicalityTitleTxt;

  @NonNull
  public final LinearLayout prosContainer;

  @NonNull
  public final TextView prosTitleTxt;

  @NonNull
  public final TextView prosUserTitleTxt;

  @NonNull
  public final TextView registrationDescriptionTitleTxt;

  @NonNull
  public final TextView registrationInfoTxt;

  @NonNull
  public final TextView registrationTitleTxt;

  @NonNull
  public final TextView registrationValueTxt;

  @NonNull
  public final LinearLayout securityTestContainer;

  @NonNull
  public final TextView securityTestDescriptionTitleTxt;

  @NonNull
  public final TextView securityTestInfoTxt;

  @NonNull
  public final TextView securityTestTitleTxt;

  @NonNull
  public final Button seeAllAdsBtn;

  @NonNull
  public final TextView shortDescriptionTxt;

  @NonNull
  public final TextView smallServiceDescriptionTitleTxt;

  @NonNull
  public final TextView smallServiceInfoTxt;

  @NonNull
  public final TextView smallServiceTitleTxt;

  @NonNull
  public final ConstraintLayout spinMomentContainer;

  @NonNull
  public final ImageView spinMomentIcon;

  @NonNull
  public final TextView spinMomentTitleTxt;

  @NonNull
  public final TextView spinMomentValueTxt;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView summerTiresTxt;

  @NonNull
  public final TextView technicalSpecificationDescriptionTitleTxt;

  @NonNull
  public final TextView technicalSpecificationTitleTxt;

  @NonNull
  public final TextView testResultLinkTxt;

  @NonNull
  public final Button tireOfferBtn;

  @NonNull
  public final TextView tiresInfoTxt;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ProgressBar videoProgress;

  /**
   * Typed as VideoEnabledWebView rather than a plain WebView, so that class's extra members are
   * reachable directly through this field.
   */
  @NonNull
  public final VideoEnabledWebView videoView;

  @NonNull
  public final ConstraintLayout weightContainer;

  @NonNull
  public final ImageView weightIcon;

  @NonNull
  public final TextView weightTitleTxt;

  @NonNull
  public final TextView weightValueTxt;

  @NonNull
  public final TextView winterTiresTxt;

  @Bindable
  protected ModelInfoViewModel mViewmodel;

  /**
   * The argument order must match the order of the field assignments below. Many neighbouring
   * parameters share the type TextView or ImageView, so two swapped arguments still compile but
   * wire the wrong widget to a field. _localFieldCount is handed to the base class, which uses it
   * to size its tracking of observed fields.
   */
  protected ModelInfoBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout accelerationContainer, ImageView accelerationIcon,
      TextView accelerationTitleTxt, TextView accelerationValueTxt, RecyclerView adsList,
      LinearLayout consContainer, TextView consTitleTxt, TextView consUserTitleTxt,
      TextView drivingTitleTxt, ImageView engineIcon, ConstraintLayout enginePowerContainer,
      TextView enginePowerTitleTxt, TextView enginePowerValueTxt, Spinner engineTypeDropDown,
      ImageView euroncapLogo, TextView expensesInfoTxt, TextView expensesTitleTxt,
      AutoFitClickableHtmlTextView experienceInfoTxt, TextView experiiencesTitleTxt,
      ConstraintLayout fuelContainer, ImageView fuelIcon, TextView fuelTitleTxt,
      TextView fuelValueTxt, TextView generalInfoTitleTxt, ImageView imagePreview,
      TextView imageSource, TextView infoInfoTxt, TextView interiorInfoTitleTxt,
      ConstraintLayout maxSpeedContainer, ImageView maxSpeedIcon, TextView maxSpeedTitleTxt,
      TextView maxSpeedValueTxt, LinearLayout modeExperiencesContainer,
      LinearLayout modelInfoContainer, TextView modelInfoTitleTxt, ImageView mojaGarazaIcon,
      TextView moreAdsTitleTxt, TextView practicalityTitleTxt, LinearLayout prosContainer,
      TextView prosTitleTxt, TextView prosUserTitleTxt, TextView registrationDescriptionTitleTxt,
      TextView registrationInfoTxt, TextView registrationTitleTxt, TextView registrationValueTxt,
      LinearLayout securityTestContainer, TextView securityTestDescriptionTitleTxt,
      TextView securityTestInfoTxt, TextView securityTestTitleTxt, Button seeAllAdsBtn,
      TextView shortDescriptionTxt, TextView smallServiceDescriptionTitleTxt,
      TextView smallServiceInfoTxt, TextView smallServiceTitleTxt,
      ConstraintLayout spinMomentContainer, ImageView spinMomentIcon, TextView spinMomentTitleTxt,
      TextView spinMomentValueTxt, TextView subtitleTxt, TextView summerTiresTxt,
      TextView technicalSpecificationDescriptionTitleTxt, TextView technicalSpecificationTitleTxt,
      TextView testResultLinkTxt, Button tireOfferBtn, TextView tiresInfoTxt, TextView titleTxt,
      RelativeLayout videoContainer, ProgressBar videoProgress, VideoEnabledWebView videoView,
      ConstraintLayout weightContainer, ImageView weightIcon, TextView weightTitleTxt,
      TextView weightValueTxt, TextView winterTiresTxt) {
    // Java requires the super call first; it gives the base class the root view, the component and
    // the field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.accelerationContainer = accelerationContainer;
    this.accelerationIcon = accelerationIcon;
    this.accelerationTitleTxt = accelerationTitleTxt;
    this.accelerationValueTxt = accelerationValueTxt;
    this.adsList = adsList;
    this.consContainer = consContainer;
    this.consTitleTxt = consTitleTxt;
    this.consUserTitleTxt = consUserTitleTxt;
    this.drivingTitleTxt = drivingTitleTxt;
    this.engineIcon = engineIcon;
    this.enginePowerContainer = enginePowerContainer;
    this.enginePowerTitleTxt = enginePowerTitleTxt;
    this.enginePowerValueTxt = enginePowerValueTxt;
    this.engineTypeDropDown = engineTypeDropDown;
    this.euroncapLogo = euroncapLogo;
    this.expensesInfoTxt = expensesInfoTxt;
    this.expensesTitleTxt = expensesTitleTxt;
    this.experienceInfoTxt = experienceInfoTxt;
    this.experiiencesTitleTxt = experiiencesTitleTxt;
    this.fuelContainer = fuelContainer;
    this.fuelIcon = fuelIcon;
    this.fuelTitleTxt = fuelTitleTxt;
    this.fuelValueTxt = fuelValueTxt;
    this.generalInfoTitleTxt = generalInfoTitleTxt;
    this.imagePreview = imagePreview;
    this.imageSource = imageSource;
    this.infoInfoTxt = infoInfoTxt;
    this.interiorInfoTitleTxt = interiorInfoTitleTxt;
    this.maxSpeedContainer = maxSpeedContainer;
    this.maxSpeedIcon = maxSpeedIcon;
    this.maxSpeedTitleTxt = maxSpeedTitleTxt;
    this.maxSpeedValueTxt = maxSpeedValueTxt;
    this.modeExperiencesContainer = modeExperiencesContainer;
    this.modelInfoContainer = modelInfoContainer;
    this.modelInfoTitleTxt = modelInfoTitleTxt;
    this.mojaGarazaIcon = mojaGarazaIcon;
    this.moreAdsTitleTxt = moreAdsTitleTxt;
    this.practicalityTitleTxt = practicalityTitleTxt;
    this.prosContainer = prosContainer;
    this.prosTitleTxt = prosTitleTxt;
    this.prosUserTitleTxt = prosUserTitleTxt;
    this.registrationDescriptionTitleTxt = registrationDescriptionTitleTxt;
    this.registrationInfoTxt = registrationInfoTxt;
    this.registrationTitleTxt = registrationTitleTxt;
    this.registrationValueTxt = registrationValueTxt;
    this.securityTestContainer = securityTestContainer;
    this.securityTestDescriptionTitleTxt = securityTestDescriptionTitleTxt;
    this.securityTestInfoTxt = securityTestInfoTxt;
    this.securityTestTitleTxt = securityTestTitleTxt;
    this.seeAllAdsBtn = seeAllAdsBtn;
    this.shortDescriptionTxt = shortDescriptionTxt;
    this.smallServiceDescriptionTitleTxt = smallServiceDescriptionTitleTxt;
    this.smallServiceInfoTxt = smallServiceInfoTxt;
    this.smallServiceTitleTxt = smallServiceTitleTxt;
    this.spinMomentContainer = spinMomentContainer;
    this.spinMomentIcon = spinMomentIcon;
    this.spinMomentTitleTxt = spinMomentTitleTxt;
    this.spinMomentValueTxt = spinMomentValueTxt;
    this.subtitleTxt = subtitleTxt;
    this.summerTiresTxt = summerTiresTxt;
    this.technicalSpecificationDescriptionTitleTxt = technicalSpecificationDescriptionTitleTxt;
    this.technicalSpecificationTitleTxt = technicalSpecificationTitleTxt;
    this.testResultLinkTxt = testResultLinkTxt;
    this.tireOfferBtn = tireOfferBtn;
    this.tiresInfoTxt = tiresInfoTxt;
    this.titleTxt = titleTxt;
    this.videoContainer = videoContainer;
    this.videoProgress = videoProgress;
    this.videoView = videoView;
    this.weightContainer = weightContainer;
    this.weightIcon = weightIcon;
    this.weightTitleTxt = weightTitleTxt;
    this.weightValueTxt = weightValueTxt;
    this.winterTiresTxt = winterTiresTxt;
  }

  /**
   * Accepts null, so callers can clear the view model as well as set one; the storing and any
   * refresh of bound views happen in the subclass's body.
   */
  public abstract void setViewmodel(@Nullable ModelInfoViewModel viewmodel);

  @Nullable
  public ModelInfoViewModel getViewmodel() {
    // Returns the stored reference itself, so the caller and the binding share one view model
    // instance; it is null until something assigns the field.
    return mViewmodel;
  }

  @NonNull
  public static ModelInfoBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component from DataBindingUtil. For example,
    // inflate(inflater, parent, false) becomes inflate(inflater, parent, false, default), which
    // then reaches inflateInternal with the model_info_binding layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller pick the binding component directly instead of taking
   * the default.
   */
  @NonNull
  @Deprecated
  public static ModelInfoBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Following LayoutInflater rules, a non-null root supplies the layout parameters for the
    // inflated view. With attachToRoot true, that view is also added to root; with false, the
    // caller must add the view returned by getRoot itself.
    return ViewDataBinding.<ModelInfoBindingBinding>inflateInternal(inflater, R.layout.model_info_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ModelInfoBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, still using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModelInfoBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new hierarchy detached and without parent
    // layout parameters, so the caller must place getRoot into a container for it to appear.
    return ViewDataBinding.<ModelInfoBindingBinding>inflateInternal(inflater, R.layout.model_info_binding, null, false, component);
  }

  public static ModelInfoBindingBinding bind(@NonNull View view) {
    // The view must be the root of a hierarchy already inflated from model_info_binding; the
    // default component is supplied here, as in the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModelInfoBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, and nothing here checks its class before
    // the cast. If the base method returns a binding of another class, the cast throws
    // ClassCastException.
    return (ModelInfoBindingBinding)bind(component, view, R.layout.model_info_binding);
  }
}
