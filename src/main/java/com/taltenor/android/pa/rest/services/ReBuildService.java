/*
 * Renews an ad by sending an authenticated PUT to the classified JSON v4 endpoint and reports the
 * outcome to subclasses through two abstract callbacks. getNewAdId builds a Volley StringRequest,
 * queues it on the high-priority queue and returns at once. A successful response has its payload
 * unwrapped by ServerResponse, is parsed with Jackson into ServerResponseV3Classified and is
 * handed over on the activity's UI thread. Parse failures and network errors are recorded in
 * Crashlytics, and every failure reaches the error callback on the UI thread. Both the success
 * path and the error path write the parsed result into one shared field.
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
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class ReBuildService {

    /**
     * Timeout for each attempt in milliseconds (40 seconds), passed to DefaultRetryPolicy below.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    /**
     * Built once per instance from ServiceUtililty's domain; for ad id 123 the request goes to
     * this base followed by "123/renew".
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/classified/",
            ServiceUtililty.getDomainName());

    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Holds the most recently parsed response, whether it came from a success body or an HTTP
     * error body.
     */
    private ServerResponseV3Classified serverResponse;

    /**
     * adId becomes part of the URL path, and params is serialized only when Volley asks for the
     * body; results arrive later through the abstract callbacks.
     */
    public void getNewAdId(final Activity activity, final String adId, final HashMap params) {

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL+adId+"/renew",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {



                        // The envelope is unwrapped first: data receives the inner payload, and
                        // onError is called when no payload can be extracted.
                        ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                            @Override
                            public void data(String payloadData) {

                                ObjectMapper mapper = new ObjectMapper();

                                try {
                                    serverResponse = mapper.readValue(payloadData, ServerResponseV3Classified.class);
                                    // A response whose error flag is true is logged with code 1
                                    // but still goes to the success callback, so subclasses must
                                    // check getError themselves; a null flag counts as success.
                                    if (serverResponse != null &&
                                            serverResponse.getError() != null && serverResponse.getError()) {

                                        String errorDesc = SERVICE_BASE_URL+adId+"/renew";
                                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                                errorDesc, 1, serverResponse.getMessage()
                                        );

                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                                    }

                                    // The callback is posted to the activity's UI thread so that
                                    // subclasses can update views directly.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onHighlightSearchServiceResponse(serverResponse);
                                        }
                                    });



                                } catch (final Exception e) {

                                    // Mapping failures are logged with code 2 and the exception
                                    // text, and that text, which may be null, is passed to the
                                    // error callback.
                                    String errorDesc = SERVICE_BASE_URL+adId+"/renew";
                                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                            errorDesc, 2, e.getMessage()
                                    );

                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onHighlightSearchServiceError(e.getMessage());
                                        }
                                    });

                                }
                            }

                            // If ServerResponse cannot extract the payload, the error callback runs.
                            @Override
                            public void onError(final String errorMessage) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onHighlightSearchServiceError(errorMessage);
                                    }
                                });
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                String message;
                // The raw HTTP error body becomes the Crashlytics userInfo; with no network
                // response, as on a timeout, an empty string is used.
                if(null != error && null != error.networkResponse && null != error.networkResponse.data) {
                    message = new String(error.networkResponse.data);
                } else {
                    message = "";
                }

                String errorDesc = SERVICE_BASE_URL+adId+"/renew";
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                        errorDesc, 2, message
                );

                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Fixed fallback text. With a parseable error body the server's message
                        // replaces it, with an unparseable body it stays, and with no body
                        // Volley's own error message is used.
                        String errorCode = "Vas oglas ne postoji";
                        if(null != error.networkResponse && null != error.networkResponse.data) {
                            String responseBody = new String(error.networkResponse.data);
                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                // This overwrites the shared field with the parsed error response.
                                serverResponse = mapper.readValue(responseBody, ServerResponseV3Classified.class);
                                errorCode = serverResponse.getMessage();

                            } catch (Exception e) {
                                // Nothing to do
                            }
                        } else {

                            errorCode = error.getMessage();
                        }
                        onHighlightSearchServiceError(errorCode);
                    }
                });
            }
        }) {

            /**
             * Passing some request headers  
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The bearer token is read from Preferences when Volley builds the headers, not
                // when getNewAdId is called.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // DefaultHeader adds the common headers to the map that holds the Authorization
                // entry.
                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is produced at send time from the params map given to getNewAdId and
                // encoded with the platform default charset.
                String output = GetAdsService.uploadToServer(params);
                return output.getBytes();
            }
        };

        // Each attempt may take up to 40 s; Volley's default retry count and backoff multiplier
        // decide how many retries happen and how the timeout grows between them.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The high-priority queue sends the request asynchronously, so the method returns before
        // any callback fires.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }


    /**
     * Called on the UI thread with the parsed response, which may carry an error flag set to true.
     */
    public abstract void onHighlightSearchServiceResponse(ServerResponseV3Classified reBuildResponse);

    /**
     * Called on the UI thread with a message from extraction, parsing or the network layer; it may
     * be null.
     */
    public abstract void onHighlightSearchServiceError(String errorMessage);
}
