/*
 * Shows a RateOptionsViewModel as a title, a subtitle and five rate buttons, and sends button
 * clicks back to the model. Two things are observed: the model itself in slot 1 and its
 * currentRate ObservableField in slot 0. Their changes set bits in mDirtyFlags and request a
 * rebind. executeBindings takes those bits, reads the current rate, draws the matching button
 * filled and the rest outlined, and updates text, colors, visibility and the holder's tag. Clicks
 * on any button reach _internalCallbackOnClick through listener objects created in the constructor
 * and attached on a full rebind.
 */
package com.taltenor.android.pa.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.taltenor.android.pa.R;

/**
 * Implementing the Listener lets each per-button OnClickListener hand its click back here together
 * with a numeric source id.
 */
public class ComponentRateOptionsBindingImpl extends ComponentRateOptionsBinding implements com.taltenor.android.pa.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // rateContainer has an id but nothing bound to it, so mapBindings places it at index 8,
        // after indexes 0 to 7, which makes the array size 9.
        sViewsWithIds.put(R.id.rateContainer, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    public ComponentRateOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ComponentRateOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets up two slots: slot 0 follows rate.currentRate and slot 1 the model. The views
        // map to bindings indexes as follows: title 1, subtitle 2, one 3, two 4, three 5, four 6
        // and five 7, with the root RelativeLayout at 0.
        super(bindingComponent, root, 2
            , (com.taltenor.android.pa.ui.customComponents.SquareTextView) bindings[7]
            , (com.taltenor.android.pa.ui.customComponents.SquareTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.taltenor.android.pa.ui.customComponents.SquareTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.taltenor.android.pa.ui.customComponents.SquareTextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.taltenor.android.pa.ui.customComponents.SquareTextView) bindings[4]
            );
        // rateContainer is the one view here whose tag is not cleared.
        this.five.setTag(null);
        this.four.setTag(null);
        this.modelHolder.setTag(null);
        this.one.setTag(null);
        this.subtitle.setTag(null);
        this.three.setTag(null);
        this.title.setTag(null);
        this.two.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 1);
        mCallback30 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 4);
        mCallback28 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 5);
        mCallback29 = new com.taltenor.android.pa.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone lies inside every mask used in executeBindings (0xb, 0xe, 0xa and
                // 0x8), so the next pass rewrites all views and attaches the click listeners.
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
        // 70: rate
        if (com.taltenor.android.pa.BR.rate == variableId) {
            setRate((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRate(@Nullable com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel Rate) {
        // Moves observation of slot 1 to the new model; the currentRate field in slot 0 is
        // registered again in executeBindings, because it is read from the model.
        updateRegistration(1, Rate);
        this.mRate = Rate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.taltenor.android.pa.BR.rate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the ObservableField held in rate.currentRate and slot 1 is the model itself;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRateCurrentRate((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeRate((com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A change announced with any other id is ignored, so only a whole-object notice on the field
     * sets flag 0.
     */
    private boolean onChangeRateCurrentRate(androidx.databinding.ObservableField<java.lang.Integer> RateCurrentRate, int fieldId) {
        // 0: whole object
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRate(com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel Rate, int fieldId) {
        // 0: whole object
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 94: visible
        else if (fieldId == com.taltenor.android.pa.BR.visible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // 21: currentRate
        else if (fieldId == com.taltenor.android.pa.BR.currentRate) {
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
            // Taking and clearing the flags inside one lock keeps any change that lands during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable rateFourTextDrawableBackground = null;
        int rateTitleTextColor = 0;
        android.graphics.drawable.Drawable rateThreeTextDrawableBackground = null;
        java.lang.String rateSubTitleText = null;
        android.graphics.drawable.Drawable rateTwoTextDrawableBackground = null;
        int rateThreeTextColor = 0;
        int rateSubTitleTextColor = 0;
        com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel Rate = mRate;
        android.graphics.drawable.Drawable rateOneTextDrawableBackground = null;
        int rateFourTextColor = 0;
        int rateTwoTextColor = 0;
        int rateOneTextColor = 0;
        String rateTitleText = null;
        int rateVisible = 0;
        android.graphics.drawable.Drawable rateFiveTextDrawableBackground = null;
        int rateCurrentRateValue = 0;
        boolean rateCurrentRateIsOne = false;
        boolean rateCurrentRateIsTwo = false;
        boolean rateCurrentRateIsThree = false;
        boolean rateCurrentRateIsFour = false;
        boolean rateCurrentRateIsFive = false;
        int rateFiveTextColor = 0;
        androidx.databinding.ObservableField<java.lang.Integer> rateCurrentRate = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is flags 0, 1 and 3: a current rate change, a new model or a full invalidation.
            // Each of these recomputes all five buttons.
            if ((dirtyFlags & 0xbL) != 0) {

                    // 0xa is flags 1 and 3, so a current rate change alone does not re-read the
                    // title and subtitle. With a null model the texts stay null and the colors
                    // stay 0.
                    if ((dirtyFlags & 0xaL) != 0) {
                        if (Rate != null) {
                            // read rate.subTitleText
                            rateSubTitleText = Rate.getSubTitleText();
                            // read rate.titleText
                            rateTitleText = Rate.getTitleText();
                            // read rate.subTitleTextColor
                            rateSubTitleTextColor = Rate.getSubTitleTextColor();
                            // read rate.titleTextColor
                            rateTitleTextColor = Rate.getTitleTextColor();
                        }
                    }

                    // The field is read and registered again on every such pass, so if the model
                    // replaces its ObservableField, observation moves to the new one; a null model
                    // or a null field leaves slot 0 unobserved.
                    if (Rate != null) {
                        // read rate.currentRate
                        rateCurrentRate = Rate.currentRate;
                    }
                    updateRegistration(0, rateCurrentRate);


                    // read rate.currentRate.get(), null counts as 0
                    rateCurrentRateValue = androidx.databinding.ViewDataBinding.safeUnbox(rateCurrentRate != null ? rateCurrentRate.get() : null);
                    // Worked case: a value of 3 makes only rateCurrentRateIsThree true, so three
                    // gets orange_full with white text while the other four get
                    // outline_orange_bold with orange text. Any value outside 1 to 5, including a
                    // null unboxed to 0, leaves all five outlined.
                    rateCurrentRateIsOne = rateCurrentRateValue == 1;
                    rateCurrentRateIsFive = rateCurrentRateValue == 5;
                    rateCurrentRateIsFour = rateCurrentRateValue == 4;
                    rateCurrentRateIsThree = rateCurrentRateValue == 3;
                    rateCurrentRateIsTwo = rateCurrentRateValue == 2;
                    // These blocks OR branch bits into the local copy only; the bits lie above the
                    // four listed flags and never reach mDirtyFlags.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(rateCurrentRateIsOne) {
                                dirtyFlags |= 0x220L;
                        }
                        else {
                                dirtyFlags |= 0x110L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(rateCurrentRateIsFive) {
                                dirtyFlags |= 0x820000L;
                        }
                        else {
                                dirtyFlags |= 0x410000L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(rateCurrentRateIsFour) {
                                dirtyFlags |= 0x200080L;
                        }
                        else {
                                dirtyFlags |= 0x100040L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(rateCurrentRateIsThree) {
                                dirtyFlags |= 0x80800L;
                        }
                        else {
                                dirtyFlags |= 0x40400L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(rateCurrentRateIsTwo) {
                                dirtyFlags |= 0xa000L;
                        }
                        else {
                                dirtyFlags |= 0x5000L;
                        }
                    }


                    // the selected rate is drawn filled with white text, the others outlined with orange text
                    rateOneTextColor = rateCurrentRateIsOne ? getColorFromResource(one, R.color.color_white) : getColorFromResource(one, R.color.color_orange);
                    // Each drawable is loaded through AppCompatResources with the button's own
                    // context.
                    rateOneTextDrawableBackground = rateCurrentRateIsOne ? androidx.appcompat.content.res.AppCompatResources.getDrawable(one.getContext(), R.drawable.orange_full) : androidx.appcompat.content.res.AppCompatResources.getDrawable(one.getContext(), R.drawable.outline_orange_bold);
                    rateFiveTextColor = rateCurrentRateIsFive ? getColorFromResource(five, R.color.color_white) : getColorFromResource(five, R.color.color_orange);
                    rateFiveTextDrawableBackground = rateCurrentRateIsFive ? androidx.appcompat.content.res.AppCompatResources.getDrawable(five.getContext(), R.drawable.orange_full) : androidx.appcompat.content.res.AppCompatResources.getDrawable(five.getContext(), R.drawable.outline_orange_bold);
                    rateFourTextDrawableBackground = rateCurrentRateIsFour ? androidx.appcompat.content.res.AppCompatResources.getDrawable(four.getContext(), R.drawable.orange_full) : androidx.appcompat.content.res.AppCompatResources.getDrawable(four.getContext(), R.drawable.outline_orange_bold);
                    rateFourTextColor = rateCurrentRateIsFour ? getColorFromResource(four, R.color.color_white) : getColorFromResource(four, R.color.color_orange);
                    rateThreeTextDrawableBackground = rateCurrentRateIsThree ? androidx.appcompat.content.res.AppCompatResources.getDrawable(three.getContext(), R.drawable.orange_full) : androidx.appcompat.content.res.AppCompatResources.getDrawable(three.getContext(), R.drawable.outline_orange_bold);
                    rateThreeTextColor = rateCurrentRateIsThree ? getColorFromResource(three, R.color.color_white) : getColorFromResource(three, R.color.color_orange);
                    rateTwoTextDrawableBackground = rateCurrentRateIsTwo ? androidx.appcompat.content.res.AppCompatResources.getDrawable(two.getContext(), R.drawable.orange_full) : androidx.appcompat.content.res.AppCompatResources.getDrawable(two.getContext(), R.drawable.outline_orange_bold);
                    rateTwoTextColor = rateCurrentRateIsTwo ? getColorFromResource(two, R.color.color_white) : getColorFromResource(two, R.color.color_orange);
            }
            // 0xe is flags 1, 2 and 3: a new model, a visible change or a full invalidation. A
            // null model leaves 0, which is View.VISIBLE.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (Rate != null) {
                        // read rate.visible
                        rateVisible = Rate.getVisible();
                    }
            }
        }
        // Every button's background and text color are written together whenever flag 0, 1 or 3 is
        // set, even if only one button changed state.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.five, rateFiveTextDrawableBackground);
            this.five.setTextColor(rateFiveTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.four, rateFourTextDrawableBackground);
            this.four.setTextColor(rateFourTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.one, rateOneTextDrawableBackground);
            this.one.setTextColor(rateOneTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.three, rateThreeTextDrawableBackground);
            this.three.setTextColor(rateThreeTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.two, rateTwoTextDrawableBackground);
            this.two.setTextColor(rateTwoTextColor);
        }
        // Among these methods only invalidateAll sets flag 3, so the listeners are attached on a
        // full invalidation. Because the listeners read mRate at click time, a later setRate needs
        // no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.five.setOnClickListener(mCallback31);
            this.four.setOnClickListener(mCallback30);
            this.one.setOnClickListener(mCallback27);
            this.three.setOnClickListener(mCallback29);
            this.two.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.modelHolder.setVisibility(rateVisible);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The holder's tag, cleared in the constructor, now carries the current model,
            // including null.
            this.modelHolder.setTag(Rate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, rateSubTitleText);
            this.subtitle.setTextColor(rateSubTitleTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, rateTitleText);
            this.title.setTextColor(rateTitleTextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // All five source ids run the same steps: read mRate once and, if it is not null, pass the
        // clicked view to onRateClick. The only per-button input is that view, and with no model
        // the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel rate = mRate;
                // rate != null
                boolean rateJavaLangObjectNull = false;



                rateJavaLangObjectNull = (rate) != (null);
                if (rateJavaLangObjectNull) {




                    rate.onRateClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel rate = mRate;
                // rate != null
                boolean rateJavaLangObjectNull = false;



                rateJavaLangObjectNull = (rate) != (null);
                if (rateJavaLangObjectNull) {




                    rate.onRateClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel rate = mRate;
                // rate != null
                boolean rateJavaLangObjectNull = false;



                rateJavaLangObjectNull = (rate) != (null);
                if (rateJavaLangObjectNull) {




                    rate.onRateClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel rate = mRate;
                // rate != null
                boolean rateJavaLangObjectNull = false;



                rateJavaLangObjectNull = (rate) != (null);
                if (rateJavaLangObjectNull) {




                    rate.onRateClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RateOptionsViewModel rate = mRate;
                // rate != null
                boolean rateJavaLangObjectNull = false;



                rateJavaLangObjectNull = (rate) != (null);
                if (rateJavaLangObjectNull) {




                    rate.onRateClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rate.currentRate
        flag 1 (0x2L): rate
        flag 2 (0x4L): rate.visible
        flag 3 (0x8L): null
    flag mapping end*/
}
