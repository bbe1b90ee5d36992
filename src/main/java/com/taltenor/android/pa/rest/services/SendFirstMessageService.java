/*
 * Posts a first message into an inbox thread and reports the outcome through two abstract
 * callbacks that a subclass supplies. sendFirstMessage URL-encodes the names and text up front,
 * then builds a Volley StringRequest whose getBody and getHeaders overrides assemble a
 * form-encoded body and bearer-token headers when Volley asks for them, and queues it on the
 * high-priority queue. The response listener parses the JSON into FirstMessageResponse and stores
 * it in a field. On the activity's UI thread it then calls onSendFirstMessageServiceResponse when
 * the error flag is false, and onSendFirstMessageServiceError otherwise. Server-reported errors,
 * parse failures and transport failures are each recorded in Crashlytics first, with code 1 for
 * the first and code 2 for the other two.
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
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.inbox.FirstMessageResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class SendFirstMessageService {

    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_APPLICATION_JSON = "application/json";

    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    private static final String PARAMS_AD_ID = "classifiedId";
    private static final String PARAMS_SEND_TO = "send_to";
    private static final String PARAMS_SENDER_FIRST_NAME = "first_name";
    private static final String PARAMS_SENDER_LAST_NAME = "last_name";
    private static final String PARAMS_MESSAGE_BODY = "text";

    /**
     * Built once per instance when the object is constructed, so the host in effect at that moment
     * is kept even if ServiceUtililty's domain changes later.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/inbox/thread", ServiceUtililty.getDomainName());

    /**
     * Written by the response listener and read later by the posted Runnables when they run, not
     * captured as a copy at posting time.
     */
    private FirstMessageResponse firstMessageResponse;

    /**
     * adId and sendTo may be null and are then left out of the body. firstName, lastName and
     * messageText must be non-null, because URLEncoder.encode throws NullPointerException on null
     * and only UnsupportedEncodingException is caught.
     */
    public void sendFirstMessage(final Activity activity, final Integer adId, final String sendTo, final String firstName, final String lastName, final String messageText) {
        String firstNameEncoded = null;
        String lastNameEncoded = null;
        String messageTextEncoded = null;
        // All three encodings share one try, so a failure leaves that value and the later ones
        // null, to be filled with raw values below. URLEncoder turns spaces into '+', so "Good
        // day" becomes "Good+day".
        try {
            firstNameEncoded = URLEncoder.encode(firstName, "UTF-8");
            lastNameEncoded = URLEncoder.encode(lastName, "UTF-8");
            messageTextEncoded = URLEncoder.encode(messageText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Fall back to the raw value for anything that could not be encoded
        if (firstNameEncoded == null) {
            firstNameEncoded = firstName;
        }
        if (lastNameEncoded == null) {
            lastNameEncoded = lastName;
        }
        if (messageTextEncoded == null) {
            messageTextEncoded = messageText;
        }

        // Final copies are required because the anonymous getBody override captures them, and Java
        // inner classes can only capture effectively final locals.
        final String firstNameParam = firstNameEncoded;
        final String lastNameParam = lastNameEncoded;
        final String messageTextParam = messageTextEncoded;

        // The URL carries no query string; every parameter travels in the POST body built by
        // getBody.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Any exception from parsing, or from reading the parsed object below,
                        // lands in the catch, which reports code 2 with the exception message.
                        try {
                            firstMessageResponse = mapper.readValue(response, FirstMessageResponse.class);

                            // On success the whole parsed object goes to the callback; on a server
                            // error only its final message reaches the error callback.
                            if (!firstMessageResponse.getError()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSendFirstMessageServiceResponse(firstMessageResponse);
                                    }
                                });
                            } else {
                                // Code 1 marks an error the server itself reported in a
                                // well-formed reply. The custom keys are set before
                                // recordException so they travel with this report.
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 1, firstMessageResponse.getFinalMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSendFirstMessageServiceError(firstMessageResponse.getFinalMessage());
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            // Code 2 here covers a reply that could not be parsed into
                            // FirstMessageResponse or failed while being handled.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendFirstMessageServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Stays empty when Volley got no HTTP response at all, for example on a timeout or
                // lost connection. Otherwise the body bytes are decoded with the platform default
                // charset.
                String errorString = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errorString = new String(error.networkResponse.data);
                }
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorString);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets Volley's own message, not the response body recorded
                        // above, and that message may be null.
                        onSendFirstMessageServiceError(error.getMessage());
                    }
                });
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Rebuilt from the captured values each time Volley writes the request body, so it
                // holds no state between attempts.
                Map<String, String> bodyParameters = new HashMap<>();
                if (adId != null) {
                    bodyParameters.put(PARAMS_AD_ID, String.valueOf(adId));
                }

                if (sendTo != null) {
                    // sendTo is URL encoded like the names and the text. adId is added without
                    // URL encoding.
                    String sendToParam = sendTo;
                    // If encoding fails, sendToParam keeps the raw value, the same fallback used
                    // for the names and text.
                    try {
                        sendToParam = URLEncoder.encode(sendTo, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bodyParameters.put(PARAMS_SEND_TO, sendToParam);
                }

                bodyParameters.put(PARAMS_SENDER_FIRST_NAME, firstNameParam);
                bodyParameters.put(PARAMS_SENDER_LAST_NAME, lastNameParam);
                bodyParameters.put(PARAMS_MESSAGE_BODY, messageTextParam);

                String body = "";
                // HashMap order is unspecified, so the pairs can appear in any order. With adId 42
                // this yields something like
                // classifiedId=42&first_name=A&last_name=B&text=Hi+there&, with a trailing '&'.
                for (String key : bodyParameters.keySet()) {
                    body = body.concat(key + "=" + bodyParameters.get(key) + "&");
                }
                // Drops the trailing '&'. The three name and text keys are always put, so the body
                // is never empty here and the index cannot go negative.
                body = body.substring(0, body.length() - 1);
                return body.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from Preferences when Volley asks for headers, not when the
                // request is built. DefaultHeader.appendTo gets this map, and its return value is
                // what Volley sends.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                return DefaultHeader.appendTo(headers);
            }
        };

        // Each attempt waits up to ServiceUtililty.MY_SOCKET_TIMEOUT_MS (20000 ms). Volley's
        // default retry count and backoff multiplier decide how many more attempts follow a
        // timeout and how long they wait.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queuing is what starts the call. The method returns at once, and results arrive only
        // through the two callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Runs on the UI thread with the parsed reply, and only when its error flag is false.
     */
    public abstract void onSendFirstMessageServiceResponse(FirstMessageResponse firstMessageResponse);

    /**
     * Runs on the UI thread with the server's final message, an exception message, or Volley's
     * error message, which may be null.
     */
    public abstract void onSendFirstMessageServiceError(String sendFirstMessageServiceError);

}
