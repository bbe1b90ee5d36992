/*
 * Keeps the dropdown cell's views in step with a DropDownViewModel. setDropDownComponent and
 * observed property changes only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the lock and writes to each view only the values whose
 * bits are set. Bit 0x10, set by invalidateAll, is in every mask, so the first pass after
 * construction writes all views and attaches the click listener. A click on the holder is
 * forwarded to the model's showDropDownDialog.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

public class ComponentDropdownCellBindingImpl extends ComponentDropdownCellBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the indicator image is found by id, into slot 2 of the bindings array; the text
        // view and the holder come from slots 1 and 0.
        sViewsWithIds.put(R.id.itemIndicatorImageView, 2);
    }
    /**
     * Built once in the constructor with source id 1, and attached to the holder only when bit
     * 0x10 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ComponentDropdownCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentDropdownCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives a single observable slot, index 0, which setDropDownComponent
        // uses for the model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.itemValueTextView.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback2 is assigned, because the pass it schedules attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, dropping the all-ones start value; 0x10 alone still
                // passes every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        if (com.taltenor.android.pa.BR.dropDownComponent == variableId) {
            setDropDownComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel) variable);
        }
        else {
            // Unknown ids are ignored and reported with false, so a caller can tell that this
            // layout does not declare that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setDropDownComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel DropDownComponent) {
        // Moves observation in slot 0 from the previous model to the new one, so its property
        // changes reach onFieldChange; a null model just drops the old registration.
        updateRegistration(0, DropDownComponent);
        this.mDropDownComponent = DropDownComponent;
        synchronized(this) {
            // Bit 0x1 is in every mask, so any new model rewrites all views; with null the pass
            // writes null text, color 0, a null tag, visibility 0 and no background.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.dropDownComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; any other slot returns false.
                return onChangeDropDownComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDropDownComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel DropDownComponent, int fieldId) {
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
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.selectedValuesText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Bits are taken and cleared in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // The model is read once, so every view in this pass uses the same instance even if the
        // setter runs meanwhile.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel dropDownComponent = mDropDownComponent;
        java.lang.String dropDownComponentSelectedValuesText = null;
        int textColor = 0;
        int dropDownComponentVisible = 0;
        android.graphics.drawable.Drawable componentBackground = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    if (dropDownComponent != null) {
                        // read dropDownComponent.componentBackground
                        componentBackground = dropDownComponent.getComponentBackground();
                    }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    if (dropDownComponent != null) {
                        // read dropDownComponent.textColor
                        textColor = dropDownComponent.getTextColor();
                    }
            }
            // Example: a selectedValuesText change sets 0x8. Since 0x8 & 0x19 is nonzero, the text
            // is read and set, while 0x8 & 0x11, 0x13 and 0x15 are zero, so color, visibility and
            // background stay as they are.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (dropDownComponent != null) {
                        // read dropDownComponent.selectedValuesText
                        dropDownComponentSelectedValuesText = dropDownComponent.getSelectedValuesText();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {
                    if (dropDownComponent != null) {
                        // read dropDownComponent.visible
                        dropDownComponentVisible = dropDownComponent.getVisible();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValueTextView, dropDownComponentSelectedValuesText);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.itemValueTextView.setTextColor(textColor);
            // Refreshed on the same bits as the text color, so the holder's tag follows whichever
            // model is bound.
            this.modelHolder.setTag(dropDownComponent);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.modelHolder.setVisibility(dropDownComponentVisible);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder, componentBackground);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener instance never changes, so it is set only on a full rebind.
            this.modelHolder.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dropDownComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel dropDownComponent = mDropDownComponent;
        // dropDownComponent != null
        boolean dropDownComponentJavaLangObjectNull = false;



        // Clicks while no model is bound do nothing; sourceId is not checked because the cell has
        // one callback.
        dropDownComponentJavaLangObjectNull = (dropDownComponent) != (null);
        if (dropDownComponentJavaLangObjectNull) {


            dropDownComponent.showDropDownDialog(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dropDownComponent
        flag 1 (0x2L): dropDownComponent.visible
        flag 2 (0x4L): dropDownComponent.componentBackground
        flag 3 (0x8L): dropDownComponent.selectedValuesText
        flag 4 (0x10L): null
    flag mapping end*/
}
