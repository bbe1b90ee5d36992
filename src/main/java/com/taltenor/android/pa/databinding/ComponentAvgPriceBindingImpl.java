/*
 * Drives the average-price views from an AvgPriceViewModel and an optional empty-text string.
 * Setters and model notices set bits in mDirtyFlags and request a rebind. executeBindings then
 * swaps the mask out and, whenever either variable or the initial invalidation is dirty,
 * recomputes the info text, the info container's visibility and the holder's tag together. Clicks
 * on calcBtm return through _internalCallbackOnClick to the model's onClick.
 */
package com.taltenor.android.pa.databinding;

import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;

public class ComponentAvgPriceBindingImpl extends ComponentAvgPriceBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // calcContainer has an id but no expressions, so it takes position 4, after the bound
        // views at 0 to 3.
        sViewsWithIds.put(R.id.calcContainer, 4);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    // Current state
    private long mDirtyFlags = -1;

    public ComponentAvgPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots match the casts in the private constructor: 0 is the holder, 1 the info
        // container, 2 the info text, 3 the button and 4 the calc container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentAvgPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves a single observable slot, used for the model; emptyText is a plain String and
        // is not observed.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the lookup tags left by inflation; modelHolder's tag is later set to the model.
        this.calcBtm.setTag(null);
        this.infoContainer.setTag(null);
        this.infoTxt.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback53 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Bit 0x4 makes the first pass attach the click listener and, because it lies inside mask
        // 0x7, also compute the text and visibility before any variable is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than emptyText and avgPriceComponent return false; a value of the wrong type
        // fails the cast.
        if (com.taltenor.android.pa.BR.emptyText == variableId) {
            setEmptyText((java.lang.String) variable);
        }
        else if (com.taltenor.android.pa.BR.avgPriceComponent == variableId) {
            setAvgPriceComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value, marks it dirty and requests a rebind. It is shown when the model has no
     * text.
     */
    public void setEmptyText(@Nullable String EmptyText) {
        this.mEmptyText = EmptyText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.emptyText);
        super.requestRebind();
    }

    public void setAvgPriceComponent(@Nullable AvgPriceViewModel AvgPriceComponent) {
        // Moves the listener in slot 0 to the new model, so later notices come from it alone.
        updateRegistration(0, AvgPriceComponent);
        this.mAvgPriceComponent = AvgPriceComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.avgPriceComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAvgPriceComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvgPriceComponent(AvgPriceViewModel AvgPriceComponent, int fieldId) {
        // Only a blanket BR._all notice is handled; a notice for a single property id returns
        // false, so the views refresh only on a model-wide change or a new setAvgPriceComponent
        // call.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so bits set while this pass runs trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel avgPriceComponent = mAvgPriceComponent;
        java.lang.String avgPriceComponentText = null;
        int avgPriceComponentExtendedViewVISIBLEViewGONE = 0;
        boolean avgPriceComponentExtended = false;
        boolean avgPriceComponentTextJavaLangObjectNull = false;
        java.lang.String emptyTextAvgPriceComponentEmptyTextInfoTxtGetResourcesGetStringEmptyScreenAvgPriceComponentText = null;
        java.lang.String emptyText = mEmptyText;

        // One mask covers every derived value, so a change to emptyText alone also rereads text
        // and extended from the model.
        if ((dirtyFlags & 0x7L) != 0) {



                // Without a model, extended stays false and text stays null, so infoContainer is
                // GONE and the fallback text is shown.
                if (avgPriceComponent != null) {
                    // read avgPriceComponent.text
                    avgPriceComponentText = avgPriceComponent.getText();
                    // read avgPriceComponent.extended
                    avgPriceComponentExtended = avgPriceComponent.getExtended();
                }

                    if ((dirtyFlags & 0x5L) != 0) {
                        if(avgPriceComponentExtended)
                            dirtyFlags |= 0x10L;
                        else
                            dirtyFlags |= 0x8L;
                    }

                // read (avgPriceComponent.extended) ? (View.VISIBLE) : (View.GONE)
                avgPriceComponentExtendedViewVISIBLEViewGONE = ((avgPriceComponentExtended) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (avgPriceComponent.text) != (null)
                avgPriceComponentTextJavaLangObjectNull = (avgPriceComponentText) != (null);

                    if ((dirtyFlags & 0x5L) != 0) {
                        if(avgPriceComponentTextJavaLangObjectNull)
                            dirtyFlags |= 0x40L;
                        else
                            dirtyFlags |= 0x20L;
                    }


                // read (avgPriceComponent.text) != (null) ? (avgPriceComponent.text) : ((emptyText) != (null) ? (emptyText) : (infoTxt.getResources().getString(R.string.empty_screen)))
                emptyTextAvgPriceComponentEmptyTextInfoTxtGetResourcesGetStringEmptyScreenAvgPriceComponentText = ((avgPriceComponentTextJavaLangObjectNull) ? (avgPriceComponentText) : (((emptyText) != (null)) ? (emptyText) : (this.infoTxt.getResources().getString(R.string.empty_screen))));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on a pass where 0x4 is
            // set.
            this.calcBtm.setOnClickListener(mCallback53);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.infoContainer.setVisibility(avgPriceComponentExtendedViewVISIBLEViewGONE);
            // Text precedence is the model text, then emptyText, then R.string.empty_screen; for
            // example, a null model text with emptyText "No data" shows "No data". The chosen
            // string is parsed as HTML, so markup from any of the three sources is rendered.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTxt, Html.fromHtml(emptyTextAvgPriceComponentEmptyTextInfoTxtGetResourcesGetStringEmptyScreenAvgPriceComponentText));
            this.modelHolder.setTag(avgPriceComponent);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // avgPriceComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel avgPriceComponent = mAvgPriceComponent;
        // avgPriceComponent != null
        boolean avgPriceComponentJavaLangObjectNull = false;



        // The model was copied to a local so the null check and the call see the same object; with
        // no model the click does nothing, and sourceId is not checked because the only callback
        // created here has id 1.
        avgPriceComponentJavaLangObjectNull = (avgPriceComponent) != (null);
        if (avgPriceComponentJavaLangObjectNull) {



            avgPriceComponent.onClick(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): avgPriceComponent
        flag 1 (0x2L): emptyText
        flag 2 (0x4L): null
        flag 3 (0x8L): avgPriceComponent.extended is false
        flag 4 (0x10L): avgPriceComponent.extended is true
        flag 5 (0x20L): avgPriceComponent.text == null
        flag 6 (0x40L): avgPriceComponent.text != null
    flag mapping end*/
}
