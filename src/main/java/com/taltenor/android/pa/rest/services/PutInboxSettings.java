/*
 * Sends a PUT with two form fields to the inbox settings endpoint and reports the outcome through
 * two abstract callbacks that a subclass implements. putInboxSettings builds a Volley
 * StringRequest and queues it on the high-priority queue from RequestManager. Its overridden
 * getBody and getHeaders are called by Volley later, not at construction. The reply is parsed into
 * GeneralErrorMessageList. A set error flag, a parse failure or a transport error is recorded in
 * Crashlytics as a PaCrashlyticsException, and each outcome ends in one callback posted to the UI
 * thread of the given activity.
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

public abstract class PutInboxSettings {

    /**
     * Built once per instance from the domain ServiceUtililty gives while the object is
     * constructed, so this instance keeps that domain for all its later calls.
     */
    private final String
            SERVICE_BASE_URL =
            String.format("https://%1$s/json/v1/inbox/settings", ServiceUtililty.getDomainName());
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private static final String HEADER_BEARER = "Bearer ";
    private static final String PARAMS_HIDEMAIL = "hidemail";
    private static final String PARAMS_INBOX_NOTIFICATIONS = "inboxNotifications";

    /**
     * Holds the last parsed reply and is shared by every call on this instance; the UI-thread
     * Runnable reads the field when it runs rather than a copy taken when it was posted.
     */
    private GeneralErrorMessageList errorMessageList;

    /**
     * errorMsg is the fixed text "error" when the server sets its error flag, e.getMessage() for a
     * parse or posting failure, or the VolleyError message on a transport failure; the last two
     * may be null.
     */
    public abstract void onPutInboxSettingsServiceError(String errorMsg);

    /**
     * Called on the UI thread only when the reply parsed and its error flag is false; no data from
     * the reply is passed along.
     */
    public abstract void onPutInboxSettingsServiceResponse();

    /**
     * Returns as soon as the request is queued; hidemail and inboxNotifications are captured by
     * the anonymous request and read only when Volley asks for the body.
     */
    public void putInboxSettings(final Activity activity, final String hidemail, final String inboxNotifications) {
        StringRequest putInboxSettingsRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // Jackson maps the raw reply text onto GeneralErrorMessageList;
                            // invalid JSON or a mismatched shape throws into the catch below, and
                            // a reply of JSON null yields null, which then fails at getError and
                            // lands there too.
                            errorMessageList = objectMapper.readValue(response, new TypeReference<GeneralErrorMessageList>() {
                            });
                            // A server-side failure is only logged here; the Runnable below checks
                            // the same flag again to pick the error callback.
                            if (errorMessageList.getError()) {
                                PaCrashlyticsException paException =
                                        new PaCrashlyticsException(SERVICE_BASE_URL,
                                                2,
                                                errorMessageList.getFinalMessage());
                                FirebaseCrashlytics.getInstance()
                                        .setCustomKey("errorWithDomain", paException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance()
                                        .setCustomKey("code", paException.getCode());
                                FirebaseCrashlytics.getInstance()
                                        .setCustomKey("userInfo", paException.getUserInfo());
                                FirebaseCrashlytics.getInstance()
                                        .recordException(paException);
                            }
                            // Posting to the activity's UI thread lets subclasses touch views in
                            // the callbacks; anything thrown inside run happens later and is not
                            // caught by this try.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!errorMessageList.getError()) {
                                        onPutInboxSettingsServiceResponse();
                                    } else {
                                        onPutInboxSettingsServiceError("error");
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            // Parse and posting failures are logged with code 2 and the exception
                            // text as the message.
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
                                @Override
                                public void run() {
                                    onPutInboxSettingsServiceError(e.getMessage());
                                }

                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Stays empty when Volley got no HTTP response at all, as on a timeout or
                        // with no connection; otherwise the raw error body is decoded with the
                        // platform default charset for the Crashlytics report.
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
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the VolleyError message reaches the subclass; the response
                                // body read above goes to Crashlytics alone.
                                onPutInboxSettingsServiceError(error.getMessage());
                            }

                        });
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Builds a form body by hand: with hidemail "1" and inboxNotifications "0" the
                // loop gives "hidemail=1&inboxNotifications=0&", in HashMap iteration order rather
                // than insertion order. Values are written exactly as passed, with no
                // percent-encoding, and a null value becomes the text null.
                Map<String, String> params = new HashMap<>();
                params.put(PARAMS_HIDEMAIL, hidemail);
                params.put(PARAMS_INBOX_NOTIFICATIONS, inboxNotifications);
                StringBuilder encodedParams = new StringBuilder();
                for (String key : params.keySet()) {
                    encodedParams = encodedParams.append(key + "=" + params.get(key) + "&");
                }
                // Drops the trailing ampersand left by the loop; the map always holds two entries
                // here, so the builder is never empty at this point.
                return (encodedParams.substring(0, encodedParams.length() - 1)).getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from Preferences when Volley asks for headers, not when
                // putInboxSettings is called.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                // Volley sends whatever map DefaultHeader.appendTo returns for these three
                // entries.
                return DefaultHeader.appendTo(headers);
            }
        };
        // The per-attempt timeout comes from ServiceUtililty; Volley's defaults allow one retry
        // with backoff multiplier 1, so a first timeout of T grows to about 2T for the retry.
        putInboxSettingsRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queuing starts the request asynchronously; no reference to it is kept, so this class
        // cannot cancel it.
        RequestManager.getHighPrioritedRequestQueue().add(putInboxSettingsRequest);

    }
}
