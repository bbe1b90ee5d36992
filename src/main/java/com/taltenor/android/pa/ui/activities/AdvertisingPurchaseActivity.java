/*
 * Builds a purchase-advertising form from JSON loaded by PAFileManager, shows it through
 * JsonFragment, and sends the filled values to AdvertisePurchaseService. onActivityCreated wires
 * the two bottom buttons, creates the model and copies intent variables into it. Once the JSON
 * arrives it completes the JsonComponent, attaches a view model, publishes the component through
 * Transporter and swaps in the fragment. Submit runs the model's submit while dialog 0 is shown.
 * submit(HashMap) flattens consents and upload posts the map. A successful reply opens
 * AdvertisingThankYouActivity with the server's promotion text and the sent map, and failures
 * close dialog 0.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.services.AdvertisePurchaseService;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.AdvertisingPurchaseModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdvertisingPurchaseViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.ButtonViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.TwoButtonsViewModel;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingPurchaseActivity extends NavigationDrawerActivity implements TwoButtonsViewModel.ITwoButtonsListener, ButtonViewModel.IButtonsListener {
    private Tracker mGaTracker;
    /**
     * Created lazily by getJsonComponent and replaced only through setJsonComponent.
     */
    JsonComponent mJsonComponent;

    protected void onActivityCreated() {

        // Phones are locked to portrait, while tablets keep the orientation the system chooses.
        if (!Util.isTablet(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        PA application = (PA) getApplication();
        mGaTracker = application.getDefaultTracker();


        // Both buttons must be found here before setButtons runs, since it dereferences them
        // without null checks.
        clear = (Button) findViewById(R.id.clear);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom buttons pass fixed names, so they reuse the same name-based handlers
                // as the listener interfaces.
                onSecondClick("submit");
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstClick("clear");
            }
        });
        // start of json
        AdvertisingPurchaseModel advertisingPurchaseModel = new AdvertisingPurchaseModel();
        // The model is attached first because the intent variables below are set on it through
        // getJsonBasicModel.
        getJsonComponent().setJsonBasicModel(advertisingPurchaseModel);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras() instanceof Bundle) {
            Bundle extras = getIntent().getExtras();
            // The "variable" extra must be a HashMap. Its "hasSavedOffer" entry is cast straight
            // to Integer, and when the entry is absent hasSavedOffer stays 0.
            if (extras.get("variable") != null && extras.get("variable") instanceof HashMap) {
                HashMap vars = (HashMap) extras.get("variable");
                if (vars.containsKey("hasSavedOffer")) {
                    hasSavedOffer = (Integer) vars.get("hasSavedOffer");
                }
                getJsonComponent().getJsonBasicModel().setVariables(vars);
            }
        }

        // The JSON arrives asynchronously, so the form and the final button layout appear only
        // when onFinish runs.
        PAFileManager.getJSON(new PAFileManager.IStatus() {
            @Override
            public void onFinish(final String data) {
                runOnUI(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Order matters here: the model is filled from the JSON, then
                            // showOnlyLast24h is forced to "0", then the view model is built from
                            // that model, and the component is placed in Transporter before the
                            // fragment is committed.
                            getJsonComponent().setCompleteAd(AdvertisingPurchaseActivity.this, data);
                            getJsonComponent().getJsonBasicModel().getVariables().put("showOnlyLast24h", "0");
                            getJsonComponent().setJsonBasicViewModel(new AdvertisingPurchaseViewModel((AdvertisingPurchaseModel) getJsonComponent().getJsonBasicModel()));
                            Transporter.getInstance().setJsonComponent(getJsonComponent());
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, JsonFragment.newInstance()).commit();
                            setButtons(hasSavedOffer == 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


            }

            @Override
            public void onError(ArrayList<String> error) {
                // Load errors are only logged with an empty tag, and the screen stays without a
                // form.
                if (error != null)
                    Log.i("", error.toString());
            }
        }, this, "AdvertisingCars", "advertisingPurchase", true, false);
        //end of json
    }

    Button clear;

    Button submit;
    /**
     * Only the value 1 counts as a saved offer in setButtons; any other value gives the unsaved
     * layout.
     */
    int hasSavedOffer = 0;

    /**
     * With a saved offer, submit reads "Izmeni" and shares the row with the visible clear button.
     * Otherwise submit reads "Snimi", clear is gone and submit spans the width. The text is also
     * stored as the tag.
     */
    private void setButtons(boolean hasSaved) {
        if (hasSaved) {
            submit.setText("Izmeni");
            submit.setTag("Izmeni");
            clear.setVisibility(View.VISIBLE);
            // Width 0 with weight 1 on both buttons splits the row into equal halves.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.new_ad_item_height));

            // Freshly built params have all margins at 0, so this leaves every margin at 0.
            params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
            submit.setLayoutParams(params);

            ((LinearLayout.LayoutParams) submit.getLayoutParams()).weight = 1.0f;
            ((LinearLayout.LayoutParams) clear.getLayoutParams()).weight = 1.0f;
        } else {
            submit.setText("Snimi");
            submit.setTag("Snimi");

            ((LinearLayout.LayoutParams) submit.getLayoutParams()).weight = 2.0f;
            clear.setVisibility(View.GONE);

            // The full-width params are applied in a posted runnable, so they replace the weighted
            // params set just above once the view's queue reaches them.
            clear.post(new Runnable() {
                @Override
                public void run() {
                    View btn = findViewById(R.id.submitButton);
                    // On tablets, when a submitButton view exists, its padding becomes submit's
                    // margins and submit's own padding is cleared. Otherwise the margins stay at
                    // 0.
                    if (btn != null && Util.isTablet(AdvertisingPurchaseActivity.this)) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.new_ad_item_height));

                        params.setMargins(btn.getPaddingLeft(), btn.getPaddingTop(), btn.getPaddingRight(), btn.getPaddingBottom());
                        submit.setLayoutParams(params);
                        submit.setPadding(0, 0, 0, 0);
                    } else {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.new_ad_item_height));
                        params.setMargins(params.rightMargin, params.topMargin, params.rightMargin, params.bottomMargin);
                        submit.setLayoutParams(params);
                    }


                }
            });
        }
    }

    /**
     * Callers never get null, and the same instance is reused until setJsonComponent replaces it.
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
    protected void loadLayout() {
        mLayoutId = R.layout.activity_advertising_purchase;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without adding items, so this screen contributes no menu entries of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return true;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom title view hides the logo and shows the centred purchase-advertising title
        // string.
        View v = inflator.inflate(R.layout.window_title_bar, null);
        ((ImageView) v.findViewById(R.id.logoad_img)).setVisibility(View.GONE);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.windowTitle);
        title.setText(getResources().getString(R.string.oglasavanje_kupovine_txt));

        actionBar.setCustomView(v, params);
    }

    @Override
    public void onFirstClick(String name) {
        if ("clear".equalsIgnoreCase(name)) {
            goToActivity(SurveyActivity.class, null, true, null);
        }
    }

    /**
     * Only the name "submit" acts. Offline, it shows dialog 3 and sends nothing. Online, it shows
     * dialog 0, which each response path in upload later removes, then asks the model to submit.
     */
    public void onSecondClick(String name) {
        if ("submit".equalsIgnoreCase(name)) {
            if (isOnline()) {
                showDialog(0);
                AdvertisingPurchaseModel advertisingPurchaseModel = (AdvertisingPurchaseModel) getJsonComponent().getJsonBasicModel();
                advertisingPurchaseModel.submit(true, false);
            } else {
                showDialog(3);
            }
        }
    }

    /**
     * Routed to onSecondClick, so a button click does anything only when its name is "submit".
     */
    @Override
    public void onButtonClick(String name) {

        onSecondClick(name);
    }


    public void submit(final HashMap values) {
        if (values != null) {
            // consent entries are flattened into the top-level request map
            if (values.containsKey("consents")) {
                // Consent entries overwrite top-level keys of the same name, and the "consents"
                // value must be a HashMap. For example, {city=1, consents={c1=true}} becomes
                // {city=1, c1=true}.
                values.putAll((HashMap) values.get("consents"));
                values.remove("consents");
                upload(values);
            } else {
                upload(values);
            }
        } else {
            // A null map goes to upload unchanged.
            upload(values);
        }

    }

    private void upload(final HashMap data) {
        // A new anonymous service is made per call, and data is captured so the thank-you screen
        // receives exactly what was sent.
        new AdvertisePurchaseService() {

            @Override
            public void onAdvertisePurchaseResponse(String response) {
                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(String payloadData) {
                        try {
                            JSONObject jo;

                            jo = new JSONObject(payloadData);
                            Bundle params = new Bundle();
                            // A missing promotionText throws JSONException, which is only printed,
                            // so there is no navigation. The dialog is still removed below.
                            String promotionText = jo.getString("promotionText");
                            params.putString("promotionText", promotionText);
                            // The sent map, with consents already flattened, goes along as "data",
                            // which the thank-you screen uses as a search request.
                            params.putSerializable("data", data);
                            goToActivity(AdvertisingThankYouActivity.class, params, true, null);
                            FA.log("oglasavanje_kupovine_oglasi", "", "");
                            // After a successful save the buttons switch to the saved-offer
                            // layout.
                            setButtons(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        removeDialog(0);

                    }

                    @Override
                    public void onError(final String err) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                removeDialog(0);
                                AlertDialog.Builder dialog = new AlertDialog.Builder(AdvertisingPurchaseActivity.this);
                                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // Only this server message, compared ignoring case, gets the hint
                                // to enter at least one criterion. Any other error gets the
                                // generic failure text.
                                if ("Forma nije prosledjena".equalsIgnoreCase(err)) {
                                    dialog.setMessage("Kupovina nije snimljena. Unesite barem jedan kriterijum.");
                                } else {
                                    dialog.setMessage("Greška. Kupovina nije snimljena.");
                                }

                                dialog.show();
                            }
                        });

                    }
                });
            }

            @Override
            public void onAdvertisePurchaseError(String error) {
                // A service-level error only closes the progress dialog and shows no message.
                removeDialog(0);

            }
        }.submit(this, data);
    }

    /**
     * Returns true only when an active network exists and reports connected. With no active
     * network, netInfo is null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
