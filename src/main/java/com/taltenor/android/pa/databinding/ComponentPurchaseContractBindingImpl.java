/*
 * Binds a PurchaseContractViewModel to the purchase-contract cell: the model's visible value
 * drives the root's visibility, the model is stored as the root's tag, and a click on the root is
 * forwarded to the model's onClick. Model changes and setter calls only OR bits into mDirtyFlags;
 * executeBindings applies them later. Bits: 0x1 model replaced or all properties changed, 0x2
 * visible, 0x4 full invalidate. The click path runs through an OnClickListener created with this
 * binding and source id 1, which calls back into _internalCallbackOnClick.
 */
package com.taltenor.android.pa.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.PurchaseContractViewModel;

public class ComponentPurchaseContractBindingImpl extends ComponentPurchaseContractBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // pdfIcon has an id but no binding tag, so it is registered here at array index 1 to be
        // found by id during mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdfIcon, 1);
    }

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    // calculate flags
    private long mDirtyFlags = -1;

    public ComponentPurchaseContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of views mapBindings collects: index 0 for the root, index 1 for
        // pdfIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ComponentPurchaseContractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
        );
        // Frees the root's tag slot so executeBindings can later store the model there.
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Sets 0x4 so the first pass attaches the click listener and applies visibility and the
        // tag at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside every mask in executeBindings, so this single bit forces a full
            // pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (com.taltenor.android.pa.BR.purchase == variableId) {
            setPurchase((PurchaseContractViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPurchase(@Nullable PurchaseContractViewModel Purchase) {
        // Moves the observer to the new model in slot 0, so its property changes reach
        // onChangePurchase.
        updateRegistration(0, Purchase);
        this.mPurchase = Purchase;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.purchase);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePurchase((PurchaseContractViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangePurchase(PurchaseContractViewModel Purchase, int fieldId) {
        // Only _all and visible matter here; any other property change returns false and triggers
        // no rebind.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == com.taltenor.android.pa.BR.visible) {
            // visible
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock makes any change that arrives during this pass
            // schedule a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int purchaseVisible = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.PurchaseContractViewModel purchase = mPurchase;

        if ((dirtyFlags & 0x7L) != 0) {


            // Any of the three bits re-reads visible; a null model gives 0, which is View.VISIBLE.
            if (((dirtyFlags & 0x7L) != 0)) {
                // read purchase.visible
                purchaseVisible = (purchase != null) ? purchase.getVisible() : 0;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The model's visible value is passed through unchanged, so it must be a View
            // visibility constant.
            modelHolder.setVisibility(purchaseVisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed once per full invalidate; replacing the model does not need a new
            // listener, because the callback reads mPurchase at click time.
            this.modelHolder.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Updated on a model change or full invalidate only, not when just visible changes.
            this.modelHolder.setTag(purchase);
        }
    }

    /**
     * sourceId is ignored because 1, from the single listener, is the only source; the clicked
     * view is passed on unchanged.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.PurchaseContractViewModel purchase = mPurchase;

            // A click before any model is set does nothing.
            if ((purchase) != null) {
                purchase.onClick(callbackArg_0);
            }
    }
}
