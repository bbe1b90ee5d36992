/*
 * Binds a DateViewModel to a RelativeLayout holder and its value TextView. The model supplies the
 * holder's visibility, background, tag and click target, and the value text. Setting the model, or
 * any change it reports, sets bits in mDirtyFlags; executeBindings later reads only the values
 * whose bits are set and applies them to the views. Two observation slots are kept: slot 0 watches
 * the model itself, and slot 1 watches its defaultTextObservable field, which is re-registered
 * each time the text is re-read. Clicks on the holder go to whichever model is current at click
 * time.
 */
package com.taltenor.android.pa.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.generated.callback.OnClickListener;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DateViewModel;

public class ComponentDateBindingImpl extends ComponentDateBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 2 of the bindings array is kept for the indicator image. mapBindings is asked for
        // three slots, and the private constructor casts indices 0 and 1 to the holder and the
        // value text.
        sViewsWithIds.put(R.id.itemIndicatorImageView, 2);
    }
    @Nullable
    private final View.OnClickListener mCallback3;
    // bit 0: component, bit 1: default text, bit 2: visibility, bit 3: background, bit 4: initial bind
    private long mDirtyFlags = -1L;

    public ComponentDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ComponentDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observation slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[0]
            );

        // Clearing both tags leaves modelHolder's tag free for executeBindings, which later sets
        // it to the model.
        this.itemValueTextView.setTag(null);
        this.modelHolder.setTag(null);

        setRootTag(root);

        // One listener, built once with this binding and id 1, serves every bind; its clicks
        // arrive in _internalCallbackOnClick.
        mCallback3 = new OnClickListener(this, 1);
        // The -1 set at field initialisation is replaced here by bit 4 alone, which is enough for
        // a complete first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing is enough here. Bit 4 is part of every
                // executeBindings mask, so 0x10 alone refreshes all views, and it is also the only
                // bit that attaches the click listener.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.dateComponent == variableId) {
            setDateComponent((DateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateComponent(@Nullable DateViewModel DateComponent) {
        // Moves slot 0 to the new model, so property changes from the previous model no longer
        // reach onChangeDateComponent.
        updateRegistration(0, DateComponent);
        this.mDateComponent = DateComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dateComponent);
        // The views keep their old values until the scheduled executeBindings pass runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDateComponent((DateViewModel) object, fieldId);
            case 1 :
                return onChangeDateComponentDefaultTextObservable((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id reported by the model to the dirty bit of the views it affects and
     * returns true so a rebind is scheduled. Any id not listed returns false and leaves the views
     * alone.
     */
    private boolean onChangeDateComponent(DateViewModel DateComponent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.defaultTextObservable) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateComponentDefaultTextObservable(ObservableField<String> DateComponentDefaultTextObservable, int fieldId) {
        // Value changes inside the observed ObservableField arrive here through slot 1 and refresh
        // only the text.
        if (fieldId == BR._all) {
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
        // Reading and clearing the flags in one locked step means a change marked while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dateComponentDefaultTextObservableGet = null;
        Drawable androidxDatabindingViewDataBindingSafeUnboxDateComponentComponentBackground = null;
        DateViewModel dateComponent = mDateComponent;
        int androidxDatabindingViewDataBindingSafeUnboxDateComponentVisible = 0;
        ObservableField<String> dateComponentDefaultTextObservable = null;

        // Example: a visible change sets 0x4. Then 0x4 & 0x15 is nonzero, so visibility is read
        // and applied, while 0x4 & 0x19 and 0x4 & 0x13 are zero, so background and text are left
        // untouched.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (dateComponent != null) {
                        // read dateComponent.componentBackground
                        androidxDatabindingViewDataBindingSafeUnboxDateComponentComponentBackground = dateComponent.getComponentBackground();
                    }
            }
            // With a null model, slot 1 is registered with null and the text is set to null.
            if ((dirtyFlags & 0x13L) != 0) {


                    // read dateComponent.defaultTextObservable
                    dateComponentDefaultTextObservable = ((dateComponent != null) ? dateComponent.defaultTextObservable : null);
                    updateRegistration(1, dateComponentDefaultTextObservable);


                    if (dateComponentDefaultTextObservable != null) {
                        // read dateComponent.defaultTextObservable.get()
                        dateComponentDefaultTextObservableGet = dateComponentDefaultTextObservable.get();
                    }
            }
            // With a null model, visibility stays 0, which is View.VISIBLE, so the holder is shown
            // without text or background.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (dateComponent != null) {
                        // read dateComponent.visible
                        androidxDatabindingViewDataBindingSafeUnboxDateComponentVisible = dateComponent.getVisible();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.itemValueTextView, dateComponentDefaultTextObservableGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.modelHolder.setVisibility(androidxDatabindingViewDataBindingSafeUnboxDateComponentVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.modelHolder, androidxDatabindingViewDataBindingSafeUnboxDateComponentComponentBackground);
        }
        // Only a full invalidation carries bit 4, so the listener is attached once rather than on
        // every model change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.modelHolder.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.modelHolder.setTag(dateComponent);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The model is read when the click happens, so after setDateComponent clicks reach the new
        // model; with no model the click does nothing. sourceId is not checked, since mCallback3
        // is the only callback here.
        DateViewModel dateComponent = mDateComponent;
        boolean dateComponentJavaLangObjectNull = false;



        dateComponentJavaLangObjectNull = (dateComponent) != (null);
        if (dateComponentJavaLangObjectNull) {




            dateComponent.onDateClick(callbackArg_0);
        }
    }
}
