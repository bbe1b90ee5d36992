/*
 * Fetches one news item by id over Volley and hands it to a subclass through two abstract
 * callbacks. getNewsByNewsId builds a GET request whose URL is the base plus the id, attaches the
 * default headers and a retry policy, and enqueues it on the high-priority queue from
 * RequestManager. The success listener parses the body with Jackson into a NewsEntity. Parse
 * failures and transport errors are both reported to Crashlytics and then become
 * onGetNewsServiceError. Every callback is posted to the UI thread of the Activity passed in, so a
 * subclass may touch views directly.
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
import com.taltenor.android.pa.rest.model.NewsEntity;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

/**
 * Handles /json/getNewsById request.
 */
public abstract class GetNewsService {

    /**
     * Built once per instance from ServiceUtililty.getDomainName(), so a later domain change
     * affects only services created afterwards; with newsId 42 the request URL ends in
     * /json/getNewsById/42, and a null id leaves a trailing "null".
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getNewsById/", ServiceUtililty.getDomainName());
    /**
     * The success listener writes the parsed result here, and the UI-thread runnable reads it back
     * when it runs.
     */
    private NewsEntity newsEntity;

    /**
     * Handles JSON http requests using Volley.
     * <p>
     * When results are ready, onGetNewsServiceResponse method will eventually be called in appropriate thread.
     */
    public void getNewsByNewsId(final Integer newsId, final Activity activity) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + newsId,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String volleyResponse) {
                        // A fresh mapper is made for each response; readValue throws if the body
                        // cannot be mapped to NewsEntity, and control then passes to the catch
                        // below.
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            newsEntity = objectMapper.readValue(volleyResponse, NewsEntity.class);
                            // Posting through runOnUiThread keeps the subclass callback on the
                            // main thread, whichever thread Volley delivered the response on.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetNewsServiceResponse(newsEntity);
                                }
                            });
                        } catch (final Exception e) {
                            // A parse failure is logged with the full request URL and code 2, the
                            // same code the network error path uses, and its message is also the
                            // text passed to the error callback.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL + String.valueOf(newsId),
                                    2, e.getMessage()
                            );

                            // The custom keys are set before recordException so they go with this
                            // report.
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetNewsServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // Stays empty when Volley got no HTTP response at all, as on a timeout or
                        // lost connection; otherwise it holds the raw error body, decoded with the
                        // platform default charset.
                        String errorJson = "";
                        if (volleyError != null
                                && volleyError.networkResponse != null
                                && volleyError.networkResponse.data != null) {

                            errorJson = new String(volleyError.networkResponse.data);
                        }
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL + String.valueOf(newsId),
                                2,
                                errorJson
                        );

                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        // Only Volley's own message reaches the subclass; the error body read
                        // above goes to Crashlytics alone.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetNewsServiceError(volleyError.getMessage());
                            }
                        });
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No Authorization header is added here, unlike in the notification list request;
                // only what DefaultHeader.appendTo returns for a null map is sent.
                return DefaultHeader.appendTo(null);
            }
        };

        // Each attempt times out after ServiceUtililty.MY_SOCKET_TIMEOUT_MS, and Volley's default
        // retry count and backoff multiplier apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Add the request to the queue.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Callback method that will be called after successful response.
     *
     * @param newsEntity Response from server, encapsulated in object.
     */
    public abstract void onGetNewsServiceResponse(NewsEntity newsEntity);

    /**
     * Callback method that will be called if something went wrong during call to webservice.
     *
     * @param errorMessage Error message.
     */
    public abstract void onGetNewsServiceError(String errorMessage);
}
