/*
 * Cancels a credits order by sending a DELETE request for its id. The JSON reply is parsed into a
 * GeneralSuccessErrorMessage and passed to a callback on the activity's UI thread. When the server
 * sets its error flag, the reply is logged to Crashlytics with code 1 but still goes to the
 * response callback. Parse failures and network failures are logged with code 2 and go to the
 * error callback. Network failures pass Volley's message, not the response body.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralSuccessErrorMessage;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class CancelCreditsOrderService {

    /**
     * Ends with a slash so the order id forms the last path segment.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/credit/", ServiceUtililty.getDomainName());

    public abstract void onCancelCreditsOrderServiceResponse(GeneralSuccessErrorMessage response);

    public abstract void onCancelCreditsOrderServiceError(String error);

    private GeneralSuccessErrorMessage generalSuccessErrorMessage;

    public CancelCreditsOrderService() {
    }

    /**
     * The id is appended to the URL as is, without encoding.
     */
    public void cancelCreditsOrder(final Activity activity, final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE,
                SERVICE_BASE_URL + id,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        final ObjectMapper objectMapper = new ObjectMapper();
                        try {

                            generalSuccessErrorMessage = objectMapper.readValue(response, new TypeReference<GeneralSuccessErrorMessage>() {
                            });
                            // This line has no null check. A JSON null reply or a missing error
                            // flag throws here, and the catch block below turns that into an error
                            // callback.
                            if (generalSuccessErrorMessage.getError()) {
                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id, 1, generalSuccessErrorMessage.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onCancelCreditsOrderServiceResponse(generalSuccessErrorMessage);
                                }
                            });

                        } catch (final Exception e) {

                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onCancelCreditsOrderServiceError(e.getMessage());
                                }
                            });
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String responseString = "";
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            responseString = new String(error.networkResponse.data);

                        }
                        // The response body is sent only to Crashlytics. The callback gets
                        // Volley's message, which may be null.
                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id, 2, responseString);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);

                        final String errorMessage = error.getMessage();
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onCancelCreditsOrderServiceError(errorMessage);
                            }
                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // JSON Content-Type and Accept headers are set, although this DELETE request sends
                // no body.
                params.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                params.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);

                return DefaultHeader.appendTo(params);
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = RequestManager.getHighPrioritedRequestQueue();
        queue.add(stringRequest);

    }

    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_ACCEPT = "Accept";
}
