/*
 * Sends an authenticated PUT that unpublishes one classified ad and reports the outcome to a
 * subclass through two abstract callbacks. getClassifiedReport builds and queues the request.
 * Volley then calls either the success listener, which parses the body into
 * ServerResponseV3Classified, or the error listener, which tries to read a message from the error
 * body. Both paths log to Firebase Crashlytics and then post a callback to the activity's UI
 * thread. Both listeners share the serverResponse field.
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
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class GetDeactivateAd {


    /**
     * Holds the last reply parsed by either listener. The posted Runnables read this field when
     * they run, not a copy taken at parse time.
     */
    private ServerResponseV3Classified serverResponse;
    /**
     * Built once for each instance, so the domain is fixed when the object is created. The ad id
     * and "/unpublish" are appended on each call.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classified", ServiceUtililty.getDomainName());

    /**
     * Returns as soon as the request is queued, and the outcome arrives later through the abstract
     * callbacks. For classifiedId "42" the target is the base URL followed by "/42/unpublish".
     */
    public void getClassifiedReport(final Activity activity, final String classifiedId){

        System.out.println("URL= "+SERVICE_BASE_URL +"/"+ classifiedId + "/unpublish");
        final StringRequest stringRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL +"/"+ classifiedId + "/unpublish",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Any Jackson failure, such as a body that is not JSON, jumps to the
                            // catch below and ends in onDeActivateServiceError instead of the
                            // response callback.
                            serverResponse = mapper.readValue(response, ServerResponseV3Classified.class);
                            // getError() can be null, and the null checks stop it from being
                            // unboxed. A server-flagged error is logged with code 1 but is still
                            // delivered to onDeActivateAdServiceResponse, so the subclass must
                            // inspect the flag itself.
                            if( serverResponse != null && serverResponse.getError() != null && serverResponse.getError() ){
                                //report to Crashlytics
                                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL +"/"+ classifiedId + "/unpublish", 1, serverResponse.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(ex);
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onDeActivateAdServiceResponse(serverResponse);
                                }
                            });
                        } catch (final Exception e) {

                            // Code 2 is used here and for network errors. Code 1 is used only for
                            // an error flag in a reply that parsed.
                            PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL +"/"+ classifiedId + "/unpublish", 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The callback gets the exception's toString, which starts
                                    // with the exception class name and is not just its message.
                                    onDeActivateServiceError(e.toString());
                                    System.out.println(e.getMessage()+"aaasssss");
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                // Stays empty when the failure has no HTTP body, as on a timeout. Otherwise it is
                // the raw body decoded with the platform default charset.
                String errMsg = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errMsg = new String(error.networkResponse.data);
                }

                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL +"/"+ classifiedId + "/unpublish", 2, errMsg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //lets try to read msg from network response
                        String errorMsg = "";

                        //try to read from data section
                        if (error.networkResponse != null && error.networkResponse.data != null) {

                            String responseData = new String(error.networkResponse.data);

                            ObjectMapper errorReader = new ObjectMapper();
                            // This fallback text remains when a body exists but cannot be parsed,
                            // because the parse exception below is swallowed.
                            errorMsg = "Vas oglas ne postoji ili je vec deaktiviran";

                            try {
                                // A successful parse also overwrites the shared serverResponse
                                // field with the error reply. If that reply has no message, null
                                // is passed on.
                                serverResponse = errorReader.readValue(responseData, ServerResponseV3Classified.class);
                                errorMsg = serverResponse.getMessage();
                            } catch (Exception ignored) { }

                        } else {
                            //try basic error message
                            errorMsg = error.getMessage();
                        }

                        System.out.println("errorMsg " + errorMsg);

                        onDeActivateServiceError( errorMsg);
                    }
                });
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read from Preferences whenever Volley asks for headers, not when
                // the request object is built.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headers);
            }
        };

        //timeout control
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * Timeout for service (in ms).
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    //region public abstract methods
    public abstract void onDeActivateAdServiceResponse(ServerResponseV3Classified serverResponse);
    public abstract void onDeActivateServiceError(String error);
    //endregion
}
