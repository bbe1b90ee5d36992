/*
 * Requests the full price listing with an authenticated GET, parses it into AllPrices with
 * Jackson, and delivers it to the subclass callbacks on the activity's UI thread. On failure the
 * callbacks instead receive an error message plus an optional server exception text. The
 * Authorization header carries a bearer token that is read from Preferences whenever Volley asks
 * for headers. On an HTTP error the response body is parsed as ServerResponseV3Classified to
 * extract the message and exception text. Transport failures and success-path parse failures are
 * also recorded in Crashlytics. Results and error envelopes are stored in instance fields that are
 * shared by all calls on the same instance.
 */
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
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class GetAllPricesService {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/allPrices", ServiceUtililty.getDomainName());

    /**
     * Last parsed error envelope, overwritten by each error response that has a body.
     */
    private ServerResponseV3Classified serverResponse;
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * 40 seconds per attempt, used here instead of the shared ServiceUtililty timeout.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    /**
     * Overwritten by each successful response; the posted Runnable reads it when it runs, not when
     * it was posted.
     */
    AllPrices prices;
    String serverRespons;

    public void getPriceReport(final Activity activity, Map<String, String> paramas) {
        System.out.println("URL= "+ SERVICE_BASE_URL);
        // Sends a GET to the fixed allPrices URL with no query string.
        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper obj = new ObjectMapper();


                        try {
                            prices = obj.readValue(response, AllPrices.class);


                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    onGetPriceServiceResponse( prices );

                                    System.out.println(response + "response");

                                }
                            });
                        } catch (Exception e) {
                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);


                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    System.out.println(":");

                                    // Parse failures pass null as the exception text, so the
                                    // callback must accept a null second argument.
                                    onGetPriceServiceError(e.getMessage(), null);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError responseError) {
                // The crash report gets the raw error body, or an empty string when Volley has no
                // network response, as on a timeout.
                String msg = responseError != null && responseError.networkResponse != null && responseError.networkResponse.data != null
                        ? new String(responseError.networkResponse.data) : "";
                PaCrashlyticsException error = new PaCrashlyticsException(SERVICE_BASE_URL, 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", error.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", error.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", error.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(error);


                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // Both stay null unless a branch below sets them. errorExc is set only
                        // when the body parses as the error envelope.
                        String errorMsg = null;
                        String errorExc = null;
                        NetworkResponse networkResponse = responseError.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            String jsonError = new String(networkResponse.data);
                            ObjectMapper obj = new ObjectMapper();
                            try {
                                // This parse runs on the UI thread inside the Runnable, and it
                                // reuses the serverResponse field.
                                serverResponse = obj.readValue(jsonError, ServerResponseV3Classified.class);
                                errorMsg = serverResponse.getMessage();
                                errorExc = serverResponse.getException();
                            } catch (Exception ex) {
                                // Fixed user-facing text, used whenever the error body cannot be
                                // read as ServerResponseV3Classified. In that case errorExc stays
                                // null.
                                errorMsg = "Vas oglas ne postoji ili je vec aktiviran";
                            }
                        } else {
                            // With no body, such as on a connection failure or timeout, Volley's
                            // message is used, and it may be null.
                            errorMsg = responseError.getMessage();
                        }
                        System.out.println("errorMsg "+ errorMsg);

                        onGetPriceServiceError(errorMsg, errorExc);
                    }
                });

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A new map is built each time Volley asks for headers, so the token is read at
                // send time rather than when getPriceReport was called.
                final Map<String, String> headerParams = new HashMap<>();
                // A token "abc" gives "Bearer abc"; a null token gives "Bearer null".
                headerParams.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headerParams);
            }

        };
        // With one default retry and a backoff multiplier of 1.0, the first attempt waits 40000
        // ms. The retry waits 80000 ms, because Volley adds timeout × multiplier on each retry.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjRequest);

    }

    public abstract void onGetPriceServiceResponse(AllPrices allPrices);


    public abstract void onGetPriceServiceError(String message, String exc);

}
