/*
 * Shows a single classified ad inside the navigation drawer shell. loadLayout reads the ad id and
 * the server response passed in the launching intent, copies the credit details and picked count
 * into fields, and stores the payload as the variables of an AdDetailsModel held by a lazily
 * created JsonComponent. onFirstInit then shows a loading dialog and starts LoadTask, which
 * fetches the details layout JSON, attaches it to that same component, shares it through
 * Transporter and adds a JsonFragment that renders it. An AdDetailFooterController owns the
 * footer, the picked count and the call container, and receives first-init, init, activity results
 * and stop. The remaining methods answer user actions: the credit calculator with a daily cached
 * exchange rate, model info, the message and report dialogs, the advertiser's other ads or dealer
 * page, and saving a downloaded PDF.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetUserAdsService;
import com.taltenor.android.pa.rest.services.IncreaseNumberOfAdViews;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.activities.ModelInfoActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;
import com.taltenor.android.pa.ui.customComponents.AdDetailFooterController;
import com.taltenor.android.pa.ui.customComponents.CustomRecyclerViewPager;
import com.taltenor.android.pa.ui.customComponents.LockableScrollView;
import com.taltenor.android.pa.ui.dialog.MessageDialog;
import com.taltenor.android.pa.ui.dialog.ReportDialog;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.AdDetailsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdDetailsViewModel;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;
import com.taltenor.android.pa.viewmodels.AdDetailViewModel;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalAdDetailActivity extends NavigationDrawerActivity implements View.OnFocusChangeListener {
    /**
     * Bytes written to the file the user picks when a result with request code 1 arrives. They
     * must already be set when that result comes back, because onActivityResult wraps them in a
     * stream and writes them directly.
     */
    public byte[] byteResponse;

    /**
     * Picked-count state taken from the payload's "pickedCount". Visibility is true only when that
     * key was present, and setupAdFooter uses these two fields to choose between hiding the count
     * and showing pickedCountValue.
     */
    private int pickedCountValue = 0;
    private boolean pickedCountVisibility = false;

    /**
     * Read from the launching intent's "isAdvertisingPurchase" extra in loadLayout, and false when
     * that extra is absent.
     */
    public boolean isAdvertisingPurchase = false;

    /**
     * Dialog ids passed to showDialog and removeDialog. onCreateDialog builds NO_INTERNET,
     * AD_NOT_ACTIVE, MESSAGE and REPORT, plus id 0, the loading progress dialog, which has no
     * constant.
     */
    public static final int DIALOG_EMAIL = 1;
    public static final int DIALOG_NO_INTERNET = 2;
    public static final int DIALOG_AD_NOT_ACTIVE = 4;
    public static final int DIALOG_MESSAGE = 5;
    public static final int DIALOG_REPORT = 3333;

    /**
     * KEY_AD_ID names the intent extra that holds the ad id, and KEY_CATID names the stored
     * category in PA_PREFERENCES. DEFAULT_DATE is the fallback for the day of the last
     * exchange-rate download, written in the same dd/MM/yyyy pattern that onBanksClicked parses.
     */
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_CATID = "catID";
    public static final String AD = "AD";
    public static final String DEFAULT_DATE = "11/11/2011";

    /**
     * Category used when nothing is stored under KEY_CATID, and the initial value of catId.
     */
    public static final int VALUE_DEFAULT_CATID = 26;

    /**
     * root hosts the footer controller and is used to post its first-init. fragmentContainer
     * receives the JsonFragment added by LoadTask.
     */
    private RelativeLayout root;
    private FrameLayout fragmentContainer;

    private View iAdDetailFooter;
    private View iAdDetailFooterPhoneList;
    private View iAdDetailFooterOverlay;
    private View emptyAreaAbovePhoneNumbers;


    /**
     * Name of the private SharedPreferences file from which onCreate reads the category.
     */
    public static String PA_PREFERENCES = "appPreferences";

    /**
     * Raw JSON string from the "response" extra, which loadLayout parses with Jackson into the ad
     * payload.
     */
    String response;

    /**
     * True when creditInfo's vehicleCondition equals "new" in any letter case. It is passed to the
     * credit calculator as "new".
     */
    Boolean _new = false;

    /**
     * Category of the ad. onCreate loads it from preferences and copies it into the view model; it
     * is also used for the payload, for analytics and for the message-dialog event.
     */
    public int catId = VALUE_DEFAULT_CATID;

    /**
     * Read from the "isMyAd" extra, and false when absent.
     */
    private boolean isMyAd = false;
    /**
     * Credit details taken from payloadData.creditInfo. Each one stays null when its key is
     * missing, and openBanks then leaves out the matching extra.
     */
    String title;
    String price;
    String year;

    /**
     * Stays null unless creditInfo carries "isSoGeClient", so openBanks can tell a value that was
     * never sent apart from false.
     */
    Boolean isSoGeClient;

    /**
     * Ad id from the launching intent, 0 when absent. It goes to the footer controller, the
     * dialogs and the view-count request, and also to the credit calculator when it is non-zero.
     */
    private int adId;

    public AdDetailViewModel viewModel;

    /**
     * The view model is created before super.onCreate, so it already exists for loadLayout and
     * onFirstInit, which both use it when the base class calls them from there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, new AdDetailViewModel.AdDetailViewModelFactory()).get(AdDetailViewModel.class);

        super.onCreate(savedInstanceState);

        findViews();

        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        SharedPreferences sp = getSharedPreferences(
                PA_PREFERENCES, MODE_PRIVATE);
        // The category comes from shared preferences, not from the intent, and falls back to 26
        // when nothing is stored.
        catId = sp.getInt(KEY_CATID, VALUE_DEFAULT_CATID);

        viewModel.category = catId;

        // Built only after findViews, so root is available, using the adId current at this point.
        mAdDetailFooterController = new AdDetailFooterController(this, root, adId);

        // Applies the picked-count state to the new controller. loadLayout does this itself only
        // when the controller already exists, so this call covers the first load.
        setupAdFooter();
        // onFirstInit ran inside super.onCreate, before the controller existed; the footer sizes
        // itself once it has been laid out.
        root.post(mAdDetailFooterController::onFirstInit);

        //Brojač otvorenih oglasa.
        Preferences.increaseNumberOfOpenedAds();
    }

    /**
     * Looks up the views used later. The container is forced visible so that the JsonFragment
     * LoadTask adds to it can be seen.
     */
    private void findViews() {
        root = (RelativeLayout) findViewById(R.id.root);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        iAdDetailFooterPhoneList = findViewById(R.id.i_ad_detail_footer_phone_list);
        iAdDetailFooterOverlay = findViewById(R.id.i_ad_detail_footer_overlay);
        emptyAreaAbovePhoneNumbers = findViewById(R.id.empty_area_above_phone_numbers);

        fragmentContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Null until onCreate builds it after super.onCreate. Every use outside onCreate and the
     * setupAdFooter path checks it for null first.
     */
    AdDetailFooterController mAdDetailFooterController;

    @Override
    protected void onFirstInit() {
        super.onFirstInit();

        // Skipped while the controller is still null; in that case onCreate posts the call once
        // the controller is built.
        if (mAdDetailFooterController != null) mAdDetailFooterController.onFirstInit();

        // The loading dialog with id 0 stays up until LoadTask.onPostExecute removes it.
        showDialog(0);

        viewModel.adViewed();
        new LoadTask().execute();
    }

    /**
     * Created on first use by getJsonComponent. loadLayout puts the ad model into it, LoadTask
     * adds the layout and the view model, and onStop destroys it when the activity finishes.
     */
    JsonComponent mJsonComponent;
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) mJsonComponent = new JsonComponent();
        return mJsonComponent;
    }
    /**
     * Replaces the component outright, so later getJsonComponent calls return this one instead of
     * creating a new one.
     */
    public void setJsonComponent(JsonComponent jsonComponent) {
        mJsonComponent = jsonComponent;
    }

    /**
     * Opens the credit calculator, first downloading the exchange rate when the stored one is at
     * least a day old. The download day is stored per auth token as dd/MM/yyyy, and parsing gives
     * midnight of that day; adding one day gives midnight of the next. A click later the same day
     * goes straight to openBanks, while any click from that next midnight on downloads the rate. A
     * parse, JSON, payload or network failure still opens the calculator with the stored rate or
     * the 118 fallback.
     */
    public void onBanksClicked(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String lastTimeExchangeValue = Preferences.getStringValue("lastTimeExchangeReceived" + Preferences.getAuthToken(), DEFAULT_DATE);
        Calendar currentTime = (Calendar) Calendar.getInstance().clone();
        Calendar lastTime = (Calendar) Calendar.getInstance().clone();
        try {
            lastTime.setTime(sdf.parse(lastTimeExchangeValue));
            lastTime.add(Calendar.DAY_OF_YEAR, 1);
            if (lastTime.getTime().compareTo(currentTime.getTime())<=0) {
                //treba dobaviti najnoviji conversionRate.
                //Loading dialog
                showDialog(0);
                Connections.getInstance().makeStringRequest(Request.Method.GET, "json/v1/exchange-rate", new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {

                                    @Override
                                    public void data(String data) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(data);
                                            // The rate is saved before openBanks reads it. The day
                                            // is written only after a successful parse, so a JSON
                                            // or network failure leaves the old day stored and the
                                            // next click tries again.
                                            Preferences.setFloatValue("exchangeValue", (float) jsonObject.getDouble("conversionRate"));
                                            openBanks();
                                            Preferences.setStringValue("lastTimeExchangeReceived" + Preferences.getAuthToken(), sdf.format(currentTime.getTime()));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            openBanks();
                                        }
                                        removeDialog(0);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        openBanks();
                                        removeDialog(0);
                                    }
                                });
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                removeDialog(0);
                                openBanks();
                            }
                        });
                    }
                });
            } else {
                openBanks();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            openBanks();
        }
    }

    /**
     * Starts CreditCalculatorActivity with the cached rate, defaulting to 118 when none is stored,
     * and also writes that rate into the static BankPropertiesController.CURRENCY. Optional extras
     * are added only when their fields are set. classifiedId is added only for a non-zero adId and
     * is sent as a string.
     */
    private void openBanks() {
        Intent banks = new Intent(UniversalAdDetailActivity.this, CreditCalculatorActivity.class);
        banks.putExtra("exchangeRate", Preferences.getFloatValue("exchangeValue", 118.0F));
        BankPropertiesController.CURRENCY = Preferences.getFloatValue("exchangeValue", 118.0F);
        if (isSoGeClient != null) {
            banks.putExtra("isSoGeClient", isSoGeClient);
        }
        banks.putExtra("new", _new);
        if (title != null) {
            banks.putExtra("title", title);
        }
        if (price != null) {
            banks.putExtra("price", price);
        }
        if (year != null) {
            banks.putExtra("year", year);
        }
        if (adId != 0) {
            banks.putExtra("classifiedId", String.valueOf(adId));
        }
        GA.log("Oglas", "click", "Klik na izračunaj ratu kredita");
        startActivity(banks);
    }

    /**
     * Opens the model-generation info only when the payload flag "hasGenerationInfo" is true. It
     * passes the generation, brand and model ids from the payload variables as strings, then logs
     * the generation title.
     */
    public void openModelInfo(View v) {
        if ((Boolean) getJsonComponent().getJsonBasicModel().getVariables().get("hasGenerationInfo")) {
            Intent modelInfo = new Intent(UniversalAdDetailActivity.this, ModelInfoActivity.class);
            modelInfo.putExtra("generationInfoId", getJsonComponent().getJsonBasicModel().getVariables().get("generationInfoId").toString());
            modelInfo.putExtra("brandId", getJsonComponent().getJsonBasicModel().getVariables().get("brandId").toString());
            modelInfo.putExtra("modelId", getJsonComponent().getJsonBasicModel().getVariables().get("modelId").toString());
            startActivity(modelInfo);
            FA.log("informacije_o_generaciji", "kliknut_link_u_oglasu", getJsonComponent().getJsonBasicModel().getVariables().get("generationInfoTitle").toString());
        }
    }

    /**
     * Phones are locked to portrait, while ten-inch tablets keep free rotation.
     */
    @Override
    protected void onActivityCreated() {
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the launch extras and fills the fields and the ad model from the passed server
     * response. The layout id is set first, so it holds even when there are no extras; nothing is
     * parsed when the extras are missing or empty.
     */
    @Override
    protected void loadLayout() {
        Bundle extras = getIntent().getExtras();
        isAdvertisingPurchase = getIntent().getBooleanExtra("isAdvertisingPurchase", false);

        mLayoutId = R.layout.activity_universal_ad_detail;
        if (extras != null && !extras.isEmpty()) {
            if (extras.containsKey(KEY_AD_ID)) {
                // Bundle.getInt returns 0 when the extra is missing or holds a String, so a string
                // id is read as a fallback. For example, "4821" makes getInt give 0, and
                // Integer.valueOf then gives 4821.
                if (extras.getInt(KEY_AD_ID) != 0) {
                    adId = extras.getInt(KEY_AD_ID);
                } else if (extras.getString(KEY_AD_ID) != null) {
                    adId = Integer.valueOf(extras.getString(KEY_AD_ID));
                }
            }

            // Set even when no id was found, in which case it becomes "0".
            viewModel.classifiedID = String.valueOf(adId);

            response = extras.getString("response");

            isMyAd = extras.getBoolean("isMyAd", false);

            try {
                HashMap<String, Object> parsedData = new ObjectMapper().readValue(response, HashMap.class);
                // Only a response whose "error" flag is present and false is used. A missing or
                // true flag leaves the model unset.
                if (parsedData != null && parsedData.get("error") != null && !(Boolean) parsedData.get("error")) {
                    HashMap<String, Object> payloadData = (HashMap<String, Object>) parsedData.get("payloadData");
                    if (payloadData != null) {
                        if (payloadData.containsKey("creditInfo")) {
                            // creditInfo is used only when it parsed as a JSON object. Each field
                            // is copied only if its key exists, so absent values keep their
                            // previous state.
                            if (payloadData.get("creditInfo") instanceof HashMap<?, ?>) {
                                HashMap<String, Object> creditInfoData = (HashMap<String, Object>) payloadData.get("creditInfo");
                                if (creditInfoData.containsKey("isSoGeClient")) {
                                    isSoGeClient = (Boolean) creditInfoData.get("isSoGeClient");
                                }
                                if (creditInfoData.containsKey("title")) {
                                    title = (String) creditInfoData.get("title");
                                }
                                if (creditInfoData.containsKey("price")) {
                                    price = (String) creditInfoData.get("price");
                                }
                                if (creditInfoData.containsKey("carYear")) {
                                    year = (String) creditInfoData.get("carYear");
                                }
                                if (creditInfoData.containsKey("vehicleCondition")) {
                                    String vehicleCondition = (String) creditInfoData.get("vehicleCondition");
                                    _new = "new".equalsIgnoreCase(vehicleCondition);
                                }
                            }
                        }

                        // The presence of "pickedCount" alone turns the count on, and its value is
                        // cast straight to int.
                        Object obj = payloadData.get("pickedCount");
                        if (obj != null) {
                            pickedCountVisibility = true;
                            pickedCountValue = (int) obj;
                        } else {
                            pickedCountVisibility = false;
                        }

                        // On the first load the controller may not exist yet; onCreate's own
                        // setupAdFooter call then applies these values.
                        if (mAdDetailFooterController != null) setupAdFooter();

                        // Adds the ad id, the category and the viewer's role to the payload. The
                        // role is "none" when logged out, and a logged-in user whose stored info
                        // can't be converted gets no userAclType at all.
                        payloadData.put("adId", adId);
                        payloadData.put("catId", catId);
                        if (Preferences.getIsLoggedIn()) {
                            UserInfo user = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
                            if (user!=null) {
                                payloadData.put("userAclType", user.getAclType());
                            }
                        } else {
                            payloadData.put("userAclType", "none");
                        }
                    }
                    // A fresh model is set even when payloadData is null, in which case it carries
                    // no variables from this response.
                    getJsonComponent().setJsonBasicModel(new AdDetailsModel());
                    if (payloadData != null) getJsonComponent().getJsonBasicModel().setVariables(payloadData);

                    // Any exception from reading the flag or the title is swallowed, so the
                    // analytics event can never stop loading.
                    try {
                        if ((Boolean) getJsonComponent().getJsonBasicModel().getVariables().get("hasGenerationInfo"))
                            FA.log("informacije_o_generaciji", "otvoren_oglas", getJsonComponent().getJsonBasicModel().getVariables().get("generationInfoTitle").toString());
                    } catch (Exception ignore) { }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the stored picked-count state to the controller, which must already exist when this
     * is called.
     */
    private void setupAdFooter() {
        if (!pickedCountVisibility) {
            changePickedCountVisibilityToFalse();
        } else {
            handlePickedCount(pickedCountValue);

        }
    }

    private void changePickedCountVisibilityToFalse() {
        mAdDetailFooterController.changePickedCountVisibilityToFalse();
    }

    private void handlePickedCount(int count) {
        mAdDetailFooterController.addPickedCount(count);
    }

    /**
     * Replaces the action bar title with the inflated window_title_bar view, centred.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_title_bar, null),
                new ActionBar.LayoutParams(Gravity.CENTER));
    }

    //Alert Dialog
    private View createAlertDialog() {
        // Builds the content for DIALOG_NO_INTERNET: the no-internet message and a button that
        // removes that dialog, so onCreateDialog rebuilds it the next time it is shown.
        LinearLayout view = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.dialog_alert, null);

        TextView text = (TextView) view.findViewById(R.id.text_dialog);
        text.setText(R.string.error_no_internet);
        Button btn = (Button) view.findViewById(R.id.btn_dialog);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(DIALOG_NO_INTERNET);
            }
        });
        return view;
    }

    /**
     * Builds each dialog the first time its id is shown; because removeDialog discards it, each
     * later show builds it again. Any id without a case yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                // Not cancelable, so it stays up until code removes id 0.
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getResources().getString(R.string.loading));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                dialog = progressDialog;
                break;
            case DIALOG_NO_INTERNET:
                dialog = new Dialog(this);
                // Can be closed by tapping outside as well as by its button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.error);
                dialog.addContentView(createAlertDialog(), new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case DIALOG_AD_NOT_ACTIVE:
                // Leaving this dialog by back or by its button also finishes the activity, and
                // taps outside are ignored, so the inactive ad can't stay open behind it.
                dialog = new Dialog(this) {
                    @Override
                    public void onBackPressed() {
                        super.onBackPressed();
                        UniversalAdDetailActivity.this.finish();
                    }
                };
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(false);
                LinearLayout view = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.dialog_alert, null);
                TextView text = (TextView) view.findViewById(R.id.text_dialog);
                text.setText(R.string.inactive_ad_error);
                text.setTextColor(getResources().getColor(android.R.color.white));
                Button btn = (Button) view.findViewById(R.id.btn_dialog);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDialog(DIALOG_AD_NOT_ACTIVE);
                        finish();
                    }
                });
                dialog.addContentView(view, new Gallery.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case DIALOG_MESSAGE:
                // Opening the message dialog logs the category and marks the visitor as a buyer,
                // both in local preferences and as a Firebase user property.
                FA.log("oglas_poruka", "category", String.valueOf(catId));

                //Firebase
                Preferences.putIsBuyerOrSeller(true);
                FirebaseAnalytics.getInstance(this).setUserProperty("tip_posetioca", "Kupac");

                dialog = new MessageDialog(this, adId);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                break;
            case DIALOG_REPORT:
                dialog = new ReportDialog(this, adId);
                // Dismissing the report dialog also removes the loading dialog with id 0.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        removeDialog(0);
                    }
                });
                break;
        }
        return dialog;
    }

    /**
     * Default analytics tracker from the application, set in onCreate; onStart checks it for null.
     */
    public Tracker mGaTracker;

    /**
     * Cleanup runs only when the activity is finishing, not on ordinary stops. Each step has its
     * own catch, so a failure in the footer cleanup still lets the component be destroyed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            try {
                if (mAdDetailFooterController != null) mAdDetailFooterController.onStop();
            } catch(IllegalArgumentException iae) {
            }

            try {
                mJsonComponent.destroyInstance();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on every start, so each return to this screen sends the analytics event, the screen
     * view and another view-count increment for adId.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mGaTracker != null) {
            // Sending event to google analytics.
            mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Detalji Oglasa")
                    .setAction("click").setLabel(Util.getCategoryNameByCatId(catId)).build());
        }
        if (mGaTracker != null) {
            mGaTracker.setScreenName(catId + "-OglasDetaljno");
            // Sending screen view to google analytics.
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        incraseNumberOfViewdAd(adId);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open call container, and leaves the screen only when none is
        // showing.
        if (mAdDetailFooterController != null && mAdDetailFooterController.isCallContainerVisible()) {
            mAdDetailFooterController.setCallContainerInvisible();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the increment for the ad id, as a string, through an anonymous
     * IncreaseNumberOfAdViews.
     */
    private void incraseNumberOfViewdAd(int adId) {
        IncreaseNumberOfAdViews send = new IncreaseNumberOfAdViews() {
        };
        send.incViews(String.valueOf(adId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the footer controller first, whatever its request code.
        if (mAdDetailFooterController != null) mAdDetailFooterController.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with RESULT_OK and an Intent means the user chose a destination.
        // byteResponse is written into that Uri, which is then offered to a PDF viewer.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        InputStream in = new ByteArrayInputStream(byteResponse);

                        ParcelFileDescriptor parcelFileDescriptor;
                        // Opened for writing. Both the stream and the descriptor are closed in
                        // finally, even when the write fails.
                        parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "w");

                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                            // From Android Q the bytes are streamed with FileUtils.copy, while
                            // earlier versions write the array in one call; both paths write the
                            // same bytes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                FileUtils.copy(in, fileOutputStream);
                            } else {
                                fileOutputStream.write(byteResponse);
                            }
                        } finally {
                            if (fileOutputStream != null) fileOutputStream.close();
                            parcelFileDescriptor.close();
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The read grant lets the viewer open the Uri. If no app handles PDF, the
                        // exception is caught and nothing is shown.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/pdf");

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }

    /**
     * Last response from GetUserAdsService, passed as "LIST" to CompleteOfferActivity.
     */
    private AdUser compOfferAds;

    /**
     * elapsedRealtime of the last accepted complete-offer tap, used by the two-second guard in
     * onOptionsItemSelected.
     */
    private long mCompleteOfferLastClickTime = 0;

    /**
     * Check if there are any ads from user so we dont open
     * complete offer activity with no ads
     */
    private final void loadCompOfferAds() {
        // When online, shows the loading dialog and requests the owner's ads; when offline, shows
        // DIALOG_NO_INTERNET instead.
        if (Util.isConnected()) {
            showDialog(0);

            final String ownerId = (String) getJsonComponent().getJsonBasicModel().getVariable("ownerId");

            // Without an owner there is nothing to request, so the dialog is removed and nothing
            // else happens.
            if(ownerId == null) {
                removeDialog(0);
                return;
            }

            new GetUserAdsService() {
                @Override
                public void onGetUserAdsServiceResponse(AdUser response) {

                    compOfferAds = response;

                    // A null response or a null classifieds list counts as no ads and shows the
                    // complete_empty toast. Otherwise CompleteOfferActivity receives the list, the
                    // owner id as an Integer and whether the owner is a plain user, and is started
                    // for result 444.
                    if (compOfferAds == null || compOfferAds.getClassifieds() == null) {
                        removeDialog(0);
                        PAToastShowUtility.showToast(UniversalAdDetailActivity.this, getResources().getString(R.string.complete_empty));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeDialog(0);
                                String aclType = (String) getJsonComponent().getJsonBasicModel().getVariable("aclType");
                                boolean type = UserInfo.isUser(aclType); //Odredjujemo tip (User/Dealer)
                                Intent complOffer = new Intent(UniversalAdDetailActivity.this, CompleteOfferActivity.class);
                                complOffer.putExtra("LIST", compOfferAds);
                                complOffer.putExtra("USER_ID", Integer.valueOf(ownerId));
                                complOffer.putExtra("TYPE", type);
                                startActivityForResult(complOffer, 444);
                            }
                        });
                    }
                }

                @Override
                public void onGetUserAdsServiceError(String error) {
                    System.err.println("onGetUserAdsServiceError " + error);
                    removeDialog(0);
                    PAToastShowUtility.showToast(UniversalAdDetailActivity.this, getResources().getString(R.string.complete_empty));
                }
            }.getUserAds(ownerId, 1, this);
        } else {
            removeDialog(0);
            showDialog(DIALOG_NO_INTERNET);
        }
    }

    @Override
    protected void onResume() {
        // Each resume refreshes the image pager if one is present, clears
        // BankPropertiesController, broadcasts the package-prefixed "killAll" action, and
        // re-enables scrolling through the static LockableScrollView flag.
        super.onResume();

        View page = findViewById(R.id.pager);
        if (page != null && page instanceof CustomRecyclerViewPager) {
            ((CustomRecyclerViewPager) page).refreshPages();
        }

        BankPropertiesController.getInstance().finishAndClearAll();
        Intent killAll = new Intent();
        killAll.setAction(getPackageName() + ".killAll");
        sendBroadcast(killAll);

        LockableScrollView.mScrollable = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sets menu item 0's visibility and title from the ad. The item is hidden when
        // UserInfo.isNone accepts contact's link_type. User, parts-basic, micro and dealer owners
        // get one two-line title, and saloon, branding, leasing and parts-premium owners get the
        // other. Any other aclType hides it, and with no model or no aclType the item keeps its
        // menu-resource state.
        getMenuInflater().inflate(R.menu.ad_detail_menu, menu);
        if (getJsonComponent().getJsonBasicModel() == null) return true;

        boolean corporate = false;
        if (getJsonComponent().getJsonBasicModel().getVariable("contact") != null) {
            HashMap<String, String> contact = (HashMap<String, String>) getJsonComponent().getJsonBasicModel().getVariable("contact");
            if (contact.containsKey("link_type")) {
                corporate = UserInfo.isNone(contact.get("link_type"));
            }
        }

        if (corporate) {
            menu.getItem(0).setVisible(false);
        } else {
            if (getJsonComponent().getJsonBasicModel().getVariable("aclType") != null) {
                String aclType = (String) getJsonComponent().getJsonBasicModel().getVariable("aclType");
                if (aclType != null) {
                    if (UserInfo.isUser(aclType) || UserInfo.isPartsBasic(aclType) || UserInfo.isMicro(aclType) || UserInfo.isDealer(aclType)) {
                        menu.getItem(0).setVisible(true);
                        menu.getItem(0).setTitle("Svi oglasi\noglašivača");

                    } else if (UserInfo.isSaloon(aclType) || UserInfo.isBranding(aclType) || UserInfo.isLeasing(aclType) || UserInfo.isPartsPremium(aclType)) {
                        menu.getItem(0).setVisible(true);
                        menu.getItem(0).setTitle("KOMPLETNA\nPONUDA");

                    } else {
                        menu.getItem(0).setVisible(false);
                    }
                } else {
                    menu.getItem(0).setVisible(false);
                }
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Complete-offer taps within 2000 ms of the last accepted tap are consumed without action
        // and don't move the timestamp; taps at 0, 1500 and 2100 ms act only at 0 and 2100. An
        // accepted tap closes the drawer. It opens DealerPage with "sid" as the dealer id and an
        // empty logo when UserInfo.openDealerPage accepts the aclType, and otherwise loads the
        // owner's ads; with no aclType nothing opens.
        if (item.getItemId() == R.id.complete_offer_menu_item) {
            if (SystemClock.elapsedRealtime() - mCompleteOfferLastClickTime < 2000){
                return true;
            }
            mCompleteOfferLastClickTime = SystemClock.elapsedRealtime();

            if (isNavigationDrawerOpned()) closeNavigationDrawer();

            String aclType = (String) getJsonComponent().getJsonBasicModel().getVariable("aclType");
            if(aclType != null) {
                if (UserInfo.openDealerPage(aclType)) {
                    Intent dealerPage = new Intent(UniversalAdDetailActivity.this, DealerPage.class);
                    int dealerId = Integer.parseInt(String.valueOf(getJsonComponent().getJsonBasicModel().getVariable("sid")));
                    dealerPage.putExtra(SearchDelaersResultsActivity.DEALER_ID, dealerId);
                    dealerPage.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
                    startActivityForResult(dealerPage, DealerPage.DEALER_PAGE_CODE);
                } else {
                    // Check if there are any ads from user so we dont open
                    // complete offer activity with no ads
                    loadCompOfferAds();
                }
            }
        }
        // Every item, including a handled complete-offer tap, is still passed to the base class.
        return super.onOptionsItemSelected(item); }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * From doInBackground, requests the "details" layout JSON through PAFileManager.getJSON,
     * passing the fixed category string "26" rather than catId. The success callback builds the
     * complete ad, wraps the model from loadLayout in an AdDetailsViewModel, publishes the
     * component through Transporter and adds a JsonFragment to fragmentContainer. The error
     * callback does nothing.
     */
    private class LoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                PAFileManager.getJSON(new PAFileManager.IStatus() {
                    @Override
                    public void onFinish(String data) {
                        try {

                            getJsonComponent().setCompleteAd(UniversalAdDetailActivity.this, data);
                            // An exception anywhere in this block is printed, and the fragment is
                            // then not added.
                            getJsonComponent().setJsonBasicViewModel(new AdDetailsViewModel((AdDetailsModel) getJsonComponent().getJsonBasicModel()));

                            Transporter.getInstance().setJsonComponent(getJsonComponent());

                            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, JsonFragment.newInstance()).commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ArrayList<String> errors) {

                    }
                }, UniversalAdDetailActivity.this , "26", "details", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (mAdDetailFooterController != null) mAdDetailFooterController.init();

            UniversalAdDetailActivity.this.removeDialog(0);
        }
    }
}
