/*
 * Keeps the autocomplete views in step with an AutoCompleteViewModel by tracking, in one bit mask,
 * which model properties have changed since the last pass. Setters and change callbacks mark bits,
 * and the base class schedules a rebind. executeBindings then swaps the mask out, reads just the
 * model values whose bits are set and pushes them into the views. Two observable slots are
 * watched: slot 0 is the model itself and slot 1 is its closeVisible field, which is re-registered
 * whenever closeVisible is reread. Clicks on the close image come back through
 * _internalCallbackOnClick to the model.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel;

public class ComponentAutocompleteBindingImpl extends ComponentAutocompleteBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get array positions 4 and 5 here, after
        // the four expression-bound views at 0 to 3, so that mapBindings can place all six in one
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_auto_complete_holder, 4);
        sViewsWithIds.put(R.id.pb_loading_indicator, 5);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    /**
     * A single text-change target reused across rebinds; setValue repoints it to the current model
     * instead of allocating a new object on each pass.
     */
    private OnTextChangedImpl mAutoCompleteComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // Current state
    private long mDirtyFlags = -1;

    public ComponentAutocompleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills six slots matching the casts in the
        // private constructor: 0 is the holder, 1 the text field, 2 the close image, 3 the mark
        // layout, and 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ComponentAutocompleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 reserves the two observable slots used by updateRegistration, one for the model and
        // one for its closeVisible field.
        super(bindingComponent, root, 2
            , (com.taltenor.android.pa.ui.customComponents.CustomDelayAutoCompleteTextView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            );
        // Clears the lookup tags left by inflation so each tag slot is free; acSearchExpresion and
        // modelHolder later receive the model as their tag in executeBindings.
        this.acSearchExpresion.setTag(null);
        this.markLayout.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x20 so the first pass wires the click listener and, because every read mask
        // includes 0x20, also evaluates every model value even while the model is still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any earlier bits, which loses nothing because 0x20
                // already selects every update.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value of mDirtyFlags, means the views lag
            // behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare; a value of the wrong type for
     * autoCompleteComponent fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.autoCompleteComponent == variableId) {
            setAutoCompleteComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAutoCompleteComponent(@Nullable AutoCompleteViewModel AutoCompleteComponent) {
        // Moves slot 0's listener from the previous model to the new one, or drops it when null,
        // so only the current model's notices reach onFieldChange.
        updateRegistration(0, AutoCompleteComponent);
        this.mAutoCompleteComponent = AutoCompleteComponent;
        synchronized(this) {
            // Bit 0x1 on its own selects every value derived from the model, since each read mask
            // in executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.autoCompleteComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true asks the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoCompleteComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel) object, fieldId);
            case 1 :
                return onChangeAutoCompleteComponentCloseVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoCompleteComponent(AutoCompleteViewModel AutoCompleteComponent, int fieldId) {
        // A blanket change marks the whole model dirty, while a specific property id marks only
        // its own bit; for example, a BR.visible notice sets 0x4, and the next pass only passes
        // mask 0x25 and touches nothing but modelHolder's visibility.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.closeVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown property ids return false and leave the views as they are.
        return false;
    }
    private boolean onChangeAutoCompleteComponentCloseVisible(androidx.databinding.ObservableField<java.lang.Boolean> AutoCompleteComponentCloseVisible, int fieldId) {
        // An ObservableField reports value changes as BR._all, so only that id is handled.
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
        // Taking and clearing the mask under the lock means that changes arriving during this pass
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean closeVisibleValue = false;
        com.synevio.android.ui.custom.PartsAutoCompleteAdapter autoCompleteComponentAdapter = null;
        // The field is read once, so the whole pass works on one model even if the setter runs
        // meanwhile.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel autoCompleteComponent = mAutoCompleteComponent;
        java.lang.Boolean closeVisibleGet = false;
        android.text.Spanned displayString = null;
        android.graphics.drawable.Drawable autoCompleteComponentComponentBackground = null;
        int autoCompleteComponentVisibleViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> autoCompleteComponentCloseVisible = null;
        OnTextChangedImpl autoCompleteComponentOnTextChanged = null;
        int autoCompleteComponentCloseVisibleViewVISIBLEViewGONE = 0;

        // 0x3f covers the six state bits; when none is set, no model value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x21L) != 0) {

                        if (autoCompleteComponent != null) {
                            // read autoCompleteComponent.adapter
                            autoCompleteComponentAdapter = autoCompleteComponent.getAdapter();
                        }
                }
                if ((dirtyFlags & 0x23L) != 0) {

                        if (autoCompleteComponent != null) {
                            // read autoCompleteComponent.closeVisible
                            autoCompleteComponentCloseVisible = autoCompleteComponent.closeVisible;
                        }
                    // Runs even when the field is null, so switching to a model without
                    // closeVisible removes the old field's listener from slot 1.
                    updateRegistration(1, autoCompleteComponentCloseVisible);


                    // A missing model, a missing field or a null value all end in false, because
                    // closeVisibleValue starts as false and safeUnbox turns a null Boolean into
                    // false; in each of these cases the close image gets GONE.
                    if (autoCompleteComponentCloseVisible != null) {
                        // read autoCompleteComponent.closeVisible.get()
                        closeVisibleValue = autoCompleteComponentCloseVisible.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(autoCompleteComponent.closeVisible.get())
                    closeVisibleGet = ViewDataBinding.safeUnbox(closeVisibleValue);

                    if(closeVisibleGet)
                        dirtyFlags |= 0x80L;
                    else
                        dirtyFlags |= 0x40L;

                    autoCompleteComponentCloseVisibleViewVISIBLEViewGONE = ((closeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x29L) != 0) {



                        if (autoCompleteComponent != null) {
                            // read autoCompleteComponent.displayString
                            displayString = autoCompleteComponent.getDisplayString();
                        }
                }
                if ((dirtyFlags & 0x31L) != 0) {



                        if (autoCompleteComponent != null) {
                            // read autoCompleteComponent.componentBackground
                            autoCompleteComponentComponentBackground = autoCompleteComponent.getComponentBackground();
                        }
                }
                if ((dirtyFlags & 0x25L) != 0) {



                        // The model's visible value is passed directly to setVisibility; with no
                        // model it stays 0, which equals View.VISIBLE, so modelHolder is shown.
                        if (autoCompleteComponent != null) {
                            // read autoCompleteComponent.visible
                            autoCompleteComponentVisibleViewGONEViewVISIBLE = autoCompleteComponent.getVisible();
                        }
                }
                if ((dirtyFlags & 0x21L) != 0) {

                    // When the model is null, autoCompleteComponentOnTextChanged stays null and
                    // the watcher below is installed without a text-change callback.
                    if (autoCompleteComponent != null) {
                        // Created lazily on the first pass that has a model and reused afterwards.
                        if (mAutoCompleteComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                            mAutoCompleteComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                        }
                        autoCompleteComponentOnTextChanged = mAutoCompleteComponentOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(autoCompleteComponent);
                    }
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Both the text field and the holder carry the model as their tag, so getTag() on
            // either view returns it.
            this.acSearchExpresion.setTag(autoCompleteComponent);
            this.acSearchExpresion.setMyAdapter(autoCompleteComponentAdapter);
            // Installs a watcher with only the on-change hook; the before, after and
            // inverse-binding hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.acSearchExpresion, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)autoCompleteComponentOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.modelHolder.setTag(autoCompleteComponent);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // displayString is Spanned, so any styling it carries reaches the field; a null model
            // passes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acSearchExpresion, displayString);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.markLayout, autoCompleteComponentComponentBackground);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 sets the listener, since mCallback34 never changes after construction.
            this.mboundView2.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.mboundView2.setVisibility(autoCompleteComponentCloseVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.modelHolder.setVisibility(autoCompleteComponentVisibleViewGONEViewVISIBLE);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // autoCompleteComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel autoCompleteComponent = mAutoCompleteComponent;
        // autoCompleteComponent != null
        boolean autoCompleteComponentJavaLangObjectNull = false;



        // The model was copied to a local so the null check and the call below see the same
        // object; with no model the click does nothing.
        autoCompleteComponentJavaLangObjectNull = (autoCompleteComponent) != (null);
        if (autoCompleteComponentJavaLangObjectNull) {



            // sourceId is not consulted, because the only callback created here uses id 1.
            autoCompleteComponent.onCloseClick(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): autoCompleteComponent
        flag 1 (0x2L): autoCompleteComponent.closeVisible
        flag 2 (0x4L): autoCompleteComponent.visible
        flag 3 (0x8L): autoCompleteComponent.displayString
        flag 4 (0x10L): autoCompleteComponent.componentBackground
        flag 5 (0x20L): null
        flag 6 (0x40L): autoCompleteComponent.closeVisible.get() is false
        flag 7 (0x80L): autoCompleteComponent.closeVisible.get() is true
    flag mapping end*/
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel value;
        /**
         * Returning null for a null model lets a caller install no callback at all, rather than
         * one whose onTextChanged would dereference null.
         */
        public OnTextChangedImpl setValue(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AutoCompleteViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3){
            // Forwards the text and its start, before and count values unchanged.
            value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
}
