/*
 * Shows the purchase-advertising info screen and decides whether its single button opens an
 * existing saved purchase ad or starts a new one. On first init it loads the ad from the
 * authenticated "json/kupovina" endpoint, copies its extra properties into advertiseMap with a
 * hasSavedOffer flag and refreshes the button. It then requests the user's own info to add a phone
 * number before removing the progress dialog. The map is the shared state: setButtons reads it,
 * the click handler hands it to AdvertisingPurchaseActivity, and the checkInfo flag makes onResume
 * reload it once that screen returns.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.Kupovina;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.util.HashMap;

public class AdvertisingInfoActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView infoTxt, advertiseExistTxt, advertiseTitle;
    private Button advertisePurchase;
    private ImageView imageLogo;
    private Tracker mGaTracker;
    /**
     * Holds the loaded ad's extra properties plus the "hasSavedOffer" flag and, once fetched,
     * "phone"; it is cleared before each successful parse and passed whole to the purchase screen.
     */
    HashMap<String, Object> advertiseMap = new HashMap<>();
    /**
     * Set when the purchase screen is opened so that the next onResume reloads the data once.
     */
    boolean checkInfo = false;


    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    private void findViews() {
        advertisePurchase = (Button) findViewById(R.id.advertisePurchase);
        advertiseTitle = (TextView) findViewById(R.id.advertise_title);
        infoTxt = (TextView) findViewById(R.id.info_txt);
        advertiseExistTxt = (TextView) findViewById(R.id.advertise_exist_txt);
        imageLogo = (ImageView) findViewById(R.id.image_logo);
        advertisePurchase.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == advertisePurchase) {

                // The map goes into the bundle under "variable", so the purchase screen receives
                // the current ad fields, the hasSavedOffer flag and the phone if present.
                Bundle bundle = new Bundle();
                bundle.putSerializable("variable", advertiseMap);
                goToActivity(AdvertisingPurchaseActivity.class, bundle, false, null);
                // Marks that the data may change on the purchase screen; onResume clears this flag
                // and calls getInfo.
                checkInfo = true;

        }
    }

    @Override
    protected void onActivityCreated() {

        // Phones are locked to portrait; tablets keep free rotation.
        if (!Util.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mGaTracker = ((PA) getApplication()).getDefaultTracker();

        findViews();
        // Clearing before setButtons makes the first render show the new-ad state ("Oglasi
        // kupovinu", hidden existing-ad text) until the server answers.
        advertiseMap.clear();
        setButtons();
        infoTxt.setText("Pronalazimo vozilo umesto tebe!\nDefinisi sta zelis, a mi cemo te obavestavati o najboljim ponudama.");

        Preferences.getIsLoggedIn();

    }

    private void setButtons() {

        // Example: a map {"a": x, "hasSavedOffer": 1} shows "Pogledaj" and the existing-ad text; a
        // map {"hasSavedOffer": 0} or an empty map shows "Oglasi kupovinu".
        if (advertisePurchase != null) {
            // A saved purchase ad exists unless the server explicitly marked it as absent
            if (!advertiseMap.isEmpty() && (!advertiseMap.containsKey("hasSavedOffer") || (Integer) advertiseMap.get("hasSavedOffer") != 0)) {

                advertiseExistTxt.setVisibility(View.VISIBLE);
                advertisePurchase.setText("Pogledaj");

            } else {

                advertiseExistTxt.setVisibility(View.INVISIBLE);
                advertisePurchase.setText("Oglasi kupovinu");
            }
        }
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_advertising_info;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // The custom title bar hides its logo image and shows the purchase-advertising title
        // centered.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ImageView mogoImage = (ImageView) v.findViewById(R.id.logoad_img);
        mogoImage.setVisibility(View.GONE);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
        TextView windowTitle = (TextView) v.findViewById(R.id.windowTitle);
        windowTitle.setText(getResources().getString(R.string.oglasavanje_kupovine_txt));
        actionBar.setCustomView(v, params);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only the return from the purchase screen triggers a reload; other resumes keep the
        // current map.
        if (checkInfo) {
            checkInfo = false;
            getInfo();
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // Sets tmpView's height to 28% of the logo's measured height, so a 400 px logo gives 112
        // px; the step is skipped when the layout has no tmpView.
        if (findViewById(R.id.tmpView) != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.tmpView).getLayoutParams();
            layoutParams.height = (int) (imageLogo.getHeight() * 0.28f);
            findViewById(R.id.tmpView).setLayoutParams(layoutParams);
            findViewById(R.id.tmpView).invalidate();
        }
        getInfo();
    }

    private void getInfo() {
        // Dialog 0 stays up across both requests; it is removed by the Volley error listener, by
        // the payload error path, or at the end of getUserMe.
        showDialog(0);
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET, "json/kupovina", new Response.Listener<String>() {

                    @Override
                    public void onResponse(String str) {
                        // Parsing and view updates run on the UI thread because they touch infoTxt
                        // and the button.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ObjectMapper objectMapper = new ObjectMapper();
                                ServerResponse.getPayloadData(str, new ServerResponse.IServiceResponce() {
                                    @Override
                                    public void data(String jsonStr) {

                                        try {
                                            // If parsing throws, the map is not cleared and keeps
                                            // its previous contents, while setButtons and
                                            // getUserMe still run.
                                            Kupovina kupovina = objectMapper.readValue(jsonStr, Kupovina.class);
                                            advertiseMap.clear();
                                            if (kupovina != null) {
                                                if (kupovina.getAdvertisingPurchaseInfo() != null) {
                                                    // Server properties are copied first, so the
                                                    // hasSavedOffer put below overwrites any same-named
                                                    // key with an Integer, which the cast in setButtons
                                                    // relies on.
                                                    advertiseMap.putAll(kupovina.getAdvertisingPurchaseInfo().getAdditionalProperties());
                                                }

                                                // Example: no purchase info leaves the map empty, so
                                                // hasSavedOffer becomes 0 and the button offers a
                                                // new ad; any copied property makes it 1.
                                                if (!advertiseMap.isEmpty()) {
                                                    advertiseMap.put("hasSavedOffer", 1);
                                                } else {
                                                    advertiseMap.put("hasSavedOffer", 0);
                                                }

                                                // A null promotion text keeps the default text set
                                                // in onActivityCreated or the text from an earlier
                                                // load.
                                                if (kupovina.getPromotionText() != null) {
                                                    infoTxt.setText(kupovina.getPromotionText());
                                                }
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        setButtons();
                                        // The user info request starts only after the ad data has
                                        // been handled, and it is the call that finally removes
                                        // the dialog.
                                        getUserMe();
                                    }

                                    @Override
                                    public void onError(final String error) {
                                        // The payload error resets the button from the current
                                        // map, removes the progress dialog, shows a server-error
                                        // alert and reports the error to Crashlytics with its
                                        // domain, code and user info as custom keys.
                                        setButtons();
                                        removeDialog(0);
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdvertisingInfoActivity.this);
                                        alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface arg0, int arg1) {

                                                        arg0.dismiss();
                                                    }
                                                });
                                        alertDialogBuilder.setMessage("Greška na serveru. Molimo pokušajte kasnije.");
                                        alertDialogBuilder.show();

                                        PaCrashlyticsException e = new PaCrashlyticsException("Greska pri ucitavanju oglasavanja kupovine", 1, error);
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                });
                            }
                        });
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure only removes the dialog; the button keeps its last
                        // state and no alert is shown.
                        removeDialog(0);
                    }
                });
    }

    private void getUserMe() {
        GetUserMeInfoService getUserMeInfoService = new GetUserMeInfoService() {
            @Override
            public void onGetUserMeInfoServiceResponse(UserInfo userInfo, String response) {
                // The phone is added only when the whole contact chain is present; otherwise the
                // map is passed on without it.
                if (userInfo != null && userInfo.getContact() != null && userInfo.getContact().getPhone() != null && advertiseMap != null) {
                    advertiseMap.put("phone", userInfo.getContact().getPhone());
                }
                // Removal is delayed by 250 ms through a Handler bound to the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeDialog(0);
                    }
                }, 250);
            }

            @Override
            public void onGetUserMeInfoServiceError(String error, VolleyError volleyError) {
                // Only an HTTP 403 logs the user out and opens the login screen with the new-ads
                // request code; any other error just removes the dialog.
                if (volleyError != null && volleyError.networkResponse != null && 403 == volleyError.networkResponse.statusCode) {
                    callLogOut();
                    Intent loginActivity = new Intent(AdvertisingInfoActivity.this, LoginActivity.class);
                    loginActivity.putExtra("goToNewAdsActivity", "openNewAdsAction");
                    startActivityForResult(loginActivity, PAConstants.KEY_GO_TO_NEW_ADS_ACTIVITY_VALUE);
                }
                removeDialog(0);
            }
        };

        getUserMeInfoService.getUserMeInfo(this);
    }
}
