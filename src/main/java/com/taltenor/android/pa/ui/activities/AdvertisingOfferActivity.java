/*
 * Builds and submits the form for requesting an advertising offer as a dealer. It first fetches
 * consent text for the dealer_request screen, then a background LoadTask loads the form definition
 * through PAFileManager into the shared JsonComponent, adds the consents as a form variable and
 * shows a JsonFragment. Any form button calls the model's submit; submit(HashMap) keeps the data,
 * sends a logged-out user to login and posts the data either directly or from onActivityResult
 * after login. The server's answer decides between a thank-you or error message dialog and closing
 * the screen.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.AdvertisingOfferModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdvertisingOfferViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdvertisingOfferActivity extends NavigationDrawerActivity implements ButtonViewModel.IButtonsListener {

    /**
     * Holds the form model and view model; created lazily by getJsonComponent and also stored in
     * the Transporter singleton once the form loads.
     */
    JsonComponent mJsonComponent;
    /**
     * Form variables kept across the login round trip so onActivityResult can submit them.
     */
    HashMap dataForSubmit;

    /**
     * Creates the component on first use, so this getter never returns null even after
     * setJsonComponent(null).
     */
    public JsonComponent getJsonComponent(){
        if(mJsonComponent == null){
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent jsonComponent){
        mJsonComponent = jsonComponent;
    }

    @Override
    protected void onActivityCreated() {
        if (!Util.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // A fresh model is installed before the consents request, so the load task and submit work
        // against this screen's model.
        AdvertisingOfferModel newAdData = new AdvertisingOfferModel();
        getJsonComponent().setJsonBasicModel(newAdData);
        publishJsonFragment();
        GA.logScreen("PonudaZaOglasavanje");
    }

    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_advertising_offer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ImageView mogoImage = (ImageView) v.findViewById(R.id.logoad_img);
        mogoImage.setVisibility(View.GONE);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);
        TextView mAdvertisisngOffer = (TextView)v.findViewById(R.id.windowTitle);
        mAdvertisisngOffer.setGravity(Gravity.CENTER);
        mAdvertisisngOffer.setText(getResources().getString(R.string.title_advertisisng_offer));
        actionBar.setCustomView(v, params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The component is destroyed only when the activity is finishing, not on a plain stop such
        // as opening login; any exception, including a null component, is swallowed.
        if (isFinishing()) {
            try {
                mJsonComponent.destroyInstance();
            } catch (Exception ex) {}
        }
    }

    private void publishJsonFragment() {
        try {

            showDialog(0);
            // The auth token from Preferences is appended as the access_token query parameter;
            // every outcome ends in readyToLoadJSON, so the form loads even when the consents
            // fail.
            Connections.getInstance().makeStringRequest(Request.Method.GET, "json/v1/consents/secure?screen=dealer_request&access_token=" + Preferences.getAuthToken(),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String str) {
                            ServerResponse.getPayloadData(str, new ServerResponse.IServiceResponce() {
                                @Override
                                public void data(final String payloadData) {
                                    // runOnUI moves the form load to the UI thread; the dialog
                                    // shown earlier stays up and readyToLoadJSON shows it again.
                                    runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            readyToLoadJSON(payloadData);
                                        }
                                    });
                                }

                                @Override
                                public void onError(String error) {
                                    runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            removeDialog(0);
                                            // An empty string means no consents; LoadTask then
                                            // skips setting the consents variable.
                                            readyToLoadJSON("");
                                        }
                                    });
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    removeDialog(0);
                                    readyToLoadJSON("");
                                }
                            });
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readyToLoadJSON(String consents) {
        // The dialog is shown again here and removed in LoadTask.onPostExecute.
        showDialog(0);
        new LoadTask(consents).execute();
    }

    /**
     * Reads an asset file as a UTF-8 string, or returns null if it cannot be read.
     */
    private String loadJsonFromAsset(Context context, String s) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(s);
            // The buffer is sized by available() and filled by a single read call; a failure to
            // open or read logs under the PAFileManager tag and yields null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Log.e("PAFileManager", "loadJsonFromAsset, " + ex.getMessage());
            return null;
        }
        return json;
    }

    /**
     * The button identifier is ignored, so any form button triggers the model's submit.
     */
    @Override
    public void onButtonClick(String identifier) {
        ((AdvertisingOfferModel)getJsonComponent().getJsonBasicModel()).submit();
    }

    public void submit(HashMap data) {

        // Stored before the login check so the same map can be sent after login returns.
        dataForSubmit = data;


        // When logged out, login starts with a dedicated request code, and onActivityResult
        // resumes the submit only if login succeeded.
        if (!Preferences.getIsLoggedIn()) {
           Intent loginActivity = new Intent(AdvertisingOfferActivity.this, LoginActivity.class);
            loginActivity.putExtra("goToAdvertisingOfferActivity", "openNewAdsAction");
            startActivityForResult(loginActivity, PAConstants.KEY_GO_TO_ADVERTISING_OFFER_ACTIVITY_VALUE);
        } else {
            submitAfterLogin(data);
        }
    }

    private void submitAfterLogin (HashMap variables) {
        // Consents are removed from the map itself, so dataForSubmit also loses them before the
        // POST to dealer registration.
        variables.remove("consents");
        showDialog(0);
        Connections.getInstance().makeStringRequestWithParams(Request.Method.POST, "json/v2/dealer/registration", variables, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // dismissDialog throws if dialog 0 was never shown, so that failure is
                            // ignored.
                            dismissDialog(0);
                        } catch(Exception ignored) {}
                        try {
                            // A response that is not a JSON object throws here. The catch below
                            // shows an error dialog and the screen stays open.
                            JSONObject jsonObject = new JSONObject(response);

                            String message = "";

                            // Example: {"error":"false"} shows the thank-you text;
                            // {"error":"true","message":"X"} shows X; {"error":"true"} or a body
                            // without "error" leaves the message empty and the screen finishes.
                            if (jsonObject.has("error")) {
                                // The check reads the value with getString and ignores case, so a
                                // JSON boolean false matches as well as the string "false".
                                if ("false".equalsIgnoreCase(jsonObject.getString("error"))) {
                                    message = "Zahvaljujemo vam se na poslatom zahtevu. Naši konsultanti će Vam se javiti u kratkom roku.";
                                } else if (jsonObject.has("message")) {
                                    message = jsonObject.getString("message");
                                }
                            }

                            if (!message.isEmpty()) {
                                AlertDialog alertDialog = new AlertDialog.Builder(AdvertisingOfferActivity.this)
                                        .setMessage(message).setPositiveButton("U redu", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The dialog cannot be cancelled, so this button is the
                                        // only way out; it runs the parent class's back handling.
                                        AdvertisingOfferActivity.super.onBackPressed();
                                    }
                                })
                                        .setCancelable(false)
                                        .create();
                                alertDialog.show();
                                // The button exists only after show(), hence the order and the
                                // null check before recoloring it.
                                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));
                                }
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            PA.showInfoDialog(AdvertisingOfferActivity.this, "Error", e.getMessage());
                        }
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed POST shows the Volley message and keeps the form open, so the user can
                // submit again.
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PA.showInfoDialog(AdvertisingOfferActivity.this, "Error", error.getMessage());
                            dismissDialog(0);
                        } catch(Exception ignored) {}
                    }
                });

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs both the matching request code and a logged-in state; cancelling login leaves the
        // form open without sending.
        super.onActivityResult(requestCode, resultCode, data);
        // Resume the pending submit once the user has logged in
        if (requestCode == PAConstants.KEY_GO_TO_ADVERTISING_OFFER_ACTIVITY_VALUE) {
            if (Preferences.getIsLoggedIn()) {
                if (dataForSubmit != null) {
                    submitAfterLogin(dataForSubmit);
                }
            }
        }
    }

    /**
     * Runs PAFileManager.getJSON off the UI thread with the "ZahtevZaOglasavanjem" and
     * "registration" identifiers; onPostExecute removes the dialog on the UI thread.
     */
    private class LoadTask extends AsyncTask {
        String consents;

        public LoadTask(String consents) {
            this.consents = consents;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {

                PAFileManager.getJSON(new PAFileManager.IStatus() {
                    @Override
                    public void onFinish(String response) {
                        try {
                            // setCompleteAd runs before the view model is created, and the view
                            // model wraps the component's current model.
                            getJsonComponent().setCompleteAd(AdvertisingOfferActivity.this, response);
                            getJsonComponent().setJsonBasicViewModel(new AdvertisingOfferViewModel((AdvertisingOfferModel) getJsonComponent().getJsonBasicModel()));

                            Transporter transporter = Transporter.getInstance();
                            transporter.setJsonComponent(getJsonComponent());

                            // Consents are added only for a non-empty string, matching the empty
                            // fallback used when the consents request fails.
                            if (consents != null && !"".equalsIgnoreCase(consents)) {
                                getJsonComponent().getJsonBasicModel().getVariables().put("consents",consents);
                            }

                            // Replacing the fragment container shows the form; an exception in any
                            // of these steps is only printed.
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, JsonFragment.newInstance()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ArrayList<String> errors) {
                    }
                }, AdvertisingOfferActivity.this, "ZahtevZaOglasavanjem", "registration", true, false);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            removeDialog(0);
        }
    }

}
