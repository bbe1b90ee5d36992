/*
 * Deletes an inbox thread with an authorized DELETE, then uses Jackson to map the JSON reply to a
 * GeneralErrorMessageList. A false error flag sends the reply's final message to the success
 * callback. A true one records the message to Crashlytics and sends it to the error callback.
 * Unlike the file-delete service, the flag is checked and the record made on the thread that
 * delivers the Volley response, and only the callback is posted to the activity's UI thread.
 * Unmappable replies and transport failures are also recorded and reported.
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
import com.taltenor.android.pa.rest.model.GeneralErrorMessageList;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class DeleteInboxThreadService {

    public abstract void onDeleteInboxThreadServiceResponse(String finalMessage);

    public abstract void onDeleteInboxThreadServiceError(String info);


    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread/", ServiceUtililty.getDomainName());


    /**
     * Each parsed reply on this instance replaces this field, and the posted runnables read it
     * when they run, not when they were posted.
     */
    private GeneralErrorMessageList generalErrorMessageList;

    private static final String HEADER_AUTHORIZATION = "Authorization", HEADER_BEARER = "Bearer ", HEADER_CONTET_TYPE = "Content-Type",
            HEADER_ACCEPT = "Accept", HEADER_APPLICATION_JSON = "application/json";

    public void deleteInboxThread(final Activity activity, final String threadId) {

        // For threadId "12" the URL is ".../json/v1/inbox/thread/12"; the id is inserted as given.
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, SERVICE_BASE_URL + threadId, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {

                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // A reply that Jackson cannot map throws here and is handled by the catch
                    // block.
                    generalErrorMessageList = objectMapper.readValue(response, new TypeReference<GeneralErrorMessageList>() {
                    });

                    // This check sits inside the try, so an exception thrown while checking it is
                    // caught and reported as code 2.
                    if (!generalErrorMessageList.getError()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onDeleteInboxThreadServiceResponse(generalErrorMessageList.getFinalMessage());
                            }
                        });
                    } else {
                        // Code 1 marks an error that the server reported in its reply.
                        PaCrashlyticsException crashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL + threadId, 1, generalErrorMessageList.getFinalMessage());
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onDeleteInboxThreadServiceError(generalErrorMessageList.getFinalMessage());
                            }
                        });
                    }

                } catch (Exception e) {
                    // Parse failures and any other exception thrown above end here, with code 2
                    // and the exception's message.
                    PaCrashlyticsException crashlyticsException =
                            new PaCrashlyticsException(SERVICE_BASE_URL + threadId, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message may be null and is passed on as it is.
                            onDeleteInboxThreadServiceError(e.getMessage());
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {

                // Stays empty when no HTTP response came back, such as on a timeout.
                String body = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    body = new String(error.networkResponse.data);
                }

                PaCrashlyticsException crashlyticsException =
                        new PaCrashlyticsException(SERVICE_BASE_URL + threadId, 2, body);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the VolleyError's message, which may be null, rather than the
                        // body recorded above.
                        onDeleteInboxThreadServiceError(error.getMessage());
                    }

                });
            }

        }) {

            // Asks for JSON in both directions, and the token is read from Preferences when Volley
            // builds the headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                return DefaultHeader.appendTo(headers);
            }

        };
        // One retry with backoff multiplier 1 means a timed-out delete is sent at most twice, with
        // the timeout doubled for the second attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1f));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
