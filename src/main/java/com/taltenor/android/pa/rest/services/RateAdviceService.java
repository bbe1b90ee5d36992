/*
 * Posts a vote for one advice item and hands the raw reply text to a subclass callback without
 * parsing it. rateAdviceService builds the URL from adviceId and sends vote=<voteValue> as the
 * body. It takes every header from DefaultHeader.appendTo(null) and queues the request on
 * RequestManager's high-priority queue. A successful reply is passed on as it is. A transport
 * error is logged to Crashlytics with code 2 and reported through onRateAdviceServiceError. Both
 * callbacks are posted to the activity's UI thread.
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
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class RateAdviceService {

    /**
     * Ends in a slash so the advice id can be appended; evaluated once per instance at
     * construction.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/advice/", ServiceUtililty.getDomainName());
    /**
     * Last reply text, shared across calls on this instance and read when the posted Runnable
     * runs.
     */
    private String mServicveResponse;

    /**
     * Receives the reply body verbatim; no error flag inside it is checked here, so the subclass
     * must interpret it.
     */
    public abstract void onRateAdviceServiceResponse(String servicveResponse);
    /**
     * errorMsg is an exception or VolleyError message and may be null.
     */
    public abstract void onRateAdviceServiceError(String errorMsg);

    /**
     * For adviceId "12" and voteValue "1" this POSTs vote=1 to .../advice/12/vote; both values are
     * concatenated as given.
     */
    public void rateAdviceService(final Activity activity,final String adviceId, final String voteValue) {
        final String url = SERVICE_BASE_URL + adviceId + "/vote";
        StringRequest rateAdviceRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // The catch below sees only failures from storing the reply or posting
                            // the Runnable; anything thrown inside the callback happens later on
                            // the UI thread.
                            mServicveResponse = response.toString();
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onRateAdviceServiceResponse(mServicveResponse);
                                }
                            });
                        } catch (final Exception e) {
                            PaCrashlyticsException paException =
                                    new PaCrashlyticsException(url,
                                            2,
                                            e.getMessage());
                            FirebaseCrashlytics.getInstance()
                                    .setCustomKey("errorWithDomain", paException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance()
                                    .setCustomKey("code", paException.getCode());
                            FirebaseCrashlytics.getInstance()
                                    .setCustomKey("userInfo", paException.getUserInfo());
                            FirebaseCrashlytics.getInstance()
                                    .recordException(paException);
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onRateAdviceServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Empty when no HTTP response arrived; otherwise the raw error body is
                        // recorded in Crashlytics, while the callback gets only
                        // error.getMessage().
                        String errorBody = "";
                        if (error != null) {
                            if(error.networkResponse != null) {
                                if(error.networkResponse.data != null) {
                                    errorBody = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException paException =
                                new PaCrashlyticsException(url,
                                        2,
                                        errorBody);
                        FirebaseCrashlytics.getInstance()
                                .setCustomKey("errorWithDomain", paException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance()
                                .setCustomKey("code", paException.getCode());
                        FirebaseCrashlytics.getInstance()
                                .setCustomKey("userInfo", paException.getUserInfo());
                        FirebaseCrashlytics.getInstance()
                                .recordException(paException);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                onRateAdviceServiceError(error.getMessage());
                            }
                        });
                    }
                }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds no Authorization or other header of its own; Volley sends exactly what
                // DefaultHeader.appendTo returns when given null.
                return DefaultHeader.appendTo(null);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBodyContentType is not overridden, so Volley labels this vote=value body with
                // its default form content type; voteValue is not percent-encoded.
                StringBuilder encodedParams = new StringBuilder();
                encodedParams.append("vote=").append(voteValue);
                return encodedParams.toString().getBytes();
            }
        };
        // Timeout per attempt comes from ServiceUtililty; Volley's defaults allow one retry with
        // the timeout doubled.
        rateAdviceRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queuing returns at once; the result arrives only through the listeners above.
        RequestManager.getHighPrioritedRequestQueue().add(rateAdviceRequest);


    }




}
