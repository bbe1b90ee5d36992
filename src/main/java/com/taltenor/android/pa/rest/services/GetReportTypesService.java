/*
 * Requests the list of report types for one type key from the authenticated v2 reports endpoint
 * and delivers it to a subclass. getReportTypes builds a GET request with a bearer token and JSON
 * headers, queues it and returns immediately. On success the body is parsed into a ReportTypes
 * wrapper and its report list goes to the response callback. A server-side error flag, a parse
 * failure and a network failure are each logged to Crashlytics; only the last two reach the error
 * callback. All callbacks are posted to the activity's UI thread.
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

public abstract class GetReportTypesService {

    /**
     * Header names and values used by getHeaders; the bearer prefix keeps its trailing space so
     * the token can be appended directly.
     */
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_CONTET_TYPE = "Content-Type";
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_BEARER = "Bearer ";
    private static final String HEADER_APPLICATION_JSON = "application/json";

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/reports/", ServiceUtililty.getDomainName());

    /**
     * Holds the last parsed wrapper; the UI-thread runnable reads it when it runs.
     */
    private ReportTypes reportTypes;

    public GetReportTypesService() {
    }

    /**
     * The type string is concatenated into the path as given, without URL encoding.
     */
    public void getReportTypes(final Activity activity, final String type) {
        final String url = SERVICE_BASE_URL + type;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            // Parses into the ReportTypes wrapper, which carries both an error
                            // flag and the report list; malformed JSON goes to the catch branch.
                            reportTypes = mapper.readValue(response, new TypeReference<ReportTypes>() { });

                            // When the server sets its error flag, the event is logged with code
                            // 1, but execution continues and the response callback still runs, so
                            // the error callback is not called in this case.
                            if (reportTypes.getError()) {
                                // Log to Crashlytics
                                PaCrashlyticsException paCrashlyticsException =
                                        new PaCrashlyticsException(
                                                SERVICE_BASE_URL + type,
                                                1,
                                                "Server reported error, but without message in JSON");

                                // Log custom keys...
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                // Keys are set before recordException so they belong to this
                                // report.
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                                // ...they're attached to this report
                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                            }

                            // Runs after the optional error logging, so every successfully parsed
                            // body reaches the response callback.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getReports is called on the UI thread when the runnable
                                    // runs; whatever it returns, including null, is passed on
                                    // unchanged.
                                    onGetReportTypesServiceResponse(reportTypes.getReports());
                                }
                            });
                        } catch (final Exception e) {
                            // Log to Crashlytics
                            PaCrashlyticsException paCrashlyticsException =
                                    new PaCrashlyticsException(
                                            SERVICE_BASE_URL + type,
                                            2,
                                            e.getMessage());

                            // Log custom keys...
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            // Parse failures use code 2, the same code as network failures below,
                            // distinguishing them from the code 1 server-flag case.
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                            // ...they're attached to this report
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            // Notify a listener
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The message may be null for some exceptions.
                                    onGetReportTypesServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Remains empty when the failure has no HTTP body, such as on a timeout.
                String errorMessage = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the body bytes using the platform default charset.
                    errorMessage = new String(error.networkResponse.data);
                }

                // Log to Crashlytics
                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(
                                SERVICE_BASE_URL + type,
                                2,
                                errorMessage);

                // Log custom keys...
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                // ...they're attached to this report
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                // Notify a listener
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets Volley's message, not the server body, which is
                        // recorded only in Crashlytics.
                        onGetReportTypesServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The GET request sends an explicitly empty body: zero bytes.
                String params = "";

                return params.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from Preferences when Volley asks for headers, not when
                // getReportTypes was called.
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                headers.put(HEADER_CONTET_TYPE, HEADER_APPLICATION_JSON);
                headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);

                // The explicit headers are passed to DefaultHeader, which combines them with its
                // common set.
                return DefaultHeader.appendTo(headers);
            }
        };

        // Shared socket timeout with Volley's default retries and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Receives the report list taken from the wrapper, not the wrapper itself.
     */
    public abstract void onGetReportTypesServiceResponse(List<ReportType> response);

    public abstract void onGetReportTypesServiceError(String error);

}
