/*
 * Binds a TitleValueViewModel to a row inside a LinearLayout holder with a title text view and a
 * value text view, copying texts, bold styles, layout weights, a shared text color and visibility.
 * Setting the model, property changes on it, and changes to its textColor ObservableField set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock
 * and refreshes only the view properties whose masks match. Observer slot 0 watches the model, and
 * slot 1 watches its textColor field, which is re-pointed on each color refresh.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel;

public class ComponentTitleValueBindingImpl extends ComponentTitleValueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Container at binding index 2 that receives the value layout weight; the base class keeps no
     * field for it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    /**
     * Pending-update bits: 0x1 model, 0x2 text color, 0x4 visibility, 0x8 full invalidation. Every
     * bit is set until the constructor's invalidateAll reduces it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ComponentTitleValueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views: 0 holder, 1 title, 2 value container, 3 value text. The casts below
        // depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ComponentTitleValueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observer slots: 0 for the model, 1 for its textColor field.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (me.grantland.widget.AutofitTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        // Clearing the lookup tags leaves the holder's tag free to carry the model after binding.
        this.mboundView2.setTag(null);
        this.modelHolder.setTag(null);
        this.titleTxt.setTag(null);
        this.valueTxt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask tested by executeBindings, so the next pass redoes every
                // view property.
                mDirtyFlags = 0x8L;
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
        // Any other variable id returns false with no effect.
        if (com.taltenor.android.pa.BR.titleValueComponent == variableId) {
            setTitleValueComponent((TitleValueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleValueComponent(@Nullable TitleValueViewModel TitleValueComponent) {
        // Moves observer slot 0 from the old model to the new one; null stops observation.
        updateRegistration(0, TitleValueComponent);
        this.mTitleValueComponent = TitleValueComponent;
        synchronized(this) {
            // 0x1 is in every mask, so replacing the model refreshes everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.titleValueComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // true tells the base class that a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleValueComponent((TitleValueViewModel) object, fieldId);
            case 1 :
                return onChangeTitleValueComponentTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleValueComponent(TitleValueViewModel TitleValueComponent, int fieldId) {
        // Only _all, visible and textColor are recognised. A notification for any other property
        // returns false and sets no bit, so texts, weights and bold flags change on screen only
        // after a model replacement or full invalidation.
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
        return false;
    }
    private boolean onChangeTitleValueComponentTextColor(androidx.databinding.ObservableField<java.lang.Integer> TitleValueComponentTextColor, int fieldId) {
        // The textColor field notifies with _all, which maps to the color bit 0x2.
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
            // Snapshot and clear under the lock, so a change arriving during binding schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float titleValueComponentTitleWeight = 0;
        boolean titleValueComponentIsBoldValue = false;
        java.lang.String titleValueComponentTitleTxt = null;
        androidx.databinding.ObservableField<java.lang.Integer> titleValueComponentTextColor = null;
        int TitleValueComponentTitleBoldTitleTyp = 0;
        boolean titleValueComponentIsBoldTitle = false;
        float titleValueComponentValueWeight = 0;
        java.lang.String titleValueComponentValueTxt = null;
        int titleValueComponentTitleBoldValueTyp = 0;
        java.lang.Integer titleValueComponentTextColorGet = null;
        int titleValueComponentVisible = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel titleValueComponent = mTitleValueComponent;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 covers a model or full-invalidation change. Texts, weights and bold flags have
            // no bits of their own, so they are read together.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (titleValueComponent != null) {
                        // read titleValueComponent.titleWeight
                        titleValueComponentTitleWeight = titleValueComponent.getTitleWeight();
                        // read titleValueComponent.isBoldValue
                        titleValueComponentIsBoldValue = titleValueComponent.isBoldValue();
                        // read titleValueComponent.titleTxt
                        titleValueComponentTitleTxt = titleValueComponent.getTitleTxt();
                        // read titleValueComponent.valueWeight
                        titleValueComponentValueWeight = titleValueComponent.getValueWeight();
                        // read titleValueComponent.valueTxt
                        titleValueComponentValueTxt = titleValueComponent.getValueTxt();
                        // read titleValueComponent.isBoldTitle
                        titleValueComponentIsBoldTitle = titleValueComponent.isBoldTitle();
                    }
            }
            // 0xd covers a model, visibility or full-invalidation change. With no model, 0 is
            // used, which is View.VISIBLE.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (titleValueComponent != null) {
                        // read titleValueComponent.visible
                        titleValueComponentVisible = titleValueComponent.getVisible();
                    }
            }
            // 0xb covers a model, color or full-invalidation change. Example: a new value on
            // textColor gives dirtyFlags 0x2; 0x2 & 0xb is nonzero, so both colors are re-applied,
            // while 0x2 & 0x9 is 0, so texts and weights stay as they are.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (titleValueComponent != null) {
                        // read titleValueComponent.textColor
                        titleValueComponentTextColor = titleValueComponent.textColor;
                    }
                    // Re-points slot 1 at the current textColor field so its next change raises
                    // 0x2; a null field clears the slot.
                    updateRegistration(1, titleValueComponentTextColor);


                    if (titleValueComponentTextColor != null) {
                        // read titleValueComponent.textColor.get()
                        titleValueComponentTextColorGet = titleValueComponentTextColor.get();
                    }


                    // read safeUnbox(titleValueComponent.textColor.get())
                    TitleValueComponentTitleBoldTitleTyp = androidx.databinding.ViewDataBinding.safeUnbox(titleValueComponentTextColorGet);


                    // read safeUnbox(titleValueComponent.textColor.get())
                    titleValueComponentTitleBoldValueTyp = androidx.databinding.ViewDataBinding.safeUnbox(titleValueComponentTextColorGet);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The value weight goes on the container at index 2, while the title weight goes on
            // the title text view itself; both use InputViewModel.setLayoutWeight.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWeight(this.mboundView2, titleValueComponentValueWeight);
            // The holder's tag holds the current model, or null when none is bound.
            this.modelHolder.setTag(titleValueComponent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTxt, titleValueComponentTitleTxt);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel.setTextStyle(this.titleTxt, titleValueComponentIsBoldTitle);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel.setLayoutWeight(this.titleTxt, titleValueComponentTitleWeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTxt, titleValueComponentValueTxt);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.TitleValueViewModel.setTextStyle(this.valueTxt, titleValueComponentIsBoldValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Visibility applies to the whole row holder.
            this.modelHolder.setVisibility(titleValueComponentVisible);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.titleTxt.setTextColor(TitleValueComponentTitleBoldTitleTyp);
            this.valueTxt.setTextColor(titleValueComponentTitleBoldValueTyp);
        }
    }
}
