/*
 * Keeps the dropdown-with-info cell's views in step with a DropDownWithInfoViewModel using three
 * dirty bits: 0x1 for a new model or a full change, 0x2 for its visible property, and 0x4 for
 * invalidateAll. The setter and the property callbacks set bits and request a rebind.
 * executeBindings clears them under the lock and writes only the views those bits cover. Value
 * text, info tag, background and holder tags share one check, visibility goes to both holders, and
 * clicks on the inner holder reach the model's showDropDownDialog.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.R;

public class ComponentDropdownWithInfoCellBindingImpl extends ComponentDropdownWithInfoCellBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the indicator image is found by id, into slot 4; the other four views come from
        // slots 0 to 3.
        sViewsWithIds.put(R.id.itemIndicatorImageView, 4);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ComponentDropdownWithInfoCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ComponentDropdownWithInfoCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.itemValueTextView.setTag(null);
        // The image in slot 3 has no public field; it is kept here so executeBindings can write
        // the model's infoText into its tag.
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.modelHolder.setTag(null);
        this.modelHolder2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes every check, since 0x4 & 0x5 and 0x4 & 0x7 are nonzero, so the
                // next pass writes all views and the listener.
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
        if (com.taltenor.android.pa.BR.dropDownComponent == variableId) {
            setDropDownComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDropDownComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel DropDownComponent) {
        // Moves observation in slot 0 to the new model so its changes reach onFieldChange; null
        // just drops the old registration.
        updateRegistration(0, DropDownComponent);
        this.mDropDownComponent = DropDownComponent;
        synchronized(this) {
            // With a null model the next pass writes null text, null tags, no background and
            // visibility 0 to both holders.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.dropDownComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDropDownComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDropDownComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel DropDownComponent, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            // Only visible has its own bit; a change to background, selectedValuesText or infoText
            // alone returns false and waits until the model is set again or BR._all fires.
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
            // Taking and clearing the bits in one locked step lets changes made during this pass
            // set fresh bits for the next one.
            mDirtyFlags = 0;
        }
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel dropDownComponent = mDropDownComponent;
        java.lang.String dropDownComponentSelectedValuesText = null;
        java.lang.String dropDownComponentInfoText = null;
        int dropDownComponentVisible = 0;
        android.graphics.drawable.Drawable componentBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                    if (dropDownComponent != null) {
                        // read dropDownComponent.componentBackground
                        componentBackground = dropDownComponent.getComponentBackground();
                        // read dropDownComponent.selectedValuesText
                        dropDownComponentSelectedValuesText = dropDownComponent.getSelectedValuesText();
                        // read dropDownComponent.infoText
                        dropDownComponentInfoText = dropDownComponent.getInfoText();
                    }
            }
                    // Read with no inner check because every bit in 0x7 also triggers the
                    // visibility write below.
                    if (dropDownComponent != null) {
                        // read dropDownComponent.visible
                        dropDownComponentVisible = dropDownComponent.getVisible();
                    }
        }
        // Example: a visible change sets only 0x2. Since 0x2 & 0x5 is zero this block is skipped,
        // and since 0x2 & 0x7 is nonzero only the two holders' visibility is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValueTextView, dropDownComponentSelectedValuesText);
            this.mboundView3.setTag(dropDownComponentInfoText);
            // Both holders carry the bound model in their tags and are refreshed together with the
            // text.
            this.modelHolder.setTag(dropDownComponent);

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder2, componentBackground);
            this.modelHolder2.setTag(dropDownComponent);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.modelHolder.setVisibility(dropDownComponentVisible);
            this.modelHolder2.setVisibility(dropDownComponentVisible);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on invalidateAll's bit.
            this.modelHolder2.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // dropDownComponent
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel dropDownComponent = mDropDownComponent;
        // dropDownComponent != null
        boolean dropDownComponentJavaLangObjectNull = false;



        dropDownComponentJavaLangObjectNull = (dropDownComponent) != (null);
        // With no model bound a click does nothing; sourceId is unused because there is a single
        // callback.
        if (dropDownComponentJavaLangObjectNull) {


            dropDownComponent.showDropDownDialog(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dropDownComponent
        flag 1 (0x2L): dropDownComponent.visible
        flag 2 (0x4L): null
    flag mapping end*/
}
