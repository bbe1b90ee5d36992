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
import com.taltenor.android.pa.rest.model.statistics.AdStats;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetAdStatsService {
    /**
     * Set by the response listener and read by the Runnable that listener posts.
     */
    private AdStats adStats;
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v5/classified/",
            ServiceUtililty.getDomainName());

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    public abstract void onGetAdStatsServiceResponse(AdStats adStats);

    public abstract void onGetAdStatsServiceError(String errorMsg);

    /**
     * Queues the request and returns at once; the result arrives later through one of the abstract
     * callbacks.
     */
    public void getAdStats(final Activity activity, final String classifiedId) {
        StringRequest getRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + classifiedId + "/stats",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // The TypeReference tells Jackson the target type. Malformed JSON or a
                            // type mismatch throws and goes to the catch below.
                            adStats = mapper.readValue(response,
                                    new TypeReference<AdStats>() {});
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onGetAdStatsServiceResponse(adStats);
                                }
                            });
                        } catch (final Exception e) {
                            PaCrashlyticsException ex =
                                    new PaCrashlyticsException(SERVICE_BASE_URL + classifiedId + "/stats", 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);

                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onGetAdStatsServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The report message is the raw error body, or an empty string when Volley
                // received no response body, for example on a timeout.
                String msg = "";
                if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                    msg = new String(error.networkResponse.data);
                }

                PaCrashlyticsException ex =
                        new PaCrashlyticsException(SERVICE_BASE_URL + classifiedId + "/stats", 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The subclass gets the VolleyError's own message rather than the body
                        // recorded above, so the value may be null.
                        onGetAdStatsServiceError(error.getMessage());
                    }
                });

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read from Preferences when Volley builds the headers. The map
                // returned by DefaultHeader.appendTo is what gets sent.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headers);
            }
        };

        // The timeout comes from ServiceUtililty, with Volley's default retry count and backoff
        // multiplier.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(getRequest);
    }
}
