/*
 * Pushes a ContactViewModel into the contact card views and routes taps on those views back to the
 * model. The only shared state is the mDirtyFlags mask: setContact and whole-model change notices
 * set 0x1, invalidateAll sets 0x2, and executeBindings snapshots and clears the mask under the
 * object lock before doing any work. Either bit (mask 0x3) refreshes text, logo, rating, phone
 * lists and visibilities from the model, but only 0x2 attaches the click listeners, which the
 * constructor's invalidateAll guarantees for the first pass. Taps arrive in
 * _internalCallbackOnClick with a source id from 1 to 5 and are ignored while no model is set.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

public class ComponentContactBindingHdpiImpl extends ComponentContactBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no include table, mapBindings maps only the plain views of this layout.
        sIncludes = null;
        // Maps view ids to slots of the bindings array: the twelve views listed here are found by
        // id into slots 13 to 24, while slots 0 to 12 are filled from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_detail_contact_layout, 13);
        sViewsWithIds.put(R.id.ad_detail_contact_label_and_logo, 14);
        sViewsWithIds.put(R.id.ad_detail_contact_label_text, 15);
        sViewsWithIds.put(R.id.delimiter_line_2_5, 16);
        sViewsWithIds.put(R.id.ttt, 17);
        sViewsWithIds.put(R.id.star1, 18);
        sViewsWithIds.put(R.id.star2, 19);
        sViewsWithIds.put(R.id.star3, 20);
        sViewsWithIds.put(R.id.star4, 21);
        sViewsWithIds.put(R.id.star5, 22);
        sViewsWithIds.put(R.id.phonesContainer, 23);
        sViewsWithIds.put(R.id.rateTxt, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    /**
     * Source ids that _internalCallbackOnClick switches on: mCallback42 is 1 (logo), mCallback43
     * is 2 (stars), mCallback44 is 3 (complete offer), mCallback45 is 4 (root button), mCallback46
     * is 5 (rate seller button).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    /**
     * mapBindings walks root and returns a 25-slot array, indices 0 to 24, which the private
     * constructor casts into the view fields.
     */
    public ComponentContactBindingHdpiImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base is the single observable slot, index 0, used for the contact model.
     * Slot 4 has no public field and is kept as mboundView4, the view setRates receives.
     */
    private ComponentContactBindingHdpiImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.view.View) bindings[16]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[17]
            );
        // Tags of the tagged views are cleared once lookup is done; modelHolder's tag is later
        // reused to hold the bound model in executeBindings.
        this.adDetailContactValueText.setTag(null);
        this.adDetailLogo.setTag(null);
        this.buttonsContainer.setTag(null);
        this.completeOfferBtn.setTag(null);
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
        // Records this binding on the root view so a later bind on the same view finds it instead
        // of building another one.
        setRootTag(root);
        // listeners
        mCallback43 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        // Each listener holds only this binding and its source id, not the model, so a click acts
        // on whatever mContact holds at that moment.
        mCallback42 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback44 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        mCallback45 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 4);
        mCallback46 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 5);
        // Schedules the first full pass, which fills the views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, including the field's all-ones start
                // value; since 0x2 alone still matches the 0x3 mask, a pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it inline, so several
        // changes in a row fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work; executeBindings resets the mask to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the contact variable id is accepted; any other id returns false and changes
        // nothing. A non-null value of another type fails the cast with ClassCastException.
        if (com.taltenor.android.pa.BR.contact == variableId) {
            setContact((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContact(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel Contact) {
        // Registers this binding as observer of the new model in local slot 0, so its notices
        // reach onFieldChange with localFieldId 0; the previous model leaves that slot, and null
        // leaves it empty.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so the listeners still get attached on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's own contact property see the new model.
        notifyPropertyChanged(com.taltenor.android.pa.BR.contact);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel Contact, int fieldId) {
        // Only a whole-object notice (BR._all) marks the binding dirty; a notice for a single
        // property returns false, so the base class schedules no rebind and the views keep their
        // old values.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask under the lock means a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.StringBuffer contactInfoTxt = null;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount2 = null;
        int contactCompleteOfferVisibilityVISIBLEViewINVISIBLE = 0;
        int contactRootVisibilityVISIBLEViewINVISIBLE = 0;
        java.lang.String contactNumberOfRates = null;
        boolean contactRateSellerSecondRowVisibility = false;
        java.lang.Boolean contactShowGrades = null;
        boolean safeUnboxContactShowGrades = false;
        int contactShowGradesVISIBLEViewINVISIBLE = 0;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount = null;
        boolean contactCompleteOfferVisibility = false;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
        boolean contactRootVisibility = false;
        boolean contactRootOrCompleteOfferVisibility = false;
        float contactRate = 0f;
        java.lang.String contactImageUrl = null;
        int contactRateSellerSecondRowVisibilityViewVISIBLEViewGONE = 0;
        int buttonsContainerVisibility = 0;
        java.lang.String numberOfRatesText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every read is skipped and the false defaults drive the views:
                // rootBtn, completeOfferBtn and starsContainer become INVISIBLE, onlyRateContainer
                // and buttonsContainer GONE, and the value text and phone lists get null.
                if (contact != null) {
                    // read contact.phoneCount2
                    contactPhoneCount2 = contact.getPhoneCount2();
                    // read contact.infoTxt
                    contactInfoTxt = contact.getInfoTxt();
                    // read contact.rootVisibility
                    contactRootVisibility = contact.getRootVisibility();
                    // read contact.numberOfRates
                    contactNumberOfRates = contact.getNumberOfRates();
                    // read contact.showGrades
                    contactShowGrades = contact.getShowGrades();
                    // read contact.completeOfferVisibility
                    contactCompleteOfferVisibility = contact.getCompleteOfferVisibility();
                    // read contact.phoneCount
                    contactPhoneCount = contact.getPhoneCount();
                    // read contact.rate
                    contactRate = contact.getRate();
                    // read contact.imageUrl
                    contactImageUrl = contact.getImageUrl();
                    // read contact.rateSellerSecondRowVisibility
                    contactRateSellerSecondRowVisibility = contact.getRateSellerSecondRowVisibility();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(contactRootVisibility) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(contactCompleteOfferVisibility) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(contactRateSellerSecondRowVisibility) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read contact.rootVisibility ? View.VISIBLE : View.INVISIBLE
                contactRootVisibilityVISIBLEViewINVISIBLE = ((contactRootVisibility) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read "(" + contact.numberOfRates + ")"
                numberOfRatesText = ("(" + contactNumberOfRates) + ")";
                // read safeUnbox(contact.showGrades)
                safeUnboxContactShowGrades = androidx.databinding.ViewDataBinding.safeUnbox(contactShowGrades);
                // read contact.completeOfferVisibility ? View.VISIBLE : View.INVISIBLE
                contactCompleteOfferVisibilityVISIBLEViewINVISIBLE = ((contactCompleteOfferVisibility) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read contact.rateSellerSecondRowVisibility ? View.VISIBLE : View.GONE
                contactRateSellerSecondRowVisibilityViewVISIBLEViewGONE = ((contactRateSellerSecondRowVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxContactShowGrades) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read safeUnbox(contact.showGrades) ? View.VISIBLE : View.INVISIBLE
                contactShowGradesVISIBLEViewINVISIBLE = ((safeUnboxContactShowGrades) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // the buttons row is shown when the root or the complete offer button is visible
                contactRootOrCompleteOfferVisibility = contactRootVisibility || contactCompleteOfferVisibility;
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRootOrCompleteOfferVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Either button visible keeps the row: root false with complete offer true gives
                // the container VISIBLE while rootBtn is INVISIBLE and still takes its space; both
                // false collapses the row with GONE.
                buttonsContainerVisibility = ((contactRootOrCompleteOfferVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All value writes share this one condition, so each pass updates every bound view
        // together, never a subset.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailContactValueText, contactInfoTxt);
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadImage(this.adDetailLogo, contactImageUrl);
                this.buttonsContainer.setVisibility(buttonsContainerVisibility);
                this.completeOfferBtn.setVisibility(contactCompleteOfferVisibilityVISIBLEViewINVISIBLE);
                // The rate float goes to setRates together with mboundView4; it is 0 when no model
                // is bound.
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.setRates(this.mboundView4, contactRate);
                // modelHolder's tag carries the bound model, or null, so code holding only that
                // view can get the model back.
                this.modelHolder.setTag(contact);
                // Text is the count wrapped in parentheses: numberOfRates "12" gives "(12)"; a
                // null count is concatenated as the word null inside the parentheses.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfRatingsTxt, numberOfRatesText);
                // The left and right phone columns each get their own list from separate getters,
                // so the model decides how numbers are split between them.
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromLeft, contactPhoneCount);
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromRight, contactPhoneCount2);
                // GONE rather than INVISIBLE, so the rate-only row frees its space when hidden.
                this.onlyRateContainer.setVisibility(contactRateSellerSecondRowVisibilityViewVISIBLEViewGONE);
                this.rootBtn.setVisibility(contactRootVisibilityVISIBLEViewINVISIBLE);
                // safeUnbox turned a null showGrades into false, so the stars are INVISIBLE in
                // that case.
                this.starsContainer.setVisibility(contactShowGradesVISIBLEViewINVISIBLE);
        }
        // Listeners are set only on passes that carry 0x2, so setContact does not reattach them;
        // they read mContact at click time anyway.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adDetailLogo.setOnClickListener(mCallback42);
            this.completeOfferBtn.setOnClickListener(mCallback44);
            this.rateSellerBtn2.setOnClickListener(mCallback46);
            this.rootBtn.setOnClickListener(mCallback45);
            this.starsContainer.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor; an id outside 1 to 5 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // contact
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;


                // mContact is read once into a local so the null check and the call see the same
                // object even if setContact runs concurrently; with no model the tap is ignored.
                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    // The tapped view is passed on to the model's handler.
                    contact.logoClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // contact
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;


                // As in case 1, a missing model makes the tap on the stars a no-op.
                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onStarsClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // contact
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;


                // As in case 1, the complete offer tap needs a bound model to reach its handler.
                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onCompleteOfferClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // contact
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;


                // As in case 1, the root button tap needs a bound model to reach its handler.
                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onRootBtnClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // contact
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;


                // As in case 1, the rate seller tap needs a bound model to reach its handler.
                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onRateClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
