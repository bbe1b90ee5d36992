/*
 * Binds a ConsentsViewModel to a layout holding a ConstraintLayout root, an ImageView and a
 * LinearLayout container. The model is observed in slot 0; setting it, or a notified property, ORs
 * a dirty bit and schedules a rebind. executeBindings takes and clears those bits under a lock and
 * refreshes only the views they cover. The consent list goes to ConsentsViewModel.loadConsents
 * with the container, and the image and background go to the ImageView and the root.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ComponentConsentsBindingImpl extends ComponentConsentsBinding {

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
    private final android.widget.ImageView mboundView1;

    public ComponentConsentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are 0 modelHolder (the root), 1 the ImageView, and 2 consentsContainer.
        // The ImageView has no public field and is kept here as mboundView1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentConsentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observer slots, used for the view model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.consentsContainer.setTag(null);
        this.modelHolder.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings, so a full refresh rewrites all
                // three views. The constructor relies on this for the first fill.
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
        // BR.consents serves both as this variable's id and, in onChangeConsents, as the id of the
        // model's consents property.
        if (com.taltenor.android.pa.BR.consents == variableId) {
            setConsents((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConsents(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel Consents) {
        // Moves slot 0 from the previous model to the new one, so a replaced model no longer
        // dirties this binding.
        updateRegistration(0, Consents);
        this.mConsents = Consents;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.consents);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConsents((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConsents(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel Consents, int fieldId) {
        // The bits are 0x1 for a new model or BR._all, 0x2 for backgroundColorDrawable, 0x4 for
        // the consents list, and 0x8 for a full refresh. backgroundImage has no bit, so it
        // refreshes only on 0x1 or 0x8.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.backgroundColorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.consents) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change during binding sets fresh
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel Consents = mConsents;
        java.util.ArrayList<com.taltenor.android.pa.rest.model.consents.BasicConsent> consentsConsents = null;
        android.graphics.drawable.Drawable consentsBackgroundColorDrawable = null;
        int consentsBackgroundImage = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // The masks are 0xb (0x1|0x2|0x8) for the background, 0x9 (0x1|0x8) for the image and
            // tag, and 0xd (0x1|0x4|0x8) for the list. For example, a BR.consents notification
            // sets 0x4, so only the list is reread and loadConsents rerun.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (Consents != null) {
                        // read Consents.backgroundColorDrawable
                        consentsBackgroundColorDrawable = Consents.getBackgroundColorDrawable();
                    }
            }

            if ((dirtyFlags & 0x9L) != 0) {
                    if (Consents != null) {
                        // read Consents.backgroundImage
                        consentsBackgroundImage = Consents.getBackgroundImage();
                    }
            }

            if ((dirtyFlags & 0xdL) != 0) {
                    if (Consents != null) {
                        // read Consents.consents
                        consentsConsents = Consents.getConsents();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null model, loadConsents receives a null list, setImageViewResource receives
            // 0, and the background drawable is null.
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel.loadConsents(this.consentsContainer, consentsConsents);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel.setImageViewResource(this.mboundView1, consentsBackgroundImage);
            this.modelHolder.setTag(Consents);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder, consentsBackgroundColorDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
