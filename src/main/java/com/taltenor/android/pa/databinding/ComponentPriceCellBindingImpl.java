/*
 * Binds a PriceViewModel to a price cell with these parts: a display string, an info image whose
 * tag carries the info text, an editable price field with hint and background, a currency text,
 * and the holder's visibility. Two observable slots feed the dirty bits: slot 0 listens to the
 * view model and slot 1 to its currency ObservableField. executeBindings re-registers slot 1
 * whenever either may have changed. Text typed into the price or currency view goes back through
 * inverse listeners into setEnteredPrice or currency.set. Bit 0x40 forces a full refresh and is
 * the only case that attaches the text watchers.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentPriceCellBindingImpl extends ComponentPriceCellBinding  {

    /**
     * No included layouts and no id-only views are mapped; the five bound views are found by
     * layout tag.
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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener currencyTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of currencyTxt. The text is stored only if both the view model and its
        // currency field are non-null; otherwise the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.currency.get()
            //         is viewmodel.currency.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currencyTxt);
            // viewmodel.currency != null
            boolean viewmodelCurrencyJavaLangObjectNull = false;
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel viewmodel = mPriceComponent;
            // viewmodel.currency
            androidx.databinding.ObservableField<java.lang.String> viewmodelCurrency = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelCurrency = viewmodel.currency;

                viewmodelCurrencyJavaLangObjectNull = (viewmodelCurrency) != (null);
                if (viewmodelCurrencyJavaLangObjectNull) {

                    // Example: setting the field notifies slot 1, and
                    // onChangePriceComponentCurrency sets 0x2. The next pass matches 0x43 and
                    // writes the same text back into currencyTxt.
                    viewmodelCurrency.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the price field and stores the text with setEnteredPrice, read from
        // mPriceComponent at event time; with no view model the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.enteredPrice
            //         is viewmodel.setEnteredPrice((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel viewmodel = mPriceComponent;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setEnteredPrice(callbackArg_0);
            }
        }
    };
    public ComponentPriceCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 5 tagged views into an array that the private constructor casts
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentPriceCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: the view model and its currency field.
        super(bindingComponent, root, 2
            , (me.grantland.widget.AutofitTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.currencyTxt.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first pass attaches the watchers and writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just 0x40. That bit is in every mask,
                // and it is the only bit in the check that attaches the watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the priceComponent id is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        // priceComponent
        if (com.taltenor.android.pa.BR.priceComponent == variableId) {
            setPriceComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPriceComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel PriceComponent) {
        // Slot 0 follows the new view model. Slot 1 is re-pointed at its currency field during the
        // next executeBindings, in the 0x43 branch.
        updateRegistration(0, PriceComponent);
        this.mPriceComponent = PriceComponent;
        synchronized(this) {
            // 0x1 is in every mask except the bare 0x40 check, so a new view model rewrites all
            // views but leaves the attached watchers in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.priceComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 1 its currency field; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePriceComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel) object, fieldId);
            case 1 :
                return onChangePriceComponentCurrency((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel PriceComponent, int fieldId) {
        // A currency change reported by the view model and one from the field itself both set 0x2,
        // so either path rewrites currencyTxt. Unlisted property ids return false and schedule
        // nothing.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // currency
        else if (fieldId == com.taltenor.android.pa.BR.currency) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // visible
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // displayString
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // componentBackground
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // enteredPrice
        else if (fieldId == com.taltenor.android.pa.BR.enteredPrice) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceComponentCurrency(androidx.databinding.ObservableField<java.lang.String> PriceComponentCurrency, int fieldId) {
        // ObservableField reports its own set as a whole-object change, and that is the only id
        // handled here.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so changes made while views are written
        // set bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // PriceComponent.visible
        int priceComponentVisible = 0;
        // PriceComponent.componentBackground
        android.graphics.drawable.Drawable priceComponentComponentBackground = null;
        // PriceComponent.enteredPrice
        java.lang.String priceComponentEnteredPrice = null;
        // PriceComponent.placeholder
        java.lang.String priceComponentPlaceholder = null;
        // PriceComponent.displayString
        android.text.Spanned priceComponentDisplayString = null;
        // PriceComponent.currency
        androidx.databinding.ObservableField<java.lang.String> priceComponentCurrency = null;
        // PriceComponent.infoText
        java.lang.String priceComponentInfoText = null;
        // PriceComponent.currency.get()
        java.lang.String priceComponentCurrencyGet = null;
        // PriceComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel PriceComponent = mPriceComponent;

        if ((dirtyFlags & 0x7fL) != 0) {


            // With a null view model the field stays null and updateRegistration clears slot 1, so
            // a previously registered currency field stops triggering rebinds.
            if ((dirtyFlags & 0x43L) != 0) {
                if (PriceComponent != null) {
                        // read PriceComponent.currency
                        priceComponentCurrency = PriceComponent.currency;
                }
                updateRegistration(1, priceComponentCurrency);
            }


            if (((dirtyFlags & 0x61L) != 0) && (PriceComponent != null)) {
                    // read PriceComponent.enteredPrice
                    priceComponentEnteredPrice = PriceComponent.getEnteredPrice();
            }
            if (((dirtyFlags & 0x51L) != 0) && (PriceComponent != null)) {
                    // read PriceComponent.componentBackground
                    priceComponentComponentBackground = PriceComponent.getComponentBackground();
            }
            // With no view model, visibility keeps the default 0, which equals View.VISIBLE, so
            // the cell stays shown.
            if (((dirtyFlags & 0x45L) != 0) && (PriceComponent != null)) {
                    // read PriceComponent.visible
                    priceComponentVisible = PriceComponent.getVisible();
            }
            if (((dirtyFlags & 0x41L) != 0) && (PriceComponent != null)) {
                    // read PriceComponent.infoText
                    priceComponentInfoText = PriceComponent.getInfoText();
                    // read PriceComponent.placeholder
                    priceComponentPlaceholder = PriceComponent.getPlaceholder();
            }
            if (((dirtyFlags & 0x49L) != 0) && (PriceComponent != null)) {
                    // read PriceComponent.displayString
                    priceComponentDisplayString = PriceComponent.getDisplayString();
            }
        }
        // Runs even when the currency field is null, in which case currencyTxt is set to null
        // text.
        if ((dirtyFlags & 0x43L) != 0) {

                if (priceComponentCurrency != null) {
                    // read PriceComponent.currency.get()
                    priceComponentCurrencyGet = priceComponentCurrency.get();
                }


            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyTxt, priceComponentCurrencyGet);
        }
        // The watchers carry only the fixed inverse listeners, which read mPriceComponent when
        // they fire, so attaching them once on a full invalidate is enough.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currencyTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, currencyTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, priceComponentDisplayString);
        }
        // Info text, hint and the holder's tag have no bit of their own and change only when the
        // view model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView2.setTag(priceComponentInfoText);
            this.mboundView3.setHint(priceComponentPlaceholder);
            this.modelHolder.setTag(PriceComponent);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, priceComponentComponentBackground);
        }
        // Rewrites the price field from the view model whenever an enteredPrice change is
        // reported, even though that field is also the one the user types in.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, priceComponentEnteredPrice);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.modelHolder.setVisibility(priceComponentVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): PriceComponent
        flag 1 (0x2L): PriceComponent.currency
        flag 2 (0x4L): PriceComponent.visible
        flag 3 (0x8L): PriceComponent.displayString
        flag 4 (0x10L): PriceComponent.componentBackground
        flag 5 (0x20L): PriceComponent.enteredPrice
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
