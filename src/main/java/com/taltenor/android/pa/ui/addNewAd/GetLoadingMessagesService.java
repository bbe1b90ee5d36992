/*
 * Fetches the messages to show during loading from the service's loading endpoint and hands them
 * to the subclass through two callbacks. getLoadingMessages queues an authorized GET with a bearer
 * token and default headers, parses the JSON body into LoadingMessages, and checks its error flag.
 * A clean result calls onGetLoadingMessagesServiceResponse with the display messages and
 * show-offer flag. A reported error, a parse failure or a transport failure is recorded to
 * Crashlytics and ends in onGetLoadingMessagesServiceError. Every callback is posted with
 * activity.runOnUiThread.
 */
package com.taltenor.android.pa.ui.addNewAd;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetLoadingMessagesService {
    /**
     * The domain is read once, when the instance is created, so later domain changes do not affect
     * this instance.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/loading", ServiceUtililty.getDomainName());
    /**
     * Written by the response listener and read later inside the posted runnable, so it holds the
     * latest parsed reply.
     */
    private LoadingMessages loadingMessages;
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    public abstract void onGetLoadingMessagesServiceResponse(DisplayMessages displayMessages, Boolean showOffer);
    public abstract void onGetLoadingMessagesServiceError(String string);

    public void getLoadingMessages(final Activity activity) {

        StringRequest getLoadingMessagesRequest = new StringRequest(com.android.volley.Request.Method.GET, SERVICE_BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    loadingMessages = mapper.readValue(response, new TypeReference<LoadingMessages>() { });
                    if(!loadingMessages.getError()){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetLoadingMessagesServiceResponse(loadingMessages.getDisplayMessages(), loadingMessages.getShowOffer());
                            }
                        });
                    }else{
                        // Code 1 marks an error the server reported in a well-formed reply; code 2
                        // is used for parse failures and transport errors.
                        PaCrashlyticsException paCrashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL,
                                        1,
                                        "Getting loading messages error!");

                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetLoadingMessagesServiceError("Getting loading messages error!");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches malformed JSON as well as a null result, for example a body of
                    // "null", which makes getError throw NullPointerException.
                    PaCrashlyticsException paCrashlyticsException =
                            new PaCrashlyticsException(SERVICE_BASE_URL,
                                    2,
                                    e.getMessage());

                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetLoadingMessagesServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Empty when there is no network response, such as on a timeout; otherwise the raw
                // body is decoded with the platform's default charset.
                String errorDescription = "";
                if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                    errorDescription = new String(error.networkResponse.data);
                }

                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(SERVICE_BASE_URL,
                                2,
                                errorDescription);

                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets Volley's own message, not the response body that was
                        // logged above.
                        onGetLoadingMessagesServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built each time the request is sent, so the token current at that
                // moment is used; DefaultHeader then adds its entries to the same map.
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                params = DefaultHeader.appendTo(params);
                return params;
            }
        };
        // One retry with backoff multiplier 1 makes Volley double the timeout, so a first wait of
        // T ms is followed by a retry allowed 2T ms.
        getLoadingMessagesRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                1,
                1f));

        RequestManager.getHighPrioritedRequestQueue().add(getLoadingMessagesRequest);
    }
}
