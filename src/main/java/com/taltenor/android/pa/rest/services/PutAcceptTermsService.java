/*
 * Records whether the user accepted the terms with a body-less PUT to the v2 acceptTerms endpoint,
 * and reports the result through two abstract callbacks run on the activity's UI thread. The
 * response is parsed as GeneralSuccessError: its success flag decides which callback fires, while
 * its error flag only triggers a Crashlytics report. Parse and transport failures are also
 * recorded, with code 2, before onPutAcceptTermsServiceError is called.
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
import com.taltenor.android.pa.rest.model.GeneralSuccessError;

import java.util.HashMap;
import java.util.Map;

public abstract class PutAcceptTermsService {

    /******************************************HEADERS**************************************/
    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static final String HEADER_BEARER = "Bearer ";

    private static final String HEADER_CONTET_TYPE = "Content-Type";

    private static final String HEADER_ACCEPT = "Accept";

    private static final String HEADER_APPLICATION_JSON = "application/json";

    /*********** ACCEPT TERMS URL ************/
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/user/acceptTerms",
            ServiceUtililty.getDomainName());

    /**
     * Fires only when the parsed success flag is true.
     */
    public abstract void onPutAcceptTermsServiceResponse();

    /**
     * Gets the literal "error" when success is false; otherwise it gets an exception or Volley
     * message, which can be null.
     */
    public abstract void onPutAcceptTermsServiceError(String error);

    /**
     * Written on the response path and read later by the UI-thread runnable.
     */
    private GeneralSuccessError successError;


    /**
     * A PUT with no body. The consent flag goes in the query string, e.g. ?acceptedConsents=1,
     * and the token goes in the Authorization header.
     */
    public void putAcceptTerms(final Activity activity, final boolean acceptedConsents) {

        // The token is read once, here, before the request is built, so a retry reuses that same token.
        final String authToken = Preferences.getAuthToken();
        // Example: acceptedConsents=false sends PUT
        // .../json/v2/user/acceptTerms?acceptedConsents=0.
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL
                + "?acceptedConsents=" + (acceptedConsents ? "1":"0"), new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // asynchronous
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // A body that does not map to GeneralSuccessError throws into the catch below.
                    successError = mapper.readValue(response, new TypeReference<GeneralSuccessError>() {});

                    // The two flags are read separately: a body with error true and success true
                    // is logged here and still reported as a success.
                    if (successError.getError()) {
                        // A fixed text is logged with code 1, because no message is read from this
                        // model.
                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL ,1 , "Server reported error, but without message in JSON");
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success flag is checked inside the runnable, reading the field
                            // at the time it runs.
                            if (successError.getSuccess()) {
                                PutAcceptTermsService.this.onPutAcceptTermsServiceResponse();
                            } else {
                                PutAcceptTermsService.this.onPutAcceptTermsServiceError("error");
                            }
                        }
                    });

                } catch (final Exception exc) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, exc.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PutAcceptTermsService.this.onPutAcceptTermsServiceError(exc.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Starts empty so the report still gets a string when the failure carried no HTTP
                // response.
                String errorData = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errorData = new String(error.networkResponse.data);
                }
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorData);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PutAcceptTermsService.this.onPutAcceptTermsServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Only the Authorization header is set; DefaultHeader is not applied to this
                // request.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + authToken);
                return headers;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 20000;
        // 20-second timeout with one retry; with the default backoff multiplier of 1, the retry
        // waits up to 40 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Only queued here; the listeners above fire later from Volley.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
