/*
 * Deletes a file message from an inbox thread with an authorized DELETE, then uses Jackson to map
 * the JSON reply to a GeneralErrorMessageList. When the reply's error flag is false, the success
 * callback gets its final message and the message id as an int. Otherwise the server message is
 * recorded to Crashlytics and sent to the error callback. Both of these decisions run inside the
 * runnable posted to the activity's UI thread. Unmappable replies and transport failures are also
 * recorded and reported on the UI thread.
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

public abstract class DeleteInboxFileService {

    public abstract void onDeleteInboxFileServiceResponse(String finalMessage, int lastMessageId);

    public abstract void onDeleteInboxFileServiceError(String info);


    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread/", ServiceUtililty.getDomainName());


    /**
     * Each parsed reply on this instance overwrites this field, and the posted runnable reads it
     * later. The runnable therefore sees whichever reply was parsed most recently at the time it
     * runs.
     */
    private GeneralErrorMessageList errorMessageList;
    private static final String PARAMS_MESSAGE_ID = "message_id", HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded",
                                HEADER_BEARER = "Bearer ", HEADER_ACCEPT = "Accept";

    private static final String HEADER_AUTHORIZATION = "Authorization", HEADER_CONTET_TYPE = "Content-Type", HEADER_APPLICATION_JSON = "application/json";


    public void deleteInboxFile(final Activity activity, final String threadId, final String messageId) {

        // For threadId "12" and messageId "34" the URL is ".../json/v1/inbox/thread/12/file/34";
        // both ids are inserted as given, without encoding.
        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, SERVICE_BASE_URL + threadId + "/file/" + messageId, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {

                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // A reply that Jackson cannot map to GeneralErrorMessageList throws here and
                    // ends in the catch block.
                    errorMessageList = objectMapper.readValue(response, new TypeReference<GeneralErrorMessageList>() {
                    });


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // This check, the int parse and the Crashlytics record all run on the
                            // UI thread after the try block has already returned. Exceptions
                            // thrown inside this runnable are therefore not caught by the catch
                            // below.
                            if (!errorMessageList.getError()) {
                                // messageId must be a decimal int string, so "34" becomes 34.
                                onDeleteInboxFileServiceResponse(errorMessageList.getFinalMessage(), Integer.parseInt(messageId));
                            } else {
                                // Code 1 marks an error reported in the server's reply, as opposed
                                // to code 2 for parse and transport failures.
                                PaCrashlyticsException crashlyticsException
                                        = new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/file/" + messageId, 1, errorMessageList.getFinalMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                                onDeleteInboxFileServiceError(errorMessageList.getFinalMessage());
                            }

                        }
                    });


                } catch (Exception e) {
                    PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/file/" + messageId, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // e is the catch parameter and effectively final, so the runnable can
                            // capture it; its message may be null.
                            onDeleteInboxFileServiceError(e.getMessage());
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {

                // Stays empty when no HTTP response came back, and the report then has an empty
                // userInfo.
                String body = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    body = new String(error.networkResponse.data);
                }

                PaCrashlyticsException crashlyticsException
                        = new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/file/" + messageId, 2, body);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the VolleyError's own message, which may be null, rather than the
                        // response body recorded above.
                        onDeleteInboxFileServiceError(error.getMessage());
                    }

                });
            }

        }) {

            // Volley builds these headers when it sends the request, so the auth token is the one
            // stored at that moment. No request body is supplied.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                return DefaultHeader.appendTo(headers);
            }

        };
        // One retry with backoff multiplier 1 means a timed-out delete is sent at most twice, the
        // second time with a doubled timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1f));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

}
