/*
 * Binds a TitleViewModel to a title cell made of an outer LinearLayout and one TextView, pushing
 * its display text, bold style, text color and visibility into those views. Setting the model, a
 * property change on the model, or a change in its textColor ObservableField ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock. It re-reads and re-applies only the view properties whose mask matches a pending bit.
 */
package com.taltenor.android.pa.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel;

public class ComponentTitleCellBindingImpl extends ComponentTitleCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Inner TextView at binding index 1; it receives the text, the bold style and the text color.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * Bit set of pending updates: 0x1 model, 0x2 text color, 0x4 visibility, 0x8 display string,
     * 0x10 full invalidation. It starts with every bit set, but the constructor's invalidateAll
     * replaces that with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ComponentTitleCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the two bound views in the inflated tree: index 0 becomes modelHolder and index 1
        // the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ComponentTitleCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for the model and slot 1 for its
        // textColor ObservableField.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tags mapBindings used to find these views, which leaves the holder's tag free
        // to carry the model.
        this.mboundView1.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views get model values, or defaults when no model
        // is set, before anything else happens.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so the next pass re-reads
                // and re-applies every value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one added by an observer callback after the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.titleComponent is accepted; any other id leaves the binding untouched and
        // returns false.
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.titleComponent == variableId) {
            setTitleComponent((TitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleComponent(@Nullable TitleViewModel TitleComponent) {
        // Moves observer slot 0 to the new model, or clears it for null, so changes on the
        // previous model no longer reach this binding.
        updateRegistration(0, TitleComponent);
        this.mTitleComponent = TitleComponent;
        synchronized(this) {
            // Bit 0x1 is in every mask used by executeBindings, so replacing the model refreshes
            // all view properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.titleComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 reports changes on the model and slot 1 on its textColor field. A true result
        // means a bit was set and the base class should rebind; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleComponent((TitleViewModel) object, fieldId);
            case 1 :
                return onChangeTitleComponentTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleComponent(TitleViewModel TitleComponent, int fieldId) {
        // Each recognised property id maps to its own bit. Any other id returns false and marks
        // nothing dirty, so such a change shows only after a model replacement or full
        // invalidation.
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
        else if (fieldId == com.taltenor.android.pa.BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleComponentTextColor(androidx.databinding.ObservableField<java.lang.Integer> TitleComponentTextColor, int fieldId) {
        // The textColor field notifies with BR._all, which is treated as a text color change.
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
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change that arrives while the
            // views are being updated therefore sets a fresh bit and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned titleComponentDisplayString = null;
        boolean titleComponentBoldFont = false;
        androidx.databinding.ObservableField<java.lang.Integer> titleComponentTextColor = null;
        int titleComponentTextColorGet = 0;
        int titleComponentVisible = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel titleComponent = mTitleComponent;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 covers a model, text color or full-invalidation change. Example: if only
            // visibility changed, dirtyFlags is 0x4, and 0x4 & 0x13 is 0, so the color is neither
            // re-read nor re-applied.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (titleComponent != null) {
                        // read titleComponent.textColor
                        titleComponentTextColor = titleComponent.textColor;
                    }
                    // Re-points observer slot 1 at the current model's textColor field, or clears
                    // it when the model or field is null, so a later value set on that field
                    // raises bit 0x2.
                    updateRegistration(1, titleComponentTextColor);


                    // read safeUnbox(titleComponent.textColor.get())
                    titleComponentTextColorGet = ViewDataBinding.safeUnbox(titleComponentTextColor != null ? titleComponentTextColor.get() : null);
            }
            // 0x19 covers a model, display string or full-invalidation change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (titleComponent != null) {
                        // read titleComponent.displayString
                        titleComponentDisplayString = titleComponent.getDisplayString();
                    }
            }
            // Bold font has no bit of its own, so it is re-read only on a model replacement or
            // full invalidation (0x11).
            if ((dirtyFlags & 0x11L) != 0) {

                    if (titleComponent != null) {
                        // read titleComponent.boldFont
                        titleComponentBoldFont = titleComponent.getBoldFont();
                    }
            }
            // 0x15 covers a model, visibility or full-invalidation change. With no model the value
            // stays 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (titleComponent != null) {
                        // read titleComponent.visible
                        titleComponentVisible = titleComponent.getVisible();
                    }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Bold style and the holder's tag share the 0x11 mask, so both follow only model
            // replacement or full invalidation.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel.setBold(this.mboundView1, titleComponentBoldFont);
            this.modelHolder.setTag(titleComponent);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView1.setTextColor(titleComponentTextColorGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, titleComponentDisplayString);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Visibility applies to the whole holder, so the text inside is hidden or shown
            // together with the cell.
            this.modelHolder.setVisibility(titleComponentVisible);
        }
    }
}
