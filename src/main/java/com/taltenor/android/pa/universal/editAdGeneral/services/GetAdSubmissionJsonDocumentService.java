/*
 * Fetches a JSON document with an authenticated GET against the configured domain's /json/ path
 * and parses it into a DataResponseModel. The result goes back through two abstract callbacks that
 * a subclass supplies. getData builds the request with bearer and default headers and a 20-second
 * timeout, then queues it. The success listener stores the parsed model in a field that the posted
 * runnables read later. Every failure, whether a server-flagged error, a parse failure or a
 * transport error, is recorded to Crashlytics before the error callback is posted to the UI thread
 * through the calling Activity.
 */
package com.taltenor.android.pa.universal.editAdGeneral.services;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GetAdSubmissionJsonDocumentService {

    /** The response model. */
    private DataResponseModel responseModel;

    /** The Constant HEADER_AUTHORIZATION. */
    private static final String HEADER_AUTHORIZATION = "Authorization";

    /** The Constant HEADER_BEARER. */
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * Called on the UI thread with responseModel.getData() when the server did not flag an error.
     */
    public abstract void onGetAdSubmissionJsonDocumentServiceResponse(Object object);

    /**
     * Called on the UI thread with a one-element list: the server message, the exception message,
     * the error body or a fixed fallback text.
     */
    public abstract void onGetAdSubmissionJsonDocumentServiceError(ArrayList<String> error);

    /**
     * Gets the data.
     *
     * @param activity the activity
     * @param urlREST the path appended after /json/
     */
    public void getData(final Activity activity, final String urlREST) {
        String url = String.format("https://%1$s/json/",
                ServiceUtililty.getDomainName()) + urlREST;
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {

                            // Malformed JSON throws here and is handled by the catch block below,
                            // as is anything else thrown before a runnable is posted.
                            responseModel = mapper.readValue(response,
                                    new TypeReference<DataResponseModel>() {
                                    });

                            // A true error flag means the server reported a failure even though
                            // HTTP succeeded, so it goes to the error callback, not the data one.
                            if (responseModel.getError()) {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Falls back to a fixed text when the server sent no
                                        // message, so the callback never receives an empty list.
                                        ArrayList<String> errorMessages = new ArrayList<>();
                                        if (responseModel.getMessage() != null) {
                                            errorMessages.add(responseModel.getMessage());
                                        } else {
                                            errorMessages.add("Server error!");
                                        }
                                        // Each message gets a trailing space, so a single message
                                        // "Bad ad" becomes "Bad ad " in the Crashlytics report.
                                        StringBuilder message = new StringBuilder();
                                        for (String error : errorMessages) {
                                            message.append(error).append(" ");
                                        }

                                        // Custom keys are set before recordException so they
                                        // travel with this report; the same three keys and code 2
                                        // are used on all three failure paths.
                                        PaCrashlyticsException exception = new PaCrashlyticsException(
                                                url, 2, message.toString());
                                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain",
                                                exception.getErrorWithDomain());
                                        FirebaseCrashlytics.getInstance().setCustomKey("code",
                                                exception.getCode());
                                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo",
                                                exception.getUserInfo());
                                        FirebaseCrashlytics.getInstance().recordException(exception);

                                        onGetAdSubmissionJsonDocumentServiceError(errorMessages);
                                    }
                                });
                            } else {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        onGetAdSubmissionJsonDocumentServiceResponse(
                                                responseModel.getData());
                                    }
                                });
                            }
                        } catch (final Exception e) {

                            // Reporting happens on the listener's thread; only the callback is
                            // handed to the UI thread.
                            PaCrashlyticsException exception = new PaCrashlyticsException(url, 2,
                                    e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain",
                                    exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code",
                                    exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo",
                                    exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);

                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ArrayList<String> errorMessages = new ArrayList<>();
                                    errorMessages.add(e.getMessage());
                                    onGetAdSubmissionJsonDocumentServiceError(errorMessages);
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // Stays empty when no response body arrived, as with timeouts or
                        // connection failures, which lets the runnable choose a fallback.
                        String errorMessage = "";
                        if (error != null && error.networkResponse != null
                                && error.networkResponse.data != null) {
                            // Decodes the raw body bytes with the platform default charset.
                            errorMessage = new String(error.networkResponse.data);
                        }

                        PaCrashlyticsException exception = new PaCrashlyticsException(url, 2,
                                errorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain",
                                exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code",
                                exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo",
                                exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);

                        // Copied to a final local because errorMessage is reassigned and so cannot
                        // be captured by the anonymous Runnable.
                        final String finalErrorMessage = errorMessage;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> errors = new ArrayList<>();
                                // Prefers the response body, then Volley's own message, then a
                                // fixed text, so exactly one entry is delivered.
                                if (!finalErrorMessage.isEmpty()) {
                                    errors.add(finalErrorMessage);
                                } else if (error != null && error.getMessage() != null) {
                                    errors.add(error.getMessage());
                                } else {
                                    errors.add(
                                            "Server error");
                                }
                                onGetAdSubmissionJsonDocumentServiceError(errors);
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The token is read from Preferences when Volley asks for headers, not
                        // when getData is called.
                        headers.put(HEADER_AUTHORIZATION,
                                HEADER_BEARER + Preferences.getAuthToken());

                        // The map returned by DefaultHeader.appendTo is what Volley sends, with
                        // the Authorization entry included.
                        return DefaultHeader.appendTo(headers);
                    }
                };

        // Initial timeout of 20000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // getData returns at once; all results arrive through the listeners above.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
