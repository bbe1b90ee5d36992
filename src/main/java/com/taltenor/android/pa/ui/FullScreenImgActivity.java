/*
 * Shows an ad's images full screen, starting at the image index passed as CURR_IMAGE. The ad data
 * does not come in the intent: onCreate takes the JsonComponent held by the Transporter singleton,
 * so the calling screen has to store it there before starting this activity. getAdImagesModel
 * finds the first AdImagesModel among the component's basic components and sets its start
 * position, and the model is bound to the component_ad_images layout through an AdImagesViewModel.
 * onStart then sends an analytics screen view named after the ad's category.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.databinding.ComponentAdImagesBinding;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.AdImagesModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails.AdImagesViewModel;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

public class FullScreenImgActivity extends Activity {

    public static final String IMAGE_PATH  = "IMAGE_PATH";
    public static final String IMAGE_COUNT = "IMAGE_NUM";
    public static final String CURR_IMAGE  = "CURR_IMAGE";

    private int                currImg      = 0;
    private RelativeLayout     container;
    private ProgressDialog     dialog;
    Tracker                    mGaTracker;
    private String             categoryId;
    JsonComponent mJsonComponent;
    AdImagesViewModel mViewModel;

    public static final String AD      = "AD";
    public static final String EDIT_AD = "EDIT_AD";

    /**
     * Creates an empty JsonComponent on first use, so callers never get null from here.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null)
            mJsonComponent = new JsonComponent();
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent jsonComponent) {
        mJsonComponent = jsonComponent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_screen_activity);
        Bundle extras = getIntent().getExtras();
        // Without extras the lazily created empty component is used and the start index stays 0.
        if (extras != null && !extras.isEmpty()) {
            //Get image
            currImg = extras.getInt(CURR_IMAGE);
            JsonComponent jsonComponent = Transporter.getInstance().getJsonComponent();
            setJsonComponent(jsonComponent);
        }
        PA application = (PA) getApplication();
        mGaTracker = application.getDefaultTracker();

        dialog = new ProgressDialog(this);
        container = (RelativeLayout) findViewById(R.id.container);
        // Clears the container so the inflated images component is its only child.
        container.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            ComponentAdImagesBinding imagesBinding = DataBindingUtil.inflate(inflater, R.layout.component_ad_images, container, true);
            mViewModel = new AdImagesViewModel(getAdImagesModel(), true);
            imagesBinding.setAdImagesComponent(mViewModel);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the activity handles configuration changes itself instead of being
        // recreated. Both orientations refresh the existing view model rather than rebuilding the
        // layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mViewModel != null) {
                mViewModel.refresh();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mViewModel != null) {
                mViewModel.refresh();
            }
        }
    }

    /**
     * Returns the first AdImagesModel found, with its position set from currImg, or a new empty
     * AdImagesModel when there is no such model or no basic components.
     */
    private BasicComponent getAdImagesModel() {
        if (getJsonComponent() != null && getJsonComponent().getJsonBasicModel() != null && getJsonComponent().getJsonBasicModel().getBasicComponents() != null) {
            for (BasicComponent basicComponent : getJsonComponent().getJsonBasicModel().getBasicComponents()) {
                if (basicComponent instanceof AdImagesModel) {
                    AdImagesModel model = (AdImagesModel) basicComponent;
                    // Example with 5 images and start index 2: 1073741823 / 5 is 214748364, times
                    // 5 is 1073741820, so currImg becomes 1073741822, and 1073741822 mod 5 is
                    // still 2. With no images the shift is skipped, which also avoids a division
                    // by zero.
                    if (model.images != null && model.images.size() > 0) {
                        // shift by a large multiple of the image count so the position stays on the same image
                        currImg += (1073741823 / model.images.size()) * model.images.size();
                    }
                    model.setCurrPosition(currImg);
                    return basicComponent;
                }
            }
        }
        return new AdImagesModel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The category comes from the basic model's variables under the key "category". It must be
        // a string that holds an integer, because Integer.valueOf parses it before it is mapped to
        // a category name. No screen view is sent when it is absent or the tracker is null.
        categoryId = (String) getJsonComponent().getJsonBasicModel().getVariables().get("category");
        if (mGaTracker != null && categoryId != null) {
            mGaTracker.setScreenName(Util.getCategoryNameByCatId(Integer.valueOf(categoryId)) + "-FullImageEkran");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds an indeterminate, cancelable loading dialog for id 0; any other id gets no dialog.
     * The new dialog replaces the one created in onCreate.
     */
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.loading));
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                return dialog;
            default:
                break;
        }
        return null;
    }
}
