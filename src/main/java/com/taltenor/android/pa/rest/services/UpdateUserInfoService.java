/*
 * Sends the user's profile fields to the user endpoint as a form-encoded PUT with a bearer token,
 * and reports the result through two abstract callbacks run on the activity's UI thread. A parsed
 * GeneralSuccessError goes to onUpdateUserInfoServiceResponse even when its error flag is set, and
 * in that case it is also recorded in Crashlytics with code 1. Parse and transport failures are
 * recorded with code 2 and reach onUpdateUserInfoServiceError with an exception message or
 * Volley's message.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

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
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class UpdateUserInfoService {

    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_APPLICATION_JSON = "application/json";


    private static final String HEADER_CONTET_TYPE = "Content-Type";

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    private static final String PARAMS_FIRST_NAME = "firstName";
    private static final String PARAMS_LAST_NAME = "lastName";
    private static final String PARAMS_ADDRESS = "address";
    private static final String PARAMS_PHONE = "phone";
    private static final String PARAMS_JMBG = "jmbg";

    /**
     * Built once per instance at construction, so the host in effect then is kept for this
     * object's requests.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/user", ServiceUtililty.getDomainName());

    /**
     * Set by the response listener and read by the Runnable when it runs on the UI thread.
     */
    private GeneralSuccessError generalSuccessError;

    /**
     * Values go into the body URL encoded as UTF-8. A null argument is sent as the text "null",
     * because string concatenation produces that.
     */
    public void UpdateUserInfo(final Activity activity, final String firstName, final String lastName, final String address, final String phone, final String jmbg) {
        // Only builds and queues the request. The method returns at once, and the body and headers
        // are produced later, when Volley sends it.
        StringRequest editProfileInfoRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            generalSuccessError = mapper.readValue(response, new TypeReference<GeneralSuccessError>() {
                            });

                            // A server-reported error is only recorded here, and the object still
                            // goes to the success callback, so the subclass must check getError
                            // itself. The recorded message is fixed text, since nothing is read
                            // from the reply for it.
                            if (generalSuccessError.getError()) {
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 1, "Server reported error but without error message in JSON");
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onUpdateUserInfoServiceResponse(generalSuccessError);
                                }
                            });
                        } catch (final Exception e) {
                            // Code 2: the reply could not be parsed into GeneralSuccessError, or
                            // handling it threw.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onUpdateUserInfoServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Empty when no HTTP response arrived, for example on a timeout. Otherwise the
                // body is decoded with the platform default charset.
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
                        // Volley's message is passed on rather than the response body, and it may
                        // be null.
                        onUpdateUserInfoServiceError(error.getMessage());
                    }
                });
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only Authorization is set here. The content type comes from Volley's default
                // getBodyContentType, which is form-urlencoded. The token is read from Preferences
                // each time headers are built.
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // All five keys are always put, so the body always has five pairs, in HashMap
                // iteration order.
                Map<String, String> bodyParameters = new HashMap<>();
                bodyParameters.put(PARAMS_FIRST_NAME, firstName);
                bodyParameters.put(PARAMS_LAST_NAME, lastName);
                bodyParameters.put(PARAMS_ADDRESS, address);
                bodyParameters.put(PARAMS_PHONE, phone);
                bodyParameters.put(PARAMS_JMBG, jmbg);

                String body = "";
                for (String key : bodyParameters.keySet()) {
                    // Uri.encode escapes a space as %20, not '+'. For example, an address of "Main
                    // St 5" is sent as address=Main%20St%205.
                    body = body.concat(key + "=" + Uri.encode(bodyParameters.get(key)) + "&");
                }
                // Drops the trailing '&'. Five pairs are always added, so the body is never empty
                // here.
                body = body.substring(0, body.length() - 1);
                return body.getBytes();
            }


        };

        // Each attempt waits up to 20000 ms. Volley's default retry count and backoff multiplier
        // govern any further attempts after a timeout.
        editProfileInfoRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the high-priority queue is what starts the call. Results come back
        // only through the callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(editProfileInfoRequest);
    }

    /**
     * Runs on the UI thread with the parsed reply, whether or not its error flag is set.
     */
    public abstract void onUpdateUserInfoServiceResponse(GeneralSuccessError generalSuccessError);

    /**
     * Runs on the UI thread with an exception message or Volley's error message, which may be
     * null.
     */
    public abstract void onUpdateUserInfoServiceError(String updateUserInfoServiceError);

}
