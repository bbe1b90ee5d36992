/*
 * Asks the server to send an activation code by SMS: sendCodeToNumber posts prefix, number and
 * email as a form body, and the outcome goes to two abstract callbacks on the caller's UI thread.
 * A successful HTTP response is not parsed; its arrival alone triggers onSendCodeResponse. The
 * error listener records the failure with Crashlytics and maps it to onSendCodeError. That call
 * carries the HTTP status and the server's "message" when a response exists, or status 0 and a
 * localized text otherwise.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the callbacks; sendCodeToNumber keeps no per-call state in fields, so one
 * instance can send several requests.
 */
public abstract class SendActivationCodeService {

    /**
     * Property names for service call.
     */
    private static final String PARAMS_PREFIX = "prefix";
    private static final String PARAMS_PHONE_NUMBER = "number";
    private static final String PARAMS_EMAIL = "email";

    /**
     * Computed when the instance is created, from the domain ServiceUtililty reports then.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/sms-code", ServiceUtililty.getDomainName());

    /**
     * No data is passed, because the response body is ignored.
     */
    public abstract void onSendCodeResponse();

    /**
     * statusCode is the HTTP status when the server answered, or 0 for timeouts, missing responses
     * and exceptions in the success listener.
     */
    public abstract void onSendCodeError(int statusCode, String message);

    /**
     * Sends a POST with prefix, number and email. The values go into the body URL-encoded.
     */
    public void sendCodeToNumber(final String phoneNumPrefix, final String phoneNumber, final String emailToCheck, final Activity activity) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The try covers only posting the Runnable; the callback itself runs later
                        // on the UI thread, outside this catch.
                        try {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendCodeResponse();
                                }
                            });

                        } catch (final Exception e) {

                            // Code 2 with the exception's message, the same code the error
                            // listener uses for transport failures.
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
                                    onSendCodeError(0, e.getMessage());
                                }
                            });

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // Empty when there is no response or body, so timeouts are still recorded.
                        String data = "";
                        if (error!= null && error.networkResponse != null && error.networkResponse.data != null) {
                            data = new String(error.networkResponse.data);
                        }

                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL,
                                2, data);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        if (error != null && error.networkResponse != null) {

                            String data3 = new String(error.networkResponse.data);

                            try {
                                // A body that is not JSON is printed and reported with the
                                // status code and an empty message.
                                JSONObject jsonObj = new JSONObject(data3.toString());

                                // Message from the server.
                                String message = "";
                                if (jsonObj.has("message")) {
                                    // Here "message" is read as a plain string, unlike the array
                                    // form RegisterService reads; getString also turns a
                                    // non-string value into text. Example: body
                                    // {"message":"Invalid number"} with status 422 gives
                                    // onSendCodeError(422, "Invalid number").
                                    message = jsonObj.getString("message");
                                }

                                // Status code.
                                final int statusCode = error.networkResponse.statusCode;

                                final String finalMessage = message;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onSendCodeError(statusCode, finalMessage);
                                    }
                                });

                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // networkResponse is non-null here because of the
                                        // enclosing check.
                                        onSendCodeError(error.networkResponse.statusCode, "");
                                    }
                                });
                            }
                        }

                        // Show time out error message.
                        if (error instanceof TimeoutError || error == null || error.networkResponse == null) {
                            // Timeouts and failures without a response get the localized resource
                            // text with status 0.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onSendCodeError(0, activity.getResources().getString(R.string.ws_exc));
                                }
                            });
                        }
                    }
                }
        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // HashMap iteration order is not fixed, so the pairs may appear in any order.
                Map<String, String> params = new HashMap<String, String>();
                params.put(PARAMS_PREFIX, phoneNumPrefix);
                params.put(PARAMS_PHONE_NUMBER, phoneNumber);
                params.put(PARAMS_EMAIL, emailToCheck);

                String encodedParams = "";
                for (String key : params.keySet()) {
                    try {
                        // String.valueOf turns a null value into the text "null", which is then
                        // sent. URLEncoder uses the request's params encoding and writes spaces as
                        // '+'; for example, number "555 0100" becomes "number=555+0100&".
                        encodedParams += key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), getParamsEncoding()) + "&";
                    } catch (UnsupportedEncodingException e) {
                        // Wrapped as unchecked because getBody may only throw AuthFailureError.
                        throw new RuntimeException(e);
                    }
                }

                // Removes the trailing '&'; the three fixed keys mean the string is never empty
                // here.
                encodedParams = encodedParams.substring(0, encodedParams.length() - 1);

                return encodedParams.getBytes();
            }
        };

        // Each attempt waits ServiceUtililty.MY_SOCKET_TIMEOUT_MS, with Volley's default retry
        // count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // sendCodeToNumber returns right after queueing; the callbacks fire later.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
