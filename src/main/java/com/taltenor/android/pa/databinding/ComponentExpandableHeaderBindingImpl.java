/*
 * Binds an expandable header row to an ExpandableHeaderViewModel: the label's text and color, the
 * arrow's drawable and visibility, the delimiter's background color, and the row's visibility, tag
 * and click listener. Setters and observer callbacks only OR bits into mDirtyFlags under the
 * instance lock and then ask for a rebind. executeBindings later takes and clears those bits in
 * one step and rewrites just the views whose mask overlaps them. Bit 0x10 marks a full
 * invalidation, and every mask includes it. Clicks on the row come back through
 * _internalCallbackOnClick and go to the model's onClick.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.generated.callback.OnClickListener;

public class ComponentExpandableHeaderBindingImpl extends ComponentExpandableHeaderBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the one view found by its id rather than by a binding tag to slot 4 of the bindings
        // array, so mapBindings can place it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_detail_equipment_value_text, 4);
    }

    /**
     * Starts with every bit set; the invalidateAll call in the constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback26;

    public ComponentExpandableHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: slot 0 is the root RelativeLayout, 1 the label, 2 the
        // arrow, 3 the delimiter and 4 the id-mapped text view; the private constructor casts each
        // slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ComponentExpandableHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for the model's textColor field and 1 for the
        // model itself, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // Clears the tags that marked these views for mapBindings, and setRootTag handles the
        // root. The slot 4 view keeps its id and is only held as a field; nothing here binds it.
        this.adDetailBasicLabelText.setTag(null);
        this.adDetailEquipmentLabelArrow.setTag(null);
        this.delimiterLine.setTag(null);
        this.modelHolder.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written both from observer callbacks and from the binding pass,
        // always under this lock.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or change callback until executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.expandableHeaderViewModel == variableId) {
            setExpandableHeaderViewModel((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell this layout does not use the
            // variable; nothing else changes.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpandableHeaderViewModel(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel ExpandableHeaderViewModel) {
        // Registers the new model as local field 1, replacing whatever held that slot, so its
        // property notifications reach onChangeExpandableHeaderViewModel.
        updateRegistration(1, ExpandableHeaderViewModel);
        this.mExpandableHeaderViewModel = ExpandableHeaderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The binding is itself observable, so listeners on the expandableHeaderViewModel property
        // hear about the swap; requestRebind then schedules executeBindings.
        notifyPropertyChanged(com.taltenor.android.pa.BR.expandableHeaderViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by registration slot: 0 is the textColor ObservableField and 1 is the model; any
        // other slot is not handled and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeExpandableHeaderViewModelTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeExpandableHeaderViewModel((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpandableHeaderViewModelTextColor(androidx.databinding.ObservableField<java.lang.Integer> ExpandableHeaderViewModelTextColor, int fieldId) {
        // An ObservableField reports its changes as BR._all, so only that id marks the text color
        // dirty.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpandableHeaderViewModel(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel ExpandableHeaderViewModel, int fieldId) {
        // BR._all means the whole model changed, so bit 0x2 dirties every view tied to it. Named
        // properties dirty only their own bit: a displayString change sets 0x8, and the next pass
        // rewrites only the label text through mask 0x1a.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            // rebinds the holder visibility
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.displayString) {
            // rebinds the label text
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.textColor) {
            // rebinds the label text color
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
        synchronized(this) {
            // Takes and clears the bits in one locked step, so changes that arrive while views are
            // being written set fresh bits and request another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: the label gets null text and color 0, the
        // arrow is GONE with the open drawable, the delimiter gets color 0, and the row's
        // visibility is 0, which equals View.VISIBLE.
        android.text.Spanned expandableHeaderViewModelGetDisplayString = null;
        boolean expandableHeaderViewModelExpand = false;
        boolean expandableHeaderViewModelExpandable = false;
        android.graphics.drawable.Drawable adDetailEquipmentLabelArrowAndroidDrawableExpanderCloseHoloLightAdDetailEquipmentLabelArrowAndroidDrawableExpanderOpenHoloLight = null;
        int expandableHeaderViewModelExpandableBooleanVisibleGone = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel expandableHeaderViewModel = mExpandableHeaderViewModel;
        int expandableHeaderViewModelExpandableBooleanVisibleGoneExpandableHeaderViewModelVisible = 0;
        int expandableHeaderViewModelLineColor = 0;
        int expandableHeaderViewModelTextColorGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> expandableHeaderViewModelTextColor = null;

        // 0x1f covers bits 0x1 through 0x10, and each mask below combines a property bit with 0x2
        // (new model) and 0x10 (full invalidation). For example, setExpandableHeaderViewModel sets
        // 0x2, which overlaps 0x12, 0x13, 0x16 and 0x1a, so every view is refreshed except the
        // click listener.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x12L) != 0) {
                    if (expandableHeaderViewModel != null) {
                        // read expandableHeaderViewModel.lineColor
                        expandableHeaderViewModelLineColor = expandableHeaderViewModel.getLineColor();
                        // read expandableHeaderViewModel.expand
                        expandableHeaderViewModelExpand = expandableHeaderViewModel.isExpand();
                        // read expandableHeaderViewModel.expandable
                        expandableHeaderViewModelExpandable = expandableHeaderViewModel.isExpandable();
                    }
                if((dirtyFlags & 0x12L) != 0) {
                    if(expandableHeaderViewModelExpand) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x12L) != 0) {
                    if(expandableHeaderViewModelExpandable) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read expandableHeaderViewModel.expand ? @drawable/expander_close_holo_light : @drawable/expander_open_holo_light
                    adDetailEquipmentLabelArrowAndroidDrawableExpanderCloseHoloLightAdDetailEquipmentLabelArrowAndroidDrawableExpanderOpenHoloLight = expandableHeaderViewModelExpand ? AppCompatResources.getDrawable(adDetailEquipmentLabelArrow.getContext(), R.drawable.expander_close_holo_light) : AppCompatResources.getDrawable(adDetailEquipmentLabelArrow.getContext(), R.drawable.expander_open_holo_light);
                    // read expandableHeaderViewModel.expandable ? View.VISIBLE : View.GONE
                    expandableHeaderViewModelExpandableBooleanVisibleGone = expandableHeaderViewModelExpandable ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x13L) != 0) {


                    if (expandableHeaderViewModel != null) {
                        // read expandableHeaderViewModel.textColor
                        expandableHeaderViewModelTextColor = expandableHeaderViewModel.textColor;
                    }
                    // Re-registers slot 0 on each pass that touches the color, so a model holding
                    // a different textColor field gets observed; with no model the slot receives
                    // null.
                    updateRegistration(0, expandableHeaderViewModelTextColor);


                    // safeUnbox turns a null Integer into 0, so an unset color still yields color
                    // 0.
                    if (expandableHeaderViewModelTextColor != null) {
                        // read expandableHeaderViewModel.textColor.get()
                        expandableHeaderViewModelTextColorGet = androidx.databinding.ViewDataBinding.safeUnbox(expandableHeaderViewModelTextColor.get());
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    // getVisible already returns a visibility int for the row, which goes straight
                    // to setVisibility.
                    if (expandableHeaderViewModel != null) {
                        // read expandableHeaderViewModel.visible
                        expandableHeaderViewModelExpandableBooleanVisibleGoneExpandableHeaderViewModelVisible = expandableHeaderViewModel.getVisible();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (expandableHeaderViewModel != null) {
                        // read expandableHeaderViewModel.displayString
                        expandableHeaderViewModelGetDisplayString = expandableHeaderViewModel.getDisplayString();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adDetailBasicLabelText, expandableHeaderViewModelGetDisplayString);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.adDetailBasicLabelText.setTextColor(expandableHeaderViewModelTextColorGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.adDetailEquipmentLabelArrow.setVisibility(expandableHeaderViewModelExpandableBooleanVisibleGone);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.adDetailEquipmentLabelArrow, adDetailEquipmentLabelArrowAndroidDrawableExpanderCloseHoloLightAdDetailEquipmentLabelArrowAndroidDrawableExpanderOpenHoloLight);
            // convertColorToDrawable wraps the line color in a ColorDrawable for the delimiter's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.delimiterLine, androidx.databinding.adapters.Converters.convertColorToDrawable(expandableHeaderViewModelLineColor));
            // The row's tag carries the current model, or null when there is none, replacing the
            // null tag set in the constructor.
            this.modelHolder.setTag(expandableHeaderViewModel);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.modelHolder.setVisibility(expandableHeaderViewModelExpandableBooleanVisibleGoneExpandableHeaderViewModelVisible);
        }
        // Only a full invalidation (0x10) reattaches the listener, since mCallback26 never
        // changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.modelHolder.setOnClickListener(mCallback26);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // expandableHeaderViewModel != null
        boolean expandableHeaderViewModelJavaLangObjectNull = false;
        // expandableHeaderViewModel
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.adDetails.ExpandableHeaderViewModel expandableHeaderViewModel = mExpandableHeaderViewModel;

        // The model is read when the click happens, so clicks go to whichever model is set at that
        // moment and do nothing while none is set.
        expandableHeaderViewModelJavaLangObjectNull = (expandableHeaderViewModel) != (null);
        if (expandableHeaderViewModelJavaLangObjectNull) {

            expandableHeaderViewModel.onClick(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): expandableHeaderViewModel.textColor
        flag 1 (0x2L): expandableHeaderViewModel
        flag 2 (0x4L): expandableHeaderViewModel.visible
        flag 3 (0x8L): expandableHeaderViewModel.displayString
        flag 4 (0x10L): null
        flag 5 (0x20L): expandableHeaderViewModel.expand ? @drawable/expander_close_holo_light : @drawable/expander_open_holo_light
        flag 6 (0x40L): expandableHeaderViewModel.expand ? @drawable/expander_close_holo_light : @drawable/expander_open_holo_light
        flag 7 (0x80L): expandableHeaderViewModel.expandable ? View.VISIBLE : View.GONE
        flag 8 (0x100L): expandableHeaderViewModel.expandable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
