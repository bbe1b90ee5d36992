/*
 * Binds a RadioCheckBoxViewModel to a five-view checkbox cell, in both directions. Setting the
 * model, or a notified model property, ORs a bit into mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under a lock, reads only the properties they
 * cover and pushes them into the views. The model is observed in slot 0 and its isChecked
 * ObservableBoolean in slot 1, and slot 1 is re-registered on each rebind that touches it. User
 * input flows back through an inverse listener that writes the checkbox state into isChecked, and
 * through two callbacks that forward clicks and check changes to the model.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback Listener interfaces so that the two callback objects built in the
 * constructor can route events back into this binding's _internalCallback methods.
 */
public class ComponentCheckboxCellBindingImpl extends ComponentCheckboxCellBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener, com.taltenor.android.pa.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings locates all five views by the binding tags in the layout
        // rather than through an id table or included layouts.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    /**
     * Both callbacks are built once in the constructor and installed only when bit 0x40 is set,
     * which happens on invalidateAll.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback54;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener radioLeftandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when radioLeft's checked state changes and copies isChecked() into the model's
        // isChecked. If the model or its isChecked field is null, the change is silently dropped.
        @Override
        public void onChange() {
            // Inverse of radioLeft.isChecked()
            //         is radioCheckBoxComponent.isChecked = (radioLeft.isChecked())
            boolean radioCheckBoxComponenTisChecked =  radioLeft.isChecked();
            // radioCheckBoxComponent.isChecked != null
            boolean radioCheckBoxComponenTisCheckedJavaLangObjectNull = false;
            // radioCheckBoxComponent != null
            boolean radioCheckBoxComponentJavaLangObjectNull = false;
            // radioCheckBoxComponent.isChecked
            androidx.databinding.ObservableBoolean radioCheckBoxComponenTisChecked1 = null;
            // radioCheckBoxComponent
            com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel radioCheckBoxComponent = mRadioCheckBoxComponent;



            radioCheckBoxComponentJavaLangObjectNull = (radioCheckBoxComponent) != (null);
            if (radioCheckBoxComponentJavaLangObjectNull) {




                radioCheckBoxComponenTisChecked1 = radioCheckBoxComponent.isChecked;

                radioCheckBoxComponenTisCheckedJavaLangObjectNull = (radioCheckBoxComponenTisChecked1) != (null);
                if (radioCheckBoxComponenTisCheckedJavaLangObjectNull) {




                    // ObservableBoolean.set notifies only when the value differs. A real change
                    // fires slot 1, marks bit 0x2, and the next rebind reads the value back into
                    // radioLeft.
                    radioCheckBoxComponenTisChecked1.set(radioCheckBoxComponenTisChecked);
                }
            }
        }
    };

    public ComponentCheckboxCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array in this order: 0 modelHolder (the root), 1 topTxt, 2
        // radioLeft, 3 bottomTxt, 4 textBox. The casts in the private constructor must follow the
        // same order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentCheckboxCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observer slots: 0 for the view model and 1 for its isChecked
        // ObservableBoolean.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags once the views are mapped. modelHolder's tag is set again to the
        // view model in executeBindings.
        this.bottomTxt.setTag(null);
        this.modelHolder.setTag(null);
        this.radioLeft.setTag(null);
        this.textBox.setTag(null);
        this.topTxt.setTag(null);
        // Registers this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback55 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        // The source ids 1 and 2 come back as sourceId. The callback methods below do not branch
        // on them, because each kind of callback has a single source.
        mCallback54 = new com.taltenor.android.pa.generated.callback.OnCheckedChangeListener(this, 1);
        // Forces the first executeBindings to fill every view and install the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 falls inside every mask that
                // executeBindings tests (0x41, 0x43, 0x45, 0x49, 0x51, 0x61), so this one bit
                // rereads every property. It is also the only bit that installs the listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so the binding reports pending work until its first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.radioCheckBoxComponent is accepted. Any other id returns false, so a caller that
        // sets variables generically can tell this layout lacks that variable.
        if (com.taltenor.android.pa.BR.radioCheckBoxComponent == variableId) {
            setRadioCheckBoxComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRadioCheckBoxComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel RadioCheckBoxComponent) {
        // Moves slot 0 from the previous model to the new one, and observes nothing when null, so
        // notifications from a replaced model no longer dirty this binding.
        updateRegistration(0, RadioCheckBoxComponent);
        this.mRadioCheckBoxComponent = RadioCheckBoxComponent;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so a new model refreshes all views. It does not
            // reinstall the listeners, which need 0x40.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.radioCheckBoxComponent);
        // Schedules executeBindings instead of running it inline, so several setter calls can
        // share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the model, 1 for its
        // isChecked. Returning true requests a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRadioCheckBoxComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel) object, fieldId);
            case 1 :
                return onChangeRadioCheckBoxComponentIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadioCheckBoxComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel RadioCheckBoxComponent, int fieldId) {
        // Maps each notified property to its own bit, with BR._all sharing 0x1 with model
        // replacement. For example, BR.alpha sets 0x20, which meets only mask 0x61, so only
        // radioLeft's alpha is rewritten. topText, bottomText and the extra-button properties have
        // no case here, return false, and refresh only through 0x1 or 0x40.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Reassigning the model's isChecked field uses the same bit, 0x2, as a value change inside
        // the ObservableBoolean.
        if (fieldId == com.taltenor.android.pa.BR.isChecked) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == com.taltenor.android.pa.BR.buttonTypeDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == com.taltenor.android.pa.BR.displayString) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == com.taltenor.android.pa.BR.alpha) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRadioCheckBoxComponentIsChecked(androidx.databinding.ObservableBoolean RadioCheckBoxComponentIsChecked, int fieldId) {
        // A value change inside the ObservableBoolean arrives as BR._all and marks 0x2.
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
        // Snapshots and clears the bits under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String radioCheckBoxComponentBottomText = null;
        boolean bottomTextJavaLangObjectNull = false;
        boolean radioCheckBoxComponentExtraButtonVisible = false;
        int radioCheckBoxComponentVisibleInt8Int0 = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel radioCheckBoxComponent = mRadioCheckBoxComponent;
        android.graphics.drawable.Drawable radioCheckBoxComponentButtonTypeDrawable = null;
        androidx.databinding.ObservableBoolean radioCheckBoxComponenTisChecked = null;
        android.text.Spanned radioCheckBoxComponentDisplayString = null;
        int textBoxRadioCheckBoxComponentExtraButtonVisibleViewVISIBLEViewGONE = 0;
        java.lang.String radioCheckBoxComponentTopText2 = null;
        float radioCheckBoxComponentAlpha = 0;
        boolean radioCheckBoxComponenTisCheckedGet = false;
        java.lang.String radioCheckBoxComponentExtraButtonText2 = null;
        int bottomTxtVisibility = 0;
        int topTxtVisibility = 0;
        boolean topTextJavaLangObjectNull = false;

        // 0x7f covers the seven bits from 0x1 to 0x40. With none of them set, nothing is read and
        // every write below is skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each block reads a property only when its own bit, model replacement (0x1) or a full
            // refresh (0x40) is set. Here 0x61 is 0x20 for alpha, plus 0x1 and 0x40.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.alpha
                        radioCheckBoxComponentAlpha = radioCheckBoxComponent.getAlpha();
                    }
            }

            // The top, bottom and extra-button values have no bit of their own, so they refresh
            // only on a new model, BR._all or invalidateAll.
            if ((dirtyFlags & 0x41L) != 0) {
                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.extraButtonVisible
                        radioCheckBoxComponentExtraButtonVisible = radioCheckBoxComponent.getExtraButtonVisible();
                        // read radioCheckBoxComponent.extraButtonText
                        radioCheckBoxComponentExtraButtonText2 = radioCheckBoxComponent.getExtraButtonText();
                        // read radioCheckBoxComponent.topText
                        radioCheckBoxComponentTopText2 = radioCheckBoxComponent.getTopText();
                        // read radioCheckBoxComponent.bottomText
                        radioCheckBoxComponentBottomText = radioCheckBoxComponent.getBottomText();
                    }

                if((dirtyFlags & 0x41L) != 0) {
                    if(radioCheckBoxComponentExtraButtonVisible) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read radioCheckBoxComponent.topText != null
                    topTextJavaLangObjectNull = (radioCheckBoxComponentTopText2) != (null);
                    // read radioCheckBoxComponent.bottomText != null
                    bottomTextJavaLangObjectNull = (radioCheckBoxComponentBottomText) != (null);
                if((dirtyFlags & 0x41L) != 0) {
                    if(topTextJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x41L) != 0) {
                    if(bottomTextJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read (radioCheckBoxComponent.extraButtonVisible) ? (View.VISIBLE) : (View.GONE)
                textBoxRadioCheckBoxComponentExtraButtonVisibleViewVISIBLEViewGONE = ((radioCheckBoxComponentExtraButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Visibility depends only on null: a topText of "" still shows an empty topTxt,
                // while null makes it GONE. With a null model all three texts are null, so topTxt,
                // bottomTxt and textBox are all GONE.
                topTxtVisibility = ((topTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                bottomTxtVisibility = ((bottomTextJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Mask 0x45 includes visible (0x4). The int from getVisible() is passed straight to
            // setVisibility. With a null model it stays 0, which equals View.VISIBLE.
            if ((dirtyFlags & 0x45L) != 0) {
                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.visible
                        radioCheckBoxComponentVisibleInt8Int0 = radioCheckBoxComponent.getVisible();
                    }
            }

            // Mask 0x49 includes buttonTypeDrawable (0x8), which becomes radioLeft's left
            // drawable.
            if ((dirtyFlags & 0x49L) != 0) {
                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.buttonTypeDrawable
                        radioCheckBoxComponentButtonTypeDrawable = radioCheckBoxComponent.getButtonTypeDrawable();
                    }
            }

            // Mask 0x51 includes displayString (0x10), a Spanned label set on radioLeft.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.displayString
                        radioCheckBoxComponentDisplayString = radioCheckBoxComponent.getDisplayString();
                    }
            }

            // Mask 0x43 includes isChecked (0x2). updateRegistration(1) runs even with a null
            // model: it moves slot 1 to the current isChecked or clears it, so toggles on an old
            // observable stop reaching this binding. A null model or null isChecked leaves the
            // checkbox unchecked.
            if ((dirtyFlags & 0x43L) != 0) {


                    if (radioCheckBoxComponent != null) {
                        // read radioCheckBoxComponent.isChecked
                        radioCheckBoxComponenTisChecked = radioCheckBoxComponent.isChecked;
                    }
                    updateRegistration(1, radioCheckBoxComponenTisChecked);


                    if (radioCheckBoxComponenTisChecked != null) {
                        // read radioCheckBoxComponent.isChecked.get()
                        radioCheckBoxComponenTisCheckedGet = radioCheckBoxComponenTisChecked.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {

            this.bottomTxt.setVisibility(bottomTxtVisibility);
            this.bottomTxt.setVisibility(bottomTxtVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomTxt, radioCheckBoxComponentBottomText);
            // Sets modelHolder's tag to the current model, or to null, in the same 0x41 group as
            // the texts.
            this.modelHolder.setTag(radioCheckBoxComponent);
            this.textBox.setVisibility(textBoxRadioCheckBoxComponentExtraButtonVisibleViewVISIBLEViewGONE);
            this.textBox.setVisibility(textBoxRadioCheckBoxComponentExtraButtonVisibleViewVISIBLEViewGONE);
            this.textBox.setText(radioCheckBoxComponentExtraButtonText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topTxt, radioCheckBoxComponentTopText2);
            this.topTxt.setVisibility(topTxtVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.modelHolder.setVisibility(radioCheckBoxComponentVisibleInt8Int0);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioLeft, radioCheckBoxComponenTisCheckedGet);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.radioLeft, radioCheckBoxComponentButtonTypeDrawable);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioLeft, radioCheckBoxComponentDisplayString);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Alpha is applied only on API 11 and up. With a null model it stays 0, which makes
            // radioLeft fully transparent.
            if (getBuildSdkInt() >= 11) {
                this.radioLeft.setAlpha(radioCheckBoxComponentAlpha);
            }
        }
        // Only a full refresh installs the listeners. They read mRadioCheckBoxComponent when an
        // event fires, so a replaced model needs no reinstall.
        if ((dirtyFlags & 0x40L) != 0) {

            // setListeners combines mCallback54 and the inverse listener into a single
            // check-change listener, so every toggle both notifies the model and writes the new
            // state into isChecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.radioLeft, mCallback54, radioLeftandroidCheckedAttrChanged);
            this.textBox.setOnClickListener(mCallback55);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // radioCheckBoxComponent != null
        boolean radioCheckBoxComponentJavaLangObjectNull = false;
        // radioCheckBoxComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel radioCheckBoxComponent = mRadioCheckBoxComponent;


        radioCheckBoxComponentJavaLangObjectNull = (radioCheckBoxComponent) != (null);
        // Clicks on textBox are dropped while no model is set. Otherwise they go to the model's
        // onClick with the clicked view.
        if (radioCheckBoxComponentJavaLangObjectNull) {


            radioCheckBoxComponent.onClick(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // radioCheckBoxComponent != null
        boolean radioCheckBoxComponentJavaLangObjectNull = false;
        // radioCheckBoxComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel radioCheckBoxComponent = mRadioCheckBoxComponent;


        radioCheckBoxComponentJavaLangObjectNull = (radioCheckBoxComponent) != (null);
        // Forwards the button and its new state to the model's checked method. The isChecked
        // write-back happens separately, in the inverse listener.
        if (radioCheckBoxComponentJavaLangObjectNull) {


            radioCheckBoxComponent.checked(callbackArg_0, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
