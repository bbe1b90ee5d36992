/*
 * Sends a password change for a reset hash as a form-encoded POST through Volley's high-priority
 * queue, then turns the JSON reply into one of two abstract callbacks that a subclass supplies.
 * Every outcome is posted to the given activity's UI thread. Only an "error" value of "false"
 * counts as success, and the success callback then receives the password the caller sent, not
 * anything from the reply. Server messages, malformed replies and transport failures go to the
 * error callback. Most of these paths also record a PaCrashlyticsException, with its fields copied
 * into Crashlytics custom keys first.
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
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ChangePasswordService {

    /**
     * Receives the same password string that was passed to changePassword; nothing from the server
     * reply is used here.
     */
    public abstract void onChangePasswordResponse(String finalPass);

    /**
     * Receives the server's "message", an exception message that may be null, or the generic
     * R.string.ws_exc text.
     */
    public abstract void onChangePasswordError(String info);


    /**
     * Built once per instance at construction, so the domain from ServiceUtililty is read at that
     * moment and a later domain change needs a new instance.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v5/lostPassword/change", ServiceUtililty.getDomainName());


    /**
     * Form field names that getBody puts into the request body.
     */
    private static final String PARAMS_HASH = "hash", PARAMS_PASSWORD = "password";

    /**
     * Returns as soon as the request is queued, and the result arrives later through a callback.
     * The request holds the activity until it finishes and uses it both to post to the UI thread
     * and to read string resources.
     */
    public void changePassword(final String hash, final String password, final Activity activity) {

        StringRequest request = new StringRequest(Request.Method.POST, SERVICE_BASE_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // A body that is not a JSON object throws here and ends in the catch block
                    // below, which reports the exception's message.
                    JSONObject jsonResponse = new JSONObject(response.toString());

                    if (jsonResponse.has("error")) {
                        String isError = jsonResponse.getString("error");

                        if (isError != null && !isError.equalsIgnoreCase("")) {

                            // Only the text "false", in any letter case, means success. org.json's
                            // getString turns a boolean into text, so {"error":false} gives
                            // "false" here, while {"error":true} or {"error":"yes"} take the error
                            // branch.
                            if (isError.equalsIgnoreCase("false")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onChangePasswordResponse(password);
                                    }
                                });
                            } else {
                                // A server error reaches the caller with its "message" when that is
                                // present and non-empty, and with a generic message otherwise.
                                if (jsonResponse.has("message")) {
                                    final String isErrorMessage = jsonResponse.getString("message");

                                    if (isErrorMessage != null && !isErrorMessage.equalsIgnoreCase("")) {

                                        // Code 1 marks an error that the server reported in its
                                        // reply; these services use code 2 for parse and transport
                                        // failures.
                                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 1, isErrorMessage);
                                        // The custom keys are set before recordException so that
                                        // they are attached to this report.
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onChangePasswordError(isErrorMessage);
                                            }
                                        });
                                    } else {
                                        // A message that is present but empty falls back to the
                                        // generic text and is not recorded to Crashlytics.
                                        postChangePasswordError(activity);
                                    }
                                } else {
                                    // A missing message is handled the same way, also without a
                                    // Crashlytics record.
                                    postChangePasswordError(activity);
                                }
                            }
                        } else {
                            // An empty "error" value is logged and reported to the caller.
                            PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, "Error parsing JSON");
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                            postChangePasswordError(activity);
                        }

                    } else {
                        // A response without an "error" field is logged and reported to the
                        // caller.
                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, "Error parsing JSON");
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                        postChangePasswordError(activity);
                    }

                } catch (Exception e) {
                    // This may be null for exceptions without a message, and it is then passed on
                    // to the callback as null.
                    final String info = e.getMessage();

                    PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, info);
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onChangePasswordError(info);
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                // Stays empty when no HTTP response came back at all, such as on a timeout or with
                // no connection, so the Crashlytics report then has an empty userInfo.
                String body = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    body = new String(error.networkResponse.data);
                }


                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, body);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            String body2 = new String(error.networkResponse.data);
                        }

                        // Every failure, timeouts included, is reported to the caller. Needs the
                        // activity's resources, so the activity must still be usable when this runs.
                        onChangePasswordError(activity.getResources().getString(R.string.ws_exc));

                    }

                });
            }

        }) {


            // Joins the two fields as key=value pairs separated by '&'. HashMap order is not
            // fixed, so with password "p&1" the result may be "hash=ab12&password=p%261" or the
            // same pairs swapped, and the server must accept either order.
            @Override
            public byte[] getBody() throws AuthFailureError {
                String finalParams = "";
                Map<String, String> params = new HashMap<>();
                params.put(PARAMS_HASH, hash);
                params.put(PARAMS_PASSWORD, password);
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    // form values are percent-encoded so '&', '=' or '+' in them survive
                    String encodedValue = value == null ? null : Uri.encode(value);
                    finalParams += key + "=" + encodedValue + "&";
                }

                // Removes the trailing '&'. The map always holds two entries, so the string is
                // never empty at this point.
                finalParams = finalParams.substring(0, finalParams.length() - 1);
                // getBytes() uses the platform default charset.
                return finalParams.getBytes();
            }


        };
        // One retry with backoff multiplier 1 means a timed-out POST is sent at most twice, and
        // Volley doubles the timeout for the second attempt. A slow server can therefore receive
        // the same change request twice.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1f));
        RequestManager.getHighPrioritedRequestQueue().add(request);
    }

    /**
     * Generic failure path that posts the R.string.ws_exc text to the error callback on the UI
     * thread, without recording anything to Crashlytics.
     */
    private void postChangePasswordError(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onChangePasswordError(activity.getResources().getString(R.string.ws_exc));
            }
        });
    }


}
