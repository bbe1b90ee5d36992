/*
 * Binds a SpacerViewModel to a single LinearLayout, setting its background, height, tag and
 * visibility. setSpacer and the model's property notifications set bits in mDirtyFlags and request
 * a rebind; executeBindings takes and clears the bits and applies the values. The model is watched
 * under local field id 0, where a visible notification marks only the visibility bit.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel;

public class ComponentSpacerBindingImpl extends ComponentSpacerBinding {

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

    public ComponentSpacerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is tagged in the layout: the LinearLayout at index 0, which is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ComponentSpacerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the marker tag that mapBindings used; the tag is later reused to hold the bound
        // SpacerViewModel.
        this.modelHolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both masks in executeBindings (0x5 and 0x7), so a full pass re-reads
                // height, background and visibility.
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
        // Only the spacer variable is accepted; any other id returns false.
        if (com.taltenor.android.pa.BR.spacer == variableId) {
            setSpacer((SpacerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpacer(@Nullable SpacerViewModel Spacer) {
        // Moves the listener for local id 0 onto the new model so that visibility changes on the
        // old model stop arriving.
        updateRegistration(0, Spacer);
        this.mSpacer = Spacer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.spacer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpacer((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSpacer(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel Spacer, int fieldId) {
        // BR._all on the model re-reads everything through 0x1, while a visible notification sets
        // only 0x2.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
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
            // Takes and clears the pending bits under the setters' lock, so a change made during
            // binding triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int spacerHeight = 0;
        Drawable spacerBackground = null;
        int viewModelVisible = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SpacerViewModel Spacer = mSpacer;

        if ((dirtyFlags & 0x7L) != 0) {



                    // Example: a change to visible alone gives 0x2. 0x2 & 0x5 is 0, so height and
                    // background are not re-read, while the 0x7 block below still updates the
                    // visibility.
                    if ((dirtyFlags & 0x5L) != 0 && Spacer != null) {
                        // read Spacer.height
                        spacerHeight = Spacer.getHeight();
                        // read Spacer.background
                        spacerBackground = Spacer.getBackground();
                    }


                    // Read on any bit; with no model the value stays 0, which is View.VISIBLE.
                    if (Spacer != null) {
                        // read Spacer.visible
                        viewModelVisible = Spacer.getVisible();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder, spacerBackground);
            // The height is applied through InputViewModel.setLayoutHeight, not through a Spacer
            // method.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutHeight(this.modelHolder, spacerHeight);
            // Stores the model as the view's tag, so code holding only the view can reach its
            // SpacerViewModel.
            this.modelHolder.setTag(Spacer);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.modelHolder.setVisibility(viewModelVisible);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Spacer
        flag 1 (0x2L): Spacer.visible
        flag 2 (0x4L): null
    flag mapping end*/
}
