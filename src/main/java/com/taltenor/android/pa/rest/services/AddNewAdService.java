/*
 * Updates an existing ad by sending its fields as a hand-built form body in a PUT request to the
 * classified URL, with the ad id appended to that URL. A successful reply is parsed into
 * ServerResponseV3Classified and passed to the response callback on the UI thread, even when the
 * server sets its error flag, which is logged to Crashlytics with code 1. When the reply can't be
 * parsed, the parse message goes to the error callback. Network failures are handled entirely on
 * the UI thread. A 403 response goes to the activity as an HttpStatusCodeResolver. Any other
 * failure yields a message taken from the parsed error body, the raw body, or Volley's own
 * message, in that order.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Log;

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
import com.taltenor.android.pa.rest.util.AddNewAdBundle;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.HttpStatusCodeResolver;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class AddNewAdService {

    /**
     * Ends with a slash so the ad id can be appended directly to form the request URL.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/classified/", ServiceUtililty.getDomainName());


    /**
     * Shared by the success and error paths. Both overwrite it with the latest parsed body before
     * the callback reads it.
     */
    private ServerResponseV3Classified addResponse;

    public abstract void onAddNewAdServiceResponse(ServerResponseV3Classified response);

    public abstract void onAddIdServiceError(String error);

    /**
     * adId becomes the last segment of the URL. params supplies the form fields, and isExtended
     * adds "extended=1" at the front of the body.
     */
    public void getNewAdId(final Activity activity, final String adId, final Map<String, String> params, final boolean isExtended) {

        Log.i("ALEX_UPLOAD", "SERVICE_BASE_URL/ " + adId);
        StringRequest stringRequest = new StringRequest(Request.Method.PUT,
                SERVICE_BASE_URL + adId,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {

                        final ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            addResponse = objectMapper.readValue(response, ServerResponseV3Classified.class);
                            // The Boolean flag is checked for null before it is unboxed, so a
                            // reply without an error field counts as a plain success.
                            if(addResponse != null && addResponse.getError() != null && addResponse.getError()) {
                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "" + adId, 1, addResponse.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAddNewAdServiceResponse(addResponse);
                                }
                            });


                        } catch (final Exception e) {

                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "" + adId, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAddIdServiceError(e.getMessage());
                                }
                            });
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Crashlytics logging and error-body parsing both run inside this
                        // UI-thread runnable, not on the listener's thread.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                NetworkResponse networkResponse = error.networkResponse;
                                String errorMessage = "";

                                String responseString = "";
                                if(error != null && error.networkResponse != null && error.networkResponse.data != null){
                                    responseString = new String(error.networkResponse.data);

                                }
                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "" + adId, 2, responseString);
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                                // On a 403 response, the activity must implement
                                // HttpStatusCodeResolver for this cast to succeed. In that case
                                // onAddIdServiceError is not called.
                                if(networkResponse != null && networkResponse.statusCode == HttpStatusCodeResolver.HTTP_CODE_FORBIDDEN){
                                    ((HttpStatusCodeResolver)activity).onStatusCode(networkResponse.statusCode);
                                    return;
                                }
                                else if (networkResponse != null && networkResponse.data != null) {
                                    // The error body is parsed with the same model as a success
                                    // reply, so its "message" field becomes the text shown to the
                                    // user.
                                    String jsonError = new String(networkResponse.data);
                                    final ObjectMapper mapper = new ObjectMapper();
                                    try {
                                        addResponse = mapper.readValue(jsonError, ServerResponseV3Classified.class);
                                        String message = addResponse.getMessage();
                                        addResponse.getException();
                                        errorMessage = message;
                                    } catch (Exception e) {
                                        // unparsable error body is passed on as is
                                        errorMessage = jsonError;
                                    }


                                } else {

                                    // Without a response body, for example on a timeout, only
                                    // Volley's exception message is available, and it may be null.
                                    errorMessage = error.getMessage();
                                }
                                onAddIdServiceError(errorMessage);
                            }
                        });
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is built each time Volley asks for it, from the params map as it is at
                // that moment.
                String body = "";
                if(isExtended){
                    body += "extended=1&";
                }
                for(String key : params.keySet()) {
                    // These three keys hold separated lists and are expanded into repeated
                    // key[]=value pairs. Every other key is written as a single key=value pair,
                    // without URL encoding.
                    if (key.equals("equipment") || key.equals("safety") || key.equals("condition")) {
                        body += buildArrayParams(key, params.get(key));
                    } else {
                        body += key + "=" + params.get(key)  + "&";
                    }
                }
                // Every pair ends in '&', so the last character is cut off. For example,
                // isExtended with {price=100} gives "extended=1&price=100&", which becomes
                // "extended=1&price=100".
                body = body.substring(0, body.length() - 1);
                return body.getBytes();
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = RequestManager.getHighPrioritedRequestQueue();
        queue.add(stringRequest);
    }

    // Turns a separated list of values into repeated key[]=value pairs.
    private String buildArrayParams(String key, String values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            // String.split treats CSV_SEPARATOR as a regular expression. Pieces are trimmed, and
            // empty ones are dropped, so a null or blank list adds nothing.
            String[] valueArray = values.split(AddNewAdBundle.CSV_SEPARATOR);
            for (String value : valueArray) {
                value = value.trim();
                if (!value.isEmpty()) {
                    // For example, key "safety" with the two pieces "abs" and " esp" produces
                    // "safety[]=abs&safety[]=esp&".
                    builder.append(key);
                    builder.append("[]=");
                    builder.append(value);
                    builder.append("&");
                }
            }
        }
        return builder.toString();
    }

    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_AUTHORIZATION = "Authorization";
}
