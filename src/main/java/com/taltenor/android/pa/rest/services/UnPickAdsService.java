/*
 * Un-picks one or more classifieds by sending one GET per ID, with the access token in the query
 * string, and queues them all at once on the high-priority queue. A shared counter tallies
 * successful replies. Which callback runs depends on how many IDs were passed. With one ID, each
 * outcome goes to onUnPickAdResponse or onUnPickAdError. With several, only the success that
 * brings the count to the array length calls onAllUnPickedResponse, and each transport failure
 * calls onAllUnPickError. Failures are recorded in Crashlytics first, with code 1 for
 * server-reported errors and code 2 otherwise.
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

public abstract class UnPickAdsService {

    /**
     * Built per instance at construction. It ends in '/' so the ID is appended directly: ID 1234
     * with token t gives .../classified/unPick/1234?access_token=t.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/unPick/", ServiceUtililty.getDomainName());

    /**
     * This counts successful un-picks. It is reset at the start of each unPickAd call.
     */
    private int deleteAdsCounter = 0;

    /**
     * An empty array sends nothing and fires no callback. accessToken is appended as is, without
     * URL encoding. Calls that overlap on one instance share deleteAdsCounter.
     */
    public void unPickAd(final Activity activity, final String accessToken, final int[] classifiedIDs) {
        // Reset before any request of this batch is queued, so the count for this batch starts at
        // zero.
        deleteAdsCounter = 0;
        for (int i = 0; i < classifiedIDs.length; i++) {
            // Every ID gets its own request and listeners. All of them capture classifiedIDs and
            // compare against its length, so the array must not change while requests are in
            // flight.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    SERVICE_BASE_URL + classifiedIDs[i] + "?access_token=" + accessToken, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.d(VolleyLog.TAG, response.toString());

                                // A reply without an 'error' key falls through with no callback
                                // and no report. The key is read with getString, so a JSON boolean
                                // false also compares equal to "false".
                                if (response.has("error")) {
                                    if (response.getString("error").equalsIgnoreCase("false")) {
                                        // A success reply without 'message' is not counted, so in
                                        // a batch it leaves the counter short of the array length.
                                        if (response.has("message")) {
                                            final String message = response.getString("message");
                                            // Replies can arrive in any order. With three IDs,
                                            // whichever success is third makes the counter 3 and
                                            // triggers onAllUnPickedResponse.
                                            deleteAdsCounter++;
                                            // With a single ID, each success is passed on at once
                                            // with the server's message, and the counter is not
                                            // consulted.
                                            if (classifiedIDs.length == 1) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        onUnPickAdResponse(message);
                                                    }
                                                });
                                            } else {
                                                if (deleteAdsCounter == classifiedIDs.length) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onAllUnPickedResponse();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else if (response.has("message")) {
                                        final String message = response.getString("message");

                                        // Code 1: the server answered with an 'error' value other
                                        // than "false" and supplied a message.
                                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + " classifiedIDs[i]", 1, message);
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                        // Server-reported errors reach a callback only for
                                        // single-ID calls. In a batch they are only recorded, and
                                        // no batch callback follows.
                                        if (classifiedIDs.length == 1) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onUnPickAdError(message);
                                                }
                                            });
                                        }
                                    }
                                }

                            } catch (final Exception e) {
                                // Code 2: reading the JSON failed, or setting up the callback
                                // threw. As above, only single-ID calls are told.
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + " classifiedIDs[i]", 2, e.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                if (classifiedIDs.length == 1) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (classifiedIDs.length == 1) {
                                                onUnPickAdError(e.getMessage());
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // Transport failure. The response body, if any, is decoded with the platform
                    // default charset for the report, and it stays empty when no HTTP response
                    // came back.
                    String errorString = "";
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        errorString = new String(error.networkResponse.data);
                    }
                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + " classifiedIDs[i]", 2, errorString);
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                    // VolleyLog.d prints only when Volley's debug logging is enabled.
                    VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage  = null;
                            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                errorMessage = new String(error.networkResponse.data);
                            }
                            // Activity.runOnUiThread runs the Runnable immediately when called on
                            // the UI thread, as it is here inside the outer Runnable.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Single-ID calls get the app's R.string.ws_exc text rather
                                    // than server text. In a batch, every failed request calls
                                    // onAllUnPickError, so it can fire once per failure.
                                    if (classifiedIDs.length == 1) {
                                        onUnPickAdError(activity.getResources().getString(R.string.ws_exc));
                                    } else {
                                        onAllUnPickError();
                                    }
                                }
                            });
                        }
                    });
                }
            });
            RequestManager.getHighPrioritedRequestQueue().add(jsonObjReq);
        }
    }

    /**
     * Runs on the UI thread for a one-ID call, with the server's success message.
     */
    public abstract void onUnPickAdResponse(String message);

    /**
     * Runs on the UI thread once the success count reaches the number of IDs in a multi-ID call.
     */
    public abstract void onAllUnPickedResponse();

    /**
     * Runs on the UI thread for a one-ID call, with a server message, an exception message or the
     * app's error string.
     */
    public abstract void onUnPickAdError(String message);

    /**
     * Runs on the UI thread for each transport failure in a multi-ID call.
     */
    public abstract void onAllUnPickError();
}
