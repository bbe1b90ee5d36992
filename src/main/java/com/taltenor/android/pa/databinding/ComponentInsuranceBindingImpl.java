/*
 * Binds an InsuranceViewModel to the insurance component's views and forwards clicks on three
 * containers back to that model. Each input that can change owns a bit in mDirtyFlags;
 * setInsurance and the observable callbacks in onFieldChange set bits and request a rebind.
 * executeBindings then takes and clears the mask under the lock, re-reads only the model values
 * behind the set bits, and updates only the views those bits feed. Click listeners are created
 * once in the constructor, attached on the first full pass, and read the current model at click
 * time.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

public class ComponentInsuranceBindingImpl extends ComponentInsuranceBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions, keyed to their slots in the 12-entry bindings
     * array; slots 0 to 6 hold the views this class updates or listens on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index here must match the cast of the same bindings slot in the private
        // constructor.
        sViewsWithIds.put(R.id.ad_detail_registration_label_text, 7);
        sViewsWithIds.put(R.id.delimiter_line_2_3, 8);
        sViewsWithIds.put(R.id.ad_detail_kasko_buy_text, 9);
        sViewsWithIds.put(R.id.terms, 10);
        sViewsWithIds.put(R.id.delimiter_line_2_4, 11);
    }
    // listeners
    private final View.OnClickListener mCallback4;
    /**
     * The number in each name does not match its callback id: mCallback4 is id 1 (registration
     * sum), mCallback3 is id 2 (kasko), mCallback2 is id 3 (help on road).
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    public ComponentInsuranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and fills a 12-slot array, one per view,
        // which the private constructor then casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ComponentInsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the lookAtRegistrationSum field and
        // slot 1 for the model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.taltenor.android.pa.ui.customComponents.AutoFitClickableHtmlTextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (me.grantland.widget.AutofitTextView) bindings[10]
            );
        // The tags only serve to locate the views during mapping, so they are cleared;
        // modelHolder's tag is later reused to hold the model.
        this.adDetailHelpOnRoadText.setTag(null);
        this.adDetailRegistrationDetailsTxt.setTag(null);
        this.adDetailRegistrationValueText.setTag(null);
        this.buyHelpOnRoadContainer.setTag(null);
        this.kaskoInsuranceContainer.setTag(null);
        this.lookAtRegistrationSumContainer.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x8 so the first executeBindings runs every group, including the one that
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x8 is part of every mask tested in
                // executeBindings, so all groups run on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still shows stale values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.insurance == variableId) {
            setInsurance((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel) variable);
        }
        else {
            // Returns false for any variable id other than insurance, so callers can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInsurance(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel Insurance) {
        // Moves the slot 1 observer to the new model (or drops it when null) before the field is
        // replaced, so later property changes on the model reach onChangeInsurance.
        updateRegistration(1, Insurance);
        this.mInsurance = Insurance;
        synchronized(this) {
            // Bit 0x2 is included in masks 0xb, 0xa and 0xe, so replacing the model re-reads every
            // value, including lookAtRegistrationSum and visible.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.insurance);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the ObservableField read in
        // executeBindings, 1 is the model; a true return means the change affects these views.
        switch (localFieldId) {
            case 0 :
                return onChangeInsuranceLookAtRegistrationSum((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeInsurance((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInsuranceLookAtRegistrationSum(androidx.databinding.ObservableField<java.lang.Boolean> InsuranceLookAtRegistrationSum, int fieldId) {
        // The field itself reports its changes with the _all id, so only that id marks its value
        // dirty.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInsurance(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel Insurance, int fieldId) {
        // A change to the whole model re-reads everything tied to bit 0x2.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    // Only modelHolder's visibility depends on 0x4 (mask 0xe), so this change
                    // updates nothing else.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.lookAtRegistrationSum) {
            synchronized(this) {
                    // A new field object on the model needs the slot 0 registration and the
                    // visibility of lookAtRegistrationSumContainer redone, which is the 0xb group.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step means a change made during this
            // pass sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel insurance = mInsurance;
        android.text.Spannable insuranceRegistrationDetailTxt = null;
        // Stays 0 when the model is null; View.VISIBLE is 0, so with no model modelHolder is shown
        // while the three containers below become GONE.
        int insuranceVisibilityIntVisible = 0;
        int InsuranceLookAtRegistrationSumVISIBLEViewVISIBLEViewGONE = 0;
        android.text.SpannableStringBuilder insuranceRegistrationValueText = null;
        int insuranceHelpOnRoadLinkVISIBLEViewGONEView = 0;
        boolean insuranceHelpOnRoadLink = false;
        boolean insuranceKaskoInsurance = false;
        androidx.databinding.ObservableField<java.lang.Boolean> insuranceLookAtRegistrationSum = null;
        java.lang.Boolean insuranceLookAtRegistrationSumGet = null;
        boolean insuranceLookAtRegistrationSumJavaLangBooleanInsuranceLookAtRegistrationSumGetBooleanFalse = false;
        int insuranceKaskoInsuranceVISIBLEViewVISIBLEViewGONE = 0;

        // 0xf covers the four tracked bits; e.g. if only 0x4 is set, the 0xb and 0xa groups are
        // skipped and only getVisible is read and applied to modelHolder.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is bits 0x1, 0x2 and 0x8: the field's value, the model or a full invalidation.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (insurance != null) {
                        // read insurance.lookAtRegistrationSum
                        insuranceLookAtRegistrationSum = insurance.lookAtRegistrationSum;
                    }
                    // Registers the current field in slot 0, or clears the slot when the model or
                    // field is null, so the old field's changes stop arriving here.
                    updateRegistration(0, insuranceLookAtRegistrationSum);

                    if (insuranceLookAtRegistrationSum != null) {
                        // read insurance.lookAtRegistrationSum.get()
                        insuranceLookAtRegistrationSumGet = insuranceLookAtRegistrationSum.get();
                    }

                // read androidx.databinding.ViewDataBinding.safeUnbox(insurance.lookAtRegistrationSum.get())
                insuranceLookAtRegistrationSumJavaLangBooleanInsuranceLookAtRegistrationSumGetBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(insuranceLookAtRegistrationSumGet);
                // safeUnbox turns a null Boolean into false, so an unset field hides the
                // container.
                if((dirtyFlags & 0xbL) != 0) {
                    if(insuranceLookAtRegistrationSumJavaLangBooleanInsuranceLookAtRegistrationSumGetBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(insurance.lookAtRegistrationSum.get()) ? View.VISIBLE : View.GONE
                    InsuranceLookAtRegistrationSumVISIBLEViewVISIBLEViewGONE = ((insuranceLookAtRegistrationSumJavaLangBooleanInsuranceLookAtRegistrationSumGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xa is the model or a full invalidation; these four getters have no observable bit
            // of their own and are only re-read when the model is set or reports _all.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (insurance != null) {
                        // read insurance.registrationDetailTxt
                        insuranceRegistrationDetailTxt = insurance.getRegistrationDetailTxt();
                        // read insurance.helpOnRoadLink
                        insuranceHelpOnRoadLink = insurance.getHelpOnRoadLink();
                        // read insurance.kaskoInsurance
                        insuranceKaskoInsurance = insurance.getKaskoInsurance();
                        // read insurance.registrationValueText
                        insuranceRegistrationValueText = insurance.getRegistrationValueText();
                    }
                if((dirtyFlags & 0xaL) != 0) {
                    if(insuranceHelpOnRoadLink) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(insuranceKaskoInsurance) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read insurance.helpOnRoadLink ? View.VISIBLE : View.GONE
                    insuranceHelpOnRoadLinkVISIBLEViewGONEView = ((insuranceHelpOnRoadLink) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read insurance.kaskoInsurance ? View.VISIBLE : View.GONE
                    insuranceKaskoInsuranceVISIBLEViewVISIBLEViewGONE = ((insuranceKaskoInsurance) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is visible, the model or a full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (insurance != null) {
                        // read insurance.visible
                        insuranceVisibilityIntVisible = insurance.getVisible();
                    }
            }
        }
        // With a null model the texts are set to null and both help-on-road views and the kasko
        // container become GONE.
        if ((dirtyFlags & 0xaL) != 0) {

            this.adDetailHelpOnRoadText.setVisibility(insuranceHelpOnRoadLinkVISIBLEViewGONEView);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailRegistrationDetailsTxt, insuranceRegistrationDetailTxt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailRegistrationValueText, insuranceRegistrationValueText);
            this.buyHelpOnRoadContainer.setVisibility(insuranceHelpOnRoadLinkVISIBLEViewGONEView);
            this.kaskoInsuranceContainer.setVisibility(insuranceKaskoInsuranceVISIBLEViewVISIBLEViewGONE);
            // Lets code holding only the modelHolder view reach the bound model.
            this.modelHolder.setTag(insurance);
        }
        // Only full invalidations carry 0x8, so the listeners are attached once and never
        // replaced.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buyHelpOnRoadContainer.setOnClickListener(mCallback2);
            this.kaskoInsuranceContainer.setOnClickListener(mCallback3);
            this.lookAtRegistrationSumContainer.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.lookAtRegistrationSumContainer.setVisibility(InsuranceLookAtRegistrationSumVISIBLEViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.modelHolder.setVisibility(insuranceVisibilityIntVisible);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // insurance
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel insurance = mInsurance;
                // insurance != null
                boolean insuranceJavaLangObjectNull = false;



                insuranceJavaLangObjectNull = (insurance) != (null);
                if (insuranceJavaLangObjectNull) {




                    insurance.onRegistrationSumClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // insurance
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel insurance = mInsurance;
                // insurance != null
                boolean insuranceJavaLangObjectNull = false;



                insuranceJavaLangObjectNull = (insurance) != (null);
                if (insuranceJavaLangObjectNull) {




                    // Fired from kaskoInsuranceContainer through mCallback3.
                    insurance.onKaskoInsuranceClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // insurance
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.InsuranceViewModel insurance = mInsurance;
                // insurance != null
                boolean insuranceJavaLangObjectNull = false;



                insuranceJavaLangObjectNull = (insurance) != (null);
                if (insuranceJavaLangObjectNull) {




                    // Fired from buyHelpOnRoadContainer through mCallback2.
                    insurance.onBuyHelOnRoadClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): insurance.lookAtRegistrationSum
        flag 1 (0x2L): insurance
        flag 2 (0x4L): insurance.visible
        flag 3 (0x8L): null
    flag mapping end*/
}
