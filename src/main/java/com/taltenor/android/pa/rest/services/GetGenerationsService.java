/*
 * Fetches the generations for a model and type from the JSON generations endpoint and hands the
 * parsed result to subclass callbacks. getGenerations builds the URL and queues a GET on the
 * high-priority Volley queue, and Volley later calls one of two listeners. A successful body is
 * parsed by Jackson into Generations. A parse failure or a network error is recorded in
 * Crashlytics. In every case the outcome reaches onGetGenerationsServiceResponse or
 * onGetGenerationsServiceError on the activity's UI thread, so subclasses may touch views there.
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
import com.taltenor.android.pa.rest.model.Generations;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

/**
 * Subclasses supply the two callbacks. A call with both ids present leads to exactly one of them,
 * and a call with a null id leads to neither.
 */
public abstract class GetGenerationsService {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/generations/", ServiceUtililty.getDomainName());
    private final String URL_SEPARATOR = "/";
    /**
     * Last parsed response. It is written in onResponse and read by the Runnable posted from
     * there.
     */
    private Generations generations;

    public abstract void onGetGenerationsServiceResponse(Generations generations);

    public abstract void onGetGenerationsServiceError(String errorMsg);


    public void getGenerations(final Activity activity, String modelId, String typeId) {

        // A null id returns before anything is queued, so the caller gets no callback at all.
        if (modelId == null || typeId == null) return;

        // For modelId "12" and typeId "3" this gives "12/3", and the request goes to
        // ".../json/generations/12/3".
        final String urlAddition = modelId + URL_SEPARATOR + typeId;


        StringRequest postRequest = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + urlAddition,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        ObjectMapper objectMapper = new ObjectMapper();

                        try {
                            // If Jackson cannot map the body to Generations, control goes to the
                            // catch below and the response callback does not run.
                            generations = objectMapper.readValue(s, Generations.class);

                            // Volley delivers this listener's call, and the callback is posted
                            // with runOnUiThread rather than called directly.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetGenerationsServiceResponse(generations);
                                }
                            });

                        } catch (Exception ex) {
                            // The full URL, code 2 and the exception message are wrapped together,
                            // so the custom keys below and the recorded exception all name the
                            // failing endpoint.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + urlAddition, 2, ex.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetGenerationsServiceError(ex.getMessage());
                                }
                            });
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        String responseString = "";
                        // The body is read only when Volley got an HTTP response carrying data.
                        // Timeouts and connection failures leave the empty string.
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            responseString = new String(volleyError.networkResponse.data);
                        }

                        // The raw error body goes only into the Crashlytics record. The subclass
                        // callback receives volleyError.getMessage() instead.
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + urlAddition, 2, responseString);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetGenerationsServiceError(volleyError.getMessage());
                            }
                        });
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Passing null adds no service-specific headers, so only what
                // DefaultHeader.appendTo supplies is sent.
                return DefaultHeader.appendTo(null);
            }
        };
        // Uses the shared timeout from ServiceUtililty.MY_SOCKET_TIMEOUT_MS with Volley's default
        // retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue starts it asynchronously, so getGenerations returns
        // before any callback runs.
        RequestManager.getHighPrioritedRequestQueue().add(postRequest);
    }

}
