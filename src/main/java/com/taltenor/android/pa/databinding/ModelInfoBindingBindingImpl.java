/*
 * Binds a car model information screen to a ModelInfoViewModel using the androidx data binding
 * runtime. The view model comes in through setViewmodel or setVariable. executeBindings reads four
 * MutableLiveData sources from it (ratings, engine variation, ad search, model info) and several
 * plain getters, then writes texts, visibilities, view tags and list containers. Changes are kept
 * as bits in mDirtyFlags: setters and onFieldChange set low bits under the object's lock and
 * request a rebind, and executeBindings takes and clears them before recomputing only the affected
 * sections. Within one pass, extra high bits record which branch of each fallback was taken, so
 * later steps know whether to build a percentage text, a star text or a dash.
 */
package com.taltenor.android.pa.databinding;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationInfo;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationRatings;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationSearch;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationVariation;
import com.taltenor.android.pa.rest.model.modelInfo.Review;
import com.taltenor.android.pa.rest.model.modelInfo.Review_;
import com.taltenor.android.pa.rest.model.modelInfo.Url;
import com.taltenor.android.pa.viewmodels.ModelInfoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bound views that have no field in ModelInfoBindingBinding (the mboundView fields) and
 * the pending-change bits; the views passed to the superclass constructor are reached through its
 * fields.
 */
public class ModelInfoBindingBindingImpl extends ModelInfoBindingBinding {

    /**
     * No other layouts are included, so mapBindings receives no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots in the bindings array. Slots 43 to 88 are found by ID, and the
     * lower slots hold the views that carry binding expressions, with slot 0 the root. The array
     * size of 89 passed to mapBindings must stay one above the highest slot used here or in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoContainer, 43);
        sViewsWithIds.put(R.id.prosTitleTxt, 44);
        sViewsWithIds.put(R.id.consTitleTxt, 45);
        sViewsWithIds.put(R.id.modelInfoTitleTxt, 46);
        sViewsWithIds.put(R.id.modelInfoContainer, 47);
        sViewsWithIds.put(R.id.generalInfoTitleTxt, 48);
        sViewsWithIds.put(R.id.interiorInfoTitleTxt, 49);
        sViewsWithIds.put(R.id.practicalityTitleTxt, 50);
        sViewsWithIds.put(R.id.drivingTitleTxt, 51);
        sViewsWithIds.put(R.id.experiiencesTitleTxt, 52);
        sViewsWithIds.put(R.id.mojaGarazaIcon, 53);
        sViewsWithIds.put(R.id.prosUserTitleTxt, 54);
        sViewsWithIds.put(R.id.consUserTitleTxt, 55);
        sViewsWithIds.put(R.id.expensesTitleTxt, 56);
        sViewsWithIds.put(R.id.tiresInfoTxt, 57);
        sViewsWithIds.put(R.id.registrationTitleTxt, 58);
        sViewsWithIds.put(R.id.registrationDescriptionTitleTxt, 59);
        sViewsWithIds.put(R.id.registrationInfoTxt, 60);
        sViewsWithIds.put(R.id.smallServiceTitleTxt, 61);
        sViewsWithIds.put(R.id.smallServiceInfoTxt, 62);
        sViewsWithIds.put(R.id.securityTestTitleTxt, 63);
        sViewsWithIds.put(R.id.securityTestDescriptionTitleTxt, 64);
        sViewsWithIds.put(R.id.technicalSpecificationTitleTxt, 65);
        sViewsWithIds.put(R.id.technicalSpecificationDescriptionTitleTxt, 66);
        sViewsWithIds.put(R.id.engineTypeDropDown, 67);
        sViewsWithIds.put(R.id.enginePowerContainer, 68);
        sViewsWithIds.put(R.id.engineIcon, 69);
        sViewsWithIds.put(R.id.enginePowerTitleTxt, 70);
        sViewsWithIds.put(R.id.spinMomentContainer, 71);
        sViewsWithIds.put(R.id.spinMomentIcon, 72);
        sViewsWithIds.put(R.id.spinMomentTitleTxt, 73);
        sViewsWithIds.put(R.id.fuelContainer, 74);
        sViewsWithIds.put(R.id.fuelIcon, 75);
        sViewsWithIds.put(R.id.fuelTitleTxt, 76);
        sViewsWithIds.put(R.id.maxSpeedContainer, 77);
        sViewsWithIds.put(R.id.maxSpeedIcon, 78);
        sViewsWithIds.put(R.id.maxSpeedTitleTxt, 79);
        sViewsWithIds.put(R.id.accelerationContainer, 80);
        sViewsWithIds.put(R.id.accelerationIcon, 81);
        sViewsWithIds.put(R.id.accelerationTitleTxt, 82);
        sViewsWithIds.put(R.id.weightContainer, 83);
        sViewsWithIds.put(R.id.weightIcon, 84);
        sViewsWithIds.put(R.id.weightTitleTxt, 85);
        sViewsWithIds.put(R.id.moreAdsTitleTxt, 86);
        sViewsWithIds.put(R.id.adsList, 87);
        sViewsWithIds.put(R.id.infoInfoTxt, 88);
    }
    /**
     * Root of the layout; executeBindings stores the current view model in its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the general info text of the model info value. mboundView11, 12 and 13 take the
     * interior, practicality and driving texts in the same way.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Shown when there is no review "for" text and hidden otherwise, the exact opposite of
     * mboundView15.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Visible only when a review with a "for" text exists; mboundView17 and 18 carry that for text
     * and the against text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Visible only when there is neither an adults percentage nor adults stars.
     */
    @NonNull
    private final android.widget.TextView mboundView26;
    /**
     * mboundView28, 29 and 30 show the adults, kids and pedestrians ratings, each either a
     * percentage or a star count. mboundView31 shows the safety assist percentage or a dash.
     */
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView29;
    @NonNull
    private final android.widget.TextView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    /**
     * Shows the line with the number of further ads from the search LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView41;
    /**
     * Pending-change bits, read and written only inside synchronized(this). Low bits: 0x1 ratings,
     * 0x2 variation, 0x4 search, 0x8 model info, 0x10 view model, 0x20 full rebind. The -1 start
     * keeps the binding reported as pending from construction until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    /**
     * Walks the root's view tree once with mapBindings into an 89-slot array, using sViewsWithIds
     * for the ID-only views, and hands that array to the private constructor.
     */
    public ModelInfoBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 89, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to its view type. A slot whose view has a different type fails at the cast
     * with a ClassCastException.
     */
    private ModelInfoBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 makes the base class reserve four observer slots, one for each LiveData id used
        // with updateLiveDataRegistration and onFieldChange (0 to 3). The views follow in the
        // parameter order of the ModelInfoBindingBinding constructor.
        super(bindingComponent, root, 4
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
                , (android.widget.ImageView) bindings[81]
                , (android.widget.TextView) bindings[82]
                , (android.widget.TextView) bindings[39]
                , (androidx.recyclerview.widget.RecyclerView) bindings[87]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[51]
                , (android.widget.ImageView) bindings[69]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
                , (android.widget.TextView) bindings[70]
                , (android.widget.TextView) bindings[35]
                , (android.widget.Spinner) bindings[67]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[56]
                , (com.taltenor.android.pa.ui.customComponents.AutoFitClickableHtmlTextView) bindings[16]
                , (android.widget.TextView) bindings[52]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
                , (android.widget.ImageView) bindings[75]
                , (android.widget.TextView) bindings[76]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[48]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[88]
                , (android.widget.TextView) bindings[49]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
                , (android.widget.ImageView) bindings[78]
                , (android.widget.TextView) bindings[79]
                , (android.widget.TextView) bindings[38]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.TextView) bindings[46]
                , (android.widget.ImageView) bindings[53]
                , (android.widget.TextView) bindings[86]
                , (android.widget.TextView) bindings[50]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[59]
                , (android.widget.TextView) bindings[60]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.TextView) bindings[64]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[63]
                , (android.widget.Button) bindings[42]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[61]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
                , (android.widget.ImageView) bindings[72]
                , (android.widget.TextView) bindings[73]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[66]
                , (android.widget.TextView) bindings[65]
                , (android.widget.TextView) bindings[33]
                , (android.widget.Button) bindings[23]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[43]
                , (android.widget.ProgressBar) bindings[4]
                , (com.taltenor.android.pa.ui.customComponents.webview.VideoEnabledWebView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
                , (android.widget.ImageView) bindings[84]
                , (android.widget.TextView) bindings[85]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[21]
        );
        // Clears the tags that located the bound views during mapping, which frees the tag slot.
        // Several of these views later receive URLs or the view model through setTag in
        // executeBindings.
        this.accelerationValueTxt.setTag(null);
        this.consContainer.setTag(null);
        this.enginePowerValueTxt.setTag(null);
        this.euroncapLogo.setTag(null);
        this.expensesInfoTxt.setTag(null);
        this.experienceInfoTxt.setTag(null);
        this.fuelValueTxt.setTag(null);
        this.imagePreview.setTag(null);
        this.imageSource.setTag(null);
        this.maxSpeedValueTxt.setTag(null);
        // Views with no superclass field are kept in this class, each with its mapping tag cleared
        // as well.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView41 = (android.widget.TextView) bindings[41];
        this.mboundView41.setTag(null);
        this.modeExperiencesContainer.setTag(null);
        this.prosContainer.setTag(null);
        this.registrationValueTxt.setTag(null);
        this.securityTestContainer.setTag(null);
        this.securityTestInfoTxt.setTag(null);
        this.seeAllAdsBtn.setTag(null);
        this.shortDescriptionTxt.setTag(null);
        this.smallServiceDescriptionTitleTxt.setTag(null);
        this.spinMomentValueTxt.setTag(null);
        this.subtitleTxt.setTag(null);
        this.summerTiresTxt.setTag(null);
        this.testResultLinkTxt.setTag(null);
        this.tireOfferBtn.setTag(null);
        this.titleTxt.setTag(null);
        this.videoProgress.setTag(null);
        this.videoView.setTag(null);
        this.weightValueTxt.setTag(null);
        this.winterTiresTxt.setTag(null);
        // Links this binding to its root view so the binding can be looked up from the view.
        setRootTag(root);
        // Schedules the first pass with the full-rebind bit, so every section runs once. If no
        // view model is set yet, that pass works with null values throughout.
        invalidateAll();
    }

    /**
     * Marks everything for recomputation and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x20. Every section mask (0x31, 0x32, 0x30, 0x34, 0x38)
            // contains 0x20, so any bits overwritten here are recomputed anyway.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any change bit waits. executeBindings clears the field at its start, so this
     * turns false as soon as a pass has taken the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewmodel. Any other id changes nothing and returns false. A non-null value
     * of another type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.taltenor.android.pa.BR.viewmodel == variableId) {
            setViewmodel((com.taltenor.android.pa.viewmodels.ModelInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setting the view model marks 0x10, which every section mask contains, so the pass rereads
     * all getters and re-registers all four LiveData slots. A null view model is allowed: each
     * getter result then becomes null and the LiveData slots are registered with null.
     */
    @Override
    public void setViewmodel(@Nullable com.taltenor.android.pa.viewmodels.ModelInfoViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells callbacks that observe this binding's viewmodel property before the rebind is
        // queued.
        notifyPropertyChanged(com.taltenor.android.pa.BR.viewmodel);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed LiveData emits. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 ratings, 1 variation, 2 search, 3 model info. Returning true
     * makes the base class schedule a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCarRatingsData((androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationRatings>) object, fieldId);
            case 1 :
                return onChangeViewmodelCarGenerationVariationData((androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationVariation>) object, fieldId);
            case 2 :
                return onChangeViewmodelCarGenerationsSearchData((androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationSearch>) object, fieldId);
            case 3 :
                return onChangeViewmodelModelInfoData((androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers reacts only to BR._all, the field id a LiveData change reports. It
     * marks its own bit (here 0x1), so the next pass recomputes only the sections whose masks
     * contain that bit.
     */
    private boolean onChangeViewmodelCarRatingsData(androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationRatings> ViewmodelCarRatingsData, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2, which only the engine figures section (mask 0x32) reads.
     */
    private boolean onChangeViewmodelCarGenerationVariationData(androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationVariation> ViewmodelCarGenerationVariationData, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, which only the ads count section (mask 0x34) reads.
     */
    private boolean onChangeViewmodelCarGenerationsSearchData(androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationSearch> ViewmodelCarGenerationsSearchData, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8, which drives the model info, rating summary and video sections (mask 0x38) and,
     * through the branch bits they set, the star lookups.
     */
    private boolean onChangeViewmodelModelInfoData(androidx.lifecycle.MutableLiveData<com.taltenor.android.pa.rest.model.modelInfo.CarGenerationInfo> ViewmodelModelInfoData, int fieldId) {
        if (fieldId == com.taltenor.android.pa.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the values for each dirty source, derives texts and visibilities, then writes them to
     * views. Each write block is gated by the same mask as the read that feeds it.
     */
    @Override
    protected void executeBindings() {
        // Bits 0-3 mark the LiveData sources, bit 4 the view model, bit 5 a full rebind;
        // higher bits select the branch of each conditional expression.
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every section in this pass uses the same view model, even if setViewmodel
        // runs meanwhile.
        ModelInfoViewModel viewmodel = mViewmodel;
        // Each local gets a value on every path below, using null or 0 where its section is clean.
        // These placeholders are not written to views, because each write block checks the same
        // mask as the section that computed its values.
        int adultsPercentageMissing;
        int hasKidsPercentage;
        Spanned viewmodelWinterTiresInfo;
        String viewmodelModelInfoDataTitle;
        String viewmodelCarRatingsDataReviewAgainst;
        Integer viewmodelModelInfoDataEuroncapKidsPercentage;
        Spanned viewmodelUserInfo;
        Spanned viewmodelRegistrationInfo;
        int imagePreviewVisibility;
        CarGenerationInfo viewmodelModelInfoDataValue;
        String viewmodelModelInfoDataPracticality;
        String viewmodelCarGenerationVariationDataFuelConsumptionString;
        String viewmodelImageUrl;
        int hasSafetyAssistPercentage;
        List<Url> viewmodelCarRatingsDataUrls;
        String viewmodelModelInfoDataInterior;
        String viewmodelCarGenerationVariationDataPowerString;
        String viewmodelCarGenerationVariationDataWeightDisplay;
        String viewmodelModelInfoDataSubtitle;
        String imageSourceText;
        String tiresPriceText;
        ArrayList<String> viewmodelModelInfoDataDisadvantageList;
        String viewmodelCarGenerationVariationDataTorqueString;
        int hasPedestriansPercentage;
        String viewmodelModelInfoDataEuroncapUrl;
        Integer viewmodelModelInfoDataEuroncapAdultsPercentage;
        Spanned viewmodelServicingPrice;
        String viewmodelCarRatingsDataReviewFor;
        int hasAdultsPercentage;
        String viewmodelCarGenerationVariationDataMaxSpeedString;
        int hasReview;
        String viewmodelModelInfoDataGeneralInfo;
        String viewmodelModelInfoDataLead;
        Integer viewmodelModelInfoDataEuroncapPedestriansPercentage;
        Integer viewmodelModelInfoDataEuroncapSafetyAssistPercentage;
        Spanned viewmodelSummerTiresInfo;
        String moreAdsText;
        String viewmodelCarGenerationVariationDataAccelerationString;
        ArrayList<String> viewmodelModelInfoDataAdvantageList;
        MutableLiveData<CarGenerationInfo> viewmodelModelInfoData;
        String viewmodelModelInfoDataDriving;
        int euroncapUrlVisibility;
        String viewmodelModelInfoDataTireUrl;
        int videoVisibility;

        // With none of the six change bits set there is nothing to read; the else branch only
        // gives every local a value.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Ratings are reread when their LiveData emitted, when the view model changed, or on a
            // full rebind (0x31).
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<CarGenerationRatings> viewmodelCarRatingsData;
                if (viewmodel != null) {
                    viewmodelCarRatingsData = viewmodel.getCarRatingsData();
                } else {
                    viewmodelCarRatingsData = null;
                }
                // Registers slot 0 on the current LiveData before reading it, so the LiveData of a
                // new view model is observed and the previous one is dropped. The other three
                // sources do the same with slots 1 to 3.
                updateLiveDataRegistration(0, viewmodelCarRatingsData);
                CarGenerationRatings viewmodelCarRatingsDataValue;
                if (viewmodelCarRatingsData != null) {
                    viewmodelCarRatingsDataValue = viewmodelCarRatingsData.getValue();
                } else {
                    viewmodelCarRatingsDataValue = null;
                }
                Review viewmodelCarRatingsDataReview;
                if (viewmodelCarRatingsDataValue != null) {
                    viewmodelCarRatingsDataReview = viewmodelCarRatingsDataValue.getReview();
                    viewmodelCarRatingsDataUrls = viewmodelCarRatingsDataValue.getUrls();
                } else {
                    viewmodelCarRatingsDataUrls = null;
                    viewmodelCarRatingsDataReview = null;
                }
                Review_ viewmodelCarRatingsDataReviewReview;
                if (viewmodelCarRatingsDataReview != null) {
                    viewmodelCarRatingsDataReviewReview = viewmodelCarRatingsDataReview.getReview();
                } else {
                    viewmodelCarRatingsDataReviewReview = null;
                }
                // A present review sets 0x8000000000, which lets the for-text check further down
                // count; without a review, 0x4000000000 is set and the for text counts as absent.
                if (viewmodelCarRatingsDataReview != null) {
                    hasReview = 1;
                } else {
                    hasReview = 0;
                }
                if (hasReview != 0) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
                // The against and for texts come from the inner Review_. A review without one
                // yields null texts and, further down, the no-review state.
                if (viewmodelCarRatingsDataReviewReview != null) {
                    viewmodelCarRatingsDataReviewAgainst = viewmodelCarRatingsDataReviewReview.getAgainst();
                    viewmodelCarRatingsDataReviewFor = viewmodelCarRatingsDataReviewReview.getFor();
                } else {
                    viewmodelCarRatingsDataReviewAgainst = null;
                    viewmodelCarRatingsDataReviewFor = null;
                }
            } else {
                hasReview = 0;
                viewmodelCarRatingsDataReviewAgainst = null;
                viewmodelCarRatingsDataUrls = null;
                viewmodelCarRatingsDataReviewFor = null;
            }
            // Starts as null so that, when the variation is clean, the getter block below takes
            // its null branch. Those nulls go unused, because the matching write block also needs
            // 0x32.
            CarGenerationVariation viewmodelCarGenerationVariationDataValue = null;
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<CarGenerationVariation> viewmodelCarGenerationVariationData;
                if (viewmodel != null) {
                    viewmodelCarGenerationVariationData = viewmodel.getCarGenerationVariationData();
                } else {
                    viewmodelCarGenerationVariationData = null;
                }
                updateLiveDataRegistration(1, viewmodelCarGenerationVariationData);
                if (viewmodelCarGenerationVariationData != null) {
                    viewmodelCarGenerationVariationDataValue = viewmodelCarGenerationVariationData.getValue();
                }
            }
            // Each engine figure is taken as the getter's ready-made string. A missing variation
            // value clears all six.
            if (viewmodelCarGenerationVariationDataValue != null) {
                viewmodelCarGenerationVariationDataWeightDisplay = viewmodelCarGenerationVariationDataValue.getWeightDisplay();
                viewmodelCarGenerationVariationDataAccelerationString = viewmodelCarGenerationVariationDataValue.getAccelerationString();
                viewmodelCarGenerationVariationDataFuelConsumptionString = viewmodelCarGenerationVariationDataValue.getFuelConsumptionString();
                viewmodelCarGenerationVariationDataMaxSpeedString = viewmodelCarGenerationVariationDataValue.getMaxSpeedString();
                viewmodelCarGenerationVariationDataTorqueString = viewmodelCarGenerationVariationDataValue.getTorqueString();
                viewmodelCarGenerationVariationDataPowerString = viewmodelCarGenerationVariationDataValue.getPowerString();
            } else {
                viewmodelCarGenerationVariationDataPowerString = null;
                viewmodelCarGenerationVariationDataWeightDisplay = null;
                viewmodelCarGenerationVariationDataAccelerationString = null;
                viewmodelCarGenerationVariationDataFuelConsumptionString = null;
                viewmodelCarGenerationVariationDataMaxSpeedString = null;
                viewmodelCarGenerationVariationDataTorqueString = null;
            }
            // These getters are plain values, not LiveData, so they are read only when the view
            // model is set or on a full rebind. A change to them within the same view model
            // reaches the views only after invalidateAll or another setViewmodel call.
            if ((dirtyFlags & 0x30L) != 0) {
                String viewmodelImageSource;
                if (viewmodel != null) {
                    viewmodelUserInfo = viewmodel.getUserInfo();
                    viewmodelImageSource = viewmodel.getImageSource();
                    viewmodelRegistrationInfo = viewmodel.getRegistrationInfo();
                    viewmodelSummerTiresInfo = viewmodel.getSummerTiresInfo();
                    viewmodelImageUrl = viewmodel.getImageUrl();
                    viewmodelWinterTiresInfo = viewmodel.getWinterTiresInfo();
                    viewmodelServicingPrice = viewmodel.getServicingPrice();
                } else {
                    viewmodelImageSource = null;
                    viewmodelUserInfo = null;
                    viewmodelRegistrationInfo = null;
                    viewmodelSummerTiresInfo = null;
                    viewmodelImageUrl = null;
                    viewmodelWinterTiresInfo = null;
                    viewmodelServicingPrice = null;
                }
                // String concatenation turns a null source into the text null after the prefix;
                // tiresPriceText and moreAdsText below concatenate the same way.
                imageSourceText = "Izvor: " + viewmodelImageSource;
            } else {
                imageSourceText = null;
                viewmodelUserInfo = null;
                viewmodelRegistrationInfo = null;
                viewmodelSummerTiresInfo = null;
                viewmodelImageUrl = null;
                viewmodelWinterTiresInfo = null;
                viewmodelServicingPrice = null;
            }
            // Search data drives only the ads count line.
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<CarGenerationSearch> viewmodelCarGenerationsSearchData;
                if (viewmodel != null) {
                    viewmodelCarGenerationsSearchData = viewmodel.getCarGenerationsSearchData();
                } else {
                    viewmodelCarGenerationsSearchData = null;
                }
                updateLiveDataRegistration(2, viewmodelCarGenerationsSearchData);
                CarGenerationSearch viewmodelCarGenerationsSearchDataValue;
                if (viewmodelCarGenerationsSearchData != null) {
                    viewmodelCarGenerationsSearchDataValue = viewmodelCarGenerationsSearchData.getValue();
                } else {
                    viewmodelCarGenerationsSearchDataValue = null;
                }
                // With 12 ads the line reads the prefix, then 12, then the suffix. With no search
                // value, String.valueOf receives a null Integer and yields the text null.
                String adsCountText = "Prona\u0161li smo jo\u0161 "
                        + String.valueOf(viewmodelCarGenerationsSearchDataValue != null ? viewmodelCarGenerationsSearchDataValue.getNumberOfAds() : null);
                moreAdsText = adsCountText + " ovakvih oglasa";
            } else {
                moreAdsText = null;
            }
            // Model info feeds the most views. Its presence flags also set the branch bits that
            // choose every rating text and the video or image display.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewmodel != null) {
                    viewmodelModelInfoData = viewmodel.getModelInfoData();
                } else {
                    viewmodelModelInfoData = null;
                }
                updateLiveDataRegistration(3, viewmodelModelInfoData);
                if (viewmodelModelInfoData != null) {
                    viewmodelModelInfoDataValue = viewmodelModelInfoData.getValue();
                } else {
                    viewmodelModelInfoDataValue = null;
                }
                String viewmodelModelInfoDataYoutubeVideoFormatted;
                String viewmodelModelInfoDataTireDimension;
                // All model info values come from one CarGenerationInfo. A null value clears every
                // one of them, including both lists handed to the pros and cons helpers.
                if (viewmodelModelInfoDataValue != null) {
                    viewmodelModelInfoDataTireDimension = viewmodelModelInfoDataValue.getTireDimension();
                    viewmodelModelInfoDataDisadvantageList = viewmodelModelInfoDataValue.getDisadvantageList();
                    viewmodelModelInfoDataEuroncapSafetyAssistPercentage = viewmodelModelInfoDataValue.getEuroncapSafetyAssistPercentage();
                    viewmodelModelInfoDataEuroncapPedestriansPercentage = viewmodelModelInfoDataValue.getEuroncapPedestriansPercentage();
                    viewmodelModelInfoDataLead = viewmodelModelInfoDataValue.getLead();
                    viewmodelModelInfoDataEuroncapAdultsPercentage = viewmodelModelInfoDataValue.getEuroncapAdultsPercentage();
                    viewmodelModelInfoDataEuroncapUrl = viewmodelModelInfoDataValue.getEuroncapUrl();
                    viewmodelModelInfoDataTireUrl = viewmodelModelInfoDataValue.getTireUrl();
                    viewmodelModelInfoDataAdvantageList = viewmodelModelInfoDataValue.getAdvantageList();
                    viewmodelModelInfoDataSubtitle = viewmodelModelInfoDataValue.getSubtitle();
                    viewmodelModelInfoDataPracticality = viewmodelModelInfoDataValue.getPracticality();
                    viewmodelModelInfoDataEuroncapKidsPercentage = viewmodelModelInfoDataValue.getEuroncapKidsPercentage();
                    viewmodelModelInfoDataYoutubeVideoFormatted = viewmodelModelInfoDataValue.getYoutubeVideoFormatted();
                    viewmodelModelInfoDataDriving = viewmodelModelInfoDataValue.getDriving();
                    viewmodelModelInfoDataInterior = viewmodelModelInfoDataValue.getInterior();
                    viewmodelModelInfoDataGeneralInfo = viewmodelModelInfoDataValue.getGeneralInfo();
                    viewmodelModelInfoDataTitle = viewmodelModelInfoDataValue.getTitle();
                } else {
                    viewmodelModelInfoDataTireDimension = null;
                    viewmodelModelInfoDataDisadvantageList = null;
                    viewmodelModelInfoDataEuroncapSafetyAssistPercentage = null;
                    viewmodelModelInfoDataEuroncapPedestriansPercentage = null;
                    viewmodelModelInfoDataLead = null;
                    viewmodelModelInfoDataEuroncapAdultsPercentage = null;
                    viewmodelModelInfoDataEuroncapUrl = null;
                    viewmodelModelInfoDataTireUrl = null;
                    viewmodelModelInfoDataAdvantageList = null;
                    viewmodelModelInfoDataSubtitle = null;
                    viewmodelModelInfoDataPracticality = null;
                    viewmodelModelInfoDataEuroncapKidsPercentage = null;
                    viewmodelModelInfoDataYoutubeVideoFormatted = null;
                    viewmodelModelInfoDataDriving = null;
                    viewmodelModelInfoDataInterior = null;
                    viewmodelModelInfoDataGeneralInfo = null;
                    viewmodelModelInfoDataTitle = null;
                }
                // The standard tire dimension is appended to a fixed prefix for the expenses text.
                tiresPriceText = "Cena guma za standardne dimenzije " + viewmodelModelInfoDataTireDimension;
                // Each presence flag is 1 when its Integer or String is non-null.
                // adultsPercentageMissing is the inverse of hasAdultsPercentage and is kept
                // separately for the adults star check.
                if (viewmodelModelInfoDataEuroncapSafetyAssistPercentage != null) {
                    hasSafetyAssistPercentage = 1;
                } else {
                    hasSafetyAssistPercentage = 0;
                }
                if (viewmodelModelInfoDataEuroncapPedestriansPercentage != null) {
                    hasPedestriansPercentage = 1;
                } else {
                    hasPedestriansPercentage = 0;
                }
                if (viewmodelModelInfoDataEuroncapAdultsPercentage != null) {
                    hasAdultsPercentage = 1;
                } else {
                    hasAdultsPercentage = 0;
                }
                if (viewmodelModelInfoDataEuroncapAdultsPercentage == null) {
                    adultsPercentageMissing = 1;
                } else {
                    adultsPercentageMissing = 0;
                }
                int hasEuroncapUrl;
                if (viewmodelModelInfoDataEuroncapUrl != null) {
                    hasEuroncapUrl = 1;
                } else {
                    hasEuroncapUrl = 0;
                }
                if (viewmodelModelInfoDataEuroncapKidsPercentage != null) {
                    hasKidsPercentage = 1;
                } else {
                    hasKidsPercentage = 0;
                }
                int hasYoutubeVideo;
                if (viewmodelModelInfoDataYoutubeVideoFormatted != null) {
                    hasYoutubeVideo = 1;
                } else {
                    hasYoutubeVideo = 0;
                }
                // 0x2000 builds the safety assist percentage text. 0x80 builds the pedestrians
                // percentage, while 0x40 sends pedestrians to the star lookup instead.
                if (hasSafetyAssistPercentage != 0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                if (hasPedestriansPercentage != 0) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // A present adults percentage sets 0x2000200, whose 0x200 bit builds the
                // percentage text. An absent one sets 0x1000100, whose bits send adults to the
                // star lookup.
                dirtyFlags |= hasAdultsPercentage != 0 ? 33554944L : 16777472L;
                // 0x80000000 lets the star lookup test whether the adults stars are missing as
                // well.
                if (adultsPercentageMissing != 0) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
                dirtyFlags |= hasEuroncapUrl != 0 ? 8388608L : 4194304L;
                // 0x200000000 builds the kids percentage text; 0x100000000 sends kids to the star
                // lookup.
                if (hasKidsPercentage != 0) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
                dirtyFlags |= hasYoutubeVideo != 0 ? 2199023779840L : 1099511889920L;
                // The test result link and its info text appear only when a EuroNCAP URL is
                // present.
                euroncapUrlVisibility = hasEuroncapUrl != 0 ? View.VISIBLE : View.GONE;
                // Video and still image exclude each other. A non-null getYoutubeVideoFormatted
                // shows the video view and its progress bar and hides the preview image and its
                // source line; a null one does the reverse.
                videoVisibility = hasYoutubeVideo != 0 ? View.VISIBLE : View.GONE;
                imagePreviewVisibility = hasYoutubeVideo != 0 ? View.GONE : View.VISIBLE;
            } else {
                viewmodelModelInfoDataDisadvantageList = null;
                viewmodelModelInfoDataInterior = null;
                tiresPriceText = null;
                viewmodelModelInfoDataDriving = null;
                viewmodelModelInfoDataPracticality = null;
                viewmodelModelInfoDataEuroncapSafetyAssistPercentage = null;
                viewmodelModelInfoDataEuroncapPedestriansPercentage = null;
                viewmodelModelInfoDataEuroncapAdultsPercentage = null;
                viewmodelModelInfoDataEuroncapKidsPercentage = null;
                viewmodelModelInfoDataEuroncapUrl = null;
                viewmodelModelInfoDataSubtitle = null;
                viewmodelModelInfoDataLead = null;
                viewmodelModelInfoDataTireUrl = null;
                viewmodelModelInfoDataTitle = null;
                imagePreviewVisibility = 0;
                euroncapUrlVisibility = 0;
                hasSafetyAssistPercentage = 0;
                hasPedestriansPercentage = 0;
                adultsPercentageMissing = 0;
                hasKidsPercentage = 0;
                videoVisibility = 0;
                viewmodelModelInfoDataAdvantageList = null;
                viewmodelModelInfoDataGeneralInfo = null;
                viewmodelModelInfoData = null;
                viewmodelModelInfoDataValue = null;
                hasAdultsPercentage = 0;
            }
        } else {
            viewmodelModelInfoDataDisadvantageList = null;
            viewmodelModelInfoDataInterior = null;
            tiresPriceText = null;
            viewmodelCarGenerationVariationDataWeightDisplay = null;
            viewmodelModelInfoDataAdvantageList = null;
            viewmodelCarGenerationVariationDataPowerString = null;
            viewmodelModelInfoDataGeneralInfo = null;
            viewmodelModelInfoDataDriving = null;
            viewmodelCarGenerationVariationDataAccelerationString = null;
            viewmodelCarGenerationVariationDataFuelConsumptionString = null;
            viewmodelModelInfoDataPracticality = null;
            viewmodelCarGenerationVariationDataMaxSpeedString = null;
            viewmodelCarGenerationVariationDataTorqueString = null;
            viewmodelModelInfoData = null;
            viewmodelModelInfoDataValue = null;
            moreAdsText = null;
            viewmodelCarRatingsDataUrls = null;
            viewmodelCarRatingsDataReviewAgainst = null;
            viewmodelCarRatingsDataReviewFor = null;
            viewmodelSummerTiresInfo = null;
            viewmodelModelInfoDataEuroncapSafetyAssistPercentage = null;
            viewmodelModelInfoDataEuroncapPedestriansPercentage = null;
            viewmodelServicingPrice = null;
            viewmodelModelInfoDataEuroncapAdultsPercentage = null;
            viewmodelRegistrationInfo = null;
            imageSourceText = null;
            viewmodelImageUrl = null;
            viewmodelUserInfo = null;
            viewmodelModelInfoDataEuroncapKidsPercentage = null;
            viewmodelModelInfoDataEuroncapUrl = null;
            viewmodelModelInfoDataSubtitle = null;
            viewmodelModelInfoDataLead = null;
            viewmodelModelInfoDataTireUrl = null;
            viewmodelWinterTiresInfo = null;
            viewmodelModelInfoDataTitle = null;
            imagePreviewVisibility = 0;
            euroncapUrlVisibility = 0;
            hasAdultsPercentage = 0;
            hasSafetyAssistPercentage = 0;
            hasReview = 0;
            hasPedestriansPercentage = 0;
            adultsPercentageMissing = 0;
            hasKidsPercentage = 0;
            videoVisibility = 0;
        }

        String adultsPercentageText;
        // Built only on the percentage branch, so 87 becomes "87 %". The kids, pedestrians and
        // safety assist percentages follow the same pattern.
        if ((dirtyFlags & 0x200L) != 0) {
            String adultsPercentageString;
            if (viewmodelModelInfoDataEuroncapAdultsPercentage != null) {
                adultsPercentageString = viewmodelModelInfoDataEuroncapAdultsPercentage.toString();
            } else {
                adultsPercentageString = null;
            }
            adultsPercentageText = adultsPercentageString + " %";
        } else {
            adultsPercentageText = null;
        }
        String safetyAssistPercentageText;
        if ((dirtyFlags & 0x2000L) != 0) {
            safetyAssistPercentageText = (viewmodelModelInfoDataEuroncapSafetyAssistPercentage != null ? viewmodelModelInfoDataEuroncapSafetyAssistPercentage.toString() : null) + " %";
        } else {
            safetyAssistPercentageText = null;
        }
        String pedestriansPercentageText;
        if ((dirtyFlags & 0x80L) != 0) {
            pedestriansPercentageText = (viewmodelModelInfoDataEuroncapPedestriansPercentage != null ? viewmodelModelInfoDataEuroncapPedestriansPercentage.toString() : null) + " %";
        } else {
            pedestriansPercentageText = null;
        }
        int hasReviewFor;
        // The for text counts only when a review exists (0x8000000000) and its for text is
        // non-null.
        if ((dirtyFlags & 0x8000000000L) != 0 && viewmodelCarRatingsDataReviewFor != null) {
            hasReviewFor = 1;
        } else {
            hasReviewFor = 0;
        }
        String kidsPercentageText;
        if ((dirtyFlags & 0x200000000L) != 0) {
            String kidsPercentageString;
            if (viewmodelModelInfoDataEuroncapKidsPercentage != null) {
                kidsPercentageString = viewmodelModelInfoDataEuroncapKidsPercentage.toString();
            } else {
                kidsPercentageString = null;
            }
            kidsPercentageText = kidsPercentageString + " %";
        } else {
            kidsPercentageText = null;
        }

        int hasKidsStars;
        int adultsStarsMissing;
        int hasAdultsStars;
        Object viewmodelModelInfoDataEuroncapPedestriansStars;
        int hasPedestriansStars;
        Object viewmodelModelInfoDataEuroncapKidsStars;
        Object viewmodelModelInfoDataEuroncapAdultsStars;
        // Star lookups run when any star-path bit was set above. Those bits are set only inside
        // the model info section, so this block never runs without it.
        if ((dirtyFlags & 0x181000140L) != 0) {
            if (viewmodel != null) {
                // Fetches and registers slot 3 again. When the view model is null, the values left
                // by the model info section, both null, stay in place.
                viewmodelModelInfoData = viewmodel.getModelInfoData();
            }
            updateLiveDataRegistration(3, viewmodelModelInfoData);
            if (viewmodelModelInfoData != null) {
                viewmodelModelInfoDataValue = viewmodelModelInfoData.getValue();
            }
            // On the kids star path, present stars set 0x8000000, which builds the kids star text.
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (viewmodelModelInfoDataValue != null) {
                    viewmodelModelInfoDataEuroncapKidsStars = viewmodelModelInfoDataValue.getEuroncapKidsStars();
                } else {
                    viewmodelModelInfoDataEuroncapKidsStars = null;
                }
                if (viewmodelModelInfoDataEuroncapKidsStars != null) {
                    hasKidsStars = 1;
                } else {
                    hasKidsStars = 0;
                }
                if (hasKidsStars != 0) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            } else {
                viewmodelModelInfoDataEuroncapKidsStars = null;
                hasKidsStars = 0;
            }
            // Adults stars are needed either for the star text (0x100 with 0x1000000) or for the
            // missing test (0x80000000).
            if ((dirtyFlags & 0x81000100L) != 0) {
                if (viewmodelModelInfoDataValue != null) {
                    viewmodelModelInfoDataEuroncapAdultsStars = viewmodelModelInfoDataValue.getEuroncapAdultsStars();
                } else {
                    viewmodelModelInfoDataEuroncapAdultsStars = null;
                }
                // Adults count as unrated only when the percentage is missing and the stars are
                // null too.
                if ((dirtyFlags & 0x80000000L) != 0 && viewmodelModelInfoDataEuroncapAdultsStars == null) {
                    adultsStarsMissing = 1;
                } else {
                    adultsStarsMissing = 0;
                }
                if ((dirtyFlags & 0x1000100L) != 0) {
                    if (viewmodelModelInfoDataEuroncapAdultsStars != null) {
                        hasAdultsStars = 1;
                    } else {
                        hasAdultsStars = 0;
                    }
                    // 0x20000000 builds the adults star text, and only on the star path.
                    if ((dirtyFlags & 0x100L) != 0) {
                        if (hasAdultsStars != 0) {
                            dirtyFlags |= 0x20000000L;
                        } else {
                            dirtyFlags |= 0x10000000L;
                        }
                    }
                } else {
                    hasAdultsStars = 0;
                }
            } else {
                viewmodelModelInfoDataEuroncapAdultsStars = null;
                adultsStarsMissing = 0;
                hasAdultsStars = 0;
            }
            // On the pedestrians star path, present stars set 0x800000000, which builds the
            // pedestrians star text.
            if ((dirtyFlags & 0x40L) != 0) {
                if (viewmodelModelInfoDataValue != null) {
                    viewmodelModelInfoDataEuroncapPedestriansStars = viewmodelModelInfoDataValue.getEuroncapPedestriansStars();
                } else {
                    viewmodelModelInfoDataEuroncapPedestriansStars = null;
                }
                if (viewmodelModelInfoDataEuroncapPedestriansStars != null) {
                    hasPedestriansStars = 1;
                } else {
                    hasPedestriansStars = 0;
                }
                if (hasPedestriansStars != 0) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            } else {
                viewmodelModelInfoDataEuroncapPedestriansStars = null;
                hasPedestriansStars = 0;
            }
        } else {
            viewmodelModelInfoDataEuroncapAdultsStars = null;
            viewmodelModelInfoDataEuroncapKidsStars = null;
            viewmodelModelInfoDataEuroncapPedestriansStars = null;
            adultsStarsMissing = 0;
            hasAdultsStars = 0;
            hasKidsStars = 0;
            hasPedestriansStars = 0;
        }

        int euroncapLogoVisibility;
        int securityTestVisibility;
        int noRatingVisibility;
        // These summary visibilities depend on model info alone.
        if ((dirtyFlags & 0x38L) != 0) {
            // Safety assist has no star fallback, so a missing percentage shows a dash.
            if (hasSafetyAssistPercentage == 0) {
                safetyAssistPercentageText = "-";
            }
            // An adults rating exists when there is a percentage or, failing that, stars.
            int hasAdultsRating;
            if (hasAdultsPercentage != 0) {
                hasAdultsRating = 1;
            } else {
                hasAdultsRating = hasAdultsStars;
            }
            if (adultsPercentageMissing == 0) {
                adultsStarsMissing = 0;
            }
            dirtyFlags |= hasAdultsRating != 0 ? 2097152L : 1048576L;
            dirtyFlags |= adultsStarsMissing != 0 ? 163840L : 81920L;
            // Example: no percentage and no stars give adultsStarsMissing 1, which hides the logo
            // and the test container and shows mboundView26. A percentage of 87, or stars alone,
            // shows the logo and the container and hides mboundView26.
            euroncapLogoVisibility = adultsStarsMissing != 0 ? View.GONE : View.VISIBLE;
            securityTestVisibility = hasAdultsRating != 0 ? View.VISIBLE : View.GONE;
            noRatingVisibility = adultsStarsMissing != 0 ? View.VISIBLE : View.GONE;
        } else {
            safetyAssistPercentageText = null;
            noRatingVisibility = 0;
            euroncapLogoVisibility = 0;
            securityTestVisibility = 0;
        }

        int reviewVisibility;
        int noReviewVisibility;
        // The review and no-review views exclude each other. A review with a for text shows
        // mboundView15 and hides mboundView14; every other case, including a missing ratings
        // value, does the reverse.
        if ((dirtyFlags & 0x31L) != 0) {
            if (hasReview == 0) {
                hasReviewFor = 0;
            }
            dirtyFlags |= hasReviewFor != 0 ? 137438955520L : 68719477760L;
            reviewVisibility = hasReviewFor != 0 ? View.VISIBLE : View.GONE;
            noReviewVisibility = hasReviewFor != 0 ? View.GONE : View.VISIBLE;
        } else {
            reviewVisibility = 0;
            noReviewVisibility = 0;
        }

        String pedestriansStarsText;
        // Star counts get a trailing star sign, so 4 becomes "4 *".
        if ((dirtyFlags & 0x800000000L) != 0) {
            String pedestriansStarsString;
            if (viewmodelModelInfoDataEuroncapPedestriansStars != null) {
                pedestriansStarsString = viewmodelModelInfoDataEuroncapPedestriansStars.toString();
            } else {
                pedestriansStarsString = null;
            }
            pedestriansStarsText = pedestriansStarsString + " *";
        } else {
            pedestriansStarsText = null;
        }
        String adultsStarsText;
        if ((dirtyFlags & 0x20000000L) != 0) {
            adultsStarsText = (viewmodelModelInfoDataEuroncapAdultsStars != null ? viewmodelModelInfoDataEuroncapAdultsStars.toString() : null) + " *";
        } else {
            adultsStarsText = null;
        }
        String kidsStarsText;
        if ((dirtyFlags & 0x8000000L) != 0) {
            kidsStarsText = (viewmodelModelInfoDataEuroncapKidsStars != null ? viewmodelModelInfoDataEuroncapKidsStars.toString() : null) + " *";
        } else {
            kidsStarsText = null;
        }
        // On the kids star path, missing stars become a dash. Off that path the star text is
        // cleared, because the percentage is used instead.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (hasKidsStars == 0) {
                kidsStarsText = "-";
            }
        } else {
            kidsStarsText = null;
        }
        // Same rule for adults: with no stars on the star path, the text is a dash, while
        // mboundView26 shows the no-rating state at the same time.
        if ((dirtyFlags & 0x100L) != 0) {
            if (hasAdultsStars == 0) {
                adultsStarsText = "-";
            }
        } else {
            adultsStarsText = null;
        }
        // Same rule for pedestrians: with no stars on the star path, the text is a dash.
        if ((dirtyFlags & 0x40L) != 0) {
            if (hasPedestriansStars == 0) {
                pedestriansStarsText = "-";
            }
        } else {
            pedestriansStarsText = null;
        }

        // Each rating shows the percentage when there is one, otherwise the stars
        boolean modelInfoChanged = (dirtyFlags & 0x38L) != 0;
        String pedestriansRatingText;
        String adultsRatingText;
        String kidsRatingText;
        // Example: an adults percentage of 87 gives "87 %"; no percentage but 4 stars gives "4 *";
        // neither gives "-".
        if (modelInfoChanged) {
            pedestriansRatingText = hasPedestriansPercentage != 0 ? pedestriansPercentageText : pedestriansStarsText;
            kidsRatingText = hasKidsPercentage != 0 ? kidsPercentageText : kidsStarsText;
            adultsRatingText = hasAdultsPercentage != 0 ? adultsPercentageText : adultsStarsText;
        } else {
            adultsRatingText = null;
            kidsRatingText = null;
            pedestriansRatingText = null;
        }

        // Written only under 0x32, the mask that read the variation, so the null placeholders from
        // clean passes do not reach these views.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.accelerationValueTxt, viewmodelCarGenerationVariationDataAccelerationString);
            TextViewBindingAdapter.setText(this.enginePowerValueTxt, viewmodelCarGenerationVariationDataPowerString);
            TextViewBindingAdapter.setText(this.fuelValueTxt, viewmodelCarGenerationVariationDataFuelConsumptionString);
            TextViewBindingAdapter.setText(this.maxSpeedValueTxt, viewmodelCarGenerationVariationDataMaxSpeedString);
            TextViewBindingAdapter.setText(this.spinMomentValueTxt, viewmodelCarGenerationVariationDataTorqueString);
            TextViewBindingAdapter.setText(this.weightValueTxt, viewmodelCarGenerationVariationDataWeightDisplay);
        }
        if (modelInfoChanged) {
            // The cons and pros lists go to static helpers on ModelInfoViewModel together with
            // their containers. Either list is null when model info has no value.
            ModelInfoViewModel.addCons(this.consContainer, viewmodelModelInfoDataDisadvantageList);
            this.euroncapLogo.setVisibility(euroncapLogoVisibility);
            TextViewBindingAdapter.setText(this.expensesInfoTxt, tiresPriceText);
            this.imagePreview.setVisibility(imagePreviewVisibility);
            // The image source line shares the preview image's visibility.
            this.imageSource.setVisibility(imagePreviewVisibility);
            TextViewBindingAdapter.setText(this.mboundView10, viewmodelModelInfoDataGeneralInfo);
            TextViewBindingAdapter.setText(this.mboundView11, viewmodelModelInfoDataInterior);
            TextViewBindingAdapter.setText(this.mboundView12, viewmodelModelInfoDataPracticality);
            TextViewBindingAdapter.setText(this.mboundView13, viewmodelModelInfoDataDriving);
            this.mboundView26.setVisibility(noRatingVisibility);
            TextViewBindingAdapter.setText(this.mboundView28, adultsRatingText);
            TextViewBindingAdapter.setText(this.mboundView29, kidsRatingText);
            TextViewBindingAdapter.setText(this.mboundView30, pedestriansRatingText);
            TextViewBindingAdapter.setText(this.mboundView31, safetyAssistPercentageText);
            ModelInfoViewModel.addPros(this.prosContainer, viewmodelModelInfoDataAdvantageList);
            this.securityTestContainer.setVisibility(securityTestVisibility);
            this.securityTestInfoTxt.setVisibility(euroncapUrlVisibility);
            // Both tire buttons carry the same tire URL in their tags, and the test result link
            // carries the EuroNCAP URL. These tag uses are why the constructor cleared the mapping
            // tags.
            this.seeAllAdsBtn.setTag(viewmodelModelInfoDataTireUrl);
            TextViewBindingAdapter.setText(this.shortDescriptionTxt, viewmodelModelInfoDataLead);
            TextViewBindingAdapter.setText(this.subtitleTxt, viewmodelModelInfoDataSubtitle);
            this.testResultLinkTxt.setTag(viewmodelModelInfoDataEuroncapUrl);
            this.testResultLinkTxt.setVisibility(euroncapUrlVisibility);
            this.tireOfferBtn.setTag(viewmodelModelInfoDataTireUrl);
            TextViewBindingAdapter.setText(this.titleTxt, viewmodelModelInfoDataTitle);
            // The progress bar follows the video view's visibility.
            this.videoProgress.setVisibility(videoVisibility);
            this.videoView.setVisibility(videoVisibility);
        }
        // Written only when the view model is set or on a full rebind, matching the plain getters
        // read under 0x30.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.experienceInfoTxt, viewmodelUserInfo);
            // The image URL, which may be null, is handed to ModelInfoViewModel.loadImage together
            // with the preview view.
            ModelInfoViewModel.loadImage(this.imagePreview, viewmodelImageUrl);
            TextViewBindingAdapter.setText(this.imageSource, imageSourceText);
            // The root's tag holds the current view model, or null.
            this.mboundView0.setTag(viewmodel);
            TextViewBindingAdapter.setText(this.registrationValueTxt, viewmodelRegistrationInfo);
            TextViewBindingAdapter.setText(this.smallServiceDescriptionTitleTxt, viewmodelServicingPrice);
            TextViewBindingAdapter.setText(this.summerTiresTxt, viewmodelSummerTiresInfo);
            TextViewBindingAdapter.setText(this.winterTiresTxt, viewmodelWinterTiresInfo);
        }
        // Review texts, review visibilities and the ratings URL list are rewritten whenever
        // ratings were reread.
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView14.setVisibility(noReviewVisibility);
            this.mboundView15.setVisibility(reviewVisibility);
            TextViewBindingAdapter.setText(this.mboundView17, viewmodelCarRatingsDataReviewFor);
            TextViewBindingAdapter.setText(this.mboundView18, viewmodelCarRatingsDataReviewAgainst);
            // addUrls receives the experiences container and the ratings URL list, which is null
            // when there is no ratings value.
            ModelInfoViewModel.addUrls(this.modeExperiencesContainer, viewmodelCarRatingsDataUrls);
        }
        // The ads line changes only with search data, a new view model or a full rebind.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView41, moreAdsText);
        }
    }
}
