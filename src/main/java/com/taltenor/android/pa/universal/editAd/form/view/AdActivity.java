/*
 * Renders a server-described ad form as one data-bound row per component, and drives posting or
 * editing an ad through image ordering, submission and a result dialog. The form is built on the
 * first window focus: handleIntent reads the ad id, edit flag and saved ad data, recreateView
 * inflates the rows, and a delayed pass dims the rows that may not change while editing. The
 * component view models report back through the UiListener methods. The
 * ReadyForServerUploadNotification event turns the filled form into a parameter string held in
 * submitAdParams and opens an ImageUploadDialog. startPostingAd orders the uploaded images and
 * then calls the submit service, whose outcome goes back to that dialog, while a shared
 * ImageUploadController listener feeds the dialog upload progress.
 */
package com.taltenor.android.pa.universal.editAd.form.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.androidnetworking.error.ANError;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.databinding.ComponentAdOceanBinding;
import com.taltenor.android.pa.databinding.ComponentAvgPriceBinding;
import com.taltenor.android.pa.databinding.ComponentButtonBinding;
import com.taltenor.android.pa.databinding.ComponentCheckboxBinding;
import com.taltenor.android.pa.databinding.ComponentCheckboxCellBinding;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.databinding.ComponentDateBinding;
import com.taltenor.android.pa.databinding.ComponentDescriptionBinding;
import com.taltenor.android.pa.databinding.ComponentDropdownCellBinding;
import com.taltenor.android.pa.databinding.ComponentDropdownWithInfoCellBinding;
import com.taltenor.android.pa.databinding.ComponentFromToCellBinding;
import com.taltenor.android.pa.databinding.ComponentInputCellBinding;
import com.taltenor.android.pa.databinding.ComponentLegitimationBinding;
import com.taltenor.android.pa.databinding.ComponentPowerBinding;
import com.taltenor.android.pa.databinding.ComponentPriceCellBinding;
import com.taltenor.android.pa.databinding.ComponentPriceCurrencyCellBinding;
import com.taltenor.android.pa.databinding.ComponentRadioGroupCellBinding;
import com.taltenor.android.pa.databinding.ComponentSubmitCellBinding;
import com.taltenor.android.pa.databinding.ComponentTitleCellBinding;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.FileStorage;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.ImageOrderService;
import com.taltenor.android.pa.rest.util.ClassifiedResponse;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.addNewAd.ImageUploadDialog;
import com.taltenor.android.pa.ui.addNewAd.ImageUploadResponse;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.dialog.MultiChoiceDialog;
import com.taltenor.android.pa.ui.dialog.SingleChoiceDialog;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.RadioCheckBoxModel;
import com.taltenor.android.pa.universal.editAd.form.services.SubmitAdService;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.MakeAdViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AdOceanViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.AvgPriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DateViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.DescriptionViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.InputViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.LegitimationViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PowerViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceCurrencyViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.PriceViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.SubmitViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.TitleViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.DropDownWithInfoViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.FromToViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioGroupViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.VersionDropDownViewModel;
import com.taltenor.android.pa.universal.editAdAutocomplete.AutocompleteActivity;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.taltenor.android.pa.utils.SmsSendUtils;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class AdActivity extends NavigationDrawerActivity implements UiListener {
    private static final String LOG_TAG = AdActivity.class.getSimpleName();
    /**
     * Holds the map from the last ReadyForServerUploadNotification, after postNotification has
     * added the ad id and user contact fields to it.
     */
    public Object mData;

    JsonComponent mJsonComponent;
    LinearLayout container;
    RelativeLayout root;
    TextView infoTxt;

    /**
     * Ad id as a string from the "eadid" extra. loadAd parses it with Integer.parseInt, so on that
     * path it must hold digits. It is also sent, unparsed, with the image order and the submit
     * request.
     */
    public String mAdId;

    /**
     * True when an existing ad is being changed. It locks rows whose view model has
     * canChangeOnEdit false, flags the upload dialog, changes back navigation and skips the
     * profile redirect after the confirm dialog.
     */
    public boolean isEdit;

    /**
     * Saved field values keyed by field name, replaced from the "completeAdData" extra. Its
     * "category" entry decides whether the form is rebuilt, and the whole map seeds the view
     * model's selections.
     */
    private HashMap<String, Object> completeAdData = new HashMap<String, Object>();
    /**
     * Set from the "extended" entry of the "variables" extra, and true only when that entry equals
     * "1" ignoring case. It is passed on to the submit service.
     */
    boolean isExtended;
    /**
     * The single info dialog that may be on screen. It is cleared on dismiss, so while one is
     * showing, further showInfoDialog(String) calls are dropped.
     */
    AlertDialog mAlertDialog;

    /**
     * Set to true by progress and per-image responses and back to false when the controller
     * reports all images done or repeated failure.
     */
    public boolean isUploadImageInProgress = false;

    /**
     * Last used request code to attach photo from gallery within legitimation.
     */
    int currentImageReqCode;

    /**
     * URL-style parameter string built by the view model's uploadToServer. It starts as an empty
     * string in onActivityCreated. startPostingAd scans it for "paymentType=credit" and
     * callSubmitAdService posts it unchanged.
     */
    public String submitAdParams;

    /**
     * Static handle to the most recently created or back-pressed form screen, reassigned in
     * onActivityCreated and onBackPressed.
     */
    public static AdActivity instance;

    /**
     * Loads the form description lazily from the Transporter singleton on first use and then keeps
     * it, so a later setJsonComponent call takes precedence over the singleton.
     */
    public JsonComponent getJsonComponent()
    {
        if (mJsonComponent == null)
        {
            mJsonComponent = Transporter.getInstance().getJsonComponent();
        }
        return mJsonComponent;
    }
    public void setJsonComponent(JsonComponent jsonComponent)
    {
        mJsonComponent = jsonComponent;
    }

    private Tracker mGaTracker;

    /**
     * Directory name for camera photos and for temporary upload files. Both shootAction and the
     * upload cleanup resolve files under it, so the two must agree.
     */
    public static final String IMAGE_DIR = "PA";

    /**
     * Set only just before the confirm dialog finishes this screen. It tells onDestroy to close
     * the image and autocomplete screens as well.
     */
    public boolean alsoFinishImagesActivity;
    /**
     * The companion screens are closed only when the flag is set, so a plain back press or a
     * system kill leaves them open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(AddNewAdImagesActivity.instance!=null){
            if(alsoFinishImagesActivity){
                AddNewAdImagesActivity.instance.finish();
                if(AutocompleteActivity.instance!=null)AutocompleteActivity.instance.finish();
            }
         }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Banks time only while a posting session is running, i.e. new_ad_start is not -1. It adds
        // the stretch since new_ad_start to new_ad_final_time and sets continue_counting so that
        // onResume restarts the clock on return.
        if(Preferences.getLongValue("new_ad_start",-1)!=-1){
            long duration = System.currentTimeMillis() - Preferences.getLongValue("new_ad_start", 0);
            long old = Preferences.getLongValue("new_ad_final_time", 0);
            Preferences.setLongValue("new_ad_final_time", old+duration);
            Preferences.setBooleanValue("continue_counting", true);
        }
    }
    /**
     * Runs once per instance, from the first window focus rather than from onResume. It reads the
     * intent, which may rebuild the form.
     */
    protected void onFirstWindowFocus() {
        handleIntent(getIntent());
        // The 300 ms delay lets the newly inflated data-bound rows settle before their tags are
        // read. Lookups that run too early would find no view model and leave every row enabled.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                int childCount = container.getChildCount();
                // Each row is probed for three known holder ids in turn, and the first one found
                // is the view whose tag should carry the row's view model.
                for(int i=0;i<childCount;i++){
                    View child = container.getChildAt(i).findViewById(R.id.modelHolder);
                    if(child==null){
                        child = container.getChildAt(i).findViewById(R.id.radioGroupContainer);
                    }
                    if(child==null){
                        child = container.getChildAt(i).findViewById(R.id.wholeItem);
                    }
                    if(child!=null){
                        Object data = child.getTag();

                        if(data!=null && data instanceof AdComponentViewModel){
                            boolean canEdit = ((AdComponentViewModel)data).canChangeOnEdit;
                            // A row stays enabled unless this is an edit and the model forbids
                            // change. For example, isEdit true and canChangeOnEdit false gives
                            // enabled false and alpha 0.5. A new ad enables every row found.
                            boolean enabled = !isEdit || canEdit;
                            child.setEnabled(enabled);
                            if(enabled){
                                child.setAlpha(1f);
                            }else{
                                child.setAlpha(0.5f);
                            }
                        }
                    }
                }
                Log.i("DEV3","onResume END "+System.currentTimeMillis());

            }
        },300);
    }


    /**
     * Guards the one-time setup, because focus changes happen again on dialogs, pauses and
     * returns.
     */
    boolean firstInit = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the form exists, the placeholder text is hidden and detached from root, so later
        // focus events do nothing.
        if(firstInit){
            firstInit = false;
            onFirstWindowFocus();
            infoTxt.setVisibility(View.GONE);
            root.removeView(infoTxt);
        }
    }

    /**
     * Leaves the form empty when the intent has no extras. The edit flag and variables are read
     * before the saved data because the rebuild decision and isExtended depend on them.
     */
    private void handleIntent(Intent intent) {
        Log.i("DEV3","handleIntent START "+System.currentTimeMillis());
        Bundle b = intent.getExtras();
        if(b==null || b.isEmpty()){
            return;
        }
        if (b.containsKey("eadid")) {
            mAdId = b.getString("eadid");
        }
        // The edit flag is read from the intent first. The bundle lookup covers only the case
        // where the first read gave false.
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (!isEdit)
        {
            isEdit = b.getBoolean("isEdit", false);
        }
        // Defaults to an empty map so the "extended" lookup below still works when no variables
        // were sent.
        HashMap<String, String> variables = new HashMap<String,String>();

        if(b.containsKey("variables"))
        {
            variables = (HashMap<String, String>) intent.getSerializableExtra("variables");
        }

        if (b.containsKey("completeAdData"))
        {
            // The old category is read before the map is replaced, so the comparison below sees
            // the previous and the new value.
            String cat = (String)completeAdData.get("category");
            completeAdData = (HashMap<String, Object>) intent.getSerializableExtra("completeAdData");

            isExtended = "1".equalsIgnoreCase(variables.get("extended"));


            String adDataCat = (String)completeAdData.get("category");
            // mCatId feeds the category field of the posting-duration analytics event after a
            // successful submit.
            mCatId = Integer.parseInt(adDataCat);

            // The rows are rebuilt only when there was no category before, the new data has none,
            // or the category changed ignoring case. Reopening the same category keeps the
            // existing rows.
            if (cat == null || adDataCat == null || !adDataCat.equalsIgnoreCase(cat))
            {
                recreateView();
            }
        }

    }

    /**
     * Clears the container and inflates one data-bound row per component of the form view model,
     * in component order. The child index of each row therefore matches the component's position,
     * and RequiredElementNotFilled relies on that index.
     */
    private void recreateView()
    {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        if (getJsonComponent().getJsonBasicViewModel() != null) {
            // The view model reports errors, scroll requests, radio updates and the upload trigger
            // back through this listener, so it is set before any row is built.
            getJsonComponent().getJsonBasicViewModel().setUiListener(this);
            container.removeAllViews();

            // Selections from completeAdData are pushed into the view model before inflation, so
            // the rows bind to prefilled values.
            getJsonComponent().getJsonBasicViewModel().setSelected(completeAdData);

            // Each branch inflates straight into the container with attachToRoot true and binds
            // the cast model. A type with no branch here adds no row.
            for (AdComponentViewModel model : getJsonComponent().getJsonBasicViewModel().getComponents()) {
                if (model.type == BasicComponent.ComponentType.TITLE) {
                    ComponentTitleCellBinding titleBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_title_cell, container, true);
                    titleBinding.setTitleComponent((TitleViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.INPUT) {
                    ComponentInputCellBinding inputBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_input_cell, container, true);
                    inputBinding.setInputComponent((InputViewModel) model);
                } else if (model.type == BasicComponent.ComponentType.PRICE) {
                    ComponentPriceCellBinding priceCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_price_cell, container, true);
                    priceCellBinding.setPriceComponent((PriceViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.PRICE_CURRENCY) {
                    ComponentPriceCurrencyCellBinding priceCurrencyCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_price_currency_cell, container, true);
                    priceCurrencyCellBinding.setPriceCurrencyComponent((PriceCurrencyViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.DROPDOWN) {
                    ComponentDropdownCellBinding dropdownCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_dropdown_cell, container, true);
                    dropdownCellBinding.setDropDownComponent(((DropDownViewModel) model));
                } else if (model.type == BasicComponent.ComponentType.DROPDOWN_WITH_INFO) {
                    ComponentDropdownWithInfoCellBinding dropdownWithInfoCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_dropdown_with_info_cell, container, true);
                    dropdownWithInfoCellBinding.setDropDownComponent(((DropDownWithInfoViewModel) model));

                } else if (model.type == BasicComponent.ComponentType.VERSION_DROP_DOWN) {
                    // A version dropdown reuses the plain dropdown layout and binding.
                    ComponentDropdownCellBinding versionDropdownCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_dropdown_cell, container, true);
                    versionDropdownCellBinding.setDropDownComponent(((VersionDropDownViewModel) model));

                } else if (model.type == BasicComponent.ComponentType.RADIO_GROUP) {
                    final ComponentRadioGroupCellBinding radioGroupCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_radio_group_cell, container, true);
                    radioGroupCellBinding.setRadioGroupComponent((RadioGroupViewModel) model);

                    // The radio group layout holds only its header, so the option rows are added
                    // in code once the model is bound.
                    createRadioGroup(radioGroupCellBinding);
                } else if (model.type == BasicComponent.ComponentType.FROM_TO) {
                    ComponentFromToCellBinding fromToCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_from_to_cell, container, true);
                    fromToCellBinding.setFromToComponent((FromToViewModel) model);
                } else if (model.type == BasicComponent.ComponentType.SUBMIT) {
                    ComponentSubmitCellBinding submitCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_submit_cell, container, true);
                    submitCellBinding.setSubmitComponent((SubmitViewModel) model);
                } else if (model.type == BasicComponent.ComponentType.CHECKBOX) {
                    ComponentCheckboxCellBinding checkboxCellBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_checkbox_cell, container, true);
                    checkboxCellBinding.setRadioCheckBoxComponent((RadioCheckBoxViewModel) model);
                } else if (model.type == BasicComponent.ComponentType.POWER) {
                    ComponentPowerBinding powerBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_power, container, true);
                    powerBinding.setPowerComponent((PowerViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.DATE) {
                    ComponentDateBinding dateBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_date, container, true);
                    dateBinding.setDateComponent((DateViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.UPLOAD_PHOTOS) {
                    ComponentLegitimationBinding legitimationBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_legitimation, container, true);
                    LegitimationViewModel mModel = (LegitimationViewModel) model;
                    legitimationBinding.setLegitimationComponent(mModel);
                    // The last upload-photos model built is kept, so camera and gallery results
                    // can be routed back to it.
                    mLegitimationViewModel = mModel;
                } else if (model.type == BasicComponent.ComponentType.DESCRIPTION) {
                    ComponentDescriptionBinding descriptionBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_description, container, true);
                    descriptionBinding.setDescriptionComponent((DescriptionViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.AVG_PRICE) {
                    ComponentAvgPriceBinding avgPriceBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_avg_price, container, true);
                    avgPriceBinding.setAvgPriceComponent((AvgPriceViewModel) model);

                } else if (model.type == BasicComponent.ComponentType.BUTTON) {
                    ComponentButtonBinding buttonBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_button, container, true);
                    buttonBinding.setButtonComponent((ButtonViewModel) model);
                }else if (model.type == BasicComponent.ComponentType.AD_OCEAN) {
                    ComponentAdOceanBinding buttonBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_ad_ocean, container, true);
                    buttonBinding.setAdOceanComponent((AdOceanViewModel) model);
                }else if (model.type == BasicComponent.ComponentType.CONSENTS) {
                    ComponentConsentsBinding buttonBinding = DataBindingUtil.inflate(inflater,
                            R.layout.component_consents, container, true);
                    buttonBinding.setConsents((ConsentsViewModel) model);
                }

            }
        }
    }

    /**
     * Casts the form view model to MakeAdViewModel and asks it to validate and submit. The upload
     * event then arrives back through postNotification.
     */
    public void submit(View view)
    {
        ((MakeAdViewModel)getJsonComponent().getJsonBasicViewModel()).submit();
    }


    /**
     * Text that contains both '<' and '>' is treated as HTML and reduced to plain text first. A
     * dialog is built only when none is showing, and it is shown only while the activity is not
     * finishing.
     */
    public void showInfoDialog(String message){

        if(message!=null && message.contains("<") && message.contains(">")){
            message = Html.fromHtml(message).toString();
        }
        if(mAlertDialog==null || !mAlertDialog.isShowing()){
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();


            // Clearing the field on dismiss lets the next call create a new dialog.
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mAlertDialog=null;
                }
            });
            if(!isFinishing()){
                mAlertDialog.show();
            }
        }
    }

    /**
     * Marks the single option whose componentID matches selectedViewTag, ignoring case, and
     * unchecks the rest of the group.
     */
    @Override
    public void updateRadioGroupSelection(String groupTag, String selectedViewTag) {
        View view = findViewById(R.id.mainContentView).findViewWithTag(groupTag);

        if (view != null) {
            LinearLayout rootContainer = (LinearLayout) view;

            View tempLinearLayout = null;
            // Index 0 of the group container is its header, and options live in row layouts from
            // index 1 on, as createRadioGroup builds them.
            for (int i = 1; i < rootContainer.getChildCount(); i++) {

                tempLinearLayout = ((LinearLayout) rootContainer.getChildAt(i));

                for (int j = 0; j < ((LinearLayout) tempLinearLayout).getChildCount(); j++) {
                    View currentItem = ((LinearLayout) tempLinearLayout).getChildAt(j);

                    Object tempTag = currentItem.getTag();
                    if (tempTag != null && tempTag instanceof RadioCheckBoxViewModel) {
                        // Both checkboxes are set because createRadioGroup hides one of them per
                        // item, and whichever stays visible must show the state.
                        if (selectedViewTag.equalsIgnoreCase(((RadioCheckBoxViewModel) currentItem.getTag()).componentID)) {
                            ((CheckBox) currentItem.findViewById(R.id.radioLeft)).setChecked(true);
                            ((CheckBox) currentItem.findViewById(R.id.radioRight)).setChecked(true);
                        } else {
                            ((CheckBox) currentItem.findViewById(R.id.radioLeft)).setChecked(false);
                            ((CheckBox) currentItem.findViewById(R.id.radioRight)).setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the direct children of the tagged view, starting at index 0, and applies each
     * RadioCheckBoxViewModel's isVisible to its view. Children without such a tag are skipped.
     */
    @Override
    public void updateRadioCheckBoxVisibility(String groupTag) {
        View view = findViewById(R.id.mainContentView).findViewWithTag(groupTag);
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view;

            View currentItem = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                currentItem = viewGroup.getChildAt(i);

                Object tempTag = currentItem.getTag();
                if (tempTag != null && tempTag instanceof RadioCheckBoxViewModel) {
                    if (((RadioCheckBoxViewModel) currentItem.getTag()).isVisible())
                    {
                        currentItem.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        currentItem.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Works like updateRadioCheckBoxVisibility, but it steps into the row layouts from index 1,
     * matching the radio group structure that createRadioGroup builds.
     */
    @Override
    public void updateRadioGroupVisibility(String groupTag) {

        View view = findViewById(R.id.mainContentView).findViewWithTag(groupTag);

        if (view != null) {
            LinearLayout rootContainer = (LinearLayout) view;

            View tempLinearLayout = null;
            for (int i = 1; i < rootContainer.getChildCount(); i++) {

                tempLinearLayout = ((LinearLayout) rootContainer.getChildAt(i));

                for (int j = 0; j < ((LinearLayout) tempLinearLayout).getChildCount(); j++) {
                    View currentItem = ((LinearLayout) tempLinearLayout).getChildAt(j);

                    Object tempTag = currentItem.getTag();
                    if (tempTag != null && tempTag instanceof RadioCheckBoxViewModel) {
                        if (((RadioCheckBoxViewModel) currentItem.getTag()).isVisible())
                        {
                            currentItem.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            currentItem.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Category id parsed from completeAdData, reported with the posting-duration event.
     */
    private int mCatId;

    /**
     * Dispatches named events from the form view model, ignoring case in the name. Unknown names
     * are ignored.
     */
    @Override
    public void postNotification(String name, Object value) {

        if ("ComponentShowError".equalsIgnoreCase(name)) {
            showNotification((String)value);
        } else if ("RequiredElementNotFilled".equalsIgnoreCase(name)) {
            // The value is a child index into the container, which matches component order because
            // recreateView adds one row per component.
            int tag = (Integer)value;
            // The scroll target is the row's top minus its height, leaving one row of room above
            // it. For example, y 1200 and height 150 scroll to 1050.
            View item = container.getChildAt(tag);

            ((ScrollView)findViewById(R.id.mainContentView)).scrollTo(0, (int)item.getY() - item.getHeight());
        } else if ("ReadyForServerUploadNotification".equalsIgnoreCase(name)) {
            // mData and value are the same object, so the fields added below are part of what
            // uploadToServer receives.
            mData = value;
            if (mData != null && mData instanceof HashMap) {
                ((HashMap<String, String>)mData).put("classifiedId", mAdId);

                // Email and full contact name come from the stored user info when it parses and
                // the fields are present. Otherwise the map is sent without them.
                UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());

                if (userInfo != null) {
                    if (userInfo.getEmail() != null) {
                        ((HashMap<String, String>)mData).put("email", userInfo.getEmail());
                    }
                    if (userInfo.getContact() != null) {
                        ((HashMap<String, String>)mData).put("name", userInfo.getContact().getFullName());
                    }
                }
            }
            // The view model turns the map into the parameter string that startPostingAd and
            // callSubmitAdService later use.
            String data = getJsonComponent().getJsonBasicViewModel().uploadToServer(value);
			goToUpload(data);
        }
    }

	@Override 
	protected void onStop(){
		super.onStop();
	}

    /**
     * Stores the submit parameters before the upload dialog opens, and opens it only while the
     * activity is not finishing.
     */
    private void goToUpload(String data) {
        submitAdParams = data;
        if(!isFinishing()){
            mImageUploadDialog = new ImageUploadDialog(this);
            mImageUploadDialog.setIsEditAd(isEdit);
            mImageUploadDialog.show();
        }
    }
    /**
     * The upload dialog outlives a configuration change here, so its displayed values are
     * refreshed rather than rebuilt.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(mImageUploadDialog!=null){
            mImageUploadDialog.refreshValues();
        }
    }
    ImageUploadDialog mImageUploadDialog;

    /**
     * Shows the server's message, or a default saved text when there is none, in a dialog that
     * cannot be cancelled. A pay button is added only when the response carries SMS data that the
     * device can send.
     */
    public void showConfirmDialog(final ClassifiedResponse serverClassifiedResponse) {
        String adId = serverClassifiedResponse.getMessage() == null ? getString(R.string.new_ad_saved) : serverClassifiedResponse.getMessage();
        final AlertDialog dialog = createDialog(adId);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if(serverClassifiedResponse.getSms()!=null
                && SmsSendUtils.isSmsAvailable(AdActivity.this,String.valueOf(serverClassifiedResponse.getSms().getNumber()),serverClassifiedResponse.getSms().getText())){
            // Paying opens the user's ads list and then starts the SMS with the server's number
            // and text.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.pay), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(AdActivity.this, MyAdsActivity.class);
                    startActivity(i);
                    SmsSendUtils.sendSms(AdActivity.this,String.valueOf(serverClassifiedResponse.getSms().getNumber()),serverClassifiedResponse.getSms().getText());
                }
            });
        }

        // Dismissing by either button closes this screen and the image and autocomplete screens.
        // For a new ad, it then routes to the profile screen through handleTargetScreen.
        if(!isFinishing()){
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isFinishing())
                    {
                        // The flag is set before finish so that onDestroy also closes the
                        // companion screens.
                        alsoFinishImagesActivity = true;
                        finish();
                        if(AddNewAdImagesActivity.instance!=null){
                            if(alsoFinishImagesActivity){
                                AddNewAdImagesActivity.instance.finish();
                                if(AutocompleteActivity.instance!=null)AutocompleteActivity.instance.finish();
                            }
                        }
                        if(!isEdit){
                            Intent i = new Intent();
                            i.putExtra("active", "false");
                            i.putExtra("screen", "profile");
                            handleTargetScreen(i);
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a non-cancellable dialog whose body is a WebView, so the message may contain HTML
     * markup.
     */
    private AlertDialog createDialog(String adId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final WebView myWebDialog;

        View content = getLayoutInflater().inflate(R.layout.response_dialog_small, null);
        builder.setView(content);
        myWebDialog = (WebView) content.findViewById(R.id.webView1);
        WebSettings settings = myWebDialog.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // A blank page is loaded first, and the real message follows after 300 ms on the WebView's
        // queue.
        myWebDialog.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        if (adId != null) {
            final String message = adId;
            myWebDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myWebDialog.loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
                }
            }, 300);
        }

        return builder.create();
    }

    /**
     * Shows managed dialog 0 while the detailed ad is fetched by id. On success it opens the
     * detail screen with the raw response and finishes itself. On error it shows a generic failure
     * message.
     */
    public void loadAd(final boolean mustStartService) {
        showDialog(0);
        if (Util.isConnected()) {
            final GetAdDetailedService gadService = new GetAdDetailedService() {

                @Override
                public void onGetDetailedServiceResponse(final String response) {
                    final Intent intent = new Intent(AdActivity.this, UniversalAdDetailActivity.class);
                    // mAdId must parse as an integer here, or parseInt throws before the detail
                    // screen opens.
                    intent.putExtra("ad_id", Integer.parseInt(mAdId));
                    intent.putExtra("response", response);

                    // Every callback checks isFinishing first, so a late response after the user
                    // left neither starts a screen nor shows a dialog.
                    if (!isFinishing()) {

                        removeDialog(0);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onGetDetailedServiceError(final String errorType) {
                    System.err.println(" onGetDetailedServiceError= " + errorType);
                    if (!isFinishing()) {
                        removeDialog(0);
                        showInfoDialog(getString(R.string.ws_exc));
                    }
                }
            };

            gadService.getAdDetailed(Integer.parseInt(mAdId), this, true, mustStartService);

        } else {
            // With no connection, the progress dialog is removed and managed dialog 3 is shown
            // instead.
            removeDialog(0);
            showDialog(3);
        }

    }

    /**
     * With no uploaded images to order, the ad is submitted straight away. Otherwise the image
     * order must succeed first, and submitting happens from the order callback.
     */
    public void startPostingAd(){
        ArrayList<AdImage> upladedImages = new ArrayList<AdImage>();
        for(AdImage image : ImageUploadController.getInstance().getImagesForOrder())
        {
            // Only images whose path starts with http are sent in the order request; local files
            // that were never uploaded, or uploaded before this screen listened, are left out.
            if (image.getPath() != null && image.getPath().startsWith("http"))
            {
                upladedImages.add(image);
            }

        }
        // The credit flag is derived the same way on both paths. For example,
        // "a=1&paymentType=credit" sets it true.
        if (upladedImages.isEmpty())
        {
            isAnyPaymentTypeCredit = submitAdParams.contains("paymentType=credit");
            callSubmitAdService();
            return;
        }

        // On a failed image order, the error is shown and the upload dialog is backed out, and the
        // ad is not submitted.
        ImageOrderService imageOrderService = new ImageOrderService() {
            @Override
            public void onImageOrderResponse(String response) {

                isAnyPaymentTypeCredit = submitAdParams.contains("paymentType=credit");
                callSubmitAdService();

            }

            @Override
            public void onImageOrderError(String error) {

                showInfoDialog(error);
                if(mImageUploadDialog!=null)mImageUploadDialog.onBackPressed();
            }
        };
        // The order is sent for the ad id with only the server-hosted images kept above.
        imageOrderService.putOrder(AdActivity.this,mAdId,upladedImages);

    }

    /**
     * True when the submitted parameters asked to pay with credit. It is read after a successful
     * submit to record credit use.
     */
    private boolean isAnyPaymentTypeCredit;
    /**
     * Posts submitAdParams for mAdId and sends the outcome to mImageUploadDialog. With no
     * connection, it shows managed dialog 3 instead.
     */
    private void callSubmitAdService()
    {
        if (Util.isConnected())
        {
            SubmitAdService submitAdService = new SubmitAdService() {

                @Override
                public void onSubmitAdServiceResponse(ClassifiedResponse response) {

                    // A response whose error flag is true counts as a failure. A null response
                    // falls through to the success branch with paymentNeeded left false.
                    if (response != null && response.getError() != null && response.getError())
                    {
                        showInfoDialog(response.getMessage());
                        mImageUploadDialog.onBackPressed();
                    }
                    else
                    {
                        boolean paymentNeeded = false;
                        if(response!=null){
                            Boolean isPending = response.getIsPending();
                            Boolean isActive = response.getIsActive();
                            // Payment is needed when the ad is pending, or when its active flag is
                            // missing or false. For example, isPending false with isActive true
                            // gives false, and isPending null with isActive null gives true.
                            paymentNeeded = (isPending!=null && isPending || isActive==null || !isActive);
                        }

                        // Credit use is recorded in Preferences and as an analytics user property
                        // only after the server accepts the ad.
                        if(isAnyPaymentTypeCredit){
                            Preferences.putUsedCreditThroughApp(true);
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AdActivity.this);
                            firebaseAnalytics.setUserProperty("potrosnja_kredita","PotrosacKredita");
                        }
                        mImageUploadDialog.adPostCompleted(response,paymentNeeded);

                        // Total posting time is the open stretch since new_ad_start plus the time
                        // banked in new_ad_final_time, in seconds. For example, a start 10,000 ms
                        // ago plus 20,000 ms banked gives 30.
                        long now = System.currentTimeMillis();
                        long finalValue = now - Preferences.getLongValue("new_ad_start",now) + Preferences.getLongValue("new_ad_final_time",0);
                        finalValue=finalValue/1000;
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.duzina_postavke),String.valueOf(finalValue));
                        bundle.putString(getString(R.string.uspesnost),getString(R.string.zavrsena_postavka));
                        bundle.putString(getString(R.string.kategorija),String.valueOf(mCatId));
                        FirebaseAnalytics.getInstance(AdActivity.this).logEvent("DuzinaPostavkeOglasa",bundle);

                        // Both timer keys are reset to -1, so onPause stops banking time until a
                        // new posting session sets a start.
                        Preferences.setLongValue("new_ad_start",-1);
                        Preferences.setLongValue("new_ad_final_time",-1);

                        Bundle bundle2 = new Bundle();
                        FirebaseAnalytics.getInstance(AdActivity.this).logEvent("isticanja",bundle2);
                    }
                }

                @Override
                public void onSubmitAdServiceError(String error) {

                    if(!isFinishing()){
                        if (error != null && error.length() > 0)
                        {
                            showInfoDialog(error);
                        }
                        else
                        {
                            showInfoDialog(getString(R.string.ws_exc));
                        }

                    }
                    // The upload dialog is backed out even when the activity is finishing, while
                    // the error message is shown only when it is not.
                    mImageUploadDialog.onBackPressed();
                }
            };
            // isExtended is passed with the parameters, so the "extended" variable from the intent
            // reaches the request.
            submitAdService.submit(AdActivity.this, mAdId, submitAdParams, isExtended);
        }
        else
        {
            if(!isFinishing()){
                showDialog(3);


            }
        }

    }


    /**
     * Resolves a picture file under the public external directory. It returns null with a toast
     * when there is no external storage.
     */
    private File getFileFromTempStorage(String directoryName, String name) {
        if (!FileStorage.hasExternalStorage()) {
            Toast.makeText(this, R.string.info_no_sdcard, Toast.LENGTH_LONG).show();
            return null;
        }
        // A null name gets a generated unique name. Other names get ".jpg" appended unless they
        // already end with it, so "abc" becomes "abc.jpg".
        if (name == null) {
            name = FileStorage.getUniqueFileName(name);
        } else {
            if (!name.endsWith(".jpg")) {
                name = name + ".jpg";
            }
        }
        return FileStorage.getExternalPublicPictureFile(getApplicationContext(),directoryName, name);
    }

    /**
     * The condition comes down to f being non-null and existing. The file is deleted, and its
     * MediaStore image entry is removed by path so galleries stop listing it.
     */
    private void deleteImageFromFS(File f) {
        if ((f == null || f.exists()) && f != null) {
            f.delete();
            FileStorage.deleteFileFromMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getContentResolver(), f.getPath());
        }
    }

    /**
     * Rebuilds the option rows of one radio group, putting at most getNumberOfItemsInRow options
     * in each horizontal row.
     */
    private void createRadioGroup(ComponentRadioGroupCellBinding radioGroupCellBinding) {
        // Everything after the header at index 0 is removed first, so repeated calls do not
        // duplicate options.
        while (radioGroupCellBinding.radioGroupContainer.getChildCount() > 1) {
            radioGroupCellBinding.radioGroupContainer.removeViewAt(1);
        }
        int maxInRow = radioGroupCellBinding.getRadioGroupComponent().getNumberOfItemsInRow();

        radioGroupCellBinding.getRadioGroupComponent().setUiListener(this);
        // The group container is tagged with the component id, which the update methods look up
        // through findViewWithTag.
        radioGroupCellBinding.radioGroupContainer.setTag(radioGroupCellBinding.getRadioGroupComponent().componentID);

        ArrayList<String> selected = radioGroupCellBinding.getRadioGroupComponent().getSelectedValues();

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        // container here is a local row that shadows the form container field. The inflate call
        // below names this.container to reach the field.
        LinearLayout container = null;
        int count = 0;
        for (final RadioCheckBoxViewModel item : radioGroupCellBinding.getRadioGroupComponent().getItems()) {
            // A new horizontal row starts whenever the count is back at zero.
            if (count == 0) {
                container = new LinearLayout(this);
                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(layout_params);
                container.setOrientation(LinearLayout.HORIZONTAL);
            }

            // attachToRoot is false, so the item is added to the current row by hand rather than
            // to the form.
            final ComponentCheckboxBinding cb = DataBindingUtil.inflate(inflater, R.layout.component_checkbox, this.container, false);
            cb.setRadioCheckBoxComponent(item);

            // Only one of the two checkboxes is used per item, depending on whether the label sits
            // left or right of the box. The other is hidden.
            if (item.getRadioCheckBoxModelType() == RadioCheckBoxModel.RadioCheckBoxType.RADIO_RIGHT) {
                cb.radioLeft.setVisibility(View.GONE);
                cb.radioRight.setText(item.getDisplayString());
            } else {
                cb.radioRight.setVisibility(View.GONE);
                cb.radioLeft.setText(item.getDisplayString());
            }

            // Keeps both checkbox labels in step with the bound component's displayString when it
            // changes.
            cb.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (propertyId == BR.displayString) {
                        String displayString = ((BasicComponent) sender).getDisplayString();
                        cb.radioRight.setText(displayString);
                        cb.radioLeft.setText(displayString);
                    }
                }
            });

            // The side text button is shown only when the item has extra button data and a
            // non-empty button text. A click shows an info message if one is set, and otherwise
            // opens the named screen.
            if (item.getExtraButtonData() != null && item.getExtraButtonData().size() != 0 && !item.getExtraButtonText().isEmpty()) {
                cb.textBox.setText(item.getExtraButtonText());

                cb.textBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getExtraButtonShowOnClick() != null && !item.getExtraButtonShowOnClick().isEmpty())
                        {
                            String mDialogMessage = item.getExtraButtonShowOnClick();
                            showInfoDialog(mDialogMessage);
                        }
                        else if (item.getExtraButtonOpen() != null && !item.getExtraButtonOpen().isEmpty())
                        {
                            String openScreen = item.getExtraButtonOpen();
                            openScreen(openScreen);
                        }
                    }
                });
            } else {
                cb.textBox.setVisibility(View.GONE);
            }

            // Items start unchecked and are checked when their componentID matches any selected
            // id, ignoring case.
            cb.radioRight.setChecked(false);
            cb.radioLeft.setChecked(false);

            for (String id : selected) {
                if (item.componentID.equalsIgnoreCase(id)) {
                    cb.radioRight.setChecked(true);
                    cb.radioLeft.setChecked(true);
                }
            }

            // The item view model is stored as the tag, so the click handler and the update
            // methods can read it from the view.
            cb.wholeItem.setTag(item);
            cb.wholeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof RadioCheckBoxViewModel) {
                        ((RadioCheckBoxViewModel)view.getTag()).doClick();
                    }
                }
            });

            Log.i("RADIO","isVisible(): "+ item.componentID);
            Log.i("RADIO","isVisible(): "+ item.isVisible());
            // Postavljanje VISIBLE ili GONE stvari
           if (item.isVisible()) {
               cb.wholeItem.setVisibility(View.VISIBLE);
           } else {
               cb.wholeItem.setVisibility(View.GONE);
           }

            container.addView(cb.wholeItem);

            // A full row is appended to the group container. For example, five items with two per
            // row give rows of 2, 2 and 1, and the last row is added after the loop.
            if (++count >= maxInRow) {
                radioGroupCellBinding.radioGroupContainer.addView(container, radioGroupCellBinding.radioGroupContainer.getChildCount());
                count = 0;
                container = null;
            }
        }

        // Adds the last partly filled row, if any items are left over after the loop.
        if (container != null && container.getParent() == null) {
            radioGroupCellBinding.radioGroupContainer.addView(container, radioGroupCellBinding.radioGroupContainer.getChildCount());
        }
    }


    /**
     * Handles two known screen keys, compared ignoring case: one opens a web page in the browser,
     * the other logs a checkout event and opens the credits screen. Any other key does nothing.
     */
    private void openScreen(String openScreen)
    {
        if ("showPostFinInfo".equalsIgnoreCase(openScreen))
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.classifieds.example/sta-je-to-postfin"));
            startActivity(browserIntent);
        }
        else if ("showCreditsScreen".equalsIgnoreCase(openScreen))
        {
            // The checkout event is logged only when stored user info parses, but the credits
            // screen opens either way.
            UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
            if (userInfo != null)
            {
                FA.getInstance().logBeginCheckoutEvent(this, userInfo, "Postavka_oglasa");
            }
            goToActivity(CreditsActivity.class,null,false,null);
        }
    }

    /**
     * Reads the DropDownViewModel from the clicked view's tag. When no values are available, it
     * warns with the parent field text if the model has one. Otherwise it opens a multi-choice or
     * single-choice dialog according to multiSelect.
     */
    public void showDropDownDialog(View view)
    {
        Log.i("DEV ","Usao u showDropDownDialog");
        Object obj = view.getTag();
        if (obj != null && obj instanceof DropDownViewModel)
        {
            DropDownViewModel dropDownViewModel = (DropDownViewModel)obj;
            if (dropDownViewModel.getValuesToShow() == null || dropDownViewModel.getValuesToShow().size() == 0 )
            {
                String parentValue = dropDownViewModel.getValueRelationParentDefaultText();
                if(parentValue!=null){
                    new AlertDialog.Builder(this)
                            .setTitle("Upozorenje")
                            .setMessage(Html.fromHtml("<p align=center >Nisu popunjene vrednosti polja:</br> <b>" + parentValue + "</b></p>"))
                            .show();
                }
            }
            else
            {
                if (dropDownViewModel.multiSelect)
                {
                    showMultiChoiceDialog(dropDownViewModel);
                }
                else
                {
                    showSingleChoiceDialog(dropDownViewModel);
                }
            }
        }
    }

    /**
     * Shows the clicked view's tag, which must be a String, as the dialog message with a close
     * button.
     */
    public void showInfoDialog(View view) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        String ok = "Zatvori";
        b.setMessage((String)view.getTag())
                .setPositiveButton(ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog dialog = b.create();
        dialog.show();
    }

    /**
     * Opens a single-choice list built from the model's values and preselects the first selected
     * id when it is found. Picking an item replaces the selection with that item's id.
     */
    private void showSingleChoiceDialog(DropDownViewModel dropDownViewModel)
    {
        final ArrayList<String> selected = dropDownViewModel.getSelectedValues();
        final ArrayList<HashMap<String,String>> data = dropDownViewModel.getValuesToShow();
        final String mDefaultText = dropDownViewModel.defaultText;

        final SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog() {
            @Override
            public void onItemSelected(int position, String text) {
                HashMap<String,String> item = data.get(position);
                Set<String> keySet = item.keySet();
                // Each value map is expected to hold one id-to-label pair, and its only key is the
                // id.
                String[] key = new String[]{""};
                keySet.toArray(key);
                String id = key[0];
                String displayText = item.get(id);

                ArrayList<String> selection = new ArrayList<String>();
                selection.add(id);

                dropDownViewModel.setSelectedValues(selection);
            }

            @Override
            public void onDiscard() {
                // Discarding clears the selection list returned by getSelectedValues in place.
                selected.clear();
            }

        };

        // Only the first selected id is used to find the preselected position. For example,
        // selected "7" with values [{3:a},{7:b}] gives index 1.
        if (selected != null && selected.size() > 0)
        {
            String selectedID = selected.get(0);
            int idx = 0;
            for(idx=0; idx < data.size(); idx++){
                if(data.get(idx).containsKey(selectedID)){
                    break;
                }
            }
            // A search that runs past the end means the id is not among the values, so nothing is
            // preselected (-1).
            if (idx == data.size()) {
                idx = -1;
            }
            singleChoiceDialog.showDialog(this, createStringArrayFromAnArray(data), mDefaultText, idx);
        }
        else
        {
            singleChoiceDialog.showDialog(this, createStringArrayFromAnArray(data), mDefaultText, -1);
        }
    }

    /**
     * Opens a checklist built from the model's values with every currently selected id ticked.
     * Accepting rewrites the selection list in place and notifies BR.selectedValues so the bound
     * views update.
     */
    private void showMultiChoiceDialog(DropDownViewModel dropDownViewModel)
    {
        final ArrayList<String> selected = dropDownViewModel.getSelectedValues();
        final ArrayList<HashMap<String,String>> data = dropDownViewModel.getValuesToShow();
        final String mDefaultText = dropDownViewModel.defaultText;

        final MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog() {
            @Override
            public void onChoiceAccepted(String text, boolean[] choices) {
                // The list is cleared and refilled from the ticked positions in data order.
                // Because it is changed in place, the change is announced explicitly below.
                selected.clear();

                for (int i = 0; i < data.size(); i++)
                {
                    if (choices[i])
                    {
                        HashMap<String,String> item = data.get(i);
                        Set<String> keySet = item.keySet();
                        String[] key = new String[]{""};
                        keySet.toArray(key);
                        String id = key[0];

                        selected.add(id);
                    }
                }
                dropDownViewModel.getModelComponent().notifyPropertyChanged(BR.selectedValues);
            }

            @Override
            public void onDiscard() {
                selected.clear();
            }

        };

        // One flag per value, matching the labels array by index. A selected id that is not among
        // the values ticks nothing.
        boolean[] choiceItemsSelected = new boolean[data.size()];
        Arrays.fill(choiceItemsSelected,false);
        if (selected != null && selected.size() > 0)
        {
            for (int j = 0; j < selected.size(); j++)
            {
                String selectedID = selected.get(j);

                for (int i = 0; i < data.size(); i++)
                {
                    if(data.get(i).containsKey(selectedID)){
                        choiceItemsSelected[i]=true;
                    }
                }
            }
        }
        multiChoiceDialog.createMultichoiceDialog(this, createStringArrayFromAnArray(data), choiceItemsSelected, mDefaultText, Integer.MAX_VALUE);
    }

    /**
     * Returns the label of each value map in list order, so dialog positions index straight back
     * into values. For example, [{3:a},{7:b}] gives ["a","b"].
     */
    public static String[] createStringArrayFromAnArray (ArrayList< HashMap<String,String> > values) {
        String[] keyValueStringArray = new String[values.size()];

        for (int i = 0; i < values.size(); i++)
        {
            HashMap<String,String> item = values.get(i);
            Set<String> keySet = item.keySet();
            String[] key = new String[]{""};
            keySet.toArray(key);
            String element = item.get(key[0]);

            keyValueStringArray[i] = element;

        }

        return keyValueStringArray;

    }

    @Override
    public void showNotification(String message) {
        showInfoDialog(message);
    }

    /**
     * Has an empty body, so the upload log messages passed to it are discarded.
     */
    public void appendLog(String data) {
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_ad;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Runs the screen setup: it resets the static instance, the submit parameters and the flags,
     * finds the container views, and installs the image-upload listener. The form itself is built
     * later, on the first window focus.
     */
    @Override
    protected void onActivityCreated() {
        instance = this;
        submitAdParams="";
        alsoFinishImagesActivity = false;

        RequestManager.init(this);

        isEdit = false;

        container = (LinearLayout) findViewById(R.id.ad_container);
        root = (RelativeLayout) findViewById(R.id.root);
        infoTxt = (TextView) findViewById(R.id.infoTxt);
        // A single listener on the shared controller, replaced by each new form screen. It turns
        // per-image events into progress, path swaps and completion calls on mImageUploadDialog.
        ImageUploadController.getInstance().setListener(new ImageUploadController.IOnMultiImageListener() {
            @Override
            public void onSingleImageProgress(AdImage image, int progress) {
                isUploadImageInProgress = true;
                int imageCount = ImageUploadController.getInstance().getUploadedImages().size() + ImageUploadController.getInstance().getImagesForUpload().size();
                // Percent counts finished images as whole shares plus the current image's share.
                // For example, four images, one uploaded and progress 50 give 25 + 12 = 37.
                int percent = (int)(100f/imageCount*ImageUploadController.getInstance().getUploadedImages().size() + progress/ imageCount);
                if(mImageUploadDialog!=null)mImageUploadDialog.updateProgress(percent);

            }

            @Override
            public void onSingleImageResponse(final AdImage adImage, final ImageUploadResponse imageUploadResponse) {
                isUploadImageInProgress = true;

                // The file work and model changes run on the main thread, since the callback may
                // arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUploadResponse != null && imageUploadResponse.getSuccess() != null && imageUploadResponse.getSuccess()) {
                            // On success, the local temp copy in IMAGE_DIR is deleted. The image
                            // then takes the server path and name, and startPostingAd later orders
                            // it only if that path starts with http.
                            File file = getFileFromTempStorage(IMAGE_DIR, adImage.getFilename());
                            deleteImageFromFS(file);
                            adImage.setPath(imageUploadResponse.getImagePath());
                            adImage.setFilename(imageUploadResponse.getImageName());
                            String format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(new Date(System.currentTimeMillis()));
                            appendLog(format + " : Slika sa putanjom " + file +" je uspesno uploadovana.");
                        }
                        Log.i("DEV_UPLOAD","onSingleImageResponse: " + (imageUploadResponse != null ? imageUploadResponse.getImagePath() : null));

                    }
                });
            }

            @Override
            public void onSingleImageError(AdImage adImage, ANError error) {
                Log.i("DEV_UPLOAD",""+"onSingleImageError");
                appendLog("Slika nije postavljena");
            }

            @Override
            public void onAllImagesUploaded() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the main thread, after the progress reports posted there.
                        isUploadImageInProgress = false;
                        Log.i("DEV_UPLOAD","onAllImagesUploaded");
                        appendLog("Sve slike su uspesno postavljene");
                        if(mImageUploadDialog!=null && mImageUploadDialog.isShowing()){
                            mImageUploadDialog.uploadComplete();
                        }
                    }
                });
            }

            // Decides whether the controller should retry a failed upload. It returns true while a
            // network is connected. Otherwise it shows an error dialog whose button closes this
            // screen, and returns false.
            @Override
            public boolean getRetryStatus() {
                if (isOnline()) {
                    appendLog("Pokusavam ponovo da postavim sliku");
                    return true;
                } else {
                    final Dialog myDialog = new Dialog(AdActivity.this);
                    myDialog.setTitle(R.string.error);
                    myDialog.addContentView(createAlertDialog(),
                            new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
                    if(!isFinishing()){
                        myDialog.show();
                    }

                    appendLog("Internet veza prekinuta");
                    return false;
                }
            }

            // After repeated failures, the upload dialog is told the upload is complete, so the
            // flow can go on with whatever images succeeded.
            @Override
            public void threeOrMoreTimesError() {
                isUploadImageInProgress = false;
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if(mImageUploadDialog!=null && mImageUploadDialog.isShowing()){
                            mImageUploadDialog.uploadComplete();
                        }
                    }
                });
            }
        });
        // The screen is kept on so that long uploads are not cut off by the device sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        isAnyPaymentTypeCredit = false;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }
    /**
     * Builds the no-internet dialog body. Its button removes managed dialog 3 and finishes the
     * screen.
     */
    private View createAlertDialog() {
        View customView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_alert, null);

        ((TextView) customView.findViewById(R.id.text_dialog)).setText(R.string.error_no_internet);

        ((Button) customView.findViewById(R.id.btn_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(3);
                finish();
            }
        });
        return customView;
    }
    /**
     * True only when there is an active network and it reports being connected.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the posting clock after a pause that banked time, and clears the flag so it
        // restarts only once.
        if(Preferences.getBooleanValue("continue_counting", false)) {
            Preferences.setBooleanValue("continue_counting", false);
            Preferences.setLongValue("new_ad_start", System.currentTimeMillis());
        }
        // The upload controller is re-initialised with this screen on every resume.
        ImageUploadController.getInstance().init(AdActivity.this);
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater factory = LayoutInflater.from(this);
        final View myTitleBar = factory.inflate(
                R.layout.window_title_bar, null);

        actionBar.setCustomView(myTitleBar, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    /**
     * Returns true without adding items, so the menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * An open navigation drawer is closed first. When editing, back closes the image screen and
     * this screen stays. For a new ad, back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        instance = this;

        if (isNavigationDrawerOpned()) {
            closeNavigationDrawer();
        } else {
            if(isEdit){
                if (AddNewAdImagesActivity.instance != null) {
                    AddNewAdImagesActivity.instance.finish();
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * File Uri of the camera target file, kept alongside the content Uri that is handed to the
     * camera app.
     */
    public Uri mCameraPhotoUri;
    /**
     * Starts the camera, writing into a new uniquely named file under IMAGE_DIR. It stops with a
     * toast when the device has no camera or no external storage. The result comes back through
     * onActivityResult with requestCode.
     */
    public void shootAction(int requestCode) {

            boolean hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);

            if (!hasCamera) {
                Toast.makeText(this, "No camera", Toast.LENGTH_LONG).show();
                return;
            }

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (FileStorage.hasExternalStorage()) {


                File f = FileStorage.getExternalPublicPictureFile(getApplicationContext(),IMAGE_DIR, FileStorage.getUniqueFileName(null));

                if (f != null) {
                    // Continue only if the File was successfully created

                    mCameraPhotoUri = Uri.fromFile(f);

                    // The authority is the package name plus a fixed suffix. It must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".my.package.name.provider", f));
                    startActivityForResult(takePictureIntent, requestCode);
                }

            } else {
                Toast.makeText(this, "No storage", Toast.LENGTH_LONG).show();
            }

    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. A null uri means the picker was closed without a choice.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickSingleMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                        // Callback is invoked after the user selects a media item or closes the
                        // photo picker.

                        if (uri != null) {
                            if (this.mLegitimationViewModel != null) {
                                this.mLegitimationViewModel.onActivityResult(currentImageReqCode, uri);
                            }
                        }
            });
    /**
     * The photo-picker contract carries no request code, so the code is stored here and sent with
     * the chosen uri in the callback. Only the latest call's code is kept.
     */
    public void galleryAction(int requestCode) {
            currentImageReqCode = requestCode;
            pickSingleMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
    }

    /**
     * Only RESULT_OK results are forwarded, to the legitimation model when there is one, and to
     * the superclass. Cancelled camera shots are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (mLegitimationViewModel != null) {
                    mLegitimationViewModel.onActivityResult(requestCode, resultCode, data);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Model of the upload-photos row, set in recreateView. While it is null, camera and gallery
     * results are discarded.
     */
    LegitimationViewModel mLegitimationViewModel;
}
