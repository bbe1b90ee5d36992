/*
 * Registers a user by sending a form-encoded POST to the registration endpoint and reporting the
 * outcome through two abstract callbacks that a subclass implements. register builds a Volley
 * StringRequest whose getBody assembles the form from its arguments, sets a retry policy and adds
 * the request to the high-priority queue from RequestManager. The success listener reads the JSON
 * "error" flag to choose between onRegisterResponse and onRegisterError. The error listener turns
 * HTTP failures, timeouts and missing responses into onRegisterError calls. Each failure path
 * first records a PaCrashlyticsException with Crashlytics, and each callback is posted through the
 * caller's Activity with runOnUiThread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers subclass this and supply both callbacks; the Activity passed to register carries every
 * result to the UI thread and supplies the ws_exc text.
 */
public abstract class RegisterService {

    /**
     * Property names for service call.
     */
    private static final String PARAMS_EMAIL = "email";
    /**
     * Keys go into the body unencoded, so the brackets in this key and the next are sent
     * literally.
     */
    private static final String PARAMS_PASSWORD = "password[first]";
    private static final String PARAMS_CONFIRM_PASSWORD = "password[second]";
    private static final String PARAMS_VERIFIED_VIA = "verifiedVia";
    private static final String PARAMS_PHONE_PREFIX = "cellphonePrefix";
    private static final String PARAMS_PHONE_NUMBER = "cellphoneNumber";
    /**
     * The last three keys are added only when their values are non-empty; see getBody.
     */
    private static final String PARAMS_ACTIVATION_CODE = "cellphoneCode";

    /**
     * Built once per instance, when the service object is created, from the domain ServiceUtililty
     * returns at that moment.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/registration", ServiceUtililty.getDomainName());

    /**
     * Receives the server's "message" text when the "error" flag is anything other than true.
     */
    public abstract void onRegisterResponse(String message);

    /**
     * statusCode is the HTTP status when the server answered with an error; it is 0 for errors
     * reported inside a successful HTTP response, for parse failures, and for timeouts or missing
     * responses.
     */
    public abstract void onRegisterError(int statusCode, String message);

    /**
     * Sends a form POST. Values are percent-encoded into the body. Phone prefix,
     * number and activation code are left out when null or empty. A non-null consents string is
     * appended verbatim after the last '&', so it must already be in key=value form.
     */
    public void register(final String email, final String password, final String passwordConfirm, final String verifiedVia, final String phoneNumPrefix, final String phoneNumber, final String activationCode, final String consents, final Activity activity) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Any parse failure here, or a ClassCastException further down, falls
                            // through to the outer catch, which records code 2 with the
                            // exception's message.
                            JSONObject jsonObj = new JSONObject(response.toString());

                            // getString turns a boolean into text, so both true and "true" select
                            // the error branch, and any other value counts as success. A success
                            // body without "message" throws and ends in the outer catch. A body
                            // with no "error" key reaches neither callback, and neither does an
                            // error body that has neither "errors" nor "message".
                            if (jsonObj.has("error")) {

                                // If executed successfully.
                                if (!jsonObj.getString("error").equalsIgnoreCase("true")) {

                                    // Message from the server.
                                    final String message = jsonObj.getString("message");

                                    // The message is captured as a final local so the Runnable can
                                    // use it after the listener returns.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onRegisterResponse(message);
                                        }
                                    });

                                    // If error occurred.
                                } else {
                                    // Error can have different structure: either errors or message attribute.

                                    // 1. Error attribute "errors".
                                    if (jsonObj.has("errors")) {

                                        // If "errors" is not an array or is empty, the
                                        // JSONException is printed and rethrown to the outer catch.
                                        try {

                                            // Error from the server.
                                            final String errors = jsonObj.getJSONArray("errors").get(0).toString();

                                            // Only the first array entry is reported; later
                                            // messages are dropped. Code 1 marks an error the
                                            // server reported, while code 2 below marks exceptions
                                            // and transport failures.
                                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                                    SERVICE_BASE_URL,
                                                    1, errors);
                                            // The custom keys are set before recordException so
                                            // they are attached to this report.
                                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Status 0 because the HTTP call itself succeeded;
                                                    // the failure is in the payload.
                                                    onRegisterError(0, errors);
                                                }
                                            });

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Rethrowing hands the failure to the outer catch,
                                            // which records it with code 2 and calls
                                            // onRegisterError with the exception's message.
                                            throw e;
                                        }

                                        // 2. Error attribute "message".
                                    } else if (jsonObj.has("message")) {

                                        // Unlike the success branch, the error "message" here must
                                        // be a JSON array whose first entry is a string; a plain
                                        // string value throws and ends in the outer catch.
                                        try {

                                            // Error from the server.
                                            final String message2 = (String) jsonObj.getJSONArray("message").get(0);

                                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                                    SERVICE_BASE_URL,
                                                    1, message2);
                                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);


                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    onRegisterError(0, message2);
                                                }
                                            });

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            throw e;
                                        }
                                    }
                                }
                            }
                        } catch (final Exception e) {

                            // Catches everything thrown above, including rethrown JSONExceptions
                            // and failed casts; the exception's message is passed on as is, even
                            // when it is null.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL,
                                    2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onRegisterError(0, e.getMessage());
                                }
                            });

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // Stays empty when there is no error object, no response or no body, so
                        // timeouts and connection failures are still recorded.
                        String data = "";
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            data = new String(error.networkResponse.data);
                        }

                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL,
                                2, data);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        // An HTTP error response: the server's message and the real status code
                        // are passed on.
                        if (error != null && error.networkResponse != null) {

                            String data3 = new String(error.networkResponse.data);

                            // A body that is not JSON is printed and reported with the status
                            // code and an empty message.
                            try {
                                JSONObject jsonObj = new JSONObject(data3.toString());

                                // Message from the server.
                                String message = "";
                                if (jsonObj.has("message")) {
                                    // As in the success listener, "message" must be an array and
                                    // only its first entry is used; a missing key leaves the
                                    // message empty. Example: body {"message":["Email taken"]}
                                    // with status 400 gives onRegisterError(400, "Email taken").
                                    message = (String) jsonObj.getJSONArray("message").get(0);
                                }

                                // Status code.
                                final int statusCode = error.networkResponse.statusCode;

                                final String finalMessage = message;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onRegisterError(statusCode, finalMessage);
                                    }
                                });

                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onRegisterError(error.networkResponse.statusCode, "");
                                    }
                                });
                            }
                        }

                        // Show time out or connection error message.
                        if (error instanceof TimeoutError || error == null || error.networkResponse == null) {
                            // Covers the cases the block above skips, no error object or no
                            // response, as well as any TimeoutError; the text comes from the
                            // Activity's string resource ws_exc, with status 0.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onRegisterError(0, activity.getResources().getString(R.string.ws_exc));
                                }
                            });
                        }
                    }
                }
        ) {
            // Volley calls this when it writes the request, so it reads only the final arguments
            // captured from register.
            @Override
            public byte[] getBody() throws AuthFailureError {
                // HashMap gives no fixed key order, so the order of pairs in the body may vary
                // between runs.
                Map<String, String> params = new HashMap<String, String>();
                params.put(PARAMS_EMAIL, email);
                params.put(PARAMS_PASSWORD, password);
                params.put(PARAMS_CONFIRM_PASSWORD, passwordConfirm);
                params.put(PARAMS_VERIFIED_VIA, verifiedVia);

                // equalsIgnoreCase("") works as an emptiness test here; null and empty values are
                // left out of the body.
                if (phoneNumPrefix != null && !phoneNumPrefix.equalsIgnoreCase("")) {
                    params.put(PARAMS_PHONE_PREFIX, phoneNumPrefix);
                }

                if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
                    params.put(PARAMS_PHONE_NUMBER, phoneNumber);
                }

                if (activationCode != null && !activationCode.equalsIgnoreCase("")) {
                    params.put(PARAMS_ACTIVATION_CODE, activationCode);
                }

                String encodedParams = "";
                for (String key : params.keySet()) {
                    encodedParams += key + "=" + Uri.encode(params.get(key)) + "&";
                }

                if (consents != null) {
                    encodedParams += consents;
                } else {
                    // Drops the trailing '&'; the four fixed keys mean the string is never empty
                    // here. A non-null but empty consents string leaves the trailing '&' in place.
                    encodedParams = encodedParams.substring(0, encodedParams.length() - 1);
                }

                return encodedParams.getBytes();
            }
        };

        // Each attempt waits ServiceUtililty.MY_SOCKET_TIMEOUT_MS, with Volley's default retry
        // count and backoff multiplier on top.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // register returns right after queueing; results arrive later through the callbacks.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
