/*
 * Fetches payload data with an HTTP GET from the service's JSON endpoint and hands the result to a
 * subclass through one of three abstract callbacks, each posted with the activity's runOnUiThread.
 * The reply is first read as the list-shaped PayloadDataResponseModel. If that read or its error
 * check throws, the reply is read again as the map-shaped PayloadDataHashMapResponseModel, and
 * only if that also fails does handleException report to Crashlytics and signal an error. A
 * server-set error flag in either model produces the fixed message "Server error!" instead of
 * data. The parsed model sits in the responseModel field between parsing and the posted callback.
 */
package com.taltenor.android.pa.universal.editAd.form.services;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.services.ServiceUtililty;

import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply the success, map-success and error callbacks. Every request made through one
 * instance writes the same responseModel field.
 */
public abstract class GetPayloadDataService {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * The response model of this service.
     */
    private ResponseModel responseModel;

    /**
     * Gets payload data.
     *
     * @param activity The activity.
     * @param payload The payload.
     */
    public void getPayloadData(
            final Activity activity,
            String payload
    ) {
        String url = String.format("https://%1$s/json/", ServiceUtililty.getDomainName()) + payload;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        // A new mapper is created for each reply and shared by both parse attempts
                        // below.
                        ObjectMapper objectMapper = new ObjectMapper();

                        try {

                            // An array-valued payloadData fits this model. An object-valued one
                            // makes Jackson throw, which sends control to the map-shaped fallback
                            // in the catch below.
                            responseModel = objectMapper.readValue(response, new TypeReference<PayloadDataResponseModel>() {
                            });

                            // The flag is read before any data callback. If reading it throws, the
                            // catch below also retries with the map model.
                            if (responseModel.getError()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetPayloadDataServiceError("Server error!");
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The cast is needed because the field is typed as the
                                        // base ResponseModel. Only the list is passed, together
                                        // with the raw reply text.
                                        onGetPayloadDataServiceResponse(((PayloadDataResponseModel) responseModel).getPayloadData(), response);
                                    }
                                });
                            }
                        } catch (Exception e) {

                            // Any exception from the first attempt leads here, not only parse
                            // errors.
                            try {

                                // Fall back to the map-shaped payload
                                try {
                                    responseModel = objectMapper.readValue(response, new TypeReference<PayloadDataHashMapResponseModel>() {
                                    });
                                } catch (JsonProcessingException jsonProcessingException) {
                                    // The parse error is printed and rethrown, so the outer catch
                                    // passes it to handleException.
                                    jsonProcessingException.printStackTrace();
                                    throw jsonProcessingException;
                                }

                                if (responseModel.getError()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onGetPayloadDataServiceError("Server error!");
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On this path the whole model is passed rather than
                                            // only its payloadData map.
                                            onGetPayloadDataHashMapServiceResponse((PayloadDataHashMapResponseModel) responseModel, response);
                                        }
                                    });
                                }
                            } catch (Exception fe) {

                                // Reached when both shapes fail to parse or the fallback's flag
                                // check throws; the request URL goes into the crash report.
                                handleException(activity, fe, url);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {

                                String responseTest = new String(error.networkResponse.data);
                            }

                        // Volley calls this listener for network failures, timeouts after retries
                        // and non-2xx statuses. The error callback gets Volley's message here, and
                        // no Crashlytics report is made, unlike on parse failures.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetPayloadDataServiceError(error.getMessage());
                            }
                        });
                    }
                }
        ) {

        };

        // The first attempt may wait 20000 ms before timing out. Each retry, up to Volley's
        // default count, lengthens the timeout by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Handles exceptions.
     *
     * @param activity The activity.
     * @param e The exception.
     * @param url The url.
     */
    private void handleException(final Activity activity, final Exception e, String url) {

        // The exception message becomes the report's user info and is also the text the error
        // callback receives.
        String message = e.getMessage();
        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                url,
                2,
                message
        );

        // The custom keys are set before recordException so that they accompany this recorded
        // report.
        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

        // The error callback is posted to the UI thread, as the success callbacks are.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onGetPayloadDataServiceError(e.getMessage());
            }
        });
    }

    /**
     * Triggers on successful completion.
     * @param payloadData The payload data.
     * @param responseString The response as string.
     */
    public abstract void onGetPayloadDataServiceResponse(List<HashMap<String, Object>> payloadData, String responseString);

    /**
     * Triggers on successful completion.
     * @param responseModel The response model.
     * @param responseString The response as string.
     */
    public abstract void onGetPayloadDataHashMapServiceResponse(PayloadDataHashMapResponseModel responseModel, String responseString);

    /**
     * Triggers on error.
     *
     * @param message The error message.
     */
    public abstract void onGetPayloadDataServiceError(String message);
}
