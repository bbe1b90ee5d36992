/*
 * Shows a survey form built from a JSON form description and posts the answers. onActivityCreated
 * puts an empty SurveyModel into the shared JsonComponent. onFirstInit then starts LoadTask, which
 * asks PAFileManager for the "survey" JSON. Its onFinish fills the component, wraps the model in a
 * SurveyAdsViewModel, hands the component to the Transporter singleton and swaps a JsonFragment
 * into the container. The first of the two buttons closes the screen and the second calls the view
 * model's submit, while submit(HashMap) posts data to the model's endpoint and, once that
 * succeeds, deletes the purchase advertisement and sends the user home.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.rest.services.AdvertisePurchaseService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.SurveyModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.SurveyAdsViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.utils.Transporter;

import java.util.ArrayList;
import java.util.HashMap;

public class SurveyActivity extends NavigationDrawerActivity implements TwoButtonsViewModel.ITwoButtonsListener {
    /**
     * Holds the form's model and view model. It is read through getJsonComponent so it is created
     * on first use, though onStop reads the field directly.
     */
    JsonComponent mJsonComponent;

    /**
     * Creates the component lazily, so every caller in this class, the load callbacks included,
     * shares one instance unless setJsonComponent replaces it.
     */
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
        // Must be set before LoadTask runs, since the load callback and submit both cast the basic
        // model back to SurveyModel.
        SurveyModel surveyModel = new SurveyModel();
        getJsonComponent().setJsonBasicModel(surveyModel);
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_survey;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {


    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing is true only when the activity is closing for good. The component is torn
        // down then and kept while the screen merely goes to the background, and any exception
        // from destroyInstance is ignored.
        if(isFinishing()) {
            try {
                mJsonComponent.destroyInstance();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();

        // Dialog id 0 is the one every path here dismisses with removeDialog(0). It is shown again
        // in onPreExecute.
        showDialog(0);
        new LoadTask().execute();
    }

    @Override
    public void onFirstClick(String data) {
        finish();
    }

    @Override
    public void onSecondClick(String data) {
        // The cast holds only while the view model is the SurveyAdsViewModel that LoadTask's
        // onFinish sets.
        SurveyAdsViewModel surveyAdsViewModel = (SurveyAdsViewModel)getJsonComponent().getJsonBasicViewModel();
        surveyAdsViewModel.submit();
    }

    public void submit(HashMap data) {
        // A null map does nothing: no dialog is shown and no request is made.
        if (data != null) {
            showDialog(0);

            // The path is "json/" plus the model's endpoint field, so an endpoint of "poll" would
            // post to "json/poll". The map is sent as the request parameters.
            Connections.getInstance().makeStringRequestWithParams(Request.Method.POST,
                    "json/" + SurveyModel.class.cast(getJsonComponent().getJsonBasicModel()).endpoint,
                    data,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Runs only after the survey post succeeds. The response body is not
                            // read, and the delete call below starts a second request.
                            AdvertisePurchaseService adService = new AdvertisePurchaseService() {

                                @Override
                                public void onAdvertisePurchaseResponse(String serviceResponse) {
                                    removeDialog(0);

                                    final AlertDialog.Builder alert = new AlertDialog.Builder(SurveyActivity.this);
                                    alert.setTitle("Obrisano");
                                    alert.setPositiveButton("U redu",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();

                                                    Intent mMainIntent = new Intent(SurveyActivity.this.getApplicationContext(), HomeRedesignedActivity.class);
                                                    // When HomeRedesignedActivity is already in the
                                                    // task, CLEAR_TOP finishes every activity above it,
                                                    // this one included, so back does not return to the
                                                    // survey.
                                                    mMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(mMainIntent);
                                                }
                                            }
                                    );
                                    alert.setMessage("Oglašavanje kupovine je obrisano. Više nećeš dobijati predloge dok ne postaviš novo oglašavanje kupovine");
                                    alert.show();
                                }

                                @Override
                                public void onAdvertisePurchaseError(String error) {
                                    // On a failed delete the progress dialog is removed and the
                                    // user stays on this screen with no message.
                                    removeDialog(0);
                                }
                            };
                            adService.delete(SurveyActivity.this);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed survey post only removes the dialog, and no delete is
                            // attempted.
                            removeDialog(0);
                        }
                    });
        }
    }

    /**
     * doInBackground only starts the PAFileManager request and returns null. The form itself is
     * built in the IStatus callback.
     */
    private class LoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                PAFileManager.IStatus iListener = new PAFileManager.IStatus() {
                    @Override
                    public void onFinish(final String jsonString) {
                        try {
                            // Feeds the fetched JSON into the component. An exception here or in
                            // the next three steps goes to the crash report below, and the form is
                            // not built.
                            getJsonComponent().setCompleteAd(SurveyActivity.this, jsonString);
                            // The cast relies on the basic model still being the SurveyModel set
                            // in onActivityCreated.
                            getJsonComponent().setJsonBasicViewModel(new SurveyAdsViewModel((SurveyModel)getJsonComponent().getJsonBasicModel()));
                            // The component is published through the Transporter singleton before
                            // the fragment is created, and JsonFragment.newInstance takes no
                            // arguments.
                            Transporter.getInstance().setJsonComponent(getJsonComponent());

                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragmentContainer, JsonFragment.newInstance())
                                    .commit();
                            return;
                        }catch (Exception e) {
                            e.printStackTrace();
                            // The report carries the raw JSON both as the exception's data and as
                            // the "data" custom key, with "/survey" as the domain key.
                            PaCrashlyticsException ex = new PaCrashlyticsException("", 1, jsonString);
                            String errorWithDomain = ("/" + "survey");
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", errorWithDomain);
                            FirebaseCrashlytics.getInstance().setCustomKey("data", jsonString);
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                    @Override
                    public void onError(ArrayList<String> error) {
                        removeDialog(0);
                    }
                };

                // If an exception is thrown while starting the request, it is printed and the task
                // still returns null.
                PAFileManager.getJSON(iListener, SurveyActivity.this, "", "survey", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // On success onFinish never removes dialog 0, so this is the step that dismisses it.
            // onError removes it as well.
            removeDialog(0);
        }
    }
}
