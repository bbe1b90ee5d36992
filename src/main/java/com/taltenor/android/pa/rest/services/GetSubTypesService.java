/*
 * Fetches the full list of sub types from a fixed endpoint and delivers the parsed list to a
 * subclass. getSubTypes takes no parameters, so every call requests the same URL; it queues a GET
 * and returns at once. The body is parsed with Jackson into a list, and a parse failure or network
 * failure is logged to Crashlytics before the error callback. Both callbacks run on the supplied
 * activity's UI thread.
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
import com.taltenor.android.pa.rest.model.SubTypes;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetSubTypesService {

    /**
     * Has no trailing slash and takes no path or query parameters, so the URL is identical for
     * every call.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getSubTypes", ServiceUtililty.getDomainName());

    /**
     * Keeps the last parsed list; the UI-thread runnable reads the field when it runs.
     */
    private List<SubTypes> subTypes;

    public GetSubTypesService() {
    }

    /**
     * Returns immediately; exactly one abstract callback follows for each response or failure that
     * reaches a listener.
     */
    public void getSubTypes(final Activity activity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // The TypeReference keeps the element type so Jackson creates SubTypes
                            // objects; malformed JSON throws into the catch.
                            subTypes = mapper.readValue(response, new TypeReference<List<SubTypes>>() { });

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is delivered as parsed, including an empty list
                                    // when the server sends "[]".
                                    onGetSubTypesServiceResponse(subTypes);
                                }
                            });
                        } catch (final Exception e) {
                            // Log to Crashlytics
                            PaCrashlyticsException paCrashlyticsException =
                                    new PaCrashlyticsException(
                                            SERVICE_BASE_URL,
                                            2,
                                            e.getMessage());

                            // Log custom keys...
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            // Custom keys precede recordException so they are part of that report;
                            // code 2 is used on both failure paths.
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                            // ...they're attached to this report
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The exception message may be null.
                                    onGetSubTypesServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Stays empty when no HTTP body came back, for example on a timeout.
                String errorMessage = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the body bytes with the platform default charset.
                    errorMessage = new String(error.networkResponse.data);
                }

                // Log to Crashlytics
                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(
                                SERVICE_BASE_URL,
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
                        // The callback gets Volley's message; the body goes only to Crashlytics.
                        onGetSubTypesServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No request-specific headers; all headers come from DefaultHeader.
                return DefaultHeader.appendTo(null);
            }
        };

        // Shared socket timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public abstract void onGetSubTypesServiceResponse(List<SubTypes> subTypes);

    public abstract void onGetSubTypesServiceError(String error);

}
