/*
 * Keeps the views of a radio group cell in step with a RadioGroupViewModel. Setting the model, or
 * a change to its visible, componentBackground or displayString property, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and reads
 * only the properties whose bits are set. It writes them to the container's visibility and
 * background and to the text view. Every flag read and write happens under a lock on this object,
 * so a change from another thread between passes is kept for the next pass.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ComponentRadioGroupCellBindingImpl extends ComponentRadioGroupCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ComponentRadioGroupCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the root LinearLayout and slot 1 holds
        // the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentRadioGroupCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observed slot, slot 0, which setRadioGroupComponent uses for the
        // view model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.radioGroupContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4, which lies inside each of the masks 0x13, 0x19 and 0x15 in
                // executeBindings, so all three view properties are rewritten on the next pass.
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
        // 69: radioGroupComponent
        if (com.taltenor.android.pa.BR.radioGroupComponent == variableId) {
            setRadioGroupComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRadioGroupComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel RadioGroupComponent) {
        // Moves observation in slot 0 to the new model, so its property changes arrive in
        // onFieldChange with localFieldId 0; a null model leaves the slot unobserved.
        updateRegistration(0, RadioGroupComponent);
        this.mRadioGroupComponent = RadioGroupComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.radioGroupComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRadioGroupComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id from the model into one dirty bit; any id not listed returns false, so
     * the change is not treated as affecting this layout.
     */
    private boolean onChangeRadioGroupComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel RadioGroupComponent, int fieldId) {
        // 0: whole object
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 94: visible
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 16: componentBackground
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 28: displayString
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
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
            // Taking and zeroing the flags inside one lock means a change arriving during this
            // pass sets fresh bits and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable radioGroupComponentComponentBackground = null;
        android.text.Spanned radioGroupComponentDisplayString = null;
        int radioGroupComponentVisible = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel RadioGroupComponent = mRadioGroupComponent;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is flags 0, 1 and 4: a new model, a visible change or a full invalidation. With
            // a null model the value stays 0, which is View.VISIBLE, so the container shows.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (RadioGroupComponent != null) {
                        // read radioGroupComponent.visible
                        radioGroupComponentVisible = RadioGroupComponent.getVisible();
                    }
            }
            // 0x19 (flags 0, 3 and 4) covers displayString; a null model leaves the text null.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (RadioGroupComponent != null) {
                        // read radioGroupComponent.displayString
                        radioGroupComponentDisplayString = RadioGroupComponent.getDisplayString();
                    }
            }
            // 0x15 (flags 0, 2 and 4) covers componentBackground; a null model leaves the
            // background null.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (RadioGroupComponent != null) {
                        // read radioGroupComponent.componentBackground
                        radioGroupComponentComponentBackground = RadioGroupComponent.getComponentBackground();
                    }
            }
        }
        // The writes use the same masks as the reads above, so a view is written only when its
        // value was just read. For example, a displayString change alone (0x8) updates the text
        // and leaves visibility and background untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, radioGroupComponentDisplayString);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.radioGroupContainer.setVisibility(radioGroupComponentVisible);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.radioGroupContainer, radioGroupComponentComponentBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): radioGroupComponent
        flag 1 (0x2L): radioGroupComponent.visible
        flag 2 (0x4L): radioGroupComponent.componentBackground
        flag 3 (0x8L): radioGroupComponent.displayString
        flag 4 (0x10L): null
    flag mapping end*/
}
