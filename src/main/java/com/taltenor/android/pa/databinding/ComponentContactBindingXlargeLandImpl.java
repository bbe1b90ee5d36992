/*
 * Binds a ContactViewModel to the contact card layout in the same way as
 * ComponentContactBindingXlargeImpl, differing only in the names of the listener fields. Views are
 * mapped into a 25-slot array, the model's values are computed in executeBindings and written to
 * them, and clicks on five views are forwarded to the model. Bit 0x1 of mDirtyFlags, set by
 * setContact or a whole-object change notification, refreshes content. Bit 0x2, set by
 * invalidateAll, refreshes content and attaches the listeners. executeBindings consumes both bits
 * under the instance lock.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

/**
 * The callback Listener interface lets each OnClickListener built below call
 * _internalCallbackOnClick with its own id.
 */
public class ComponentContactBindingXlargeLandImpl extends ComponentContactBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource ids mapped to bindings slots 12 to 24; these views go to the base constructor but
     * receive no values in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_detail_contact_layout, 12);
        sViewsWithIds.put(R.id.ad_detail_contact_label_and_logo, 13);
        sViewsWithIds.put(R.id.ad_detail_contact_label_text, 14);
        sViewsWithIds.put(R.id.delimiter_line_2_5, 15);
        sViewsWithIds.put(R.id.ttt, 16);
        sViewsWithIds.put(R.id.star1, 17);
        sViewsWithIds.put(R.id.star2, 18);
        sViewsWithIds.put(R.id.star3, 19);
        sViewsWithIds.put(R.id.star4, 20);
        sViewsWithIds.put(R.id.star5, 21);
        sViewsWithIds.put(R.id.phonesContainer, 22);
        sViewsWithIds.put(R.id.buttonsContainer, 23);
        sViewsWithIds.put(R.id.rateTxt, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Listener ids are fixed in the constructor: mCallback6 is 1 (logo), mCallback9 is 4
     * (rootBtn), mCallback8 is 3 (completeOfferBtn), mCallback10 is 5 (rateSellerBtn2), mCallback7
     * is 2 (starsContainer).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings fills slots 0 to 24 from the view tree under root, using sViewsWithIds for the
     * slots found by resource id.
     */
    public ComponentContactBindingXlargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ComponentContactBindingXlargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is declared for the observed model. The casts fail with
        // ClassCastException if the layout's view types differ from these slots.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[8]
            , (android.view.View) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            );
        // Frees the tags mapBindings used on the views bound below; modelHolder's tag is reused
        // for the model.
        this.adDetailContactValueText.setTag(null);
        this.adDetailLogo.setTag(null);
        this.completeOfferBtn.setTag(null);
        // Slot 4 has no base-class field, so it is held here for setRates.
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.modelHolder.setTag(null);
        this.numOfRatingsTxt.setTag(null);
        this.numbersFromLeft.setTag(null);
        this.numbersFromRight.setTag(null);
        this.onlyRateContainer.setTag(null);
        this.rateSellerBtn2.setTag(null);
        this.rootBtn.setTag(null);
        this.starsContainer.setTag(null);
        // Stores this binding on root so looking up the binding of root returns it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones initial flags with 0x2 so the first pass binds content and
        // listeners.
        invalidateAll();
    }

    /**
     * Sets, not ORs, 0x2; a pending 0x1 adds nothing because the 0x3 mask already covers content.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has taken and cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.contact; other ids leave state unchanged. A wrong non-null type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.contact == variableId) {
            setContact((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration comes first so observation moves from any previous model to this one. The
     * field is set before the dirty bit so the scheduled pass sees it, then listeners on this
     * binding hear of the new contact.
     */
    public void setContact(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel Contact) {
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.contact);
        super.requestRebind();
    }

    /**
     * Only slot 0 exists; true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks bit 0x1. Changes reported for one named property return
     * false and do not refresh the card.
     */
    private boolean onChangeContact(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel Contact, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads all values from the model first, then writes the views in one block. Bits 0x4 to 0x80
     * live only in the local copy and record branch outcomes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount2 = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxShowGradesInfoTxtNumberOfRates = null;
        java.lang.String contactNumberOfRates = null;
        boolean showGrades = false;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount = null;
        java.lang.Boolean contactShowGrades = null;
        float contactRate = 0f;
        java.lang.StringBuffer contactInfoTxt = null;
        boolean contactRateSellerSecondRowVisibility = false;
        java.lang.String contactImageUrl = null;
        boolean contactRootVisibility = false;
        boolean rateSellerSecondRowVisibilityContactRootVisibility = false;
        int showGradesViewVISIBLEViewINVISIBLE = 0;
        int rateSellerSecondRowVisibilityContactRootVisibilityViewVISIBLEViewGONE = 0;

        // Snapshot and reset happen together under the lock, so bits set during the pass survive
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of mContact keeps the pass consistent if the model is replaced concurrently.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves null text, URL and phone lists, rate 0f and all flags false.
            if (contact != null) {
                // read Contact.PhoneCount2
                contactPhoneCount2 = contact.getPhoneCount2();
                // read Contact.InfoTxt
                contactInfoTxt = contact.getInfoTxt();
                // read Contact.NumberOfRates
                contactNumberOfRates = contact.getNumberOfRates();
                // read Contact.ShowGrades
                contactShowGrades = contact.getShowGrades();
                // read Contact.PhoneCount
                contactPhoneCount = contact.getPhoneCount();
                // read Contact.Rate
                contactRate = contact.getRate();
                // read Contact.ImageUrl
                contactImageUrl = contact.getImageUrl();
                // read Contact.RateSellerSecondRowVisibility
                contactRateSellerSecondRowVisibility = contact.getRateSellerSecondRowVisibility();
            }
            // 0x10 means the second rate row is hidden, and is tested below to decide whether to
            // read RootVisibility; 0x20 means it is shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRateSellerSecondRowVisibility) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read ("(") + (Contact.NumberOfRates) + (")")
                androidxDatabindingViewDataBindingSafeUnboxShowGradesInfoTxtNumberOfRates = ("(") + (contactNumberOfRates) + (")");


                // read androidx.databinding.ViewDataBinding.safeUnbox(Contact.ShowGrades)
                showGrades = androidx.databinding.ViewDataBinding.safeUnbox(contactShowGrades);
            // safeUnbox maps a null ShowGrades to false, giving INVISIBLE stars that keep their
            // space.
            if((dirtyFlags & 0x3L) != 0) {
                if(showGrades) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read ((androidx.databinding.ViewDataBinding.safeUnbox(Contact.ShowGrades)) ? (View.VISIBLE) : (View.INVISIBLE))
                showGradesViewVISIBLEViewINVISIBLE = ((showGrades) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Skips the RootVisibility getter whenever the second row is visible.
        if ((dirtyFlags & 0x10L) != 0) {

                if (contact != null) {
                    // read Contact.RootVisibility
                    contactRootVisibility = contact.getRootVisibility();
                }
        }

        // Example: second row false and RootVisibility false give GONE. Either one true gives
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // root visibility is only consulted when the second rate row is hidden
                rateSellerSecondRowVisibilityContactRootVisibility = ((contactRateSellerSecondRowVisibility) ? (true) : (contactRootVisibility));

                // Bits 0x8 and 0x4 record the combined result in the local copy only.
                if((dirtyFlags & 0x3L) != 0) {
                    if(rateSellerSecondRowVisibilityContactRootVisibility) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // GONE removes onlyRateContainer from the layout, whereas the stars use INVISIBLE.
                rateSellerSecondRowVisibilityContactRootVisibilityViewVISIBLEViewGONE = ((rateSellerSecondRowVisibilityContactRootVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Static ContactViewModel methods receive each target view with its computed value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailContactValueText, contactInfoTxt);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadImage(this.adDetailLogo, contactImageUrl);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.setRates(this.mboundView4, contactRate);
            // The model is stored on modelHolder's tag for code holding that view; the tag is null
            // without a model.
            this.modelHolder.setTag(contact);
            // NumberOfRates "12" is shown as "(12)".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfRatingsTxt, androidxDatabindingViewDataBindingSafeUnboxShowGradesInfoTxtNumberOfRates);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromLeft, contactPhoneCount);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromRight, contactPhoneCount2);
            this.onlyRateContainer.setVisibility(rateSellerSecondRowVisibilityContactRootVisibilityViewVISIBLEViewGONE);
            this.starsContainer.setVisibility(showGradesViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only when bit 0x2 is set; a later setContact keeps them, and
        // clicks reach the new model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adDetailLogo.setOnClickListener(mCallback6);
            this.completeOfferBtn.setOnClickListener(mCallback8);
            this.rateSellerBtn2.setOnClickListener(mCallback10);
            this.rootBtn.setOnClickListener(mCallback9);
            this.starsContainer.setOnClickListener(mCallback7);
        }
    }

    /**
     * Maps listener ids to model handlers: 1 logoClick, 2 onStarsClick, 3 onCompleteOfferClick, 4
     * onRootBtnClick, 5 onRateClick. An id outside 1 to 5 falls through without a call.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Read at click time; a click with no model set does nothing.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
        switch (sourceId) {
            case 1:
                if (contact != null) {
                    contact.logoClick(callbackArg_0);
                }
                break;
            case 2:
                if (contact != null) {
                    contact.onStarsClick(callbackArg_0);
                }
                break;
            case 3:
                if (contact != null) {
                    contact.onCompleteOfferClick(callbackArg_0);
                }
                break;
            case 4:
                if (contact != null) {
                    contact.onRootBtnClick(callbackArg_0);
                }
                break;
            case 5:
                if (contact != null) {
                    contact.onRateClick(callbackArg_0);
                }
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
