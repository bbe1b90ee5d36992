/*
 * Keeps the price-currency cell's views in step with a PriceCurrencyViewModel, in both directions.
 * Setting the model or receiving a property-change callback from it only ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears those bits under
 * the lock, reads just the getters whose bits are set, and pushes the values into the matching
 * views. Going the other way, four InverseBindingListeners, installed only during a full rebind,
 * copy each checkbox's checked state back into the model when the user toggles it. Bits: 0x1 model
 * replaced or all properties changed, 0x2 visible, 0x4 isCheckedPriceEur, 0x8 isCheckedPriceRsd,
 * 0x10 canChangeOnEdit, 0x20 enteredPriceIsFixed, 0x40 full invalidate.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class ComponentPriceCurrencyCellBindingImpl extends ComponentPriceCurrencyCellBinding  {

    /**
     * Both static tables are null: the layout has no included layouts and no views that are
     * located only by id, so every view is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // listeners
    @Nullable
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        // Fires when the user toggles mboundView4; its checked state is written to
        // enteredPriceIsFixed. radioLeft writes to the same property, and only one of the two is
        // visible at a time.
        @Override
        public void onChange() {
            // Inverse of enteredPriceIsFixed
            boolean presenterEnteredPriceIsFixed = mboundView4.isChecked();
            // localize variables for thread safety
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel presenter = mPriceCurrencyComponent;

            // A model that is still unset leaves the user's toggle only on screen; nothing is
            // stored, and the next rebind overwrites it from the model.
            if ((presenter) != null) {
                presenter.setEnteredPriceIsFixed(presenterEnteredPriceIsFixed);
            }
        }
    };
    @Nullable
    private InverseBindingListener radioLeftandroidCheckedAttrChanged = new InverseBindingListener() {
        // Mirror of the mboundView4 listener for radioLeft, the box that is shown when
        // canChangeOnEdit is true.
        @Override
        public void onChange() {
            // Inverse of enteredPriceIsFixed
            boolean presenterEnteredPriceIsFixed = radioLeft.isChecked();
            // localize variables for thread safety
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel presenter = mPriceCurrencyComponent;

            if ((presenter) != null) {
                presenter.setEnteredPriceIsFixed(presenterEnteredPriceIsFixed);
            }
        }
    };
    @Nullable
    private InverseBindingListener radioPriceIsEurandroidCheckedAttrChanged = new InverseBindingListener() {
        // Pushes radioPriceIsEur's checked state into isCheckedPriceEur; unchecking it writes
        // false as well, not only checking it.
        @Override
        public void onChange() {
            // Inverse of isCheckedPriceEur
            boolean presenterCheckedPriceEur = radioPriceIsEur.isChecked();
            // localize variables for thread safety
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel presenter = mPriceCurrencyComponent;

            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {


                presenter.setIsCheckedPriceEur(presenterCheckedPriceEur);
            }
        }
    };
    @Nullable
    private InverseBindingListener radioPriceIsRsdandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same two-way path for radioPriceIsRsd and isCheckedPriceRsd; the two currency buttons
        // are bound independently, not as a group.
        @Override
        public void onChange() {
            // Inverse of isCheckedPriceRsd
            boolean presenterCheckedPriceRsd = radioPriceIsRsd.isChecked();
            // localize variables for thread safety
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel presenter = mPriceCurrencyComponent;

            if ((presenter) != null) {
                presenter.setIsCheckedPriceRsd(presenterCheckedPriceRsd);
            }
        }
    };

    // calculate flags
    private long mDirtyFlags = -1;

    /**
     * The bindings array follows the layout's tag order: 0 is verticalContainer (the root), 1
     * modelHolder, 2 radioPriceIsEur, 3 radioPriceIsRsd, 4 mboundView4, 5 radioLeft.
     */
    private ComponentPriceCurrencyCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        // Clearing the layout's binding tags frees the tag slot, which executeBindings later
        // reuses to hold the view model on modelHolder and verticalContainer.
        this.mboundView4.setTag(null);
        this.modelHolder.setTag(null);
        this.radioLeft.setTag(null);
        this.radioPriceIsEur.setTag(null);
        this.radioPriceIsRsd.setTag(null);
        this.verticalContainer.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x40 alone, so the first executeBindings reads
        // every property and also installs the listeners.
        invalidateAll();
    }
    public ComponentPriceCurrencyCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root for the 6 tagged views and hands the resulting array to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 already falls inside every mask used in
                // executeBindings and so stands for all the other bits.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero flag means a change is waiting that executeBindings has not applied yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the priceCurrencyComponent id is accepted; any other id returns false and leaves
        // the binding unchanged.
        if (com.taltenor.android.pa.BR.priceCurrencyComponent == variableId) {
            setPriceCurrencyComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPriceCurrencyComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel PriceCurrencyComponent) {
        // Moves the property-change observer from the old model to the new one in local slot 0, so
        // later changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, PriceCurrencyComponent);
        this.mPriceCurrencyComponent = PriceCurrencyComponent;
        synchronized(this) {
            // Bit 0x1 alone makes every getter re-read but does not reinstall the listeners, which
            // read mPriceCurrencyComponent at click time anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.priceCurrencyComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable this binding registers, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePriceCurrencyComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceCurrencyComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel PriceCurrencyComponent, int fieldId) {
        // Returning true tells the base class a rebind is needed; a property not bound in this
        // layout falls through to false and causes no work.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            // visible
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.isCheckedPriceEur) {
            // isCheckedPriceEur
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.isCheckedPriceRsd) {
            // isCheckedPriceRsd
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.canChangeOnEdit) {
            // canChangeOnEdit
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.enteredPriceIsFixed) {
            // enteredPriceIsFixed
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean priceCurrencyComponentCanChangeOnEdit = false;
        int priceCurrencyComponentVisible = 0;
        int priceCurrencyComponentCanChangeOnEditViewGONEViewVISIBLE = 0;
        boolean priceCurrencyComponentCheckedPriceRsd = false;
        boolean priceCurrencyComponentEnteredPriceIsFixed = false;
        boolean priceCurrencyComponentCheckedPriceEur = false;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel priceCurrencyComponent = mPriceCurrencyComponent;
        int priceCurrencyComponentCanChangeOnEditViewVISIBLEViewGONE = 0;

        // A null model makes each read fall back to false or 0, and 0 is View.VISIBLE, so both
        // containers are shown with all boxes unchecked.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each mask is one property bit plus 0x41, so a property is re-read when it changes,
            // when the model is replaced, or on a full invalidate; for example, a visible-only
            // change (0x2) matches 0x43 and no other read.
            if (((dirtyFlags & 0x49L) != 0)) {
                    // read priceCurrencyComponent.isCheckedPriceRsd
                    priceCurrencyComponentCheckedPriceRsd = (priceCurrencyComponent != null) ? priceCurrencyComponent.getIsCheckedPriceRsd() : false;
            }
            if (((dirtyFlags & 0x43L) != 0)) {
                    // read priceCurrencyComponent.visible
                    priceCurrencyComponentVisible = (priceCurrencyComponent != null) ? priceCurrencyComponent.getVisible() : 0;
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    // read priceCurrencyComponent.enteredPriceIsFixed
                    priceCurrencyComponentEnteredPriceIsFixed = (priceCurrencyComponent != null) ? priceCurrencyComponent.getEnteredPriceIsFixed() : false;
            }
            if (((dirtyFlags & 0x45L) != 0)) {
                    // read priceCurrencyComponent.isCheckedPriceEur
                    priceCurrencyComponentCheckedPriceEur = (priceCurrencyComponent != null) ? priceCurrencyComponent.getIsCheckedPriceEur() : false;
            }
            // canChangeOnEdit picks which of the two enteredPriceIsFixed boxes is on screen: true
            // shows radioLeft and hides mboundView4, false does the reverse.
            if (((dirtyFlags & 0x51L) != 0)) {

                    // read priceCurrencyComponent.canChangeOnEdit
                    priceCurrencyComponentCanChangeOnEdit = (priceCurrencyComponent != null) ? priceCurrencyComponent.canChangeOnEdit : false;
                if((dirtyFlags & 0x51L) != 0) {
                    if(priceCurrencyComponentCanChangeOnEdit) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x51L) != 0) {
                    if(!priceCurrencyComponentCanChangeOnEdit) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read priceCurrencyComponent.canChangeOnEdit ? View.GONE : View.VISIBLE
                    priceCurrencyComponentCanChangeOnEditViewGONEViewVISIBLE = ((priceCurrencyComponentCanChangeOnEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read priceCurrencyComponent.canChangeOnEdit ? View.VISIBLE : View.GONE
                    priceCurrencyComponentCanChangeOnEditViewVISIBLEViewGONE = ((priceCurrencyComponentCanChangeOnEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x51L) != 0) {

            // The two boxes always get opposite visibilities, because both values come from the
            // same flag.
            this.mboundView4.setVisibility(priceCurrencyComponentCanChangeOnEditViewGONEViewVISIBLE);
            this.radioLeft.setVisibility(priceCurrencyComponentCanChangeOnEditViewVISIBLEViewGONE);
        }
        // Both boxes get the same checked value, so switching canChangeOnEdit shows the same state
        // in the box that appears.
        if ((dirtyFlags & 0x61L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.mboundView4, priceCurrencyComponentEnteredPriceIsFixed);
            CompoundButtonBindingAdapter.setChecked(this.radioLeft, priceCurrencyComponentEnteredPriceIsFixed);
        }
        // Listeners are installed only on a full invalidate (0x40); setting them again on every
        // property change would be redundant.
        if ((dirtyFlags & 0x40L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.radioLeft, (android.widget.CompoundButton.OnCheckedChangeListener)null, radioLeftandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.radioPriceIsEur, (android.widget.CompoundButton.OnCheckedChangeListener)null, radioPriceIsEurandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.radioPriceIsRsd, (android.widget.CompoundButton.OnCheckedChangeListener)null, radioPriceIsRsdandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // The model's visible value is passed straight to setVisibility, so it must be one of
            // the View visibility constants.
            this.modelHolder.setVisibility(priceCurrencyComponentVisible);
            this.verticalContainer.setVisibility(priceCurrencyComponentVisible);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // Storing the model as the view tag lets code that holds only the view get back to its
            // model.
            this.modelHolder.setTag(priceCurrencyComponent);
            this.verticalContainer.setTag(priceCurrencyComponent);
        }
        // The currency buttons are updated separately, so a change to one property does not touch
        // the other button.
        if ((dirtyFlags & 0x45L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.radioPriceIsEur, priceCurrencyComponentCheckedPriceEur);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.radioPriceIsRsd, priceCurrencyComponentCheckedPriceRsd);
        }
    }
}
