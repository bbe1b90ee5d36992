/*
 * Declares the views and the InsuranceViewModel variable of the component_insurance layout, and
 * leaves storing that variable to a subclass through setInsurance. Factory methods either inflate
 * the layout or attach to a view that already exists. Each overload without a binding component
 * forwards DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart
 * calls ViewDataBinding.inflateInternal or bind with R.layout.component_insurance and casts the
 * result.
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
import com.taltenor.android.pa.ui.customComponents.AutoFitClickableHtmlTextView;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel;

import me.grantland.widget.AutofitTextView;

public abstract class ComponentInsuranceBinding extends ViewDataBinding {

	/**
	 * Protected so the subclass's setInsurance can store the model here; getInsurance only reads
	 * it back.
	 */
	@Bindable
	protected InsuranceViewModel mInsurance;

	// views
	public final TextView adDetailHelpOnRoadText;
	public final TextView adDetailKaskoBuyText;
	public final AutoFitClickableHtmlTextView adDetailRegistrationDetailsTxt;
	public final TextView adDetailRegistrationLabelText;
	public final AutofitTextView adDetailRegistrationValueText;
	public final Button buyHelpOnRoadContainer;
	public final View delimiterLine23;
	public final View delimiterLine24;
	public final Button kaskoInsuranceContainer;
	public final Button lookAtRegistrationSumContainer;
	public final RelativeLayout modelHolder;
	public final AutofitTextView terms;

	public InsuranceViewModel getInsurance() {
		return mInsurance;
	}

	/**
	 * Left to the subclass; getInsurance returns null until that implementation stores a value in
	 * mInsurance.
	 */
	public abstract void setInsurance(@Nullable InsuranceViewModel insurance);

	/**
	 * localFieldCount is the number of observable slots the subclass uses. The views found in the
	 * layout are kept as given, for callers to reach through the public fields.
	 */
	protected ComponentInsuranceBinding(Object bindingComponent, View root, int localFieldCount, TextView adDetailHelpOnRoadText,
			TextView adDetailKaskoBuyText, AutoFitClickableHtmlTextView adDetailRegistrationDetailsTxt,
			TextView adDetailRegistrationLabelText, AutofitTextView adDetailRegistrationValueText,
			Button buyHelpOnRoadContainer, View delimiterLine23, View delimiterLine24,
			Button kaskoInsuranceContainer, Button lookAtRegistrationSumContainer,
			RelativeLayout modelHolder, AutofitTextView terms) {
		super(bindingComponent, root, localFieldCount);
		this.adDetailHelpOnRoadText = adDetailHelpOnRoadText;
		this.adDetailKaskoBuyText = adDetailKaskoBuyText;
		this.adDetailRegistrationDetailsTxt = adDetailRegistrationDetailsTxt;
		this.adDetailRegistrationLabelText = adDetailRegistrationLabelText;
		this.adDetailRegistrationValueText = adDetailRegistrationValueText;
		this.buyHelpOnRoadContainer = buyHelpOnRoadContainer;
		this.delimiterLine23 = delimiterLine23;
		this.delimiterLine24 = delimiterLine24;
		this.kaskoInsuranceContainer = kaskoInsuranceContainer;
		this.lookAtRegistrationSumContainer = lookAtRegistrationSumContainer;
		this.modelHolder = modelHolder;
		this.terms = terms;
	}

	/**
	 * With attachToRoot true the inflated layout is added to root; with it false, root can still
	 * supply layout parameters.
	 */
	public static ComponentInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ComponentInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ComponentInsuranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_insurance, root, attachToRoot, bindingComponent);
	}

	/**
	 * Inflates with no parent and attachToRoot false, so the caller must add the returned root
	 * view to a hierarchy itself.
	 */
	public static ComponentInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ComponentInsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ComponentInsuranceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_insurance, null, false, bindingComponent);
	}

	public static ComponentInsuranceBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ComponentInsuranceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// The cast holds only when view was inflated from component_insurance.
		return (ComponentInsuranceBinding)bind(bindingComponent, view, R.layout.component_insurance);
	}
}
