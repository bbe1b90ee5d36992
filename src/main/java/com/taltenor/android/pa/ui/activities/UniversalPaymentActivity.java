/*
 * Loads and shows the feature-payment form for the signed-in user, optionally for one ad passed in
 * the intent. onActivityCreated sets an empty PaymentModel and shows the progress view, and
 * onFirstInit then starts LoadTask. LoadTask first fetches the user's own info and, on success,
 * fetches the "featurePayments" JSON through PAFileManager. That second callback fills the
 * PaymentModel from the user response, the ad extras and the form JSON, builds a PaymentViewModel,
 * publishes the component to Transporter, shows a JsonFragment and sets the bar title. Submitting
 * and deactivating both go through the PaymentViewModel, and a 403 on the user request logs the
 * user out and opens the login screen.
 */
package com.taltenor.android.pa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.PaymentModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.PaymentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.utils.Transporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UniversalPaymentActivity extends NavigationDrawerActivity implements TwoButtonsViewModel.ITwoButtonsListener {
    /**
     * Created lazily by getJsonComponent. onStop reads the field directly.
     */
    JsonComponent mJsonComponent;
    /**
     * Progress view, shown in onActivityCreated. It is hidden when the form JSON callback ends,
     * either on success or after a crash report.
     */
    TextView progressContainer;
    /**
     * Set in customizeActionBar. The load callback writes the form title into it, so the bar must
     * be customized before that callback runs.
     */
    TextView titleText;

    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent mJsonComponent) {
        this.mJsonComponent = mJsonComponent;
    }

    @Override
    protected void onActivityCreated() {
        // Must be in place before the load callback casts the basic model to PaymentModel.
        PaymentModel paymentModel = new PaymentModel();
        getJsonComponent().setJsonBasicModel(paymentModel);
        progressContainer = findViewById(R.id.progressContainer);
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_universal_payment;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tears the component down only when the activity is closing for good. Exceptions from
        // destroyInstance are ignored.
        if (isFinishing()) {
            try {
                mJsonComponent.destroyInstance();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();

        // Dialog 0 is shown here, again in onPreExecute, and once more when the form JSON arrives.
        // The removeDialog(0) calls on each path dismiss it.
        showDialog(0);
        new LoadTask().execute();
    }

    @Override
    public void onFirstClick(String data) {
        finish();
    }

    @Override
    public void onSecondClick(String data) {
        // This is the same path as submit(View): both cast the view model to PaymentViewModel,
        // which holds only after the load callback has set it.
        PaymentViewModel paymentViewModel = (PaymentViewModel) getJsonComponent().getJsonBasicViewModel();
        paymentViewModel.submit();
    }

    public void submit(HashMap data) {
        // The map is passed on unchanged, null included, to uploadToServer of whatever view model
        // the component holds.
        getJsonComponent().getJsonBasicViewModel().uploadToServer(data);
    }


    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Replaces the bar content with window_title_bar. The logo is hidden and the title stays
        // blank until the form title arrives from the load callback.
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the view's root layout params are dropped and the
        // centred ActionBar.LayoutParams below decide its placement.
        View v = inflator.inflate(R.layout.window_title_bar, null);

        v.findViewById(R.id.logoad_img).setVisibility(View.GONE);
        titleText = v.findViewById(R.id.windowTitle);
        titleText.setText("");

        actionBar.setCustomView(v, new ActionBar.LayoutParams(Gravity.CENTER));
    }

    /**
     * Takes a View so it can serve as a click handler. It does the same as the second dialog
     * button.
     */
    public void submit(View view) {
        PaymentViewModel paymentViewModel = (PaymentViewModel) getJsonComponent().getJsonBasicViewModel();
        paymentViewModel.submit();
    }

    public void deactivate(View view) {
        HashMap data = new HashMap<>();
        // The only entry sent is autoFeaturePeriod set to the string "0", and it goes to the view
        // model's searchFeatureAd rather than submit.
        data.put("autoFeaturePeriod", "0");
        PaymentViewModel paymentViewModel = (PaymentViewModel) getJsonComponent().getJsonBasicViewModel();
        paymentViewModel.searchFeatureAd(data);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything or calling super, so no items are added to the
        // options menu.
        return true;
    }


    private class LoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Two requests run in sequence: the user info first, and only its success starts
                // the form JSON fetch, so the form can combine both responses.
                GetUserMeInfoService serviceOG = new GetUserMeInfoService() {
                    @Override
                    public void onGetUserMeInfoServiceResponse(final UserInfo userInfo, final String response) {
                        // Everything from the form request onward, including the fragment
                        // transaction and the view updates, is put in a Runnable passed to
                        // runOnUI.
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {

                                PAFileManager.IStatus iListener = new PAFileManager.IStatus() {
                                    @Override
                                    public void onFinish(final String jsonString) {
                                        ObjectMapper mapper = new ObjectMapper();
                                        HashMap<String, String> map;
                                        try {
                                            // Shown again because this callback comes at the end
                                            // of both requests. It is removed on either exit of
                                            // this method.
                                            showDialog(0);
                                            // Jackson reads the raw user-info response, not the
                                            // parsed UserInfo, into a map for parsePaMe. Malformed
                                            // JSON ends in the JsonParseException,
                                            // JsonMappingException or IOException branch.
                                            map = mapper.readValue(response, HashMap.class);
                                            PaymentModel.class.cast(getJsonComponent().getJsonBasicModel()).parsePaMe(map);
                                            ClassifiedMyAds myAd = null;
                                            // With a "myAd" extra, the ad's category and two flags
                                            // go into the model's variables as strings, with
                                            // booleans as "1" or "0". This happens before
                                            // setCompleteAd sees the form JSON; for example, an
                                            // imported ad that is not old-extended gives
                                            // imported=1 and isOldExtended=0.
                                            if(getIntent()!=null && getIntent().hasExtra("myAd")) {
                                                myAd = (ClassifiedMyAds) getIntent().getSerializableExtra("myAd");
                                                getJsonComponent().getJsonBasicModel().getVariables().put("category", myAd.getCategory());
                                                getJsonComponent().getJsonBasicModel().getVariables().put("imported", myAd.isImported()?"1":"0");
                                                getJsonComponent().getJsonBasicModel().getVariables().put("isOldExtended", myAd.isOldExtended()?"1":"0");
                                            }
                                            // Runs after the ad variables are in place and before
                                            // the view model is built from the same model.
                                            PaymentModel.class.cast(getJsonComponent().getJsonBasicModel()).setCompleteAd(UniversalPaymentActivity.this, jsonString, getIntent());
                                            getJsonComponent().setJsonBasicViewModel(new PaymentViewModel((PaymentModel) getJsonComponent().getJsonBasicModel()));
                                            String credit1 = userInfo.getLimitedCredit();
                                            // Normalises the credit through a double: "12" becomes
                                            // "12.0" and null becomes "0.0". A non-numeric value
                                            // throws NumberFormatException and lands in the
                                            // generic catch and the crash report.
                                            String credit = String.valueOf(Double.parseDouble(credit1 != null ? credit1 : "0"));
                                            getJsonComponent().getJsonBasicModel().getVariables().put("limitedCredit", credit);
                                            // Published to Transporter before the JsonFragment
                                            // that replaces the container is created with no
                                            // arguments.
                                            Transporter.getInstance().setJsonComponent(getJsonComponent());

                                            getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.fragmentContainer, JsonFragment.newInstance())
                                                    .commit();
                                            titleText.setText(PaymentModel.class.cast(getJsonComponent().getJsonBasicModel()).getTitle());
                                            if(myAd!=null) {
                                                // Pre-selects the ad's existing feature data, only
                                                // when an ad was passed. A value that is not a
                                                // HashMap would throw ClassCastException and be
                                                // caught below.
                                                PaymentModel.class.cast(getJsonComponent().getJsonBasicModel()).setSelected((HashMap)myAd.getFeatureData());
                                            }
                                            removeDialog(0);
                                            progressContainer.setVisibility(View.GONE);
                                            // Returning here skips the crash report below, which
                                            // runs only after one of the catch blocks.
                                            return;
                                        } catch (JsonParseException ex) {
                                            ex.printStackTrace();
                                        } catch (JsonMappingException ex) {
                                            ex.printStackTrace();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // Every catch falls through to this report. The form JSON
                                        // is attached both as exception data and as the "data"
                                        // key, with "/featurePayments" as the domain key, and then
                                        // the dialog and the progress view are cleared while the
                                        // screen stays open.
                                        PaCrashlyticsException ex = new PaCrashlyticsException("", 1, jsonString);
                                        String errorWithDomain = ("/" + "featurePayments");
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", errorWithDomain);
                                        FirebaseCrashlytics.getInstance().setCustomKey("data", jsonString);
                                        FirebaseCrashlytics.getInstance().recordException(ex);
                                        removeDialog(0);
                                        progressContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(ArrayList<String> error) {
                                        // A failed form fetch shows the general error and closes
                                        // the screen.
                                        removeDialog(0);
                                        PAToastShowUtility.showToast(UniversalPaymentActivity.this, getString(R.string.general_error));
                                        finish();
                                    }
                                };

                                PAFileManager.getJSON(iListener, UniversalPaymentActivity.this, "", "featurePayments", true, false);


                            }
                        });
                    }

                    @Override
                    public void onGetUserMeInfoServiceError(String serviceResponse, VolleyError error) {
                        // Only an HTTP 403 logs the user out and opens LoginActivity for a result
                        // with code 37645. An error with no network response, or any other status,
                        // shows the general error and finishes.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            callLogOut();
                            Intent gotoLogin = new Intent(UniversalPaymentActivity.this, LoginActivity.class);
                            startActivityForResult(gotoLogin, 37645);
                        } else {
                            PAToastShowUtility.showToast(UniversalPaymentActivity.this, getString(R.string.general_error));
                            finish();
                        }
                        // Runs on both branches, after the login screen has been started or finish
                        // has been called.
                        removeDialog(0);
                    }
                };
                // Starts the user request. If an exception is thrown while starting it, it is only
                // printed and the task still returns null.
                serviceOG.getUserMeInfo(UniversalPaymentActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Removes dialog 0 when doInBackground returns. The form callback calls showDialog(0)
            // again on its own.
            removeDialog(0);
        }
    }
}
