/*
 * Fetches the list of delete-survey types with an authorized GET and hands the ReportType entries
 * to a subclass. The body is parsed with Jackson into ReportTypes. If the server sets its error
 * flag, a Crashlytics report is recorded, but the reports are still delivered to
 * onGetDeleteSurveyTypesServiceResponse. A parse failure or a network error is recorded in
 * Crashlytics and then reported through onGetDeleteSurveyTypesServiceError. Callbacks are posted
 * with activity.runOnUiThread, and the request goes through the shared high-priority queue.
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
import com.taltenor.android.pa.rest.model.ReportType;
import com.taltenor.android.pa.rest.model.ReportTypes;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetDeleteSurveyTypesService {
    /**
     * Fixed endpoint with no path or query parameters, so the same URL appears in every crash
     * report from this class.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/deleteSurveyTypes", ServiceUtililty.getDomainName());
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_APPLICATION_JSON = "application/json";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * Set by the response listener and read by the posted runnable; only its getReports result
     * reaches the subclass.
     */
    private ReportTypes deleteSurveyTypes;

    /**
     * Takes no input besides the activity used to post callbacks; authorization comes from the
     * token stored in Preferences.
     */
    public void getDeleteSurveyTypes(final Activity activity) {
        StringRequest request = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // A TypeReference for this non-generic type binds to ReportTypes just
                            // as passing the class would.
                            deleteSurveyTypes = mapper.readValue(response, new TypeReference<ReportTypes>() {
                            });
                            // Recorded with code 1 and a fixed text as the detail; the parse and
                            // network failures below use code 2.
                            if (deleteSurveyTypes.getError()) {
                                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                        SERVICE_BASE_URL,
                                        1,
                                        "Server reports error, but no error message in JSON"
                                );
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                            }
                            // Runs even after an error flag, so an error response still reaches
                            // the success callback with whatever reports were parsed. getReports
                            // is called later on the UI thread, outside the surrounding try.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDeleteSurveyTypesServiceResponse(deleteSurveyTypes.getReports());
                                }
                            });
                        } catch (final Exception e) {
                            PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL,
                                    2,
                                    e.getMessage()
                            );
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);


                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDeleteSurveyTypesServiceError(e.getMessage());


                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Empty when Volley has no response bytes, as on a timeout; otherwise
                        // decoded with the platform default charset.
                        String network_response = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.data != null) {
                                    network_response = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL,
                                2,
                                network_response
                        );
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                onGetDeleteSurveyTypesServiceError(error.getMessage());

                            }
                        });
                    }
                }) {
                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        // Overrides Volley's default body with an empty byte array.
                        return "".getBytes();
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Authorization carries the stored bearer token, and Content-Type and
                        // Accept both name JSON. The map then passes through
                        // DefaultHeader.appendTo, whose result is what gets sent.
                        Map<String, String> headers = new HashMap<>();
                        headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                        headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                        headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
                        return DefaultHeader.appendTo(headers);

                    }
         };
        // One retry, with the same timeout for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        // Add the request to the queue
        RequestManager.getHighPrioritedRequestQueue().add(request);
    }


    public abstract void onGetDeleteSurveyTypesServiceResponse(List<ReportType> reports);

    public abstract void onGetDeleteSurveyTypesServiceError(String errorMessage);
}
