/*
 * Shows a RadioCheckBoxViewModel's display string on both CheckBoxes of the checkbox layout.
 * Setting the model and its displayString changes only mark bits in mDirtyFlags and request a
 * rebind. executeBindings then takes the bits and sets the text when any of them is set. The model
 * is the single observed object, local field 0.
 */
package com.taltenor.android.pa.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;

public class ComponentCheckboxBindingImpl extends ComponentCheckboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 model replaced or fully changed, 0x2 displayString changed and 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The TextView has an id but no bound value, so mapBindings finds it through this id and
        // places it at index 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textBox, 3);
    }

    public ComponentCheckboxBindingImpl(
            @Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 4 covers the root, the two CheckBoxes and the TextView found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ComponentCheckboxBindingImpl(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // bindings[0] is the root LinearLayout, [1] and [2] are the CheckBoxes, and [3] is the
        // TextView. localFieldCount 1 reserves one slot, for the model.
        super(
                bindingComponent, root, 1, (CheckBox) bindings[2], (CheckBox) bindings[1],
                (TextView) bindings[3], (LinearLayout) bindings[0]);
        // Only the views located by tag have their tags cleared; textBox was found by id.
        this.radioLeft.setTag(null);
        this.radioRight.setTag(null);
        this.wholeItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit makes the first pass set the text even when no model is set.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only the radioCheckBoxComponent id is handled; other ids return false.
        if (com.taltenor.android.pa.BR.radioCheckBoxComponent == variableId) {
            setRadioCheckBoxComponent((RadioCheckBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRadioCheckBoxComponent(
            @Nullable final RadioCheckBoxViewModel RadioCheckBoxComponent) {
        // Registers the new model as local field 0 before storing it, so its displayString changes
        // reach onChangeRadioCheckBoxComponent.
        updateRegistration(0, RadioCheckBoxComponent);
        this.mRadioCheckBoxComponent = RadioCheckBoxComponent;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.radioCheckBoxComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId, final Object object, final int fieldId) {
        // There is only field 0; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeRadioCheckBoxComponent((RadioCheckBoxViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRadioCheckBoxComponent(
            final RadioCheckBoxViewModel RadioCheckBoxComponent, final int fieldId) {
        // Example: a displayString change sets 0x2, which lies inside the 0x7 mask and rebinds the
        // text; other property ids are ignored.
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
            case com.taltenor.android.pa.BR.displayString: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and zeroed under the lock so that changes during the pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RadioCheckBoxViewModel radioCheckBoxComponent = mRadioCheckBoxComponent;

        // All three bits lead to the same work, so any pending bit rereads the display string.
        if ((dirtyFlags & 0x7L) != 0) {
            Spanned radioCheckBoxComponentDisplayString = null;
            if (radioCheckBoxComponent != null) {
                // read radioCheckBoxComponent.displayString
                radioCheckBoxComponentDisplayString = radioCheckBoxComponent.getDisplayString();
            }

            // Both CheckBoxes get the same Spanned text, which is null when no model is set.
            TextViewBindingAdapter.setText(this.radioLeft, radioCheckBoxComponentDisplayString);
            TextViewBindingAdapter.setText(this.radioRight, radioCheckBoxComponentDisplayString);
        }
    }
}
