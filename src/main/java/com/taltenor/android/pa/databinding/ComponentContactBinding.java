/*
 * Holds typed references to the views of the component_contact layout, plus the ContactViewModel
 * they show, and offers static entry points that either inflate that layout or attach to a view
 * already inflated from it. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads hand
 * R.layout.component_contact to the ViewDataBinding base class, which builds the concrete subclass
 * instance. Subclasses fill every view field once through the constructor and implement
 * setContact, which stores the model in mContact for getContact to return.
 */
package com.taltenor.android.pa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel;

public abstract class ComponentContactBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adDetailContactLabelAndLogo;

  @NonNull
  public final TextView adDetailContactLabelText;

  @NonNull
  public final RelativeLayout adDetailContactLayout;

  @NonNull
  public final TextView adDetailContactValueText;

  @NonNull
  public final ImageView adDetailLogo;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button completeOfferBtn;

  @NonNull
  public final View delimiterLine25;

  @NonNull
  public final RelativeLayout modelHolder;

  @NonNull
  public final TextView numOfRatingsTxt;

  @NonNull
  public final LinearLayout numbersFromLeft;

  @NonNull
  public final LinearLayout numbersFromRight;

  @NonNull
  public final LinearLayout onlyRateContainer;

  @NonNull
  public final LinearLayout phonesContainer;

  @NonNull
  public final Button rateSellerBtn2;

  @NonNull
  public final TextView rateTxt;

  @NonNull
  public final Button rootBtn;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final LinearLayout starsContainer;

  @NonNull
  public final RelativeLayout ttt;

  @Bindable
  protected ContactViewModel mContact;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks; the
   * subclass shown passes 1, for the contact model. Each view argument comes from the subclass's
   * slot array and is stored once, so the public fields never change afterwards.
   */
  protected ComponentContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adDetailContactLabelAndLogo, TextView adDetailContactLabelText,
      RelativeLayout adDetailContactLayout, TextView adDetailContactValueText,
      ImageView adDetailLogo, LinearLayout buttonsContainer, Button completeOfferBtn,
      View delimiterLine25, RelativeLayout modelHolder, TextView numOfRatingsTxt,
      LinearLayout numbersFromLeft, LinearLayout numbersFromRight, LinearLayout onlyRateContainer,
      LinearLayout phonesContainer, Button rateSellerBtn2, TextView rateTxt, Button rootBtn,
      ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5,
      LinearLayout starsContainer, RelativeLayout ttt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adDetailContactLabelAndLogo = adDetailContactLabelAndLogo;
    this.adDetailContactLabelText = adDetailContactLabelText;
    this.adDetailContactLayout = adDetailContactLayout;
    this.adDetailContactValueText = adDetailContactValueText;
    this.adDetailLogo = adDetailLogo;
    this.buttonsContainer = buttonsContainer;
    this.completeOfferBtn = completeOfferBtn;
    this.delimiterLine25 = delimiterLine25;
    this.modelHolder = modelHolder;
    this.numOfRatingsTxt = numOfRatingsTxt;
    this.numbersFromLeft = numbersFromLeft;
    this.numbersFromRight = numbersFromRight;
    this.onlyRateContainer = onlyRateContainer;
    this.phonesContainer = phonesContainer;
    this.rateSellerBtn2 = rateSellerBtn2;
    this.rateTxt = rateTxt;
    this.rootBtn = rootBtn;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starsContainer = starsContainer;
    this.ttt = ttt;
  }

  /**
   * Implementations store the model in mContact and schedule a rebind; passing null clears the
   * bound model.
   */
  public abstract void setContact(@Nullable ContactViewModel contact);

  @Nullable
  public ContactViewModel getContact() {
    return mContact;
  }

  @NonNull
  public static ComponentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates R.layout.component_contact into root, attaching it only when
    // attachToRoot is true, and returns the binding for the new view tree cast to this type.
    return ViewDataBinding.<ComponentContactBinding>inflateInternal(inflater, R.layout.component_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComponentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ComponentContactBinding>inflateInternal(inflater, R.layout.component_contact, null, false, component);
  }

  public static ComponentContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComponentContactBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a component_contact layout; the base class finds or creates the
    // binding for it and the cast narrows it to this type.
    return (ComponentContactBinding)bind(component, view, R.layout.component_contact);
  }
}
