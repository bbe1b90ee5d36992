/*
 * Shows the terms of use in a WebView and, when started with the KEY_TERMS_ACCEPTED extra set to
 * true, lets the user accept or decline them and reports the outcome to the caller.
 * onActivityCreated reads that extra into showAcceptButton and loads a raw HTML resource with its
 * version placeholder filled in. It then either hides the acceptance controls or fetches the
 * user's consents so the selected ones can be listed. The accept button, the decline dialog and
 * back handling all lead either to sendAcceptedTerms or to a cancelled finish. The caller
 * therefore receives RESULT_OK with a boolean KEY_TERMS_ACCEPTED extra, or RESULT_CANCELED.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.consents.BasicConsent;
import com.taltenor.android.pa.rest.model.consents.Consent;
import com.taltenor.android.pa.rest.services.PutAcceptTermsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Terms of use activity.
 */

public class TermsOfUseActivity extends NavigationDrawerActivity {


    /**
     * Compile-time switch: while true, acceptance mode loads the new-terms resource instead of the
     * regular terms resource.
     */
    public static final boolean NEW_ACCEPT_TERMS_TURNED_ON = true;
    public static final String KEY_TERMS_ACCEPTED = "KEY_TERMS_ACCEPTED";
    public static final String KEY_SHOW_ACCEPT_BUTTON = "KEY_TERMS_ACCEPTED";

    /**
     * Request codes for callers that start this screen for a result; nothing inside this class
     * reads them.
     */
    public static final int REQUEST_CODE_ACCEPT_TERMS = 1342;

    public static final int REQUEST_CODE_ACCEPT_TERMS_ADD_NEW_AD = 1356;
    public static final int REQUEST_CODE_ACCEPT_TERMS_MY_ADS = 1348;

    /**
     * Obtained from the application in onActivityCreated and may be null, so the screen-view hit
     * is sent only when a tracker exists.
     */
    private Tracker mGaTracker;

    /**
     * True only when the activity is launched for acceptance. It decides which HTML is loaded,
     * whether the accept controls appear, and whether back asks before leaving.
     */
    boolean showAcceptButton = false;
    /**
     * Assigned only in acceptance mode and read by the accept button's listener; in read-only mode
     * it stays null.
     */
    CheckBox acceptCheckBox;

    @Override
    protected void loadLayout() {
        // Supplies the layout that holds every view onActivityCreated later looks up by id.
        mLayoutId = R.layout.activity_terms_of_use;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when activity is created and activity widgets initialized.
     */
    @Override
    protected void onActivityCreated() {

        //GOOGLE ANALYTICS - SET SCREEN NAME
        // Obtain the shared Tracker instance.
        PA application = (PA) getApplication();
        mGaTracker = application.getDefaultTracker();
        if (mGaTracker != null) {
            mGaTracker.setScreenName("EkranPravilaIUsloviKoriscenja");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        //If not 10in tablet, lock for Portrait orientation only
        // Devices other than ten-inch tablets are locked to portrait before any content loads.
        if (!Util.isTenInchTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        android.content.Intent intent = getIntent();
        // A missing extra defaults to false, which gives the read-only view with no accept
        // controls.
        showAcceptButton = intent.getBooleanExtra(KEY_TERMS_ACCEPTED, false);


        //Get reference to web view and load content from HTML
        WebView myWebView = (WebView) findViewById(R.id.conditions_webview);
        myWebView.getSettings().setLoadWithOverviewMode(true);

        // Read-only mode always shows the regular terms; acceptance mode picks between the two
        // resources through NEW_ACCEPT_TERMS_TURNED_ON.
        int termsOfUseRes = R.raw.pa_terms_of_use;
        if (showAcceptButton) {
            termsOfUseRes = NEW_ACCEPT_TERMS_TURNED_ON ? R.raw.pa_new_terms : R.raw.pa_terms_of_use;
        }

        //Replace version value String INSERT_VERSION_NAME_HERE inside HTML with version number.
        String str = getStringFromInputStream(getResources()
                .openRawResource(termsOfUseRes));
        // Only the first occurrence of the placeholder is replaced, so "Version
        // INSERT_VERSION_NAME_HERE" becomes "Version 8.12.8". When the placeholder is absent,
        // indexOf returns -1 and the HTML is left unchanged.
        int indexOf = str.indexOf("INSERT_VERSION_NAME_HERE");
        if (indexOf > -1) {
            String pre = str.substring(0, indexOf);
            String post = str.substring(indexOf + "INSERT_VERSION_NAME_HERE".length());
            str = pre + "8.12.8" + post;
        }

        // The client is set before loadData so link clicks and the page-finished callback are
        // handled from the first load.
        myWebView.setWebViewClient(new Browser());
        // The charset is declared in the MIME type so that non-ASCII characters in the HTML render
        // as UTF-8.
        myWebView.loadData(str, "text/html; charset=utf-8", "utf-8");


        //If this activity was not started for accepting terms, hide Accept button and CheckBox
        if (!showAcceptButton) {
            // Read-only mode hides the button, checkbox and description and returns early, so no
            // consents request is made.
            View viewById = findViewById(R.id.acceptTermsButton);
            viewById.setVisibility(View.GONE);

            findViewById(R.id.acceptCheckBox).setVisibility(View.GONE);
            findViewById(R.id.termsDescription).setVisibility(View.GONE);
            return;
        }

        // Otherwise show Accept button, and set listener to it
            acceptCheckBox = (CheckBox) findViewById(R.id.acceptCheckBox);

            // The request is asynchronous; the consents list is filled in later, when the response
            // is handled on the UI thread.
            getAllConsentsAndFilterSelected();

            findViewById(R.id.termsDescription).setVisibility(View.VISIBLE);


            View viewById = findViewById(R.id.acceptTermsButton);
            viewById.setVisibility(View.VISIBLE);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unchecked box asks the user through a dialog instead of sending anything;
                    // a checked box sends acceptance directly.
                    if (!acceptCheckBox.isChecked()){
                        showPopupWithTwoChoices();
                        return;
                    }

                    sendAcceptedTerms(true);
                }
            });
    }

    @Override
    public void onBackPressed() {
        // In acceptance mode back never leaves directly; the user must choose between returning to
        // the terms and exiting.
        if (showAcceptButton){
            showExitPopupWithTwoChoices();
            return;
        }
        super.onBackPressed();
    }


    /*
     * Show message to user, with two choices: Accept or decline terms
     */
    private void showPopupWithTwoChoices() {

        // Both buttons contact the server, positive as accepted and negative as declined, and
        // either path finishes through the sendAcceptedTerms callbacks.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.accept_consents_popup)
                .setPositiveButton("Prihvatam", (dialog1, which) ->
                    sendAcceptedTerms(true))
                .setNegativeButton("Ne prihvatam", (dialog12, which) ->
                    sendAcceptedTerms(false))
                .create();

        dialog.show();
        // Dialog buttons exist only after show(), so the colours are applied after showing, each
        // guarded against null.
        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));

    }


    /**
     * Show message to user, with two choices: Back to terms or exit app
     */
    private void showExitPopupWithTwoChoices() {

        // The positive button only dismisses and keeps the user on the terms; the negative button
        // finishes with RESULT_CANCELED without contacting the server.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Upozorenje")
                .setMessage("Da bi ste mogli da koristite aplikaciju, neophodno je da pihvatite nova pravila i uslove korišćenja")
                .setPositiveButton("Nazad na uslove", (dialog1, which) ->
                    dialog1.dismiss())
                .setNegativeButton("Napusti aplikaciju", (dialog12, which) ->  {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                })
                .create();

        dialog.show();
        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_orange));
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_orange));

    }

    /**
     * Make call to service that accepts Terms, then return the result to the caller.
     */
    private void sendAcceptedTerms(boolean isTermsAccepted) {
        // Shows managed dialog id 0, the same id that the page and consents callbacks remove.
        showDialog(0);
        new PutAcceptTermsService(){
            @Override
            public void onPutAcceptTermsServiceResponse() {
                // On success the stored flag and the result extra are both true.
                Preferences.putAcceptedTermsAndConditions(true);
                Intent intent = new Intent();
                intent.putExtra(KEY_TERMS_ACCEPTED, true);

                TermsOfUseActivity.this.setResult(Activity.RESULT_OK, intent);
                TermsOfUseActivity.this.finish();
            }

            @Override
            public void onPutAcceptTermsServiceError(String message) {
                // On error the flag is stored as false, yet the result code is still RESULT_OK, so
                // callers must read the extra rather than the result code to learn the outcome.
                Preferences.putAcceptedTermsAndConditions(false);
                Intent intent = new Intent();
                intent.putExtra(KEY_TERMS_ACCEPTED, false);

                TermsOfUseActivity.this.setResult(Activity.RESULT_OK, intent);
                TermsOfUseActivity.this.finish();
            }
        }.putAcceptTerms(TermsOfUseActivity.this, isTermsAccepted);


    }




    /**
     * Method that returns String from InputStream. To be used for getting content of HTML template, in order to add version number.
     * @param inputStream inputStream
     * @return String from input stream
     */
    private String getStringFromInputStream(InputStream inputStream) {

        // A null stream yields an empty string, so the placeholder search finds nothing and an
        // empty page is loaded.
        if (inputStream != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(inputStream));
                // readLine strips line terminators, so lines are joined with no separator; for
                // example "<p>a" and "b</p>" become "<p>ab</p>". After an IOException, whatever
                // was read so far is returned.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally, so the stream is released even when a read
                // fails.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return sb.toString();

        } else {
            return "";
        }
    }

    /**
     * Method that calls REST for obtaining all consents, and filters the selected ones.
     * If some of consents is selected, it will add it to list.
     */
    private void getAllConsentsAndFilterSelected() {

        // The auth token travels as a query parameter; the path is relative and handed to
        // Connections to issue.
        final String connectionUrl = "json/v1/consents/secure?screen=all_consents&access_token=" + Preferences.getAuthToken();

        //Make a call to the connections class and create a stringRequest (Response method)
        Connections.getInstance().makeStringRequest(Request.Method.GET, connectionUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The raw response is unwrapped into its payload, which arrives either in
                        // data() or in onError().
                        ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                            @Override
                            public void data(String payloadData) {

                                // Parsing and view updates run on the UI thread because
                                // findViewById and setText are called here.
                                TermsOfUseActivity.this.runOnUI(new Runnable() {

                                    public void run() {

                                        try {

                                            // Convert String to model
                                            ArrayList<BasicConsent> selectedConsentsModel = getConsentsModel(payloadData);
                                            StringBuilder consentsText  = new StringBuilder();
                                            // Filter selected consents or subconsets to full string
                                            for (BasicConsent basicConsent : selectedConsentsModel) {
                                                // Only elements deserialized as Consent contribute.
                                                // A selected consent adds a "- Title" line, and each
                                                // selected non-null subconsent adds an indented "
                                                // - Title" line even when its parent is not
                                                // selected; an unselected parent with one selected
                                                // sub "B" yields just "    - B".
                                                if (basicConsent instanceof Consent){

                                                    if (((Consent) basicConsent).isSelected()){
                                                        consentsText.append("- ").append(basicConsent.getTitle()).append("\n");

                                                    }
                                                    for (Consent subconsent : ((Consent) basicConsent).getSubconsents()) {
                                                        if (subconsent != null && subconsent.isSelected()) {
                                                            consentsText.append("    - ").append(subconsent.getTitle()).append("\n");
                                                        }
                                                    }
                                                }

                                            }


                                            // Set String to view
                                            if ( consentsText.length()>0){
                                                // The revocation hint is appended only when at least
                                                // one consent was listed; otherwise the holder keeps
                                                // the text from the layout.
                                                consentsText.append("\n")
                                                        .append("Ukoliko želite da opozovete neki od pristanaka, to možete uraditi na ekranu \"Zaštita ličnih podataka\"");
                                                 ((TextView) findViewById(R.id.consentsHolder)).setText(consentsText.toString());
                                            }
                                        } catch (JsonProcessingException e) {
                                            // A parse failure leaves the holder untouched, but
                                            // execution still continues to remove the dialog
                                            // below.
                                            e.printStackTrace();
                                        }

                                        // Runs after both a successful parse and a parse failure,
                                        // so dialog 0 is removed either way.
                                        removeDialog(0);
                                    }
                                });

                            }

                            @Override
                            public void onError(final String e) {
                                TermsOfUseActivity.this.runOnUI(new Runnable() {

                                    public void run() {
                                        // Payload errors are only logged; the screen stays usable,
                                        // showing no consent list.
                                        Log.i("PETAR_PROGUARD", e);
                                        removeDialog(0);
                                    }
                                });
                            }
                        });

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        TermsOfUseActivity.this.runOnUI(new Runnable() {

                            public void run() {
                                // A transport-level Volley failure also just logs and removes
                                // dialog 0.
                                Log.i("PETAR_PROGUARD", "GRESKA");
                                removeDialog(0);

                            }
                        });
                    }
                });
    }

    /**
     * Parses the payload as a JSON array into a list of BasicConsent; the instanceof filter above
     * relies on elements coming back as Consent.
     */
    private ArrayList<BasicConsent> getConsentsModel(String payloadData) throws JsonProcessingException {
        // A new ObjectMapper is created for each parse.
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(payloadData,
                new TypeReference<ArrayList<BasicConsent>>() {

                });
    }






    /**
     * Web view client that forwards clicked links to PA.forwardToWebView and dismisses the progress dialog
     */
    private class Browser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating itself, so every clicked link is
            // routed to PA.forwardToWebView instead.
            PA.forwardToWebView(url, TermsOfUseActivity.this);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Both a load error and a finished page remove dialog 0, so it cannot stay up
            // whichever way the load ends.
            removeDialog(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            removeDialog(0);
        }
    }

    /**
     * Called from onCreate to customize action bar
     *
     * @param actionBar custom action bar for this activity
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Must be enabled for the custom view set at the end of this method to be displayed.
        actionBar.setDisplayShowCustomEnabled(true);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflater.inflate(R.layout.window_title_bar, null);

        ImageView logoadImg = (ImageView) customNav.findViewById(R.id.logoad_img);
        // The logo from the shared title bar layout is hidden on this screen.
        logoadImg.setVisibility(View.GONE);

        TextView windowTitle = (TextView) customNav.findViewById(R.id.windowTitle);
        // The title is taken from index 9 of the drawer items array, so that array must have at
        // least ten entries.
        windowTitle.setText(getResources().getStringArray(R.array.menu_drawer_text_items)[9]);

        // Centres the inflated title bar inside the action bar.
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(Gravity.CENTER));
    }




    // Do not inflate any menu for this screen.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves this screen with an empty options menu.
        return true;
    }

}
