/*
 * Locks one inbox thread by sending a PUT with no body to that thread's lock URL, and reports the
 * result through two abstract callbacks. putInboxThreadLock builds the URL from threadId, attaches
 * auth and JSON headers in getHeaders, and queues the request on RequestManager's high-priority
 * queue. The reply is parsed as GeneralErrorMessageList. If its error flag is false, its final
 * message goes to onPutInboxThreadLockResponse. A true flag, a parse failure or a transport error
 * is recorded in Crashlytics and turned into onPutInboxThreadLockError, each posted to the
 * activity's UI thread.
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

public abstract class PutInboxThreadLock {

    /**
     * Ends in a slash so a thread id can be appended directly; it is evaluated once per instance
     * at construction.
     */
    private final String
            SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread/", ServiceUtililty.getDomainName());
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * Last parsed reply, shared by all calls on this instance; the posted Runnables read the field
     * when they run.
     */
    private GeneralErrorMessageList generalErrorMessageList;

    /**
     * Receives the server's final message from a reply whose error flag is false, on the UI
     * thread.
     */
    public abstract void onPutInboxThreadLockResponse(String statusMsg);

    /**
     * Gets the server's final message when the error flag is set, otherwise an exception or
     * VolleyError message, which may be null.
     */
    public abstract void onPutInboxThreadLockError(String errorMsg);

    public void putInboxThreadLock(final Activity activity, final String threadId) {
        // For threadId "42" the target is .../inbox/thread/42/lock; the id is concatenated as
        // given, so a null id becomes the path segment null.
        StringRequest putInboxThreadLockRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL + threadId + "/lock",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // Invalid JSON or a different shape throws into the catch, which
                            // reports with code 2.
                            generalErrorMessageList = objectMapper.readValue(response, new TypeReference<GeneralErrorMessageList>() {
                            });
                            if (!generalErrorMessageList.getError()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onPutInboxThreadLockResponse(generalErrorMessageList.getFinalMessage());
                                    }
                                });
                            } else {
                                // Server-reported failures are logged with code 1 and the server's
                                // final message, while exceptions and transport errors use code 2.
                                // Each report carries the full lock URL.
                                PaCrashlyticsException paException =
                                        new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/lock",
                                                1, generalErrorMessageList.getFinalMessage());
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
                                        onPutInboxThreadLockError(generalErrorMessageList.getFinalMessage());
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            PaCrashlyticsException paException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/lock",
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
                                    onPutInboxThreadLockError(e.getMessage());
                                }

                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Empty when no HTTP response arrived; otherwise the raw body of the
                        // failed reply goes into the Crashlytics report, while the callback gets
                        // only error.getMessage().
                        String errorBody = "";
                        if (error != null) {
                            if(error.networkResponse != null) {
                                if(error.networkResponse.data != null) {
                                    errorBody = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException paException =
                                new PaCrashlyticsException(SERVICE_BASE_URL + threadId + "/lock",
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
                                onPutInboxThreadLockError(error.getMessage());
                            }

                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // Declares a JSON content type even though getBody is not overridden; with
                // getParams also left alone, Volley's default body is null and nothing is sent.
                headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                // Volley sends whatever map DefaultHeader.appendTo returns for these three
                // entries.
                return DefaultHeader.appendTo(headers);
            }
        };
        // The timeout per attempt comes from ServiceUtililty; Volley's defaults give one retry
        // whose timeout doubles, so T becomes about 2T.
        putInboxThreadLockRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queuing returns at once; the outcome arrives only through the listeners above.
        RequestManager.getHighPrioritedRequestQueue().add(putInboxThreadLockRequest);

    }
}
