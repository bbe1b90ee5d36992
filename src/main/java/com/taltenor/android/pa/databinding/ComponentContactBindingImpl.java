/*
 * Binds a ContactViewModel to a contact card layout, pushing its text, logo, star rating, rating
 * count, two phone lists and button visibilities into the views and routing five click sources
 * back to the model. setContact or invalidateAll sets bits in mDirtyFlags and requests a rebind;
 * executeBindings later snapshots and clears those bits, reads every getter of the model once and
 * applies the results. Bit 0x1 means the model or all of its properties changed, and bit 0x2 means
 * a full invalidation, which also installs the click listeners. Each listener carries a small
 * source id that _internalCallbackOnClick maps to one model method.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel;

public class ComponentContactBindingImpl extends ComponentContactBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no bound expression to their slot in the 25-entry bindings array;
     * these fill slots 13 to 24, while slots 0 to 12 hold the views that carry bound values or
     * listeners.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Click listeners are built once in the constructor with source ids 3, 4, 5, 1 and 2 in
     * declaration order, and each forwards to _internalCallbackOnClick with its id, so they never
     * need rebuilding when the model changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks root and fills an array of 25 views, indexed as sViewsWithIds and the
     * layout describe, which the private constructor then unpacks.
     */
    public ComponentContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the mapped views to the base class in its field order, with 1 as the count of observed
     * local fields: only the contact model, registered at slot 0 in setContact.
     */
    private ComponentContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags on the bound views so the tags are free again; modelHolder gets
        // a real tag later in executeBindings.
        this.adDetailContactValueText.setTag(null);
        this.adDetailLogo.setTag(null);
        this.buttonsContainer.setTag(null);
        this.completeOfferBtn.setTag(null);
        // Slot 4 has no field in the base class, so it is kept here as the target of setRates.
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
        // Marks root as belonging to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback23 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 4);
        mCallback25 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 5);
        mCallback21 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        // Sets dirty bit 0x2 so the first executeBindings applies every value and installs the
        // listeners; until then hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x2, dropping any pending 0x1; nothing is lost because
     * executeBindings treats 0x2 as covering all model values too (mask 0x3).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is from construction or a model change until the next
     * executeBindings clears the field.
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
     * Only the contact variable is accepted; any other id returns false and leaves the binding
     * untouched, and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.contact == variableId) {
            setContact((ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the property-change listener from the old model to the new one at
     * local field 0, so later notifications reach onFieldChange; passing null only unregisters.
     */
    @Override
    public void setContact(@Nullable ContactViewModel Contact) {
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 makes executeBindings re-read every model getter; the lock keeps this update
            // from racing with executeBindings swapping the flags out.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its contact variable changed, then schedules the
        // rebind instead of running it now.
        notifyPropertyChanged(com.taltenor.android.pa.BR.contact);
        super.requestRebind();
    }

    /**
     * Local field 0 is the contact registered in setContact; no other slot is registered, so every
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContact((ContactViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the binding dirty and returns true; a
     * notification for a single property returns false and causes no rebind here.
     */
    private boolean onChangeContact(ContactViewModel Contact, int fieldId) {
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock, so changes that arrive during this pass set
     * fresh bits and request another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when mContact is null: null text, image url
        // and phone lists, false for every visibility flag and 0 for the rate.
        java.lang.String contactNumberOfRates = null;
        java.lang.StringBuffer contactInfoTxt = null;
        java.lang.Boolean contactShowGrades = null;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount2 = null;
        java.util.ArrayList<com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.ContactModel.Phone> contactPhoneCount = null;
        int contactCompleteOfferVisibilityViewVISIBLEViewINVISIBLE = 0;
        java.lang.String contactNumberOfRatesString = null;
        java.lang.String contactImageUrl = null;
        int contactRootVisibilityViewVISIBLEViewINVISIBLE = 0;
        int contactShowGradesViewVISIBLEViewINVISIBLE = 0;
        boolean contactShowGradesUnboxed = false;
        boolean contactCompleteOfferVisibility = false;
        boolean contactRateSellerSecondRowVisibility = false;
        float contactRate = 0f;
        boolean contactRootVisibility = false;
        boolean contactRateSellerSecondRowOrRootVisibility = false;
        boolean contactRootOrCompleteOfferVisibility = false;
        int contactRateSellerSecondRowOrRootVisibilityViewVISIBLEViewGONE = 0;
        int contactRootOrCompleteOfferVisibilityViewVISIBLEViewGONE = 0;
        // Reads the field once so the whole pass uses one model even if setContact runs meanwhile.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;

        // Either bit 0x1 or bit 0x2 forces every value to be recomputed; there is no finer
        // per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all getters are skipped and the defaults above stand.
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
            // Records the branch taken in extra bits of the local dirtyFlags copy only; the values
            // applied to the views come straight from the booleans.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRootVisibility) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Same branch recording for completeOfferVisibility, two bits per branch.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactCompleteOfferVisibility) {
                        dirtyFlags |= 0xa000L;
                }
                else {
                        dirtyFlags |= 0x5000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRateSellerSecondRowVisibility) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read contact.rootVisibility ? View.VISIBLE : View.INVISIBLE
                contactRootVisibilityViewVISIBLEViewINVISIBLE = ((contactRootVisibility) ? (View.VISIBLE) : (View.INVISIBLE));
                // read ("(" + contact.numberOfRates)
                contactNumberOfRatesString = ("(" + contactNumberOfRates);
                // read Unboxed(contact.showGrades)
                contactShowGradesUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(contactShowGrades);
                // read contact.completeOfferVisibility ? View.VISIBLE : View.INVISIBLE
                contactCompleteOfferVisibilityViewVISIBLEViewINVISIBLE = ((contactCompleteOfferVisibility) ? (View.VISIBLE) : (View.INVISIBLE));
            // The rating text is built by plain concatenation, so numberOfRates "12" becomes
            // "(12)" and a null count becomes "(null)"; safeUnbox turns a null showGrades into
            // false, which leaves starsContainer INVISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactShowGradesUnboxed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read (("(" + contact.numberOfRates) + ")")
                contactNumberOfRatesString = (contactNumberOfRatesString + ")");
                // read Unboxed(contact.showGrades) ? View.VISIBLE : View.INVISIBLE
                contactShowGradesViewVISIBLEViewINVISIBLE = ((contactShowGradesUnboxed) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Container visibilities use GONE so the container frees its space when none of its
        // buttons shows, while single buttons use INVISIBLE and keep theirs. Example:
        // rootVisibility false and completeOfferVisibility true give buttonsContainer VISIBLE,
        // rootBtn INVISIBLE and completeOfferBtn VISIBLE; both false give buttonsContainer GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read contact.rateSellerSecondRowVisibility || contact.rootVisibility
                contactRateSellerSecondRowOrRootVisibility = contactRateSellerSecondRowVisibility || contactRootVisibility;
                // read contact.rootVisibility || contact.completeOfferVisibility
                contactRootOrCompleteOfferVisibility = contactRootVisibility || contactCompleteOfferVisibility;
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRateSellerSecondRowOrRootVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRootOrCompleteOfferVisibility) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // onlyRateContainer shows when rateSellerSecondRowVisibility or rootVisibility
                // holds; with a null model both are false, so it is GONE.
                contactRateSellerSecondRowOrRootVisibilityViewVISIBLEViewGONE = ((contactRateSellerSecondRowOrRootVisibility) ? (View.VISIBLE) : (View.GONE));
                contactRootOrCompleteOfferVisibilityViewVISIBLEViewGONE = ((contactRootOrCompleteOfferVisibility) ? (View.VISIBLE) : (View.GONE));
        }
        // Applies all values in one block; loadImage, setRates and loadPhones are static helpers
        // on ContactViewModel and are called with the default values even when there is no model.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailContactValueText, contactInfoTxt);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadImage(this.adDetailLogo, contactImageUrl);
            this.buttonsContainer.setVisibility(contactRootOrCompleteOfferVisibilityViewVISIBLEViewGONE);
            this.completeOfferBtn.setVisibility(contactCompleteOfferVisibilityViewVISIBLEViewINVISIBLE);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.setRates(this.mboundView4, contactRate);
                // Stores the model itself as modelHolder's tag so code holding only that view can
                // reach the model; the tag is null when no model is set.
                this.modelHolder.setTag(contact);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfRatingsTxt, contactNumberOfRatesString);
            // The left list comes from phoneCount and the right list from phoneCount2.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromLeft, contactPhoneCount);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromRight, contactPhoneCount2);
            this.onlyRateContainer.setVisibility(contactRateSellerSecondRowOrRootVisibilityViewVISIBLEViewGONE);
            this.rootBtn.setVisibility(contactRootVisibilityViewVISIBLEViewINVISIBLE);
            this.starsContainer.setVisibility(contactShowGradesViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on full invalidation (bit 0x2), since they are final and
        // never change; a plain model change (0x1) leaves them alone. Ids: logo 1, stars 2,
        // complete offer 3, root button 4, rate button 5.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adDetailLogo.setOnClickListener(mCallback21);
            this.completeOfferBtn.setOnClickListener(mCallback23);
            this.rateSellerBtn2.setOnClickListener(mCallback25);
            this.rootBtn.setOnClickListener(mCallback24);
            this.starsContainer.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the source id fixed when each listener was built; an id outside 1 to 5
        // does nothing.
        switch(sourceId) {
            // Logo click. Every case copies mContact to a local first so a concurrent
            // setContact(null) between the null check and the call cannot throw; a click with no
            // model is ignored.
            case 1: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;



                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.logoClick(callbackArg_0);
                }
                break;
            }
            // Click on the stars container, forwarded to onStarsClick.
            case 2: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;



                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onStarsClick(callbackArg_0);
                }
                break;
            }
            // Click on the complete-offer button.
            case 3: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;



                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onCompleteOfferClick(callbackArg_0);
                }
                break;
            }
            // Click on the root button.
            case 4: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;



                contactJavaLangObjectNull = (contact) != (null);
                if (contactJavaLangObjectNull) {




                    contact.onRootBtnClick(callbackArg_0);
                }
                break;
            }
            // Click on rateSellerBtn2, forwarded to onRateClick.
            case 5: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;
                // contact != null
                boolean contactJavaLangObjectNull = false;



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
