/*
 * Sends one GET per ad ID to the pick endpoint, with the access token in the query string, and
 * reports results through four abstract callbacks run on the activity's UI thread. A single-ID
 * call reports its own success or failure; a multi-ID call counts successful responses in
 * pickedAdsCounter and calls onAllPickedResponse once that count equals the array length.
 * Server-reported errors, unreadable responses and transport failures are each recorded to
 * Crashlytics with the URL of the ad concerned. Requests are queued in array order, but their
 * responses can arrive in any order.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import org.json.JSONObject;

public abstract class PickAdsService {

    /**
     * Called only when exactly one ID was passed, with the server's message.
     */
    public abstract void onPickAdResponse(String successMessage);

    /**
     * Called only for calls with more than one ID, when the success count reaches the number of
     * IDs.
     */
    public abstract void onAllPickedResponse();

    /**
     * Single-ID failures only: the server's message, an exception message, or the ws_exc string
     * resource on a transport failure.
     */
    public abstract void onPickAdError(String errorMessage);

    /**
     * Multi-ID transport failures only, once for each request that fails, always with the ws_exc
     * string.
     */
    public abstract void onAllPickError(String message);

    /*********** PICK ADS URL ************/
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/pick/",
            ServiceUtililty.getDomainName());

    /**
     * Incremented once per response whose error is "false" and that carries a message, then
     * compared with pickAdsIDs.length to spot the last success.
     */
    private int pickedAdsCounter = 0;

    /**
     * accesToken is appended to each URL as given. An empty array queues nothing and triggers no
     * callback.
     */
    public void pickAds(final Activity activity, final String accesToken, final int[] pickAdsIDs) {

        for (int i = 0; i < pickAdsIDs.length; i++) {
            // Copied into a final local because the anonymous listeners cannot capture the loop
            // index i.
            final int pickAdId = pickAdsIDs[i];
            // With a null JSON body this is a plain GET, e.g.
            // .../classified/pick/42?access_token=... for ID 42.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    SERVICE_BASE_URL + pickAdsIDs[i] + "?access_token=" + accesToken, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // asynchronous

                            try {

                                Log.d(VolleyLog.TAG, response.toString());

                                // A response without an error key falls through every branch and
                                // triggers neither a callback nor a report.
                                if (response.has("error")) {
                                    // The flag is read as a string, so both JSON false and the
                                    // text "false" match, in any letter case.
                                    if (response.getString("error").equalsIgnoreCase("false")) {
                                        // A success without a message is neither counted nor
                                        // reported.
                                        if (response.has("message")) {
                                            final String message = response.getString("message");
                                            pickedAdsCounter++;
                                            // Example: with IDs {7, 9}, the first success raises
                                            // the counter to 1 and does nothing; the second raises
                                            // it to 2, equal to the length, and fires
                                            // onAllPickedResponse.
                                            if (pickAdsIDs.length == 1) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PickAdsService.this.onPickAdResponse(message);
                                                    }
                                                });
                                            } else if (pickedAdsCounter == pickAdsIDs.length) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PickAdsService.this.onAllPickedResponse();
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // Server errors in a multi-ID call are only logged; the
                                        // counter does not advance, so onAllPickedResponse is not
                                        // reached when any pick fails.
                                        if (response.has("message")) {
                                            final String message = response.getString("message");
                                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + pickAdId, 1, message);
                                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                            FirebaseCrashlytics.getInstance().recordException(exception);
                                            if (pickAdsIDs.length == 1) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        PickAdsService.this.onPickAdError(message);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            } catch (final Exception exc) {
                                // JSONException from getString, or any other failure in the
                                // listener, is logged here with code 2.
                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + pickAdId, 2, exc.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                                if (pickAdsIDs.length == 1) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pickAdsIDs.length == 1) {
                                                PickAdsService.this.onPickAdError(exc.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    String errorData = "";
                    // Only a failure that carried an HTTP response body contributes text to the
                    // report.
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        errorData = new String(error.networkResponse.data);
                    }
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + pickAdId, 2, errorData);
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    // Printed only when Volley's debug logging is enabled.
                    VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage = "";
                            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                errorMessage = new String(error.networkResponse.data);
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Transport failures always report the generic ws_exc
                                    // resource, not the server body read above.
                                    if (pickAdsIDs.length == 1) {
                                        PickAdsService.this.onPickAdError(activity.getResources().getString(R.string.ws_exc));
                                    } else {
                                        PickAdsService.this.onAllPickError(activity.getResources().getString(R.string.ws_exc));
                                    }

                                }
                            });
                        }
                    });
                }
            });
            // Each request is queued independently with nothing waiting between them, so several
            // picks can be in flight together.
            RequestManager.getHighPrioritedRequestQueue().add(jsObjRequest);
        }
    }
}
