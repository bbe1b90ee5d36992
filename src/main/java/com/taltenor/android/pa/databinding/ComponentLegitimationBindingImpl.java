/*
 * Keeps the views of the legitimation component layout in step with a LegitimationViewModel and
 * forwards clicks on four of those views to that model. Setting the model, or an observable change
 * on it, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and pushes onto the views only the values whose bits are set. Bit 0x20, set by
 * invalidateAll, refreshes everything and is the only case that attaches the click listeners. Bit
 * 0x1, meaning a new model or a change to all of its properties, refreshes every value taken from
 * the model. Outside its initializer, mDirtyFlags is read and written only while synchronized on
 * this binding.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.generated.callback.OnClickListener;

public class ComponentLegitimationBindingImpl extends ComponentLegitimationBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id rather than by tag, so
        // the two page containers take slots 13 and 14 of the 15-entry bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taltenor.android.pa.R.id.firstPageLegitimationContainer, 13);
        sViewsWithIds.put(com.taltenor.android.pa.R.id.secondPageLegitimationContainer, 14);
    }
    // listeners
    private final View.OnClickListener mCallback39;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback41;

    public ComponentLegitimationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns 15 views, indexed 0 to 14, which
        // the private constructor hands to the superclass in a fixed order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ComponentLegitimationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots: slot 0 holds the view model, which matches
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (me.grantland.widget.AutofitTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (me.grantland.widget.AutofitTextView) bindings[11]
            );
        // Clears the view tags that were used to locate the bound views; the two containers found
        // by id are not in this list, and modelHolder gets the model as its tag later in
        // executeBindings.
        this.changeFirstPageTxt.setTag(null);
        this.changeSecondPageTxt.setTag(null);
        this.firstPageImg.setTag(null);
        this.firstPageLegitimationBtn.setTag(null);
        this.firstPageLegitimationSetContainer.setTag(null);
        this.firstPageTxt.setTag(null);
        this.loadingFirstPageProgressBar.setTag(null);
        this.loadingSecondPageProgressBar.setTag(null);
        this.modelHolder.setTag(null);
        this.secondPageImg.setTag(null);
        this.secondPageLegitimationBtn.setTag(null);
        this.secondPageLegitimationSetContainer.setTag(null);
        this.secondPageTxt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 2);
        // Each listener carries a source id that _internalCallbackOnClick switches on: 1 is
        // attached to firstPageLegitimationBtn, 2 to changeFirstPageTxt, 3 to
        // secondPageLegitimationBtn and 4 to changeSecondPageTxt.
        mCallback40 = new OnClickListener(this, 3);
        mCallback38 = new OnClickListener(this, 1);
        mCallback41 = new OnClickListener(this, 4);
        // Runs after every view and listener is in place, so the first pass finds them all; it
        // also replaces the all-ones initial value of mDirtyFlags with just 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone already makes executeBindings refresh every
                // view and attach the listeners, so any other pending bits would add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a change has been recorded that executeBindings has not yet taken and
            // cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id returns false, telling the caller that this layout has no such
        // variable, and the value is ignored. A value of another type passed under the
        // legitimationComponent id fails the cast with a ClassCastException.
        boolean variableSet = true;
        // 55 is the generated id of the legitimationComponent variable
        if (com.taltenor.android.pa.BR.legitimationComponent == variableId) {
            setLegitimationComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLegitimationComponent(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent) {
        // Moves the observer in slot 0 from the previous model to the new one, so that later
        // property changes on the new model reach onFieldChange.
        updateRegistration(0, LegitimationComponent);
        this.mLegitimationComponent = LegitimationComponent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 makes the next pass re-read every model value; notifyPropertyChanged informs
        // observers of this binding's own property, and requestRebind schedules the pass.
        notifyPropertyChanged(com.taltenor.android.pa.BR.legitimationComponent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeLegitimationComponent((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel) object, fieldId);
        }
        return false;
    }
    // field ids come from the generated BR class
    private boolean onChangeLegitimationComponent(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent, int fieldId) {
        // Maps a model change to its dirty bit: _all gives 0x1, componentBackground 0x2, visible
        // 0x4, firstImageDrawable 0x8 and secondImageDrawable 0x10, and returning true asks for a
        // rebind. Any other property id returns false. Texts, progress values and the show flags
        // are read only under 0x1 or 0x20, so they update only after a change to all properties or
        // after a new model is set.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.componentBackground) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.firstImageDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.secondImageDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets a fresh bit and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the model is null: visibility 0
        // (View.VISIBLE), null texts and drawables, progress 0, and both show flags false, which
        // shows both buttons and hides both set containers.
        int legitimationComponentVisible = 0;
        java.lang.String legitimationComponentSecondPageStatusTxt = null;
        boolean legitimationComponentShowSecondImage = false;
        int legitimationComponentSecondPageProgress = 0;
        boolean legitimationComponentShowFirstImage = false;
        java.lang.String legitimationComponentSecondPageLegitimationTxt = null;
        int legitimationComponentFirstPageProgress = 0;
        java.lang.String legitimationComponentFirstPageStatusTxt = null;
        java.lang.String legitimationComponentFirstPageLegitimationTxt = null;
        android.graphics.drawable.Drawable legitimationComponentSecondImageDrawable = null;
        android.graphics.drawable.Drawable legitimationComponentComponentBackground = null;
        android.graphics.drawable.Drawable legitimationComponentFirstImageDrawable = null;
        int firstPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE = 0;
        int firstPageLegitimationBtnAndroidViewViewVISIBLEViewGONE = 0;
        int secondPageLegitimationBtnAndroidViewViewVISIBLEViewGONE = 0;
        int secondPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE = 0;

        // Read once into a local so that the whole pass works on one model even if
        // setLegitimationComponent runs meanwhile.
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel legitimationComponent = mLegitimationComponent;

        // 0x3f covers all six bits that can be recorded; when none is set, no model value is read
        // and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x21 means a new or wholly changed model (0x1) or a full refresh (0x20). Only then
            // are texts, progress values and show flags read, because no single-property bit
            // covers them.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (legitimationComponent != null) {
                        // read LegitimationComponent.secondPageStatusTxt
                        legitimationComponentSecondPageStatusTxt = legitimationComponent.secondPageStatusTxt;
                        // read LegitimationComponent.secondPageLegitimationTxt
                        legitimationComponentSecondPageLegitimationTxt = legitimationComponent.secondPageLegitimationTxt;
                        // read LegitimationComponent.secondPageProgress
                        legitimationComponentSecondPageProgress = legitimationComponent.secondPageProgress;
                        // read LegitimationComponent.firstPageProgress
                        legitimationComponentFirstPageProgress = legitimationComponent.firstPageProgress;
                        // read LegitimationComponent.firstPageStatusTxt
                        legitimationComponentFirstPageStatusTxt = legitimationComponent.firstPageStatusTxt;
                        // read LegitimationComponent.showFirstImage
                        legitimationComponentShowFirstImage = legitimationComponent.getShowFirstImage();
                        // read LegitimationComponent.firstPageLegitimationTxt
                        legitimationComponentFirstPageLegitimationTxt = legitimationComponent.firstPageLegitimationTxt;
                        // read LegitimationComponent.showSecondImage
                        legitimationComponentShowSecondImage = legitimationComponent.getShowSecondImage();
                    }
                if((dirtyFlags & 0x21L) != 0) {
                    if(legitimationComponentShowFirstImage) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x21L) != 0) {
                    if(legitimationComponentShowSecondImage) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read !LegitimationComponent.showFirstImage ? View.GONE : View.VISIBLE
                    firstPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE = ((legitimationComponentShowFirstImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !LegitimationComponent.showFirstImage ? View.VISIBLE : View.GONE
                    firstPageLegitimationBtnAndroidViewViewVISIBLEViewGONE = ((legitimationComponentShowFirstImage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !LegitimationComponent.showSecondImage ? View.VISIBLE : View.GONE
                    secondPageLegitimationBtnAndroidViewViewVISIBLEViewGONE = ((legitimationComponentShowSecondImage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !LegitimationComponent.showSecondImage ? View.GONE : View.VISIBLE
                    secondPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE = ((legitimationComponentShowSecondImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // Each remaining property is read under its own bit plus 0x21. For example, 0x25 =
                // 0x20 | 0x4 | 0x1 for visible: a change to visible alone sets 0x4, so only this
                // read and the setVisibility call on modelHolder below run.
                if((dirtyFlags & 0x25L) != 0) {
                        if (legitimationComponent != null) {
                            // read LegitimationComponent.visible
                            legitimationComponentVisible = legitimationComponent.getVisible();
                        }
                }
                if((dirtyFlags & 0x29L) != 0) {
                        if (legitimationComponent != null) {
                            // read LegitimationComponent.firstImageDrawable
                            legitimationComponentFirstImageDrawable = legitimationComponent.getFirstImageDrawable();
                        }
                }
                if((dirtyFlags & 0x23L) != 0) {
                        if (legitimationComponent != null) {
                            // read LegitimationComponent.componentBackground
                            legitimationComponentComponentBackground = legitimationComponent.getComponentBackground();
                        }
                }
                if((dirtyFlags & 0x31L) != 0) {
                        if (legitimationComponent != null) {
                            // read LegitimationComponent.secondImageDrawable
                            legitimationComponentSecondImageDrawable = legitimationComponent.getSecondImageDrawable();
                        }
                }
        }
        // Listeners are attached only under 0x20, which invalidateAll sets. The callbacks read the
        // current model at click time, so they need not be attached again when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.changeFirstPageTxt.setOnClickListener(mCallback39);
            this.changeSecondPageTxt.setOnClickListener(mCallback41);
            this.firstPageLegitimationBtn.setOnClickListener(mCallback38);
            this.secondPageLegitimationBtn.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstPageImg, legitimationComponentFirstImageDrawable);
        }
        // The show flags choose between each page's button and its set container. With
        // showFirstImage true, firstPageLegitimationSetContainer is VISIBLE and
        // firstPageLegitimationBtn is GONE; with false it is the reverse, and the second page
        // works the same way.
        if ((dirtyFlags & 0x21L) != 0) {

            this.firstPageLegitimationBtn.setVisibility(firstPageLegitimationBtnAndroidViewViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPageLegitimationBtn, legitimationComponentFirstPageLegitimationTxt);
            this.firstPageLegitimationSetContainer.setVisibility(firstPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstPageTxt, legitimationComponentFirstPageStatusTxt);
            this.loadingFirstPageProgressBar.setProgress(legitimationComponentFirstPageProgress);
            this.loadingSecondPageProgressBar.setProgress(legitimationComponentSecondPageProgress);
            // Makes the current model reachable through modelHolder.getTag(); with a null model
            // the tag becomes null.
            this.modelHolder.setTag(legitimationComponent);
            this.secondPageLegitimationBtn.setVisibility(secondPageLegitimationBtnAndroidViewViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPageLegitimationBtn, legitimationComponentSecondPageLegitimationTxt);
            this.secondPageLegitimationSetContainer.setVisibility(secondPageLegitimationSetContainerAndroidViewViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondPageTxt, legitimationComponentSecondPageStatusTxt);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.modelHolder, legitimationComponentComponentBackground);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.modelHolder.setVisibility(legitimationComponentVisible);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondPageImg, legitimationComponentSecondImageDrawable);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All four sources do the same thing: they call onClick on the model read at click time
        // and pass the clicked view. The model therefore has to tell the four views apart by the
        // view it receives, and a click while no model is set is dropped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent = mLegitimationComponent;
                // LegitimationComponent != null
                boolean LegitimationComponentJavaLangObjectNull = false;



                LegitimationComponentJavaLangObjectNull = (LegitimationComponent) != (null);
                if (LegitimationComponentJavaLangObjectNull) {


                    LegitimationComponent.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent = mLegitimationComponent;
                // LegitimationComponent != null
                boolean LegitimationComponentJavaLangObjectNull = false;



                LegitimationComponentJavaLangObjectNull = (LegitimationComponent) != (null);
                if (LegitimationComponentJavaLangObjectNull) {


                    LegitimationComponent.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent = mLegitimationComponent;
                // LegitimationComponent != null
                boolean LegitimationComponentJavaLangObjectNull = false;



                LegitimationComponentJavaLangObjectNull = (LegitimationComponent) != (null);
                if (LegitimationComponentJavaLangObjectNull) {


                    LegitimationComponent.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel LegitimationComponent = mLegitimationComponent;
                // LegitimationComponent != null
                boolean LegitimationComponentJavaLangObjectNull = false;



                LegitimationComponentJavaLangObjectNull = (LegitimationComponent) != (null);
                if (LegitimationComponentJavaLangObjectNull) {


                    LegitimationComponent.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
