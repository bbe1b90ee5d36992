/*
 * Signs a user in with username and password through a form-encoded POST to the token endpoint and
 * hands the outcome to a subclass through onGetLoginResponse or onGetLoginError. getLogin builds
 * the request with Basic auth headers and a body of grant_type, username and password, then queues
 * it on the high-priority queue. A successful body is parsed into a LoginResponse, kept in the
 * loginResponse field and passed to the callback. Parse failures and HTTP or network errors are
 * reported to Crashlytics and then turned into an error description. Every callback runs on the
 * given Activity's UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.LoginError;
import com.taltenor.android.pa.rest.model.LoginResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class LoginService {

    /**
     * Built once per instance from ServiceUtililty.getDomainName(); the credentials travel in the
     * body, so the URL has no query string.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/token", ServiceUtililty.getDomainName());
    /**
     * Last successfully parsed response, read by the Runnable posted below; each successful call
     * replaces it.
     */
    private LoginResponse loginResponse;

    private static final String PARAMS_GRANT_TYPE = "grant_type";
    /**
     * This is the value of grant_type, not a key, so it does not clash with the password key
     * below.
     */
    private static final String PARAMS_GRANT_TYPE_VALUE = "password";
    private static final String PARAMS_USERNAME = "username";
    private static final String PARAMS_PASSWORD = "password";

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private static final String HEADER_ACCEPT = "Accept";

    public abstract void onGetLoginResponse(LoginResponse loginResponse);

    public abstract void onGetLoginError(String errorDesc);

    public void getLogin(final String username, final String password, final Activity ctx) {
        // Sets Volley's static debug flag, which turns on verbose Volley logging for the whole
        // process and not only for this request.
        VolleyLog.DEBUG = true;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        ObjectMapper m = new ObjectMapper();
                        try {
                            // A malformed or unexpected body makes readValue throw; the catch then
                            // reports code 2 and forwards the exception message to
                            // onGetLoginError.
                            loginResponse = m.readValue(response, LoginResponse.class);

                            ctx.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetLoginResponse(loginResponse);
                                }
                            });
                        } catch (final Exception e) {

                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            ctx.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetLoginError(e.getMessage());
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Body text for the Crashlytics report, empty when the failure had no HTTP
                        // response.
                        String errorMessage = "";
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            errorMessage = new String(error.networkResponse.data);
                        }

                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);

                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String jsonError = "";
                                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                    jsonError = new String(error.networkResponse.data);
                                }

                                ObjectMapper m = new ObjectMapper();
                                LoginError result = new LoginError();
                                // Timeouts get the generic ws_exc string, because a timeout has no
                                // server body to parse.
                                if (error instanceof TimeoutError) {
                                    onGetLoginError(ctx.getResources().getString(R.string.ws_exc));
                                } else {
                                    try {
                                        // An empty or non-JSON body makes readValue throw. The
                                        // exception is only printed, result stays the empty
                                        // LoginError built above, and onGetLoginError gets
                                        // whatever its unset getErrorDescription returns.
                                        result = m.readValue(jsonError, LoginError.class);
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }
                                    onGetLoginError(result.getErrorDescription());
                                }
                            }
                        });
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // add headers here that you need to send
                Map<String, String> headers = new HashMap<String, String>();
                // Basic credentials come from string resources and are Base64-encoded with NO_WRAP
                // so the header value has no line break.
                String creds = String.format("%s:%s", ctx.getResources().getString(R.string.auth_android_username), ctx.getResources().getString(R.string.auth_android_password));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put(HEADER_AUTHORIZATION, auth);
                headers.put(HEADER_CONTENT_TYPE,HEADER_CONTENT_TYPE_VALUE);
                headers.put(HEADER_ACCEPT, "application/json");

                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put(PARAMS_GRANT_TYPE, PARAMS_GRANT_TYPE_VALUE);
                try {
                    // Username and password are percent-encoded; the grant type goes in as
                    // given.
                    parameters.put(PARAMS_USERNAME, URLEncoder.encode(username, "UTF-8"));
                    parameters.put(PARAMS_PASSWORD, URLEncoder.encode(password, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Only the stack trace is printed; any credential pair not yet added is simply
                    // left out of the body.
                    e.printStackTrace();
                }
                String str = "";
                for (String key : parameters.keySet()) {
                    str += key + "=" + parameters.get(key) + "&";

                }
                // The map always holds at least grant_type, so str is never empty when its last
                // character is removed.
                str = str.substring(0, str.length()-1);
                // After percent-encoding every key and value is ASCII, so the platform default
                // charset used by getBytes does not change the bytes.
                return str.getBytes();
            }
        };

        // Set the Retry Policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
