/*
 * Fetches a list of registrations for one numeric ID from the server and hands the parsed list to
 * a subclass. A caller subclasses this, implements the two abstract callbacks and calls
 * getRegistration; the request is queued and the method returns at once. The Volley listener
 * parses the JSON body with Jackson, and the error listener handles network failures. Both failure
 * paths report to Crashlytics before the error callback runs, and every callback is posted to the
 * supplied activity's UI thread.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.Registration;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetRegistrationsService {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getRegistrations/", ServiceUtililty.getDomainName());

    /**
     * Holds the most recently parsed list; the UI-thread runnable reads this field when it runs
     * rather than a local copy.
     */
    private List<Registration> registration;

    public GetRegistrationsService() {
    }

    /**
     * Returns before any network work happens; exactly one of the two abstract callbacks fires
     * later for each request that reaches a listener. A null catIDs is concatenated as the text
     * "null".
     */
    public void getRegistration(final Activity activity, final Integer catIDs) {
        final String url = SERVICE_BASE_URL + catIDs;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // The anonymous TypeReference keeps the generic element type, so
                            // Jackson builds Registration objects instead of maps; malformed JSON
                            // throws into the catch below.
                            registration = mapper.readValue(response, new TypeReference<List<Registration>>() { });

                            // Posting to the activity's UI thread lets subclasses touch views
                            // directly from the callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetRegistrationsServiceResponse(registration);
                                }
                            });
                        } catch (final Exception e) {
                            // Log to Crashlytics
                            PaCrashlyticsException paCrashlyticsException =
                                    new PaCrashlyticsException(
                                            SERVICE_BASE_URL + String.valueOf(catIDs),
                                            2,
                                            e.getMessage());

                            // Log custom keys...
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            // Custom keys are set before recordException so that they are attached
                            // to that report; the same code 2 is used here and in the
                            // network-error path.
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                            // ...they're attached to this report
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            // Notify a listener
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The exception message can be null, so implementations should
                                    // accept a null error string.
                                    onGetRegistrationsServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Stays empty when the failure has no HTTP body, for example on a timeout or a
                // lost connection.
                String errorMessage = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the response body bytes with the platform default charset.
                    errorMessage = new String(error.networkResponse.data);
                }

                // Log to Crashlytics
                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(
                                SERVICE_BASE_URL + String.valueOf(catIDs),
                                2,
                                errorMessage);

                // Log custom keys...
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                // ...they're attached to this report
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                // Notify a listener
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback receives Volley's own message, not the response body; the
                        // body only goes to Crashlytics.
                        onGetRegistrationsServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No request-specific headers are added, so every header comes from DefaultHeader.
                return DefaultHeader.appendTo(null);
            }
        };

        // Uses the shared socket timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public abstract void onGetRegistrationsServiceResponse(List<Registration> registrations);

    public abstract void onGetRegistrationsServiceError(String error);

}
