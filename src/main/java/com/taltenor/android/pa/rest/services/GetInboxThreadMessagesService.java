/*
 * Fetches the messages of an inbox thread for the signed-in user and delivers the parsed
 * InboxThreadMessages to subclass callbacks on the UI thread. getInboxThreadMessages queues an
 * authenticated GET with the thread id in the path and skip as a query parameter. Jackson parses
 * the body, and the parsed object's own error flag decides between the response callback and the
 * error callback. Server-reported errors, parse failures and network errors are each recorded in
 * Crashlytics with the request URL before the error callback runs.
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
import com.taltenor.android.pa.rest.model.inbox.InboxThreadMessages;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetInboxThreadMessagesService {

    /**
     * These are the header names and values sent with each request. Content-Type and Accept both
     * use application/json, and the Bearer prefix keeps its trailing space before the token.
     */
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_BEARER = "Bearer ";
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread/", ServiceUtililty.getDomainName());
    public abstract void onGetInboxThreadMessagesServiceResponse(InboxThreadMessages inboxThreadMessages);

    public abstract void onGetInboxThreadMessagesServiceError(String errorMsg);

    /**
     * Last parsed reply. It is written in onResponse and read by the Runnable posted from there.
     */
    private InboxThreadMessages messages;

    /**
     * threadID and skip are concatenated as given, so callers pass URL-safe text. For example,
     * thread "abc" with skip "20" requests ".../json/v1/inbox/thread/abc?skip=20".
     */
    public void getInboxThreadMessages(final Activity activity, String threadID, String skip) {

        StringRequest postRequest = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + threadID + "?skip=" + skip,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        ObjectMapper objectMapper = new ObjectMapper();

                        try {
                            // A body that does not map to InboxThreadMessages throws here and is
                            // handled in the catch.
                            messages = objectMapper.readValue(s, new TypeReference<InboxThreadMessages>() {
                            });

                            // When the parsed object reports an error, Crashlytics records code 1
                            // and the subclass receives the fixed text "Error" instead of the
                            // messages.
                            if (!messages.getError()) {

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetInboxThreadMessagesServiceResponse(messages);
                                    }
                                });
                            } else {
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + threadID + "?skip=" + skip, 1, "Server reported error, but no error message i JSON");
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        onGetInboxThreadMessagesServiceError("Error");

                                    }
                                });
                            }

                        } catch (Exception ex) {

                            // Parse failures are recorded with code 2 and the exception message,
                            // and the same message is passed to the error callback.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + threadID + "?skip=" + skip, 2, ex.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onGetInboxThreadMessagesServiceError(ex.getMessage());
                                }
                            });

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        String responseString = "";
                        // Only an HTTP response with a body fills responseString. Timeouts and
                        // connection failures leave it empty.
                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            responseString = new String(volleyError.networkResponse.data);
                        }

                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + threadID + "?skip=" + skip, 2, responseString);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The subclass gets Volley's message, while the raw error body
                                // goes only to Crashlytics.
                                onGetInboxThreadMessagesServiceError(volleyError.getMessage());

                            }
                        });
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The map is filled with the auth and JSON headers first, then passed through
                // DefaultHeader.appendTo, and its result is what Volley sends. The token is read
                // from Preferences when Volley asks for headers.
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                return DefaultHeader.appendTo(headers);
            }
        };
        // Uses the shared timeout from ServiceUtililty.MY_SOCKET_TIMEOUT_MS with Volley's default
        // retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the high-priority queue. The method returns before the server answers, and
        // results arrive only through the callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(postRequest);
    }
}
