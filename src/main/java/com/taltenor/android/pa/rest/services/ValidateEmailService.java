/*
 * Sends an email address to the validateEmail JSON endpoint with Volley and turns the reply into
 * one of two abstract callbacks that a subclass implements. The server's "error" field picks the
 * path: "false" goes to onValidateEmailResponse, while any other value, an unreadable reply or a
 * network failure goes to onValidateEmailError. Each failure path first records a
 * PaCrashlyticsException in Crashlytics with custom keys, then switches to the activity's UI
 * thread to run the callback.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;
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

public abstract class ValidateEmailService {

    /**
     * Built once per instance from the domain at construction time, so an existing instance does
     * not see a later domain change.
     */
    private final String SERVICE_BASE_URL = String
            .format("https://%1$s/json/validateEmail", ServiceUtililty.getDomainName());

    public void validateEmail(final String email, final Activity activity) {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                SERVICE_BASE_URL + "?email=" + Uri.encode(email), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            Log.d(VolleyLog.TAG, response.toString());

                            // getString throws when either key is missing, which lands in the
                            // catch block below with code 2; Android's JSONObject also turns a
                            // boolean false into the text "false", so both forms reach the same
                            // check.
                            final String error = response.getString("error");
                            final String message = response.getString("message");

                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // The comparison ignores case, so "false", "False" or a
                                    // boolean false all count as success; any other value,
                                    // including "true" or an empty string, is handled as an error.
                                    if (error.equalsIgnoreCase("false")) {
                                        onValidateEmailResponse(message);
                                    } else {
                                        // Code 1 marks an error reported by the server; the URL in
                                        // the report carries the raw, unencoded email.
                                        PaCrashlyticsException pce = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 1, message);
                                        // Custom keys are set before recordException so they are
                                        // attached to this report.
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pce.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", pce.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pce.getUserInfo());

                                        FirebaseCrashlytics.getInstance().recordException(pce);
                                        onValidateEmailError(message);
                                    }

                                }
                            });
                        } catch (final Exception exc) {
                            // Code 2 here marks a reply that could not be read, with the
                            // exception's message as the detail.
                            PaCrashlyticsException pce = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 2, exc.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pce.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", pce.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pce.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(pce);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onValidateEmailError(exc.getMessage());
                                }

                            });
                        }

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // The raw error body, decoded with the platform charset, becomes the
                        // report detail; it is empty when no response arrived, as after a timeout
                        // or a lost connection.
                        String strBody = (error != null && error.networkResponse != null && error.networkResponse.data != null) ? new String(error.networkResponse.data) : "";
                        PaCrashlyticsException pce = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 2, strBody);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pce.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", pce.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pce.getUserInfo());

                        FirebaseCrashlytics.getInstance().recordException(pce);
                        VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                String errorMessage = "";
                                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                    errorMessage = new String(error.networkResponse.data);
                                }

                                // Every failure, timeout or not, gets the fixed resource text.
                                onValidateEmailError(activity.getResources().getString(R.string.ws_exc));
                            }
                        });

                    }
                });

        // Enqueuing returns at once; the listeners above run later, when Volley finishes the
        // request.
        RequestManager.getHighPrioritedRequestQueue().add(req);
    }

    /**
     * Receives the server's message, the exception message or the fixed ws_exc resource text,
     * always on the activity's UI thread.
     */
    public abstract void onValidateEmailError(String message);

    /**
     * Receives only the "message" field of a successful reply, not the whole JSON, on the UI
     * thread.
     */
    public abstract void onValidateEmailResponse(String jsonResponse);

}
