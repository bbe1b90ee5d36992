/*
 * Asks the server to create a new ad for a category and returns the server's reply, which is
 * parsed into a NewAdIdResponse. A subclass supplies the two abstract callbacks, then calls
 * getNewAdId. The call returns at once, and the result arrives later on the activity's UI thread.
 * When the server sets its error flag, the reply is logged to Crashlytics with code 1 but still
 * goes to the response callback. When the reply can't be parsed, or the network request fails, the
 * failure is logged with code 2 and goes to the error callback.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.NewAdIdResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddNewAdObtainIdService {

    /**
     * Built once per instance from the domain name that ServiceUtililty returns when the object is
     * created.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v8/create-ad", ServiceUtililty.getDomainName());


    /**
     * Written by the response listener and read later by the UI-thread runnable, so the runnable
     * sees whatever value the field holds when it runs.
     */
    private NewAdIdResponse newAdIdResponse;

    /**
     * Called on the activity's UI thread with the parsed reply, including replies whose error flag
     * is set.
     */
    public abstract void onAddNewAdObtainIdServiceResponse(NewAdIdResponse response);

    /**
     * Called on the UI thread with a parse-exception message or the server's "message" field, and
     * either of these may be null.
     */
    public abstract void onAddNewAdObtainIdServiceError(String error);

    public AddNewAdObtainIdService() {
    }

    /**
     * Only queues the request and returns. catId travels as the form parameter "category", and a
     * null catId is sent as the text "null".
     */
    public void getNewAdId(Activity activity, final Integer catId) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                SERVICE_BASE_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        final ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            newAdIdResponse = objectMapper.readValue(response, NewAdIdResponse.class);
                            // A reply with its error flag set is only logged here. It is not
                            // routed to the error callback, so the response callback has to check
                            // getError() itself.
                            if(newAdIdResponse != null && newAdIdResponse.getError()) {

                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 1, newAdIdResponse.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAddNewAdObtainIdServiceResponse(newAdIdResponse);
                                }
                            });


                        } catch (final Exception e) {

                            // Code 2 marks a reply that could not be parsed, which is the same
                            // code used for HTTP and network failures below.
                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAddNewAdObtainIdServiceError(e.getMessage());
                                }
                            });
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Stays empty when the failure has no response body, for example on a
                        // timeout, so Crashlytics then gets an empty userInfo.
                        String responseString = "";
                        if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                            responseString = new String(error.networkResponse.data);

                        }
                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, responseString);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                        NetworkResponse networkResponse = error.networkResponse;
                        String msg = "";
                        if (networkResponse != null && networkResponse.data != null) {
                            msg = new String(networkResponse.data);
                            if(!msg.isEmpty()) {
                                // The body is expected to be a JSON object. For example,
                                // {"message":"Invalid category"} yields "Invalid category", while
                                // a non-JSON body or a missing key makes trimMessage return null.
                                msg = trimMessage(msg, "message");
                            }
                        }

                        final String errorMessage = msg;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onAddNewAdObtainIdServiceError(errorMessage);
                            }
                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token is read from Preferences each time Volley builds the headers, so a
                // retry picks up the token as it is at that moment.
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(params);
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // String concatenation turns the Integer into its decimal text, for example 42
                // becomes "42".
                params.put("category", "" + catId);
                return params;
            }
        };

        // Uses the shared socket timeout together with Volley's default retry count and backoff,
        // so a POST that times out can be sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = RequestManager.getHighPrioritedRequestQueue();
        queue.add(stringRequest);
    }


    /**
     * Parses json as an object and returns the string under key. It returns null when the text is
     * not valid JSON or the key is absent, because getString throws JSONException in both cases.
     */
    public String trimMessage(String json, String key) {
        String trimmedString = null;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }

    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_AUTHORIZATION = "Authorization";
}
