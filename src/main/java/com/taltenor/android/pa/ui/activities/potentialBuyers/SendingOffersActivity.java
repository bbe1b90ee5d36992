/*
 * Lets the user write and send an offer message to a potential buyer about an ad. On creation it
 * reads the buyer and ad ids from the launching intent and loads the user's offer templates with a
 * GET request. The templates fill a two-column grid through OfferTemplatesAdapter, and the first
 * template's text pre-fills the editor. The adapter reports clicks back through onOfferClick and
 * onAddOfferClick. Sending POSTs the editor text, both ids and a checkbox flag; on success the
 * activity returns the server's thread id as its result and finishes. Progress dialog 0 is shown
 * before each of these two requests and removed in their callbacks.
 */
package com.taltenor.android.pa.ui.activities.potentialBuyers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.potentialBuyers.Offer;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.OfferTemplatesAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IOnOfferListener lets the adapter, which is built in the templates callback with
 * this activity as its listener, pass template clicks back to onOfferClick and onAddOfferClick.
 */
public class SendingOffersActivity extends NavigationDrawerActivity implements OfferTemplatesAdapter.IOnOfferListener {
    private static final String TAG = "Potencijalni kupci - slanje poruke";
    private CheckBox checkBox;
    private TextView title;
    private RecyclerView templatesList;
    private EditText editText;
    private Button saveTextOffer;
    private Button sendOffer;
    /**
     * Stays null until the templates response parses, so the save button checks it before use.
     */
    OfferTemplatesAdapter adapter;
    /**
     * Both ids come from intent extras. If an extra is absent the field stays null, and that null
     * goes into the send-offer parameters unchanged.
     */
    public String buyerID;
    public String adID;


    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_sending_offers;
    }




    @Override
    protected void customizeActionBar(ActionBar actionBar) {

        // The inflated custom view takes the place of the title: its logo is hidden, and its text
        // is set to this screen's title.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the view is inflated with no parent, its own root layout params are dropped. The
        // ActionBar.LayoutParams passed to setCustomView then place it centred.
        View v = inflator.inflate(R.layout.window_title_bar, null);
        TextView customTitle = (TextView) v.findViewById(R.id.windowTitle);
        ImageView logoImage = (ImageView) v.findViewById(R.id.logoad_img);
        logoImage.setVisibility(View.GONE);
        customTitle.setText("Slanje ponude");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.CENTER);
        actionBar.setCustomView(v, layoutParams);
    }



    private void findViews() {
        saveTextOffer = findViewById(R.id.saveTextOffer);
        sendOffer = findViewById(R.id.sendOffer);
        checkBox = findViewById(R.id.checkBox);
        title = findViewById(R.id.title);
        templatesList = findViewById(R.id.templatesList);
        editText = findViewById(R.id.editText);

    }
    @Override
    protected void onActivityCreated() {
        // ADJUST_PAN moves the window up when the keyboard opens, so the focused editor stays
        // visible without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before anything below, since the listeners and the response code all use the
        // view fields it assigns.
        findViews();
        if (getIntent() != null)
        {
            if (getIntent().hasExtra("buyerID")){
                buyerID = getIntent().getStringExtra("buyerID");
            }
            if (getIntent().hasExtra("adID")){
                adID = getIntent().getStringExtra("adID");
            }
        }
        // Two columns, filled row by row from top to bottom.
        templatesList.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));

        // Dialog 0 stays up until the templates request ends. The parse success, parse failure,
        // payload error and network error paths below each remove it.
        showDialog(0);

        // The auth token is sent as a query parameter rather than in the request body.
        Connections.getInstance().makeStringRequest(
                Request.Method.GET,
                "json/potential-buyers/templates?access_token="+ Preferences.getAuthToken(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(@NonNull final String response) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // getPayloadData takes the payload out of the server envelope and
                                // reports it through either data or onError.
                                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                    @Override
                                    public void data(final String payloadData) {
                                        runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                ObjectMapper objectMapper = new ObjectMapper();
                                                try {
                                                    // The anonymous TypeReference keeps the generic
                                                    // element type, so Jackson binds each array item to
                                                    // Offer instead of to a map.
                                                    final ArrayList<Offer> offers = objectMapper.readValue(payloadData, new TypeReference<ArrayList<Offer>>(){});
                                                    if (offers != null)
                                                    {
                                                        adapter = new OfferTemplatesAdapter(SendingOffersActivity.this, offers, SendingOffersActivity.this);
                                                        templatesList.setAdapter(adapter);
                                                        // The editor is pre-filled only from the first
                                                        // template, and only if that template has text. An
                                                        // empty list still installs an adapter, which turns
                                                        // on the save button, but leaves the editor
                                                        // unchanged.
                                                        if (offers.size() > 0 ) {
                                                            if(offers.get(0).getText() != null)
                                                            {
                                                                editText.setText(offers.get(0).getText());
                                                            }
                                                        }
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    handleError(TAG, e);
                                                }
                                                // Placed after the try/catch so the dialog closes
                                                // whether parsing succeeds or fails.
                                                removeDialog(0);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(final String message) {
                                        runOnUI(new Runnable() {
                                            @Override
                                            public void run() {
                                                handleError(TAG, message);
                                                removeDialog(0);
                                            }
                                        });
                                    }
                                });


                            }
                        });                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                handleError(TAG, error);
                                removeDialog(0);
                            }
                        });
                    }
                });
        saveTextOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the templates have loaded does nothing. After that, the current
                // editor text is handed to the adapter to save.
                if (adapter != null)
                {
                adapter.saveOffer(editText.getText().toString());
                }
            }
        });

        sendOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(0);
                // The server receives buyerID, classifiedId, the editor text as content, and
                // add_classified_data as "1" or "0" depending on whether the checkbox is ticked.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("buyerID", buyerID);
                params.put("classifiedId", adID);
                params.put("content", editText.getText().toString());
                params.put("add_classified_data", checkBox.isChecked() ? "1": "0");

                Connections.getInstance().makeStringRequestWithParams(
                        Request.Method.POST,
                        "json/potential-buyers/send-offer",
                        params,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                       // The dialog is removed before the payload is examined, so
                                       // it closes on both the data and the onError paths.
                                       removeDialog(0);
                                        ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                            @Override
                                            public void data(String payloadData) {
                                                try {
                                                    // The payload must be a JSON object. An optional
                                                    // message is shown as a toast, and an optional
                                                    // threadId is returned in the result intent with
                                                    // RESULT_OK.
                                                    JSONObject offersResponse = new JSONObject(payloadData);
                                                    if (offersResponse.has("message"))
                                                    {
                                                        PAToastShowUtility.showToast(SendingOffersActivity.this, offersResponse.getString("message"));
                                                    }
                                                    if (offersResponse.has("threadId")){
                                                        Intent intent = new Intent();
                                                        intent.putExtra("threadId", offersResponse.getString("threadId"));
                                                        setResult(Activity.RESULT_OK, intent);
                                                    }
                                                        // Runs whenever the payload parses. If there was no
                                                        // threadId, no result was set, so the caller gets
                                                        // the default RESULT_CANCELED with no data.
                                                        finish();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    handleError(TAG, e.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onError(String message) {
                                                handleError(TAG, message);
                                            }
                                        });
                                    }
                                });
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleError(TAG, error);
                                removeDialog(0);
                            }
                        }
                );
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items or calling the superclass, so this screen shows no
        // menu entries.
        return true;
    }

    @Override
    public void onOfferClick(Offer offer) {
        // Replaces whatever is in the editor with the chosen template's text.
        editText.setText(offer.getText());
    }

    @Override
    public void onAddOfferClick() {
        // Clears the editor, then asks the server to create a template with an authenticated POST.
        // A successful reply changes neither the grid nor the editor; only failures are reported.
        editText.setText("");
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.POST,
                "json/potential-buyers/template/create?",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(TAG, error);
                    }
                });
    }
}
