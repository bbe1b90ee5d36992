/*
 * Binds a SubmitViewModel to a LinearLayout holding one Button, putting the model's display string
 * on the button and the model itself in the holder's tag. setSubmitComponent and the model's
 * displayString notifications set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits and applies only what changed.
 */
package com.taltenor.android.pa.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel;

public class ComponentSubmitCellBindingImpl extends ComponentSubmitCellBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public ComponentSubmitCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are tagged: index 0 is the holder LinearLayout and index 1 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentSubmitCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count of 1 covers only the submit model, which is watched under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            );
        // Clears the marker tags that mapBindings used; the holder's tag is reused later for the
        // model.
        this.modelHolder.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x7 masks, giving a full first pass.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the submitComponent variable is accepted; any other id returns false.
        if (com.taltenor.android.pa.BR.submitComponent == variableId) {
            setSubmitComponent((SubmitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubmitComponent(@Nullable SubmitViewModel SubmitComponent) {
        // Moves the listener for local id 0 onto the new model before storing it, so the old
        // model's notifications stop arriving.
        updateRegistration(0, SubmitComponent);
        this.mSubmitComponent = SubmitComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.submitComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubmitComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel SubmitComponent, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
            // A displayString notification sets 0x2, which falls outside the 0x5 tag mask, so only
            // the button text is redone.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned submitComponentDisplayString = null;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel SubmitComponent = mSubmitComponent;

        if ((dirtyFlags & 0x7L) != 0) {



                    // Read on any set bit; with no model bound, the text stays null.
                    if (SubmitComponent != null) {
                        // read SubmitComponent.displayString
                        submitComponentDisplayString = SubmitComponent.getDisplayString();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Stores the model as the holder's tag, so code holding only the view can reach its
            // SubmitViewModel.
            this.modelHolder.setTag(SubmitComponent);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The text is a Spanned, so any styling spans that the model builds are kept on the
            // Button.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, submitComponentDisplayString);
        }
    }
    /* flag mapping
        flag 0 (0x1L): SubmitComponent
        flag 1 (0x2L): SubmitComponent.displayString
        flag 2 (0x4L): null
    flag mapping end*/
}
