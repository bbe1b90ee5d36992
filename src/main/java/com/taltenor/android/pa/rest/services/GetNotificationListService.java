/*
 * Loads one page of the user's notifications over Volley, authenticated with the stored bearer
 * token, and passes the list or an error message to a subclass. getNotificationList appends the
 * skip offset to the URL and enqueues the request on the high-priority queue. The listeners then
 * take one of three paths. A parsed envelope with its error flag clear yields
 * onGetNotificationListServiceResponse. A set flag yields a Crashlytics report and a generic
 * error, and any parse or transport failure yields a report and the exception's message. All
 * callbacks are posted to the given Activity's UI thread.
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
import com.taltenor.android.pa.rest.model.notifications.ErrorNotifications;
import com.taltenor.android.pa.rest.model.notifications.Notification;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles /json/v1/notification/list request.
 */
public abstract class GetNotificationListService {

    /**
     * Ends in "?" so the query can be appended directly; with skipItemsCount 20 the request URL
     * ends in /json/v1/notification/list?skip=20.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/notification/list?",
            ServiceUtililty.getDomainName());
    /**
     * Holds the last parsed envelope so the UI-thread runnable can read its notifications after
     * onResponse has returned.
     */
    private ErrorNotifications errorNotifications;
    /**
     * This header name and the scheme prefix below are joined in getHeaders into the value Bearer
     * followed by the stored token.
     */
    private final static String HEADER_AUTHORIZATION = "Authorization";
    private final static String HEADER_BEARER = "Bearer ";

    /**
     * Handles JSON http requests using Volley.
     * <p>
     * When results are ready, onGetNotificationListServiceResponse method will eventually be called in appropriate thread.
     */
    public void getNotificationList(final Activity activity, final int skipItemsCount) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + "skip=" + skipItemsCount, new Response.Listener<String>() {

            @Override
            public void onResponse(String volleyResponse) {

                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    // The anonymous TypeReference gives Jackson the target type; a body that does
                    // not match ErrorNotifications throws into the catch below and is logged with
                    // code 2.
                    errorNotifications = objectMapper.readValue(
                            volleyResponse,
                            new TypeReference<ErrorNotifications>() {
                            }
                    );

                    // The server can answer with HTTP success yet set the error flag in the JSON,
                    // so the list is passed on only when the flag is clear.
                    if (!errorNotifications.getError()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetNotificationListServiceResponse(errorNotifications.getNotifications());
                            }
                        });
                    } else {
                        // This server-flagged case is logged with code 1, while parse and
                        // transport failures in this file use code 2; the JSON carries no message,
                        // so fixed text is logged and the subclass receives only "Error!".
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL + "skip=" + skipItemsCount,
                                1,
                                "Server reported error, but without message in JSON"
                        );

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
                                onGetNotificationListServiceError("Error!");
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any exception thrown inside the try block lands here, including one raised
                    // while reading the error flag or building the report above.
                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                            SERVICE_BASE_URL + "skip=" + skipItemsCount,
                            2, e.getMessage()
                    );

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
                            onGetNotificationListServiceError(e.getMessage());
                        }
                    });
                }
            }
        },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // Empty when no HTTP response came back; otherwise it holds the error body
                        // bytes as a string, which is sent only to Crashlytics.
                        String errorJson = "";
                        if (volleyError != null
                                && volleyError.networkResponse != null
                                && volleyError.networkResponse.data != null) {

                            errorJson = new String(volleyError.networkResponse.data);
                        }
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL + "skip=" + skipItemsCount,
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

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The subclass receives Volley's own message rather than the error
                                // body.
                                onGetNotificationListServiceError(volleyError.getMessage());
                            }
                        });
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // A new map is made on each call to hold the Authorization header, and
                // DefaultHeader.appendTo then adds its defaults to it; the token is read when
                // Volley asks for the headers, not when getNotificationList is called.
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headers);
            }
        };

        // Each attempt times out after ServiceUtililty.MY_SOCKET_TIMEOUT_MS, with Volley's default
        // retry count and backoff multiplier.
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
     * @param notifications Response from server, encapsulated in object.
     */
    public abstract void onGetNotificationListServiceResponse(List<Notification> notifications);

    /**
     * Callback method that will be called if something went wrong during call to webservice.
     *
     * @param errorMessage Error message.
     */
    public abstract void onGetNotificationListServiceError(String errorMessage);
}
