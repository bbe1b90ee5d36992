/*
 * Loads one page of a user's ads and delivers the result to a subclass. getUserAds builds a GET
 * with the user ID in the path and the page number in the query, queues it and returns. The
 * response is unwrapped by ServerResponse.getPayloadData before Jackson maps the payload to an
 * AdUser. Network failures are logged to Crashlytics before the error callback; parse failures go
 * to the error callback without logging. Callbacks run on the activity's UI thread.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetUserAdsService {
    /**
     * Ends in a slash so the user ID is appended as a path segment.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/getUserAds/", ServiceUtililty.getDomainName());
    /**
     * Holds the last parsed page; the UI-thread runnable reads it when it runs.
     */
    private AdUser mUserAds;

    public GetUserAdsService() {
    }

    public void getUserAds(final String id, final Integer pageNumber, final Activity activity) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + id + "?page=" + pageNumber,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // The body is first reduced to its payload string; an exception here
                            // or in the mapping below goes to the catch branch.
                            String payloadData = ServerResponse.getPayloadData(response);
                            mUserAds = mapper.readValue(payloadData, AdUser.class);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetUserAdsServiceResponse(mUserAds);
                                }
                            });
                        } catch (final Exception e) {
                            // Parse and unwrap failures only reach the error callback; unlike
                            // network failures they are not sent to Crashlytics.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetUserAdsServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Empty when the failure carries no HTTP body, such as on a timeout.
                String errorMessage = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errorMessage = new String(error.networkResponse.data);
                }

                // Log to Crashlytics
                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(
                                SERVICE_BASE_URL + id + "?page=" + pageNumber,
                                2,
                                errorMessage);

                // Log custom keys...
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                // Keys are set before recordException so they attach to that report.
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                // ...they're attached to this report
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Receives Volley's message, not the server body.
                        onGetUserAdsServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No request-specific headers; DefaultHeader supplies them all.
                return DefaultHeader.appendTo(null);
            }
        };

        // Shared socket timeout with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public abstract void onGetUserAdsServiceResponse(AdUser mUserAds);

    public abstract void onGetUserAdsServiceError(String error);
}
