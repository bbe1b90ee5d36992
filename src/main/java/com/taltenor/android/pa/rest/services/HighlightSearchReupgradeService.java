/*
 * Sends a bodiless PUT to the v1 classified "feature/reUpgrade" endpoint for one ad and reports
 * the result through two abstract callbacks. Both success and failure are delivered as single
 * strings. The response is parsed directly as GeneralErrorMessageList, with no payload unwrapping.
 * Its error flag decides which callback receives the first message. Volley errors try to parse the
 * error body the same way. All outcomes are posted to the activity's UI thread, and nothing is
 * sent to Crashlytics.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralErrorMessageList;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class HighlightSearchReupgradeService {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/", ServiceUtililty.getDomainName());

    /**
     * The last parsed message list, shared between the network callback and the UI runnables, and
     * overwritten by the error path too.
     */
    private GeneralErrorMessageList serverResponse;

    /**
     * Returns as soon as the request is queued. The authorization header is the only extra input
     * besides the ad id, which is appended to the URL as "/feature/reUpgrade".
     */
    public void featureSearchReupgrade(final Activity activity, final String adId) {

        StringRequest req = new StringRequest(Request.Method.PUT,
                SERVICE_BASE_URL + adId + "/feature/reUpgrade", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // A JSON body that does not map to GeneralErrorMessageList lands in the catch
                    // below and is reported as an error with the exception message.
                    serverResponse = mapper.readValue(response, GeneralErrorMessageList.class);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Even on a 2xx reply, a true error flag routes to the error callback.
                            // Only the first entry of the message list is forwarded in either
                            // case.
                            if (!serverResponse.getError()) {
                                onFeatureSearchReupgradeServiceResponse(serverResponse.getMessage().get(0));
                                System.out.println("response highlight reUpgrade" + serverResponse.toString());
                            } else {
                                onFeatureSearchReupgradeServiceError(serverResponse.getMessage().get(0));
                                System.out.println("response highlight reUpgrade error" + serverResponse.toString());
                            }
                        }
                    });

                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onFeatureSearchReupgradeServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkResponse networkResponse = error.networkResponse;
                        // Kept when an error body exists but cannot be parsed. Otherwise it is
                        // replaced by the body's first message.
                        String errorMsg = "Vas oglas ne postoji";

                        if (networkResponse != null && networkResponse.data != null) {
                            String errResponse = new String(networkResponse.data);
                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                serverResponse = mapper.readValue(errResponse, GeneralErrorMessageList.class);
                                errorMsg = serverResponse.getMessage().get(0);
                            } catch (Exception e) {
                                //something went wrong on the server, just show general error message
                            }
                        } else {
                            // No response body, for example on a timeout, falls back to Volley's
                            // message, which may be null.
                            errorMsg = error.getMessage();
                        }
                        System.out.println("errorMsg " + errorMsg);
                        onFeatureSearchReupgradeServiceError(errorMsg);
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerParams = new HashMap<>();
                // The bearer token is re-read for every attempt.
                String auth = HEADER_BEARER + Preferences.getAuthToken();
                headerParams.put(HEADER_AUTHORIZATION, auth);
                return DefaultHeader.appendTo(headerParams);
            }
        };

        int socketTimeout = MY_SOCKET_TIMEOUT_MS;

        // Allows one retry, with the timeout growing from 40000 ms to 80000 ms because the backoff
        // multiplier of 1.0 adds the current timeout again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);

        RequestManager.getHighPrioritedRequestQueue().add(req);
    }

    public abstract void onFeatureSearchReupgradeServiceError(String error);

    public abstract void onFeatureSearchReupgradeServiceResponse(String response);

}
