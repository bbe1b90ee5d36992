package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public abstract class GetActivateAd {
    /**
     * Holds whichever reply was parsed last, either the success payload or a Volley error body,
     * and is read by the Runnable posted right after.
     */
    private ServerResponseV3Classified serverResponse;
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/classified",
            ServiceUtililty.getDomainName());

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * The per-attempt socket timeout handed to DefaultRetryPolicy is 40 seconds.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    /**
     * Called on the UI thread with the parsed reply, including a reply whose error flag is true.
     */
    public abstract void onActivateAdServiceResponse(ServerResponseV3Classified classified);

    /**
     * Called on the UI thread. failureType is non-null only when a Volley error body parses and
     * carries an exception value.
     */
    public abstract void onActivateServiceError(String errorMsg, String failureType);

    /**
     * Queues the publish request for adId and returns at once; the result arrives later through
     * one of the abstract callbacks. params is turned into the request body by
     * GetAdsService.uploadToServer when Volley asks for the body.
     */
    public void getClassifiedReport(final Activity activity, final String adId, final HashMap params){

        System.out.println("URL= " + SERVICE_BASE_URL + "/" + adId + "/publish");

        StringRequest getRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL + "/" + adId + "/publish",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // The raw reply goes to ServerResponse.getPayloadData, which answers
                        // through either data() or onError() below.
                        ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce(){

                            @Override
                            public void data(String jsonResponse) {

                                ObjectMapper mapper = new ObjectMapper();
                                try {
                                    serverResponse = mapper.readValue(jsonResponse, ServerResponseV3Classified.class);

                                    // getError() returns a Boolean, so it is null-checked before
                                    // unboxing. A true flag is recorded with code 1, but the reply
                                    // is still delivered below as a normal response.
                                    if(serverResponse != null && serverResponse.getError() != null && serverResponse.getError()){
                                        PaCrashlyticsException e =
                                                new PaCrashlyticsException(SERVICE_BASE_URL + "/" + adId + "/publish", 1, serverResponse.getMessage());
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            onActivateAdServiceResponse(serverResponse);
                                            System.out.println("aaaaaaaaa"+response);
                                        }
                                    });
                                } catch (final Exception e) {
                                    // Any Jackson failure on the payload lands here and is
                                    // recorded with code 2. The caller receives the exception
                                    // message as the error text and a null failureType.
                                    PaCrashlyticsException ex =
                                            new PaCrashlyticsException(SERVICE_BASE_URL + "/" + adId + "/publish", 2, e.getMessage());
                                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(ex);
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            onActivateServiceError(e.getMessage(), null);
                                            System.out.println("aaasssss");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(final String failMsg) {
                                // given some error message through back-end
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        onActivateServiceError(failMsg, null);
                                        System.out.println("aaasssss");
                                    }
                                });
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                // The raw error body, if any, becomes the report message. It stays an empty string
                // when there is no network response or no body, for example on a timeout.
                String msg = "";
                if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                    msg = new String(error.networkResponse.data);
                }

                PaCrashlyticsException ex =
                        new PaCrashlyticsException(SERVICE_BASE_URL + "/" + adId + "/publish", 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);


                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // When there is no body, the message comes from the VolleyError itself and
                        // failureType stays null.
                        String errorMsg = "";
                        String failureType = null;
                        NetworkResponse httpResponse = error.networkResponse;
                        if (httpResponse != null && httpResponse.data != null) {
                            String errorResponseString = new String(httpResponse.data);

                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                // The error body is parsed as the same reply type to pull out the
                                // server's message and exception type. A body that is not that
                                // JSON, or that parses to null, throws inside the try, and the
                                // fixed fallback message is used instead.
                                serverResponse = mapper.readValue(errorResponseString, ServerResponseV3Classified.class);
                                errorMsg = serverResponse.getMessage();
                                failureType = serverResponse.getException();
                            } catch (Exception e) {
                                errorMsg = "Vas oglas ne postoji ili je vec aktiviran";
                            }
                        } else {
                            // Server unreachable
                            errorMsg = error.getMessage();
                        }

                        System.out.println("errorMsg " + errorMsg);
                        onActivateServiceError(errorMsg, failureType);
                    }
                });

            }
        }) {
            // sending authorization token through Headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read from Preferences when Volley builds the headers, not when
                // getClassifiedReport is called. The map returned by DefaultHeader.appendTo is
                // what gets sent.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes() encodes the body string with the platform default charset.
                return GetAdsService.uploadToServer(params).getBytes();
            }
        };

        // Each attempt waits up to MY_SOCKET_TIMEOUT_MS; the retry count and backoff multiplier
        // are Volley's defaults.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on RequestManager's high-priority queue, and Volley invokes the
        // listeners above when it completes.
        RequestManager.getHighPrioritedRequestQueue().add(getRequest);
    }
}
