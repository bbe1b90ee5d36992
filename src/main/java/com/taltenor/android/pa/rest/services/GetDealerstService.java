/*
 * Builds a GET query for the dealers endpoint from a map of parameters, sends it through the
 * shared high-priority Volley queue, and hands the outcome to a subclass. A body that parses with
 * Jackson into Dealers goes to onGetDealersServiceResponse. A parse failure or a network error is
 * first recorded in Firebase Crashlytics with the full request URL, then reported through
 * onDealerstServiceError. Both callbacks are posted with activity.runOnUiThread, so subclasses
 * handle them on the UI thread. getParams is also called again on each failure path to rebuild the
 * URL for the crash report.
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
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetDealerstService {

    /**
     * Built once per instance and ends in '?', so getParams must return the query without a
     * leading separator.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/getDealers?", ServiceUtililty.getDomainName());
    /**
     * Holds the most recent parsed result; the posted runnable reads this field rather than a
     * local variable.
     */
    private Dealers mDealers;

    /**
     * Enqueues the request and returns at once. params must not be null, because getParams
     * iterates it while the URL is built. The activity is used only to post callbacks back to the
     * UI thread.
     */
    public void getDealers(final Activity activity, final Map<String, String> params) {
        StringRequest request = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + getParams(params),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // Any Jackson failure, including a body that does not match Dealers,
                            // lands in the catch below and becomes an error callback instead of a
                            // response.
                            mDealers = mapper.readValue(response, Dealers.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealersServiceResponse(mDealers);
                                }
                            });
                        } catch (final Exception e) {
                            // Both failure paths in this class record code 2, together with the
                            // request URL and either the exception message or the response body.
                            PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL + getParams(params),
                                    2,
                                    e.getMessage()
                            );
                            // The custom keys are set before recordException so that they are
                            // attached to this report.
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDealerstServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Stays empty when Volley supplies no response bytes, as on a timeout;
                        // otherwise the bytes are decoded with the platform default charset.
                        String network_response = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.data != null) {
                                    network_response = new String(error.networkResponse.data);
                                }
                            }
                        }

                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL + getParams(params),
                                2,
                                network_response
                        );
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes Volley's message, not the decoded body, so the body only
                                // reaches Crashlytics.
                                onDealerstServiceError(error.getMessage());
                            }
                        });
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Passes null, so every header sent comes from DefaultHeader.appendTo.
                return DefaultHeader.appendTo(null);
            }
        };

        // One retry, and the backoff multiplier of 1.0 keeps the same timeout for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));

        // Add the request to the queue
        RequestManager.getHighPrioritedRequestQueue().add(request);
    }

    public abstract void onGetDealersServiceResponse(Dealers dealers);

    public abstract void onDealerstServiceError(String errorMessage);


    /**
     * Returns key=value pairs joined by '&'. Values are URL-encoded as UTF-8 and keys are left as
     * they are; an empty map gives an empty string. Example: {sort=new, q=a b} in that iteration
     * order gives sort=new&q=a+b.
     */
    public String getParams(Map<String, String> params) {

        Map<String, String> values = new HashMap<String, String>();
        List<String> paramName = new ArrayList<String>();
        List<String> paramValues = new ArrayList<String>();

        // Names and values are gathered in two passes over the same keySet, so index i in both
        // lists refers to the same entry as long as the map is not changed in between.
        for (String key : params.keySet()) {
            paramName.add(key);
        }

        for (String key : params.keySet()) {
            String value;
            try {
                // URLEncoder turns spaces into '+', so the city check below compares against the
                // encoded form of the value.
                value = URLEncoder.encode(params.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // fall back to the raw value
                value = params.get(key);
            }
            paramValues.add(value);
        }

        String params_json = "";
        // Walks both lists by index; params.size() equals the size of each list.
        for (int i = 0; i < params.size(); i++) {
            // the "all cities" choice is not sent as a city filter
            if (!(paramName.get(i).equals("city") && paramValues.get(i).equals("Svi+gradovi"))) {
                if (i == 0) {
                    params_json = params_json + paramName.get(i) + "=" + paramValues.get(i);
                } else {
                    params_json = params_json + "" + "&" + paramName.get(i) + "=" + paramValues.get(i);
                }
            }
        }
        return params_json;
    }

}
