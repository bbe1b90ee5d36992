/*
 * Marks one notification through a PUT that carries its id as a form field, and reports the result
 * through two abstract callbacks. putNotificationMark builds a Volley StringRequest with its own
 * body and headers and queues it on RequestManager's high-priority queue. The reply is parsed as a
 * single GeneralErrorMessage. A false error flag yields
 * onPutNotificationMarkServiceResponse(true). A set flag, a parse failure or a transport error is
 * logged to Crashlytics and ends in onPutNotificationMarkServiceError. The success and parse paths
 * post through Activity.runOnUiThread, but the transport-error path goes through
 * NavigationDrawerActivity.runOnUI, so the activity passed in must be of that type.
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
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralErrorMessage;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class PutNotificationMarkService {

    /**
     * Evaluated once per instance at construction from the domain ServiceUtililty gives at that
     * moment.
     */
    private final String
            SERVICE_BASE_URL =
            String.format("https://%1$s/json/v1/notification/mark", ServiceUtililty.getDomainName());
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * Last parsed reply, shared across calls on this instance and read by the posted Runnables
     * when they run.
     */
    private GeneralErrorMessage generalErrorMessage;

    /**
     * errorMsg is the server's message when its error flag is set, or an exception or VolleyError
     * message that may be null.
     */
    public abstract void onPutNotificationMarkServiceError(String errorMsg);

    /**
     * This class only ever passes true here; every failure goes to the error callback instead.
     */
    public abstract void onPutNotificationMarkServiceResponse(boolean dataHasBeenSet);

    /**
     * Returns once the request is queued; notificationId is captured and read only when Volley
     * builds the body.
     */
    public void putNotificationMark(final Activity activity, final String notificationId) {
        StringRequest putNotificationMarkRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // The reply must be one GeneralErrorMessage object; invalid JSON or
                            // another shape throws into the catch below.
                            generalErrorMessage = objectMapper.readValue(response, new TypeReference<GeneralErrorMessage>() {
                            });
                            if (!generalErrorMessage.getError()) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        onPutNotificationMarkServiceResponse(true);
                                    }
                                });
                            } else {
                                // Server-side failures are logged with code 1 and the server's
                                // message, and that same message is handed to the error callback.
                                PaCrashlyticsException paException =
                                        new PaCrashlyticsException(SERVICE_BASE_URL,
                                                1,
                                                generalErrorMessage.getMessage());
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
                                        onPutNotificationMarkServiceError(generalErrorMessage.getMessage());
                                    }
                                });
                            }
                        } catch (final Exception e) {

                            // Parse and posting failures are logged with code 2 and the exception
                            // text.
                            PaCrashlyticsException paException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL,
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
                                    onPutNotificationMarkServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Empty when Volley got no HTTP response, as on a timeout; otherwise the
                        // raw error body is decoded for the Crashlytics report.
                        String errorBody = "";
                        if (error != null) {
                            if(error.networkResponse != null) {
                                if(error.networkResponse.data != null) {
                                    errorBody = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException paException =
                                new PaCrashlyticsException(SERVICE_BASE_URL,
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
                        ((NavigationDrawerActivity) activity).runOnUI(new Runnable() {
                            // Runs through runOnUI of NavigationDrawerActivity; if the activity is
                            // not that type, the cast throws a ClassCastException before this is
                            // posted, and no error callback is made.
                            public void run() {
                                onPutNotificationMarkServiceError(error.getMessage());
                            }
                        });
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Single-field form body: notificationId "7" gives "notificationId=7&", and the
                // substring trims it to "notificationId=7". The id is written as passed, with no
                // percent-encoding, and null becomes the text null.
                Map<String, String> params = new HashMap<>();
                params.put("notificationId", notificationId);
                StringBuilder encodedParams = new StringBuilder();
                for (String key : params.keySet()) {
                    encodedParams = encodedParams.append(key + "=" + params.get(key) + "&");
                }
                return (encodedParams.substring(0, encodedParams.length() - 1)).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read from Preferences when Volley asks for headers, not when
                // putNotificationMark is called.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // Declares the form content type that matches the key=value body built in getBody.
                headers.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                return DefaultHeader.appendTo(headers);
            }
        };
        // Timeout per attempt comes from ServiceUtililty; Volley's defaults allow one retry with
        // the timeout doubled, T then about 2T.
        putNotificationMarkRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued asynchronously with no reference kept, so the request cannot be cancelled from
        // here.
        RequestManager.getHighPrioritedRequestQueue().add(putNotificationMarkRequest);

    }


}
