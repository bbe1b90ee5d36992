/*
 * Loads one advice article and tells the server whether the current device counts as subscribed.
 * getAdviceDetailed works out that flag from stored preferences, builds the URL, and queues a
 * Volley GET whose JSON reply is mapped to AdviceDetailed. The result or an error message reaches
 * the subclass through the abstract callbacks on the activity's UI thread. Failures are also
 * recorded in Crashlytics with code 2.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdviceDetailed;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetAdviceDetailed {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/advice/", ServiceUtililty.getDomainName());

    private AdviceDetailed adviceDetailed;
    /**
     * Kept in a field so both listeners can report the URL; each call overwrites it.
     */
    private String url;
    /**
     * Recomputed on every call before the URL is built.
     */
    private boolean isSignedIn = false;

    public abstract void onGetAdviceDetailedServiceResponse(AdviceDetailed adviceDetailed);

    public abstract void onGetAdviceDetailedServiceError(String error);

    public void getAdviceDetailed(final Activity activity, String id) {
        // Logged in: subscribed only if the stored email list contains the current username or
        // email. Logged out: subscribed if any email is stored at all.
        if (Preferences.getIsLoggedIn()) {
            if (Preferences.getListEmailAddress().contains(Preferences.getUsernameOrEmailAddress())) {
                isSignedIn = true;
            } else {
                isSignedIn = false;
            }
        } else {
            if (!Preferences.getListEmailAddress().isEmpty()) {
                isSignedIn = true;
            } else {
                isSignedIn = false;
            }
        }

        // The flag goes out as the text true or false, e.g. advice/17?subscribed=true; the id is
        // not URL-encoded.
        url = SERVICE_BASE_URL + id + "?subscribed=" + isSignedIn;

        final StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                ObjectMapper mapper = new ObjectMapper();
                try {
                    // toString on a String returns the same text; any mapping failure lands in the
                    // catch and is reported to the subclass, not thrown.
                    adviceDetailed = mapper.readValue(response.toString(), AdviceDetailed.class);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdviceDetailedServiceResponse(adviceDetailed);
                        }
                    });
                } catch (final Exception e) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(url, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdviceDetailedServiceError(e.getMessage());
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The crash report carries the server body if there is one, otherwise an empty
                // string.
                String responseBody = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    responseBody = new String(error.networkResponse.data);
                }

                PaCrashlyticsException exception = new PaCrashlyticsException(url, 2, responseBody);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetAdviceDetailedServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request adds no headers of its own; null is passed to DefaultHeader.appendTo
                // and its result is sent.
                Map<String, String> headers = null;

                return DefaultHeader.appendTo(headers);
            }
        };

        // One retry with backoff multiplier 1, so a timed-out request makes two attempts before
        // the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1));
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjectRequest);
    }
}
