/*
 * Binds a TwoButtonsViewModel to two buttons inside a RelativeLayout holder, setting their texts,
 * backgrounds and text colors and the row visibility, and forwarding clicks to the model. Setting
 * the model or a property change on it ORs a bit into mDirtyFlags. executeBindings takes and
 * clears the bits under the lock and re-applies the matching view properties. Click listeners are
 * attached only during a full-invalidation pass. They call back into _internalCallbackOnClick with
 * their source id, which dispatches to whatever model is bound at click time.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ComponentTwoButtonsBindingImpl extends ComponentTwoButtonsBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * These listeners live as long as the binding and stay in place across model swaps; each
     * carries its own source id.
     */
    @Nullable
    private final android.view.View.OnClickListener mSecondButtonCallback;
    @Nullable
    private final android.view.View.OnClickListener mFirstButtonCallback;

    /**
     * Pending-update bits: 0x1 model, 0x2 visibility, 0x4 full invalidation. Every bit starts set;
     * the constructor's invalidateAll leaves only 0x4.
     */
    private long mDirtyFlags = -1L;

    public ComponentTwoButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three views: 0 holder, 1 first button, 2 second button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentTwoButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observer slot, used for the model.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            );
        this.firstButton.setTag(null);
        this.modelHolder.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll so the first pass has them to attach.
        mSecondButtonCallback = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        mFirstButtonCallback = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listeners, so they are set on the
                // first pass and on later full invalidations but not on model changes.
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
        // Other ids return false with no effect.
        if (com.taltenor.android.pa.BR.twoButtonsComponent == variableId) {
            setTwoButtonsComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTwoButtonsComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel TwoButtonsComponent) {
        // Moves observer slot 0 to the new model; null stops observation.
        updateRegistration(0, TwoButtonsComponent);
        this.mTwoButtonsComponent = TwoButtonsComponent;
        synchronized(this) {
            // 0x1 refreshes texts, backgrounds, colors, the tag and visibility. Listeners need no
            // refresh because they read the model at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.twoButtonsComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTwoButtonsComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTwoButtonsComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel TwoButtonsComponent, int fieldId) {
        // Only _all and visible are recognised. Other property ids return false and leave the
        // buttons unchanged until the model is replaced or everything is invalidated.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change arriving during binding schedules
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.String twoButtonsComponentSecondText = null;
        android.graphics.drawable.Drawable twoButtonsComponentSecondBackground = null;
        java.lang.String twoButtonsComponentFirstText = null;
        int twoButtonsComponentSecondTextColor = 0;
        int twoButtonsComponentVisible = 0;
        int twoButtonsComponentFirstTextColor = 0;
        android.graphics.drawable.Drawable twoButtonsComponentFirstBackground = null;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel twoButtonsComponent = mTwoButtonsComponent;

        if ((dirtyFlags & 0x7L) != 0) {


            // 0x5 covers a model or full-invalidation change; the button properties have no bits
            // of their own.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (twoButtonsComponent != null) {
                        // read twoButtonsComponent.firstText
                        twoButtonsComponentFirstText = twoButtonsComponent.getFirstText();
                        // read twoButtonsComponent.firstBackground
                        twoButtonsComponentFirstBackground = twoButtonsComponent.getFirstBackground();
                        // read twoButtonsComponent.secondBackground
                        twoButtonsComponentSecondBackground = twoButtonsComponent.getSecondBackground();
                        // read twoButtonsComponent.secondTextColor
                        twoButtonsComponentSecondTextColor = twoButtonsComponent.getSecondTextColor();
                        // read twoButtonsComponent.secondText
                        twoButtonsComponentSecondText = twoButtonsComponent.getSecondText();
                        // read twoButtonsComponent.firstTextColor
                        twoButtonsComponentFirstTextColor = twoButtonsComponent.getFirstTextColor();
                    }
            }

                    // Visibility is re-read for any pending bit; with no model it stays 0, which
                    // is View.VISIBLE. Example: a visible change gives 0x2, which misses both 0x5
                    // and 0x4, so only setVisibility runs.
                    if (twoButtonsComponent != null) {
                        // read twoButtonsComponent.visible
                        twoButtonsComponentVisible = twoButtonsComponent.getVisible();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.firstButton, twoButtonsComponentFirstBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstButton, twoButtonsComponentFirstText);
            this.firstButton.setText(twoButtonsComponentFirstText);
            this.firstButton.setTextColor(twoButtonsComponentFirstTextColor);
            // The holder's tag holds the current model, or null if none is bound.
            this.modelHolder.setTag(twoButtonsComponent);
            ViewBindingAdapter.setBackground(this.secondButton, twoButtonsComponentSecondBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, twoButtonsComponentSecondText);
            this.secondButton.setText(twoButtonsComponentSecondText);
            this.secondButton.setTextColor(twoButtonsComponentSecondTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only during a full invalidation (bit 0x4).
            this.firstButton.setOnClickListener(mFirstButtonCallback);
            this.secondButton.setOnClickListener(mSecondButtonCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.modelHolder.setVisibility(twoButtonsComponentVisible);
        }
    }

    // sourceId 1 is the first button, 2 the second
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unrecognised source id matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel twoButtonsComponent = mTwoButtonsComponent;

                // With no model bound, the click is dropped.
                if (twoButtonsComponent != null) {

                    twoButtonsComponent.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel twoButtonsComponent = mTwoButtonsComponent;

                if (twoButtonsComponent != null) {

                    twoButtonsComponent.onClick2(callbackArg_0);
                }
                break;
            }
        }
    }
}
