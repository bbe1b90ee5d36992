/*
 * Fetches inbox threads from the JSON API with a bearer token, optionally only unread ones, and
 * hands the result to a subclass. getInboxThreads builds a Volley GET request, adds it to the
 * high-priority queue and returns at once, so the outcome arrives later in one of the two
 * listeners. The success listener parses the body with Jackson and then checks the payload's own
 * error flag. Every failure path records a PaCrashlyticsException in Crashlytics, with three
 * custom keys, before it reports the failure. Each abstract callback is posted through the
 * Activity's runOnUiThread, so subclasses can update views directly.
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
import com.taltenor.android.pa.rest.model.inbox.InboxThreads;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetInboxThreadsService {
    /**
     * Built once per instance at construction, so every request from this object uses the domain
     * ServiceUtililty returned at that moment; it is also the errorWithDomain sent to Crashlytics,
     * without the query string.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread", ServiceUtililty.getDomainName());
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * Holds the last parsed response. Each success overwrites it, and the posted Runnable reads
     * the field when it runs instead of capturing a local copy.
     */
    private com.taltenor.android.pa.rest.model.inbox.InboxThreads threads;

    /**
     * Returns without waiting; the result comes later through one of the abstract callbacks, after
     * Volley has used up its retry.
     */
    public void getInboxThreads(Activity activity, boolean unread) {

        String url = SERVICE_BASE_URL + (unread ? "?status=unread" : "");

        StringRequest request = new StringRequest(Request.Method.GET,
                url,//request url

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A new mapper for each response; a malformed body or a type mismatch
                        // makes readValue throw into the catch below.
                        ObjectMapper mapper = new ObjectMapper();
                        // Set just before the success callback is posted, so the catch can tell a
                        // failure in the subscriber's own code from a parse failure.
                        boolean delivering = false;
                        try {
                            threads = mapper.readValue(response, new TypeReference<com.taltenor.android.pa.rest.model.inbox.InboxThreads>(){});

                            // An HTTP success can still carry the payload's error flag, and that
                            // case is routed to the error callback. A body that parses to null
                            // fails on this call and lands in the catch.
                            if (!threads.getError()) {
                                delivering = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onGetInboxThreadsServiceResponse(threads);
                                    }
                                });
                            } else {
                                // Code 1 marks an error flagged by the server, apart from code 2
                                // for parse and network failures; the message is fixed because the
                                // JSON carries none.
                                PaCrashlyticsException crashlyticsException =
                                        new PaCrashlyticsException(SERVICE_BASE_URL, 1, "Server reports error, but no error message in JSON");
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Subscribers get the fixed text "Error", not any detail
                                        // from the payload.
                                        onGetInboxThreadsServiceError("Error");
                                    }
                                });
                            }

                        } catch (final Exception e) {
                            // Code 2 covers parse failures here and network failures below.
                            // Anything thrown inside the try lands here. An exception from the
                            // success callback, which runOnUiThread runs at once when already on
                            // the UI thread, is rethrown instead.
                            // e.getMessage() can be null.
                            if (delivering && e instanceof RuntimeException) {
                                throw (RuntimeException) e;
                            }
                            PaCrashlyticsException crashlyticsException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // e is final so the Runnable can still read it after the catch
                                    // block has exited.
                                    onGetInboxThreadsServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // Stays empty when there is no response body, as with a timeout or no
                        // connection, so Crashlytics still gets a string.
                        String networkErrorMessage = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.data != null) {
                                    // The HTTP error body is decoded with the platform default
                                    // charset and goes only to Crashlytics; the subclass gets
                                    // error.getMessage() instead.
                                    networkErrorMessage = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException crashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL, 2, networkErrorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetInboxThreadsServiceError(error.getMessage());
                            }
                        });
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley calls this when it sends the request, so the token is read from
                // Preferences at that point and a token saved after getInboxThreads was called
                // still applies.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);

                // The map built here is passed to DefaultHeader.appendTo, and its return value is
                // what Volley sends.
                return DefaultHeader.appendTo(headers);
            }

        };

        // Volley's defaults allow one retry, and a multiplier of 1 gives that retry twice the
        // first timeout. The error listener fires only after the retry has also failed.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the high-priority queue; nothing in this method waits for the response.
        RequestManager.getHighPrioritedRequestQueue().add(request);

    }

    /**
     * Runs on the UI thread with the parsed threads when the payload's error flag is false.
     */
    public abstract void onGetInboxThreadsServiceResponse(com.taltenor.android.pa.rest.model.inbox.InboxThreads threads);
    /**
     * Runs on the UI thread with "Error" for an error flagged by the server, and otherwise with an
     * exception or Volley message, which may be null.
     */
    public abstract void onGetInboxThreadsServiceError(String error);
}
