/*
 * Binds a PowerViewModel to a layout with a title, two value fields with unit labels and two
 * holder backgrounds, keeping the field text in sync in both directions. setPowerComponent and
 * observed property changes set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and writes only the views whose mask matches.
 * Typing in either value field goes back through the inverse listeners into setFirstFieldText or
 * setSecondFieldText, while the onTextChanged handlers forward each edit to the view model's own
 * callbacks. Bit 0x20 forces every view to be written, as happens on construction.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ComponentPowerBindingImpl extends ComponentPowerBinding  {

    /**
     * No included layouts and no id-only views are mapped, so mapBindings finds every bound view
     * by its layout tag.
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
    private final TextView mboundView1;
    // variables
    private OnTextChangedImpl mPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Each handler object is created at most once, on the first pass that sees a non-null view
     * model. After that it is only re-pointed at the current view model through setValue.
     */
    private OnTextChangedImpl1 mPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener itemKWValueTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of itemKWValueTextView and stores the current text with
        // setFirstFieldText. mPowerComponent is read at event time, so the edit reaches whichever
        // view model is bound now. With none bound, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewmodel.firstFieldText
            //         is viewmodel.setFirstFieldText((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(itemKWValueTextView);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel viewmodel = mPowerComponent;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setFirstFieldText(callbackArg_0);
            }
        }
    };
    /**
     * Same path for itemValueKSTextView, storing the text with setSecondFieldText and dropping it
     * when no view model is bound.
     */
    private androidx.databinding.InverseBindingListener itemValueKSTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.secondFieldText
            //         is viewmodel.setSecondFieldText((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(itemValueKSTextView);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel viewmodel = mPowerComponent;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodel.setSecondFieldText(callbackArg_0);
            }
        }
    };
    public ComponentPowerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 8 tagged views into an array that the private constructor casts
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComponentPowerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable slots. Slot 0 holds the view model that setPowerComponent
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Each tag used for mapping is cleared so the tag slot is free; modelHolder's tag is later
        // set to the view model in executeBindings.
        this.itemKSLabelTextView.setTag(null);
        this.itemKWLabelTextView.setTag(null);
        this.itemKWValueTextView.setTag(null);
        this.itemValueKSTextView.setTag(null);
        this.ksHolder.setTag(null);
        this.kwHolder.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // Ends with a full invalidate so the first executeBindings writes every view, even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces the all-ones starting value with
                // the single invalidate bit. Every mask in executeBindings contains 0x20, so one
                // pass writes all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the powerComponent id is accepted. Any other id returns false and leaves state
        // unchanged, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        // powerComponent
        if (com.taltenor.android.pa.BR.powerComponent == variableId) {
            setPowerComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPowerComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel PowerComponent) {
        // Moves the change listener in slot 0 to the new view model before storing it, so property
        // changes of the previous one no longer reach onFieldChange.
        updateRegistration(0, PowerComponent);
        this.mPowerComponent = PowerComponent;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new view model refreshes all
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.powerComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. A true result tells the base class the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePowerComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePowerComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel PowerComponent, int fieldId) {
        // BR._all means the whole object changed and is handled like a new view model (bit 0x1).
        // Each named property sets its own bit, and property ids not listed return false, so no
        // rebind is scheduled for them.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // componentBackground
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // firstFieldText
        else if (fieldId == com.taltenor.android.pa.BR.firstFieldText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // textColor
        else if (fieldId == com.taltenor.android.pa.BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // secondFieldText
        else if (fieldId == com.taltenor.android.pa.BR.secondFieldText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step. Changes that arrive while views are being
        // written set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // powerComponent.secondFieldUnit
        java.lang.String powerComponentSecondFieldUnit = null;
        // powerComponent.firstFieldText
        java.lang.String powerComponentFirstFieldText = null;
        // powerComponent.textColor
        int powerComponentTextColor = 0;
        // powerComponent.secondFieldText
        java.lang.String powerComponentSecondFieldText = null;
        // powerComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel powerComponent = mPowerComponent;
        // powerComponent.title
        java.lang.String powerComponentTitle = null;
        // powerComponent.firstFieldUnit
        java.lang.String powerComponentFirstFieldUnit = null;
        // powerComponent.componentBackground
        android.graphics.drawable.Drawable powerComponentComponentBackground = null;
        OnTextChangedImpl callbackPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnTextChangedImpl1 callbackPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x3f is the union of all six bits. Every getter below runs only with a non-null view
        // model, so a null one leaves the defaults: null text and drawable, and colour 0.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is the property's own bit plus 0x1 (view model replaced) and 0x20
            // (invalidate all); 0x31 is secondFieldText's 0x10 with those two.
            if (((dirtyFlags & 0x31L) != 0) && (powerComponent != null)) {
                    // read powerComponent.secondFieldText
                    powerComponentSecondFieldText = powerComponent.getSecondFieldText();
            }
            // Title, units and both handlers have no bit of their own, so they refresh only when
            // the view model is replaced or everything is invalidated. setValue would return null
            // for a null view model, but this branch runs only with a non-null one.
            if (((dirtyFlags & 0x21L) != 0) && (powerComponent != null)) {
                    // read powerComponent.firstFieldUnit
                    powerComponentFirstFieldUnit = powerComponent.getFirstFieldUnit();
                    // read powerComponent.secondFieldUnit
                    powerComponentSecondFieldUnit = powerComponent.getSecondFieldUnit();
                    // read powerComponent.title
                    powerComponentTitle = powerComponent.getTitle();

                    // onTextChanged handler bound to powerComponent
                    callbackPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = ((mPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(powerComponent);
                    // onTextChanged2 handler bound to powerComponent
                    callbackPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = ((mPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(powerComponent);
            }
            if (((dirtyFlags & 0x29L) != 0) && (powerComponent != null)) {
                    // read powerComponent.textColor
                    powerComponentTextColor = powerComponent.getTextColor();
            }
            if (((dirtyFlags & 0x23L) != 0) && (powerComponent != null)) {
                    // read powerComponent.componentBackground
                    powerComponentComponentBackground = powerComponent.getComponentBackground();
            }
            if (((dirtyFlags & 0x25L) != 0) && (powerComponent != null)) {
                    // read powerComponent.firstFieldText
                    powerComponentFirstFieldText = powerComponent.getFirstFieldText();
            }
        }
        // The watchers are re-attached here because their onTextChanged handlers point at the
        // current view model; the inverse listeners are the same fixed objects every time.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemKSLabelTextView, powerComponentSecondFieldUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemKWLabelTextView, powerComponentFirstFieldUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.itemKWValueTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, callbackPowerComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, itemKWValueTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.itemValueKSTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, callbackPowerComponentOnTextChanged2AndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, itemValueKSTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, powerComponentTitle);
            this.modelHolder.setTag(powerComponent);
        }
        // Example: a firstFieldText change sets only 0x4. That matches 0x25 but not 0x31, 0x21,
        // 0x29 or 0x23, so only getFirstFieldText is read and only itemKWValueTextView is
        // rewritten, through setText and bindEditText with the same value.
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemKWValueTextView, powerComponentFirstFieldText);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel.bindEditText(this.itemKWValueTextView, powerComponentFirstFieldText);
        }
        // With no view model the colour stays 0, which as ARGB is fully transparent, for both
        // value fields.
        if ((dirtyFlags & 0x29L) != 0) {

            this.itemKWValueTextView.setTextColor(powerComponentTextColor);
            this.itemValueKSTextView.setTextColor(powerComponentTextColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel.bindEditText(this.itemValueKSTextView, powerComponentSecondFieldText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValueKSTextView, powerComponentSecondFieldText);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Both holders receive the same drawable from the view model; with no view model both
            // get null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ksHolder, powerComponentComponentBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.kwHolder, powerComponentComponentBackground);
        }
    }
    // callback impls
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Set on each rebind through setValue; onTextChanged forwards every edit to this view
         * model.
         */
        private com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel value;
        public OnTextChangedImpl setValue(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel value) {
        this.value = value;
            // Returns null instead of itself for a null view model, so the caller gets no handler
            // to attach.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
                        this.value.onTextChanged(s, start, before, count);
        }
    }
    /**
     * Same as OnTextChangedImpl but forwards to onTextChanged2, and it is attached to the second
     * value field.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel value;
        public OnTextChangedImpl1 setValue(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel value) {
        this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
                        this.value.onTextChanged2(s, start, before, count);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): powerComponent
        flag 1 (0x2L): powerComponent.componentBackground
        flag 2 (0x4L): powerComponent.firstFieldText
        flag 3 (0x8L): powerComponent.textColor
        flag 4 (0x10L): powerComponent.secondFieldText
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
