/*
 * Moves a classified to another category with an authorized PUT request, and reports the result
 * through two abstract callbacks. putChangeCategory builds the URL from the classified id, sends
 * "category=<value>" as a form-encoded body and asks for JSON back. A parsed response goes to the
 * success callback unless its error flag is set; in that case the server message goes to the error
 * callback. Server-flagged errors, parse failures and transport failures are all recorded in
 * Crashlytics, and every callback is posted to the caller's activity UI thread. The
 * changeCategoryModel field links the response listener to the runnable it posts.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete.services;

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
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class PutChangeCategoryService {
    /**
     * Ends with a slash so the classified id can be appended directly.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/", ServiceUtililty.getDomainName());
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String PARAMS_HIDEMAIL = "hidemail";
    private static final String PARAMS_INBOX_NOTIFICATIONS = "inboxNotifications";
    /**
     * Set by the latest parsed response and read again inside the posted runnable when it runs.
     */
    private ChangeCategoryModel changeCategoryModel;

    public void putChangeCategory(final Activity activity, String classifiedId, final String category) {
        // With classifiedId "123", the target is ".../classified/123/changeCategory". The id is
        // inserted without URL encoding.
        StringRequest putChangeCategoryRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL + classifiedId + "/changeCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            changeCategoryModel = mapper.readValue(response, new TypeReference<ChangeCategoryModel>() {});
                            // Unboxes the Boolean. A response without an "error" key throws
                            // NullPointerException here, which sends it to the catch block below:
                            // the exception is recorded and its message is passed to the error
                            // callback.
                            if (changeCategoryModel.getError()) {
                                // The report uses only the base URL, so the classified id does not
                                // appear in it.
                                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, changeCategoryModel.getMessage());
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                            // The error flag is checked again on the UI thread to choose exactly
                            // one of the two callbacks.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!changeCategoryModel.getError()) {
                                        onPutChangeCategoryServiceResponse(changeCategoryModel);
                                    } else {
                                        onPutChangeCategoryServiceError(changeCategoryModel.getMessage());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // The catch also covers malformed JSON and the NullPointerException
                            // from a missing error flag. Either way, the failure is reported and
                            // the error callback receives the exception's message.
                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onPutChangeCategoryServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The response body is decoded with the platform default charset, which is UTF-8
                // on Android.
                String info = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    info = new String(error.networkResponse.data);
                }
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, info);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);

                // info is reassigned above, so this final copy is what the anonymous runnable
                // captures.
                final String finalInfo = info;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error message is chosen in a fixed order: the HTTP response body if
                        // it is non-empty, then Volley's message, then the fixed "Server error!"
                        // text.
                        if (!finalInfo.isEmpty()) {
                            onPutChangeCategoryServiceError(finalInfo);
                        } else if (error != null && error.getMessage() != null) {
                            onPutChangeCategoryServiceError(error.getMessage());
                        } else {
                            onPutChangeCategoryServiceError("Server error!");
                        }
                    }
                });
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Builds the form body from a one-entry map. "key=value&" is appended for each
                // entry and the trailing '&' is cut off, so a category of "Cars" produces
                // "category=Cars". The value is inserted without URL encoding.
                HashMap<String, String> params = new HashMap<>();
                params.put("category", category);
                String postData = "";
                for (String key : params.keySet()) {
                    postData += key + "=" + params.get(key) + "&";
                }
                // The map always holds one entry, so the string is never empty when the last
                // character is removed.
                postData = postData.substring(0, postData.length() - 1);
                return postData.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // Declares the body format as form-encoded to match getBody. The Accept header
                // asks for a JSON reply, which is what the response listener parses.
                params.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                params.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                return DefaultHeader.appendTo(params);
            }
        };
        // Uses the same policy as the autocomplete request: a 20000 ms timeout and one retry, with
        // the timeout doubled to 40000 ms.
        putChangeCategoryRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        RequestManager.getHighPrioritedRequestQueue().add(putChangeCategoryRequest);
    }

    /**
     * Runs on the UI thread with the server message, a response body, an exception or Volley
     * message, or the fixed fallback text.
     */
    public abstract void onPutChangeCategoryServiceError(String message);

    /**
     * Runs on the UI thread only when the response parsed and its error flag was false.
     */
    public abstract void onPutChangeCategoryServiceResponse(ChangeCategoryModel model);
}
