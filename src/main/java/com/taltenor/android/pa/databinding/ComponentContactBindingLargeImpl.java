/*
 * Connects a ContactViewModel to a contact card layout: info text, logo, star rating, rating
 * count, two phone lists, button visibilities, plus five click targets that call back into the
 * model. Changes reach the views in two steps: setContact, a whole-model notification or
 * invalidateAll sets bits in mDirtyFlags and requests a rebind, and executeBindings later takes
 * those bits, reads every model getter once and writes the views. Bit 0x1 stands for a model
 * change and bit 0x2 for full invalidation; only the latter also attaches the click listeners.
 * Each listener's source id is resolved to a model method in _internalCallbackOnClick.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel;

public class ComponentContactBindingLargeImpl extends ComponentContactBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts; mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 13 to 24 of the 25-entry bindings array to views that have an id but no bound
     * value; slots 0 to 12 hold the views that carry bound values or listeners.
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
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Listeners are created once in the constructor: mCallback11 to mCallback15 carry source ids 1
     * to 5 and call _internalCallbackOnClick with that id, so swapping the model never requires
     * new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * mapBindings traverses root into a 25-element array laid out as sViewsWithIds and the layout
     * describe; the private constructor casts and distributes it.
     */
    public ComponentContactBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the views to the base class in its field order, with 1 observed local field, the
     * contact model registered at slot 0 in setContact.
     */
    private ComponentContactBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags on the bound views; modelHolder receives the model as its tag in
        // executeBindings.
        this.adDetailContactValueText.setTag(null);
        this.adDetailLogo.setTag(null);
        this.buttonsContainer.setTag(null);
        this.completeOfferBtn.setTag(null);
        // Slot 4 is not a base-class field, so it is held here for setRates.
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
        // Associates root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 5);
        mCallback11 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 4);
        // Leaves bit 0x2 set so the first executeBindings writes every value and attaches the
        // listeners; hasPendingBindings is true until then.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, discarding a pending 0x1; this is harmless because
     * executeBindings recomputes all model values for either bit (mask 0x3).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, from construction or a model change until
     * executeBindings resets the field to 0.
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
     * Accepts only the contact variable and returns false for any other id; a non-ContactViewModel
     * value fails with ClassCastException.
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
     * updateRegistration stops observing the previous model and starts observing the new one at
     * local field 0, so its notifications arrive in onFieldChange; null only removes the old
     * registration.
     */
    @Override
    public void setContact(@Nullable ContactViewModel Contact) {
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings re-read all getters; the lock pairs with the
            // one that swaps the flags out in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Announces the variable change to observers of this binding and queues a rebind instead
        // of binding immediately.
        notifyPropertyChanged(com.taltenor.android.pa.BR.contact);
        super.requestRebind();
    }

    /**
     * Only local field 0, the contact, is registered, so any other id yields false.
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
     * A whole-object notification (BR._all) marks the binding dirty and returns true;
     * notifications naming a single property return false and do not rebind.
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
     * Swaps the dirty bits for 0 under the lock, so updates that land during this pass set new
     * bits and request another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When mContact is null the views get these defaults: null text, url and phone lists,
        // false for all visibility flags, 0 for the rate.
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
        // A single read of the field keeps the pass consistent even if setContact runs
        // concurrently.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel contact = mContact;

        // Either dirty bit causes a full recompute of every model value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model skips every getter and keeps the defaults.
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
            // The extra bits set here only record which branch was taken in the local copy; the
            // views are driven by the booleans themselves.
            if((dirtyFlags & 0x3L) != 0) {
                if(contactRootVisibility) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Branch recording for completeOfferVisibility, two bits per branch.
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
            // Concatenation turns numberOfRates "7" into "(7)", and a null count into "(null)"; a
            // null showGrades unboxes to false, so starsContainer is INVISIBLE.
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

        // Containers hide with GONE, collapsing their space, while individual buttons hide with
        // INVISIBLE and keep theirs. Example: rateSellerSecondRowVisibility true and
        // rootVisibility false give onlyRateContainer VISIBLE and rootBtn INVISIBLE; both false
        // give onlyRateContainer GONE.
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

                // buttonsContainer shows when rootVisibility or completeOfferVisibility holds; a
                // null model makes it GONE.
                contactRateSellerSecondRowOrRootVisibilityViewVISIBLEViewGONE = ((contactRateSellerSecondRowOrRootVisibility) ? (View.VISIBLE) : (View.GONE));
                contactRootOrCompleteOfferVisibilityViewVISIBLEViewGONE = ((contactRootOrCompleteOfferVisibility) ? (View.VISIBLE) : (View.GONE));
        }
        // All view writes happen here; the static ContactViewModel helpers loadImage, setRates and
        // loadPhones also run with default values when no model is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailContactValueText, contactInfoTxt);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadImage(this.adDetailLogo, contactImageUrl);
            this.buttonsContainer.setVisibility(contactRootOrCompleteOfferVisibilityViewVISIBLEViewGONE);
            this.completeOfferBtn.setVisibility(contactCompleteOfferVisibilityViewVISIBLEViewINVISIBLE);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.setRates(this.mboundView4, contactRate);
                // Puts the model into modelHolder's tag for code that holds only that view; the
                // tag is null without a model.
                this.modelHolder.setTag(contact);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfRatingsTxt, contactNumberOfRatesString);
            // numbersFromLeft takes phoneCount and numbersFromRight takes phoneCount2.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromLeft, contactPhoneCount);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.ContactViewModel.loadPhones(this.numbersFromRight, contactPhoneCount2);
            this.onlyRateContainer.setVisibility(contactRateSellerSecondRowOrRootVisibilityViewVISIBLEViewGONE);
            this.rootBtn.setVisibility(contactRootVisibilityViewVISIBLEViewINVISIBLE);
            this.starsContainer.setVisibility(contactShowGradesViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only for bit 0x2, since they are final and never change. Ids:
        // logo 1, stars 2, complete offer 3, root button 4, rate button 5.
        if ((dirtyFlags & 0x2L) != 0) {

            this.adDetailLogo.setOnClickListener(mCallback11);
            this.completeOfferBtn.setOnClickListener(mCallback13);
            this.rateSellerBtn2.setOnClickListener(mCallback15);
            this.rootBtn.setOnClickListener(mCallback14);
            this.starsContainer.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the id each listener was created with; an id outside 1 to 5 is ignored.
        switch(sourceId) {
            // Logo click. Each case reads mContact into a local once, so a concurrent
            // setContact(null) cannot slip in between the null check and the call; without a model
            // the click does nothing.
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
            // Stars container click, sent to onStarsClick.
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
            // Complete-offer button click.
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
            // Root button click.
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
            // rateSellerBtn2 click, sent to onRateClick.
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
