/*
 * Loads the highlighted ad list from the classifieds getUserHomeFeatured endpoint as the signed-in
 * user and delivers it to subclass callbacks on the UI thread. getHighlightedGratisAdservise
 * queues an authenticated GET. A successful body is parsed by Jackson into a list of
 * HighlightedGratis, while a parse failure or network error is recorded in Crashlytics and sent to
 * highlightedGratisAdsError. For network errors, the message handed to the subclass comes from the
 * server's JSON error body when that body can be parsed, and from a fixed text when it cannot.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.HighlightedGratis;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetHighlightedGratisAds {
/**
 * Last parsed list. It is set in onResponse and read when the posted Runnable runs.
 */
private List<HighlightedGratis> serverResponse;

    private static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * The trailing space is part of the value, so the header reads "Bearer " followed directly by
     * the token.
     */
    private static final String HEADER_BEARER = "Bearer ";

    public abstract void highlightedGratisAdsResponse(List<HighlightedGratis> response);

    public abstract void highlightedGratisAdsError(String error);

    /**
     * Allows 40 seconds for the first attempt. This class uses its own timeout rather than
     * ServiceUtililty.MY_SOCKET_TIMEOUT_MS.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classifieds/",
            ServiceUtililty.getDomainName());

    public void getHighlightedGratisAdservise(final Activity activity) {
        System.out.println("URL= "+SERVICE_BASE_URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + "getUserHomeFeatured",
                new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            ObjectMapper objectMapper = new ObjectMapper();
                            try {

                                System.out.println("response highlightgratis"+response);
                                // The anonymous TypeReference subclass keeps the element type, so
                                // Jackson builds HighlightedGratis objects instead of plain maps.
                                // A body that is not a JSON array of such objects throws here and
                                // goes to the catch.
                                GetHighlightedGratisAds.this.serverResponse = objectMapper.readValue(response, new TypeReference<List<HighlightedGratis>>() {});
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        GetHighlightedGratisAds.this.highlightedGratisAdsResponse(GetHighlightedGratisAds.this.serverResponse);
                                    }
                                });
                            } catch (Exception e) {

                                // Uses the same URL, code 2 and message shape as the network-error
                                // branch, so both kinds of failure are recorded alike in
                                // Crashlytics.
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "getUserHomeFeatured", 2, e.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        GetHighlightedGratisAds.this.highlightedGratisAdsError(e.getMessage());
                                    }
                                });
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String responseString = "";
                            // Only an HTTP response with a body fills responseString. A timeout or
                            // lost connection leaves it empty.
                            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                responseString = new String(error.networkResponse.data);
                            }
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "getUserHomeFeatured", 2, responseString);
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {


                                    // Starts as Volley's message. When a response body exists, it
                                    // is replaced by the message field of a parsed
                                    // ServerResponseV3Classified, or by the fixed fallback text if
                                    // that parse throws.
                                    String errorMessage = error.getMessage();
                                    if (error.networkResponse != null) {
                                        if (error.networkResponse.data != null) {
                                            String errorBody = new String(error.networkResponse.data);
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            try {
                                                errorMessage = objectMapper.readValue(errorBody, ServerResponseV3Classified.class).getMessage();
                                            } catch (Exception e) {
                                                // A body that does not map to
                                                // ServerResponseV3Classified yields this fixed text
                                                // instead of the raw body.
                                                errorMessage = "Vas oglas ne postoji";
                                            }
                                        }
                                    }

                                    System.out.println("errorMsg "+errorMessage);
                                    GetHighlightedGratisAds.this.highlightedGratisAdsError(errorMessage);

                                }
                            });
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The auth header goes into the map first. The map is then passed to
                    // DefaultHeader.appendTo, and its result is what Volley sends.
                    Map<String, String> headers = new HashMap();
                    // The token is read from Preferences when Volley asks for headers, not when
                    // the request object is built.
                    headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                    return DefaultHeader.appendTo(headers);
                }
            };

        // Sets a 40 000 ms timeout, one retry and a backoff multiplier of 1.0. Volley's
        // DefaultRetryPolicy adds the current timeout times the multiplier before a retry, so the
        // retry waits 40 000 + 40 000 = 80 000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        // Queued on the high-priority queue. The method returns at once, and results arrive only
        // through the callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
