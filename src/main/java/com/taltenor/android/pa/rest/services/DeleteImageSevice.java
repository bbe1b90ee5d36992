/*
 * Deletes one image of a classified with an authorized DELETE request through Volley's
 * high-priority queue. The reply is not parsed: any response Volley treats as a success reaches
 * onGetDeleteServiceResponse as raw text on the UI thread. A failure records a
 * PaCrashlyticsException holding the error body and passes that same body to
 * onGetDeleteServiceError. The request carries a bearer token from Preferences, the classified id
 * as a header, and a body built from the caller's params map.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class DeleteImageSevice {

    public abstract void onGetDeleteServiceResponse(String response);

    public abstract void onGetDeleteServiceError(String info);

    /**
     * A per-service timeout of 20000 ms, used in place of ServiceUtililty's shared value.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 20000;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classified", ServiceUtililty.getDomainName());


    private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
    private static final String HEADER_AUTHORIZATION = "Authorization", HEADER_BEARER = "Bearer ";

    /**
     * params is read only when Volley builds the body, so any change made to the map before then
     * is what gets sent.
     */
    public void getDeleteService(final Activity activity, final String classifiedId,  final String imageId, final Map<String, String> params) {
        String URL = SERVICE_BASE_URL + "/" + classifiedId + "/images/" + imageId;


        StringRequest stringRequest = new StringRequest(Request.Method.DELETE, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                // Success depends only on the HTTP status as Volley sees it, so an error text
                // inside a 2xx body still reaches the success callback.
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetDeleteServiceResponse(response);
                        }
                    });
                } catch (Exception e) {
                    final String info = e.getMessage();

                    // The report label ends at "/images/" and leaves out the image id.
                    PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "/" + classifiedId + "/images/", 2, info);
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {

                // Stays empty when no HTTP response came back, so on a timeout the error callback
                // receives "".
                String body = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    body = new String(error.networkResponse.data);
                }
                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "/" + classifiedId + "/images/", 2, body);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                // body is reassigned above, so the inner class needs this final copy in order to
                // capture it.
                final String infoFinal = body;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        onGetDeleteServiceError(infoFinal);
                    }

                });
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This local map shadows the caller's params, which getBody still uses.
                Map<String, String> params = new HashMap<>();
                // The auth token is read when Volley builds the headers, not when getDeleteService
                // is called.
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // String.valueOf turns a null id into the text "null".
                params.put(PARAMS_CLASSIFIED_ID, String.valueOf(classifiedId));
                return DefaultHeader.appendTo(params);
            }


            // Joins the caller's params as key=value pairs separated by '&', in the map's
            // iteration order, with values sent unencoded. {"a":"1","b":"2"} yields either
            // "a=1&b=2" or "b=2&a=1".
            @Override
            public byte[] getBody() throws AuthFailureError {
                String finalUrl = "";
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    finalUrl += key + "=" + value + "&";
                }

                // Drops the trailing '&'. An empty map leaves the string empty, and substring(0,
                // -1) then throws.
                finalUrl = finalUrl.substring(0, finalUrl.length() - 1);
                System.out.println(finalUrl);
                return finalUrl.getBytes();
            }

        };
        // No retries, so a timed-out delete fails after a single 20000 ms attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, 1f));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
