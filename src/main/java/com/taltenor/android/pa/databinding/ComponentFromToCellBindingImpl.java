/*
 * Binds a FromToViewModel to a cell of eight views: a description text, two clickable containers
 * that each hold a KeyboardEditText, and two TextViews that mirror the entered texts. Setters and
 * observable callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits, clears them, reads only the model properties the bits touch and
 * pushes those values to the views. The haveLoadedValues property decides which view of each pair
 * is visible, the edit field or the text view, and whether the edit fields show the entered texts
 * or the value of the blank ObservableField. Container clicks, text edits and two-way text changes
 * all flow back into the same model.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener so that both container callbacks built in the constructor come
 * back into _internalCallbackOnClick, carrying source id 1 or 2.
 */
public class ComponentFromToCellBindingImpl extends ComponentFromToCellBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no views looked up by id, mapBindings finds all eight views
     * through their binding tags alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final com.taltenor.android.pa.ui.customComponents.KeyboardEditText mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final com.taltenor.android.pa.ui.customComponents.KeyboardEditText mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    @Nullable
    private OnTextChangedImpl mFromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Both adapter caches start null, are created the first time executeBindings needs them and
     * are then reused on every rebind; only their target model is swapped, through setValue.
     */
    @Nullable
    private OnTextChangedImpl1 mFromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Installed on mboundView4 as its text-attribute listener when bit 0x80 is set. Whenever that
     * TextView's text changes, it reads the text back and stores it in the current model, and it
     * skips the write when no model is bound.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of FromToComponent.enteredFirstFieldText
            //         is FromToComponent.setEnteredFirstFieldText((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // Copying the field into a local makes the null check and the setter call below act on
            // the same model object.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent = mFromToComponent;
            // fromToComponent != null
            boolean fromToComponentJavaLangObjectNull = false;



            fromToComponentJavaLangObjectNull = (fromToComponent) != (null);
            if (fromToComponentJavaLangObjectNull) {




                fromToComponent.setEnteredFirstFieldText(callbackArg_0);
            }
        }
    };
    /**
     * Same two-way path as the listener above, applied to mboundView7 and
     * setEnteredSecondFieldText.
     */
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of FromToComponent.enteredSecondFieldText
            //         is FromToComponent.setEnteredSecondFieldText((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent = mFromToComponent;
            // fromToComponent != null
            boolean fromToComponentJavaLangObjectNull = false;



            fromToComponentJavaLangObjectNull = (fromToComponent) != (null);
            if (fromToComponentJavaLangObjectNull) {




                fromToComponent.setEnteredSecondFieldText(callbackArg_0);
            }
        }
    };
    // listeners
    private final android.view.View.OnClickListener mCallback47;
    /**
     * Both click listeners are built once in the constructor and attached only on a full rebind
     * (bit 0x80); ids 1 and 2 tell _internalCallbackOnClick which container was clicked.
     */
    private final android.view.View.OnClickListener mCallback48;

    /**
     * mapBindings collects the eight views, indexes 0 to 7, into the array that the private
     * constructor unpacks.
     */
    public ComponentFromToCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComponentFromToCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local observable slots: 0 for the blank ObservableField and 1 for the model
        // itself, matching the cases in onFieldChange. bindings[0] becomes modelHolder.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        // Unlike the other views, the two containers get the tags "0" and "1" instead of null.
        // They are the click targets, so the view handed to showDropDownDialog carries one of
        // these values.
        this.mboundView2.setTag("0");
        this.mboundView3 = (com.taltenor.android.pa.ui.customComponents.KeyboardEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag("1");
        this.mboundView6 = (com.taltenor.android.pa.ui.customComponents.KeyboardEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.modelHolder.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback47 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback48 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        // Runs last, after every view field and callback is assigned, because the rebind it
        // requests uses all of them. It also overwrites the all-ones initial value of mDirtyFlags
        // with 0x80.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 rather than ORing it in. 0x80 is the full-rebind bit and is
     * part of every mask in executeBindings, so the next pass rereads each property and also
     * installs the click listeners and text watchers that only 0x80 triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains set. That holds from construction until the first
     * executeBindings clears the flags.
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
     * Accepts only BR.fromToComponent; for any other id it changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.fromToComponent == variableId) {
            setFromToComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration ties the model's property callbacks to slot 1, so later changes reach
     * onChangeFromToComponent. Bit 0x2 then marks every model-derived view as stale, since every
     * property mask in executeBindings includes it.
     */
    @Override
    public void setFromToComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel FromToComponent) {
        updateRegistration(1, FromToComponent);
        this.mFromToComponent = FromToComponent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the variable change to observers of this binding before the rebind is
        // requested.
        notifyPropertyChanged(com.taltenor.android.pa.BR.fromToComponent);
        super.requestRebind();
    }

    /**
     * Dispatches a callback by the slot its registration was made on: 0 for the blank
     * ObservableField, 1 for the model. Any other slot returns false, so nothing is marked dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFromToComponentBlank((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFromToComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The ObservableField reports its own changes as BR._all. That id sets 0x1, the same bit as
     * the model's blank property, so a new field object and a new value inside it both refresh the
     * blank-backed texts.
     */
    private boolean onChangeFromToComponentBlank(androidx.databinding.ObservableField<java.lang.String> FromToComponentBlank, int fieldId) {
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
     * Maps each model property id to its own dirty bit, and that bit decides which reads and
     * setters executeBindings runs. Properties without a case here, such as description or
     * maxLengthString, are refreshed only when 0x2 or 0x80 is set.
     */
    private boolean onChangeFromToComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent, int fieldId) {
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // visible
            case com.taltenor.android.pa.BR.visible: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // componentBackground
            case com.taltenor.android.pa.BR.componentBackground: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // firstFieldPlaceholder
            case com.taltenor.android.pa.BR.firstFieldPlaceholder: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // haveLoadedValues
            case com.taltenor.android.pa.BR.haveLoadedValues: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // blank
            case com.taltenor.android.pa.BR.blank: {
                // blank shares bit 0x1 with the ObservableField callback; either way the
                // edit-field texts that show blank.get() are recomputed.
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // enteredSecondFieldText
            case com.taltenor.android.pa.BR.enteredSecondFieldText: {
                // There is no case for enteredFirstFieldText, so a change to it alone requests no
                // rebind. Its views pick it up only when another bit, such as 0x2, causes a
                // reread.
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        // Returns false for unmapped property ids, which requests no rebind.
        return false;
    }

    /**
     * Bits 0x1 to 0x40 mark single properties, 0x2 marks the whole model and 0x80 marks a full
     * rebind. Bits from 0x100 upward are never stored in mDirtyFlags; they only record, within
     * this pass, which branch of a haveLoadedValues or secondFieldVisible condition needs its
     * inputs read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under the lock means a change that arrives while
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults, so a null model binds null texts, a null drawable, visibility
        // 0 (View.VISIBLE) and false flags.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent = mFromToComponent;
        boolean fromToComponentSecondFieldVisible = false;
        android.graphics.drawable.Drawable fromToComponentComponentBackground = null;
        int fromToComponentVisible = 0;
        java.lang.String fromToComponentEnteredFirstFieldText = null;
        java.lang.String fromToComponentSecondFieldPlaceholer = null;
        int fromToComponentMaxLengthString = 0;
        boolean fromToComponentHaveLoadedValues = false;
        java.lang.String fromToComponentEnteredSecondFieldText = null;
        java.lang.String fromToComponentEnteredSecondFieldText2 = null;
        java.lang.String fromToComponentDescription = null;
        java.lang.String fromToComponentFirstFieldPlaceholder = null;
        com.taltenor.android.pa.ui.customComponents.KeyboardEditText.KeyboardListener fromToComponentMKeyboardListener = null;
        boolean fromToComponentHaveLoadedValues2 = false;
        int fromToComponentHaveLoadedValuesViewINVISIBLEViewVISIBLE = 0;
        int fromToComponentHaveLoadedValuesViewVISIBLEViewINVISIBLE = 0;
        int fromToComponentSecondFieldVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> fromToComponentBlank = null;
        java.lang.String fromToComponentBlankGet = null;
        OnTextChangedImpl fromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 fromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        java.lang.String fromToComponentHaveLoadedValuesFromToComponentEnteredSecondFieldTextFromToComponentBlank = null;
        java.lang.String fromToComponentHaveLoadedValuesFromToComponentEnteredFirstFieldTextFromToComponentBlank = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a componentBackground callback alone gives 0x8. That matches 0x8a here and
            // at the final setBackground but no other mask, so only the background is reread and
            // reapplied.
            if ((dirtyFlags & 0x8aL) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.componentBackground
                        fromToComponentComponentBackground = fromToComponent.getComponentBackground();
                    }
            }
            // 0xe3 gathers every consumer of haveLoadedValues: the blank bit 0x1, the second
            // entered text 0x40, the visibility and listener swap 0x20, plus 0x2 and 0x80.
            if ((dirtyFlags & 0xe3L) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.haveLoadedValues
                        fromToComponentHaveLoadedValues = fromToComponent.getHaveLoadedValues();
                    }
                if((dirtyFlags & 0xa2L) != 0) {
                    if(fromToComponentHaveLoadedValues) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Loaded values show the TextViews mboundView4 and mboundView7 and hide the edit
                // fields mboundView3 and mboundView6; otherwise it is the reverse. INVISIBLE
                // rather than GONE keeps the hidden view's space in the layout.
                if((dirtyFlags & 0xa2L) != 0) {
                        // read fromToComponent.haveLoadedValues ? View.INVISIBLE : View.VISIBLE
                        fromToComponentHaveLoadedValuesViewINVISIBLEViewVISIBLE = ((fromToComponentHaveLoadedValues) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read fromToComponent.haveLoadedValues ? View.VISIBLE : View.INVISIBLE
                        fromToComponentHaveLoadedValuesViewVISIBLEViewINVISIBLE = ((fromToComponentHaveLoadedValues) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // read !fromToComponent.haveLoadedValues
                fromToComponentHaveLoadedValues2 = !fromToComponentHaveLoadedValues;
                // When values are not loaded, 0x200 causes enteredSecondFieldText to be read
                // again. When they are loaded, 0x100 makes the 0x4100 block fetch blank and
                // register on it.
                if((dirtyFlags & 0xe3L) != 0) {
                    if(!fromToComponentHaveLoadedValues) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The not-loaded bits 0x800 and 0x200000 are the ones that build the two
                // OnTextChanged adapters further down and point them at the model.
                if((dirtyFlags & 0xa2L) != 0) {
                    if(!fromToComponentHaveLoadedValues) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // For the first field, 0x8000 (not loaded) rereads enteredFirstFieldText and
                // 0x4000 (loaded) fetches blank. The mask 0xa3 adds 0x1, so a blank change alone
                // still refreshes mboundView3.
                if((dirtyFlags & 0xa3L) != 0) {
                    if(!fromToComponentHaveLoadedValues) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // firstFieldPlaceholder becomes the hint of both mboundView3 and mboundView4.
            if ((dirtyFlags & 0x92L) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.firstFieldPlaceholder
                        fromToComponentFirstFieldPlaceholder = fromToComponent.getFirstFieldPlaceholder();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.enteredSecondFieldText
                        fromToComponentEnteredSecondFieldText = fromToComponent.getEnteredSecondFieldText();
                    }
            }
            // visible is passed straight to setVisibility, so the model supplies a View visibility
            // constant, not a boolean.
            if ((dirtyFlags & 0x86L) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.visible
                        fromToComponentVisible = fromToComponent.getVisible();
                    }
            }
            // Properties without their own dirty bit are read only on 0x2 or 0x80. Example: after
            // setFromToComponent, 0x2 matches here, so description, maxLengthString, the second
            // placeholder, the keyboard listener, the first text and secondFieldVisible are all
            // refreshed together.
            if ((dirtyFlags & 0x82L) != 0) {
                    if (fromToComponent != null) {
                        // read fromToComponent.maxLengthString
                        fromToComponentMaxLengthString = fromToComponent.getMaxLengthString();
                        // read fromToComponent.secondFieldPlaceholer
                        fromToComponentSecondFieldPlaceholer = fromToComponent.getSecondFieldPlaceholer();
                        // read fromToComponent.description
                        fromToComponentDescription = fromToComponent.getDescription();
                        // read fromToComponent.mKeyboardListener
                        fromToComponentMKeyboardListener = fromToComponent.mKeyboardListener;
                        // read fromToComponent.enteredFirstFieldText
                        fromToComponentEnteredFirstFieldText = fromToComponent.getEnteredFirstFieldText();
                        // read fromToComponent.secondFieldVisible
                        fromToComponentSecondFieldVisible = fromToComponent.getSecondFieldVisible();
                    }
                // secondFieldVisible only switches mboundView5, the second container, between
                // VISIBLE and INVISIBLE.
                if((dirtyFlags & 0x82L) != 0) {
                    if(fromToComponentSecondFieldVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read fromToComponent.secondFieldVisible ? View.VISIBLE : View.INVISIBLE
                fromToComponentSecondFieldVisibleViewVISIBLEViewINVISIBLE = ((fromToComponentSecondFieldVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // When values are not loaded (0x200), the second text is read again. Otherwise, or with no
        // model, the value from the 0xc2 read is reused, so mboundView7 and mboundView6 share one
        // value.
        if ((dirtyFlags & 0x200L) != 0 && fromToComponent != null) {
                // read fromToComponent.enteredSecondFieldText
                fromToComponentEnteredSecondFieldText2 = fromToComponent.getEnteredSecondFieldText();
        }
        else {
                fromToComponentEnteredSecondFieldText2 = fromToComponentEnteredSecondFieldText;
        }
        // The adapter instance lives in a field across passes. setValue retargets it at the
        // current model and returns it, so only the first pass allocates one.
        if ((dirtyFlags & 0x800L) != 0 && fromToComponent != null) {
                    if (mFromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                            mFromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                    }
                    fromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mFromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(fromToComponent);
        }
        // 0x4100 can only be set while haveLoadedValues is true. updateRegistration(0, ...) points
        // slot 0 at the model's current blank field so that value changes reach
        // onChangeFromToComponentBlank. A null field leaves the blank text null.
        if ((dirtyFlags & 0x4100L) != 0) {
                if (fromToComponent != null) {
                    // read fromToComponent.blank
                    fromToComponentBlank = fromToComponent.getBlank();
                }
                updateRegistration(0, fromToComponentBlank);
                if (fromToComponentBlank != null) {
                    // read fromToComponent.blank.get()
                    fromToComponentBlankGet = fromToComponentBlank.get();
                }
        }
        // Second-field counterpart of the 0x800 block, using OnTextChangedImpl1 and gated by
        // 0x200000.
        if ((dirtyFlags & 0x200000L) != 0 && fromToComponent != null) {
                    if (mFromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                            mFromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                    }
                    fromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mFromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(fromToComponent);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                if (fromToComponent != null) {
                    // read fromToComponent.enteredFirstFieldText
                    fromToComponentEnteredFirstFieldText = fromToComponent.getEnteredFirstFieldText();
                }
        }
        // Example: with haveLoadedValues false and "10" as the entered second text, mboundView6
        // shows "10"; with it true, mboundView6 shows blank.get(). HaveLoadedValues2 holds the
        // negated flag.
        if ((dirtyFlags & 0xe3L) != 0) {
                // read !fromToComponent.haveLoadedValues ? fromToComponent.enteredSecondFieldText : fromToComponent.blank.get()
                fromToComponentHaveLoadedValuesFromToComponentEnteredSecondFieldTextFromToComponentBlank = ((fromToComponentHaveLoadedValues2) ? (fromToComponentEnteredSecondFieldText2) : (fromToComponentBlankGet));
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                // the text change listeners are only attached while values are not loaded
                if (!fromToComponentHaveLoadedValues2) {
                    fromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
                    fromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
                }
        }
        else {
                // Outside 0xa2 the adapters are not needed, since the setTextWatcher calls that
                // take them also run only under 0xa2.
                fromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
                fromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        }
        if ((dirtyFlags & 0xa3L) != 0) {
                // read !fromToComponent.haveLoadedValues ? fromToComponent.enteredFirstFieldText : fromToComponent.blank.get()
                fromToComponentHaveLoadedValuesFromToComponentEnteredFirstFieldTextFromToComponentBlank = ((fromToComponentHaveLoadedValues2) ? (fromToComponentEnteredFirstFieldText) : (fromToComponentBlankGet));
        }
        // batch finished
        if ((dirtyFlags & 0x82L) != 0) {
            // Both edit fields share maxLengthString and the keyboard listener. mboundView4 gets
            // the first entered text here, while mboundView7 is set separately under 0xc2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fromToComponentDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView3, fromToComponentMaxLengthString);
            this.mboundView3.setOnKeyboardListener(fromToComponentMKeyboardListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fromToComponentEnteredFirstFieldText);
            this.mboundView5.setVisibility(fromToComponentSecondFieldVisibleViewVISIBLEViewINVISIBLE);
            this.mboundView6.setHint(fromToComponentSecondFieldPlaceholer);
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.mboundView6, fromToComponentMaxLengthString);
            this.mboundView6.setOnKeyboardListener(fromToComponentMKeyboardListener);
            this.mboundView7.setHint(fromToComponentSecondFieldPlaceholer);
            // Stores the bound model, possibly null, as modelHolder's tag.
            this.modelHolder.setTag(fromToComponent);
        }
        // The inverse listeners read mFromToComponent when they fire, so installing them on a full
        // rebind is enough; a later model swap needs no reinstall.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView2.setOnClickListener(mCallback47);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback48);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        }
            if ((dirtyFlags & 0x92L) != 0) {
                this.mboundView3.setHint(fromToComponentFirstFieldPlaceholder);
                this.mboundView4.setHint(fromToComponentFirstFieldPlaceholder);
            }
        if ((dirtyFlags & 0xa3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fromToComponentHaveLoadedValuesFromToComponentEnteredFirstFieldTextFromToComponentBlank);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            this.mboundView3.setVisibility(fromToComponentHaveLoadedValuesViewINVISIBLEViewVISIBLE);
            // Passing a null OnTextChanged removes the watcher attached earlier. While values are
            // loaded, typing into mboundView3 or mboundView6 therefore no longer reaches the
            // model's text-changed handlers.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, fromToComponentOnFirstFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.mboundView4.setVisibility(fromToComponentHaveLoadedValuesViewVISIBLEViewINVISIBLE);
            this.mboundView6.setVisibility(fromToComponentHaveLoadedValuesViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, fromToComponentOnSecondFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.mboundView7.setVisibility(fromToComponentHaveLoadedValuesViewVISIBLEViewINVISIBLE);
        }
            // mboundView6 follows 0xe3, which includes 0x40, so a new second entered text updates
            // it without a full pass.
            if ((dirtyFlags & 0xe3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, fromToComponentHaveLoadedValuesFromToComponentEnteredSecondFieldTextFromToComponentBlank);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, fromToComponentEnteredSecondFieldText2);
            }
        // Example: a visible callback alone gives 0x4. Only the 0x86 read and this setter match,
        // so modelHolder's visibility is the only view property touched.
        if ((dirtyFlags & 0x86L) != 0) {
            this.modelHolder.setVisibility(fromToComponentVisible);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder, fromToComponentComponentBackground);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 and 2 come from mCallback47 on mboundView2 and mCallback48 on mboundView5.
        // Both call showDropDownDialog with the clicked view, whose tag is "0" or "1". An unknown
        // id does nothing.
        switch(sourceId) {
            case 1: {
                // fromToComponent.showDropDownDialog(view)
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent = mFromToComponent;
                // fromToComponent != null

                if ((fromToComponent) != (null)) {


                    fromToComponent.showDropDownDialog(callbackArg_0);
                }
                break;
            }
            case 2: {
                // fromToComponent.showDropDownDialog(view)
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel fromToComponent = mFromToComponent;
                // fromToComponent != null

                if ((fromToComponent) != (null)) {


                    fromToComponent.showDropDownDialog(callbackArg_0);
                }
                break;
            }
        }
    }
    // callback impls
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Holds the model that first-field edits are forwarded to; the binding keeps one instance
         * and retargets it on each pass.
         */
        private com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel value;

        /**
         * Returns null for a null model, so the binding attaches no watcher rather than one with
         * no target.
         */
        public OnTextChangedImpl setValue(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // value is non-null whenever this instance is attached, because setValue returns null
            // for a null model.
            this.value.onFirstFieldTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same adapter for the second field; it forwards to onSecondFieldTextChanged.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel value;

        public OnTextChangedImpl1 setValue(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onSecondFieldTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
