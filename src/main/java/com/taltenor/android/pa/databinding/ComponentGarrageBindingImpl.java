/*
 * Binds a GarageViewModel to the component_garrage views. Its visible property drives
 * modelHolder's visibility, the model itself is stored as modelHolder's tag, and clicks on
 * goMojaGaraza reach the model's onClick. setGarage and the model's property callbacks only set
 * bits in mDirtyFlags and request a rebind; executeBindings then takes a snapshot of the bits,
 * clears them and applies just the affected views.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

public class ComponentGarrageBindingImpl extends ComponentGarrageBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings finds ad_detail_moja_garaza_layout by its id and stores it at index 2; that
        // view only gets a field and no bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_detail_moja_garaza_layout, 2);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ComponentGarrageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: index 0 is modelHolder, 1 is goMojaGaraza and 2 is the layout found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentGarrageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, 0, is used for the garage model.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.goMojaGaraza.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, so the first pass binds everything.
        invalidateAll();
    }

    /**
     * 0x4 is the full-rebind bit: it belongs to every mask in executeBindings and is the only bit
     * that installs the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.garage is accepted; any other id returns false.
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.garage == variableId) {
            setGarage((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGarage(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel Garage) {
        // Registers the model on slot 0 so its property callbacks reach onChangeGarage. Bit 0x1
        // then refreshes both the visibility and the tag.
        updateRegistration(0, Garage);
        this.mGarage = Garage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.garage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGarage((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all maps to 0x1, the same bit as a new model, and BR.visible maps to 0x2, which only
     * rereads visibility. Other ids return false and request nothing.
     */
    private boolean onChangeGarage(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel Garage, int fieldId) {
        switch (fieldId) {
            case com.taltenor.android.pa.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // visible
            case com.taltenor.android.pa.BR.visible: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel garage = mGarage;
        int garageVisible = 0;

        // Example: a visible callback alone gives 0x2, so visibility is reread and set under 0x7,
        // while the tag (0x5) and the click listener (0x4) stay as they were. A null model binds
        // visibility 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (garage != null) {
                    // read Garage.visible
                    garageVisible = garage.getVisible();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads mGarage at click time, so installing it on a full rebind is
            // enough.
            this.goMojaGaraza.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.modelHolder.setVisibility(garageVisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.modelHolder.setTag(garage);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because mCallback1 is the only callback; a click is dropped when
        // no model is bound.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.GarageViewModel garage = mGarage;
        // garage != null
        boolean garageJavaLangObjectNull = false;

        garageJavaLangObjectNull = (garage) != (null);
        if (garageJavaLangObjectNull) {


            garage.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
