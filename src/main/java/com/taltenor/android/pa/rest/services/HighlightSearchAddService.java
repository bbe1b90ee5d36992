/*
 * Sends a PUT to the v4 classified "feature/search" endpoint for one ad and hands the outcome to
 * two abstract callbacks that a subclass implements. The request body is built from the caller's
 * params, and the Authorization header uses the stored token. A success response is first
 * unwrapped by ServerResponse.getPayloadData, then parsed into ServerResponseV3Classified. Error
 * flags, parse failures and Volley errors are recorded in Crashlytics. Each result is then posted
 * to the activity's UI thread. The parsed response sits in a field that the network callback
 * writes and the posted runnable later reads.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public abstract class HighlightSearchAddService {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * Initial socket timeout in milliseconds for each attempt, passed to DefaultRetryPolicy below.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/classified/", ServiceUtililty.getDomainName());

    /**
     * Holds the most recently parsed response. It is written on the network callback and read
     * inside the UI runnable, and the error path overwrites it as well.
     */
    private ServerResponseV3Classified serverResponse;

    /**
     * Only queues the request and returns at once, and every result arrives later through
     * onHighlightSearchServiceResponse or onHighlightSearchServiceError. The params map is not
     * read until Volley asks for the body.
     */
    public void getNewAdId(final Activity activity, final String adId, final HashMap params) {

        StringRequest req = new StringRequest(Request.Method.PUT,
                SERVICE_BASE_URL + adId + "/feature/search", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // getPayloadData calls data with the extracted payload text, or onError with a
                // message when no payload can be taken from the response.
                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(String parsedData) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            serverResponse = mapper.readValue(parsedData, ServerResponseV3Classified.class);
                            // getError is null-checked, so a response without an error field
                            // counts as no error. A true flag is logged with code 1, but the
                            // response still reaches the success callback, so the subclass must
                            // check getError itself.
                            if (null != serverResponse && null != serverResponse.getError() &&
                                    serverResponse.getError()) {
                                PaCrashlyticsException PaCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL +
                                        adId + "/feature/search", 1, serverResponse.getMessage());

                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", PaCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", PaCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", PaCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(PaCrashlyticsException);
                            }

                            // Posting to the activity keeps the subclass callbacks on the main
                            // thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onHighlightSearchServiceResponse(serverResponse);
                                    System.out.println("response highlight" + serverResponse);
                                }
                            });
                        } catch (final Exception e) {
                            // Code 2 marks a failure in parsing or handling the payload, as
                            // opposed to the code 1 server-reported error above.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL +
                                    adId + "/feature/search", 2, e.getMessage());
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
                // Stays empty when Volley gives no response body, as with a timeout or no
                // connection, so Crashlytics then gets an empty userInfo.
                String errorStr = "";
                if (error != null &&
                        error.networkResponse != null &&
                        error.networkResponse.data != null){
                    errorStr = new String(error.networkResponse.data);
                }
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL +
                        adId + "/feature/search", 2, errorStr);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NetworkResponse networkResponse = error.networkResponse;
                        // Fallback that is kept only when a body exists but cannot be parsed into
                        // ServerResponseV3Classified.
                        String errorMsg = "Vas oglas ne postoji";

                        if (networkResponse != null && networkResponse.data != null) {
                            String errResponse = new String(networkResponse.data);
                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                // The same shared field as the success path, so a parsed error
                                // body replaces any earlier response.
                                serverResponse = mapper.readValue(errResponse, ServerResponseV3Classified.class);
                                errorMsg = serverResponse.getMessage();
                            } catch (Exception e) {
                                //something went wrong on the server, just show general error message
                            }
                        } else {
                            // Without a body, Volley's own message is used, and it can be null.
                            errorMsg = error.getMessage();
                        }
                        System.out.println("errorMsg " + errorMsg);
                        onHighlightSearchServiceError(errorMsg);
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerParams = new HashMap<>();
                // The token is read each time Volley builds the headers, so a retry picks up the
                // current token.
                String auth = HEADER_BEARER + Preferences.getAuthToken();
                headerParams.put(HEADER_AUTHORIZATION, auth);
                return DefaultHeader.appendTo(headerParams);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The params are serialized by GetAdsService.uploadToServer and encoded with the
                // platform default charset.
                return GetAdsService.uploadToServer(params).getBytes();
            }
        };

        int socketTimeout = MY_SOCKET_TIMEOUT_MS;

        // One retry with backoff multiplier 1.0. Volley adds timeout times multiplier on retry, so
        // the first attempt waits 40000 ms and the second waits 80000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        req.setRetryPolicy(policy);

        RequestManager.getHighPrioritedRequestQueue().add(req);

    }

    public abstract void onHighlightSearchServiceError(String error);

    public abstract void onHighlightSearchServiceResponse(ServerResponseV3Classified serverResponse);

}
