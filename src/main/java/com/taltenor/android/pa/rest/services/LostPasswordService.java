/*
 * Asks the server to start password recovery for an email address with a GET whose JSON reply
 * carries an error flag and a message. lostPassword queues a JsonObjectRequest on the
 * high-priority queue. A reply whose error is "false" sends the message to onLostPasswordResponse;
 * any other flag sends it to onLostPasswordError after a Crashlytics report with code 1. Missing
 * JSON fields and transport failures are reported with code 2, and all callbacks run on the
 * caller's Activity UI thread.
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

public abstract class LostPasswordService {

    /**
     * Only the endpoint is stored here; the email query parameter is appended on each call.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/lostPassword", ServiceUtililty.getDomainName());

    public abstract void onLostPasswordResponse(String s);

    public abstract void onLostPasswordError(String errorDesc);

    public void lostPassword(final String email, final Activity ctx) {

        // Passing null as the JSON body keeps this a plain GET with no request body.
        JsonObjectRequest lostPasswordReq = new JsonObjectRequest(Request.Method.GET, SERVICE_BASE_URL + "?email=" + Uri.encode(email), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {

                        try {
                            Log.d(VolleyLog.TAG, response.toString());

                            // getString throws if either key is missing, which sends control to
                            // the catch with code 2. A JSON boolean false is returned as the text
                            // "false", so the check below accepts the flag as either a boolean or
                            // a string.
                            final String error = response.getString("error");
                            final String message = response.getString("message");
                            ctx.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The comparison ignores case, so "False" also counts as
                                    // success; any other value, such as "true", is an error whose
                                    // message comes from the server.
                                    if (error.equalsIgnoreCase("false")) {
                                        onLostPasswordResponse(message);
                                    } else {

                                        // Code 1 marks a reply the server itself flagged as an
                                        // error; code 2 below marks exceptions and transport
                                        // failures.
                                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 1, message);
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(exception);

                                        onLostPasswordError(message);
                                    }
                                }
                            });
                        } catch (final Exception e) {

                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            ctx.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onLostPasswordError(e.getMessage());
                                }
                            });

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {

                // Raw error body, used only for the report; the callback below gets the generic
                // ws_exc string instead.
                String errorMessage = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errorMessage = new String(error.networkResponse.data);
                }
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "?email=" + email, 2, errorMessage);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);

                // A null message is logged as "Error: null" by the string concatenation.
                VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());

                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsonError = "";
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            jsonError = new String(error.networkResponse.data);
                        }

                        // A timeout and any other HTTP or network failure reach
                        // onLostPasswordError; all are also reported to Crashlytics.
                        onLostPasswordError(ctx.getResources().getString(R.string.ws_exc));
                    }
                });

            }
        });


        // No retry policy is set here, so this request uses Volley's default policy.
        RequestManager.getHighPrioritedRequestQueue().add(lostPasswordReq);
    }
}
