/*
 * Binds a RelatedAdsViewModel to a layout of two ad lists with their titles, two delimiter lines,
 * a see-more button and a root ConstraintLayout. setViewModel and the property listeners only set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits and
 * pushes into the views only the values whose bits are set. The four observable title fields and
 * the view model itself are watched under local field ids 0 to 4, which onFieldChange maps back to
 * dirty bits. A click on the see-more button returns through _internalCallbackOnClick and is
 * forwarded to the current view model.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltenor.android.pa.ui.utils.adapters.RandomAdsGridViewRecyclerAdapter;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel;

/**
 * Implements the click Listener so that the see-more listener object can call back into
 * _internalCallbackOnClick with its source id.
 */
public class ComponentRelatedAdsBindingImpl extends ComponentRelatedAdsBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings has no included layouts and no extra id-only views to look
     * up; it finds all eight views from their tags.
     */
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * A single listener instance with source id 1, created once in the constructor and never
     * replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener seeMoreClickCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ComponentRelatedAdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of tagged views; mapBindings returns them in an array indexed by tag
        // number, with index 0 the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComponentRelatedAdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of watched local fields, matching ids 0 to 4 in onFieldChange. The array
        // indices do not follow the field order, so each cast must match the layout's tag
        // numbering.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the marker tags that mapBindings used to find these views, leaving the tags free.
        this.adsList.setTag(null);
        this.biznisAdsList.setTag(null);
        this.biznisAdsTitleTxt.setTag(null);
        this.delimiterLine.setTag(null);
        this.delimiterLine2.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreAdsTitleTxt.setTag(null);
        this.seeMoreAdsBtn.setTag(null);
        // Ties the root view to this binding so that the binding can later be found from the view.
        setRootTag(root);
        // listeners
        seeMoreClickCallback = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x40 alone passes every mask tested in
                // executeBindings (0x70, 0x51, 0x52, 0x50, 0x54, 0x58 and 0x40), so the whole
                // layout is rebound.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting; executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not applied.
        if (com.taltenor.android.pa.BR.viewModel == variableId) {
            setViewModel((RelatedAdsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RelatedAdsViewModel ViewModel) {
        // Moves the property listener for local id 4 onto the new view model before storing it, so
        // visible changes on the old model no longer reach this binding.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 forces every value to be re-read, because each input mask in executeBindings
            // includes it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 and 1 are the two title-visibility
        // fields, 2 and 3 the two title strings, and 4 the view model. Returning true marks that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleVisibility((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleVisibility2((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitleString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitleString2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleVisibility(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTitleVisibilityObservableField, int fieldId) {
        // Only the whole-object notification counts; an ObservableField reports its value change
        // as BR._all, and any other field id is ignored.
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleVisibility2(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTitleVisibility2ObservableField, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleString(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleStringObservableField, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleString2(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleString2ObservableField, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel ViewModel, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            // A visible change sets only 0x20, which executeBindings tests only in the 0x70 mask,
            // so only the root visibility is updated.
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and clears them under the same lock the setters use. A change
            // that arrives while the views are being updated therefore sets a fresh bit and is
            // handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults when the view model or a field is null. The root visibility
        // stays 0, which equals View.VISIBLE; texts and adapters stay null; the title visibilities
        // stay false and so become View.GONE.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelTitleVisibility = null;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel ViewModel = mViewModel;
        java.lang.String titleStringGet = null;
        java.lang.Boolean titleVisibility2Get = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxTitleVisibility2Get = false;
        androidx.databinding.ObservableField<java.lang.Boolean> titleVisibility2 = null;
        RandomAdsGridViewRecyclerAdapter viewModelAdapter = null;
        RandomAdsGridViewRecyclerAdapter viewModelAdapter2 = null;
        androidx.databinding.ObservableField<java.lang.String> titleString = null;
        java.lang.String titleString2Get = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibility2Get = 0;
        int viewModelVisible = 0;
        androidx.databinding.ObservableField<java.lang.String> titleString2 = null;
        java.lang.Boolean titleVisibilityGet = false;


        // 0x7f covers all seven input flags, so nothing is read when no input changed.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The root visibility is re-read for a new view model (0x10), for its visible property
            // (0x20) or for a full rebind (0x40).
            if ((dirtyFlags & 0x70L) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.visible
                        viewModelVisible = ViewModel.getVisible();
                    }
            }
            // Example: titleVisibility holds null or false. safeUnbox turns null into false, so
            // delimiterLine, moreAdsTitleTxt and seeMoreAdsBtn all get View.GONE; true gives
            // View.VISIBLE.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.titleVisibility
                        ViewModelTitleVisibility = ViewModel.titleVisibility;
                    }
                    // Registers local id 0 on each pass that reads it, so if the view model now
                    // holds a different field object the listener follows it; a null field leaves
                    // nothing to watch.
                    updateRegistration(0, ViewModelTitleVisibility);


                    if (ViewModelTitleVisibility != null) {
                        // read ViewModel.titleVisibility.get()
                        titleVisibilityGet = ViewModelTitleVisibility.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility.get())
                    androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(titleVisibilityGet);
                if((dirtyFlags & 0x51L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibilityGet = ((androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same steps for the second title group, under local id 1 and bit 0x2, driving
            // biznisAdsTitleTxt and delimiterLine2.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.titleVisibility2
                        titleVisibility2 = ViewModel.titleVisibility2;
                    }
                    updateRegistration(1, titleVisibility2);


                    if (titleVisibility2 != null) {
                        // read ViewModel.titleVisibility2.get()
                        titleVisibility2Get = titleVisibility2.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility2.get())
                    androidxDatabindingViewDataBindingSafeUnboxTitleVisibility2Get = androidx.databinding.ViewDataBinding.safeUnbox(titleVisibility2Get);
                if((dirtyFlags & 0x52L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxTitleVisibility2Get) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility2.get()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibility2Get = ((androidxDatabindingViewDataBindingSafeUnboxTitleVisibility2Get) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The adapters come from plain getters with no listener, so they are re-read only for
            // a new view model or a full rebind.
            if ((dirtyFlags & 0x50L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.adapter
                        viewModelAdapter = ViewModel.getAdapter();
                        // read ViewModel.adapter2
                        viewModelAdapter2 = ViewModel.getAdapter2();
                    }
            }
            // Each title string has its own bit. A text change (0x4) therefore updates only
            // moreAdsTitleTxt and leaves visibilities and adapters alone.
            if ((dirtyFlags & 0x54L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.titleString
                        titleString = ViewModel.titleString;
                    }
                    updateRegistration(2, titleString);


                    if (titleString != null) {
                        // read ViewModel.titleString.get()
                        titleStringGet = titleString.get();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.titleString2
                        titleString2 = ViewModel.titleString2;
                    }
                    updateRegistration(3, titleString2);


                    if (titleString2 != null) {
                        // read ViewModel.titleString2.get()
                        titleString2Get = titleString2.get();
                    }
            }
        }
        // Delegates to RelatedAdsViewModel.setupAdapter for each list; with no view model bound,
        // both receive null adapters.
        if ((dirtyFlags & 0x50L) != 0) {

            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel.setupAdapter(this.adsList, viewModelAdapter);
            com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel.setupAdapter(this.biznisAdsList, viewModelAdapter2);
        }
        // biznisAdsTitleTxt gets its visibility here and its text under a separate mask below,
        // because the two come from different fields.
        if ((dirtyFlags & 0x52L) != 0) {

            this.biznisAdsTitleTxt.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibility2Get);
            this.delimiterLine2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibility2Get);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biznisAdsTitleTxt, titleString2Get);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.delimiterLine.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibilityGet);
            this.moreAdsTitleTxt.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibilityGet);
            this.seeMoreAdsBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleVisibilityGet);
        }
        // Example: a visible notification gives dirtyFlags 0x20. 0x20 & 0x70 is non-zero, and
        // every other mask misses it, so this is the only call that runs.
        if ((dirtyFlags & 0x70L) != 0) {

            this.rootLayout.setVisibility(viewModelVisible);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreAdsTitleTxt, titleStringGet);
        }
        // Attached only on a full rebind, because the listener object stays the same for the life
        // of the binding.
        if ((dirtyFlags & 0x40L) != 0) {

            this.seeMoreAdsBtn.setOnClickListener(seeMoreClickCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.RelatedAdsViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // With no view model bound, the click is dropped. sourceId is not checked because this
        // class creates just one callback, with id 1.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {




            ViewModel.onSeeMoreClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): ViewModel.titleVisibility
        flag 1 (0x2L): ViewModel.titleVisibility2
        flag 2 (0x4L): ViewModel.titleString
        flag 3 (0x8L): ViewModel.titleString2
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): ViewModel.visible
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility2.get()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility2.get()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility.get()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.titleVisibility.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
