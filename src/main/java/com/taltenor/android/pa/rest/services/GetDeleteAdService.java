/*
 * Deletes a classified by sending an authorized DELETE to a URL built from the classified id and a
 * delete-reason id, with a form-style body built from the caller's map. A parsed ClassifiedReport
 * is passed to onGetClassifiedReportServiceResponse even when it carries the server's error flag;
 * that flag only adds a Crashlytics report. Parse failures and network errors are recorded in
 * Crashlytics and then reported through onGetClassifiedReportServiceError. Every callback is
 * posted with activity.runOnUiThread. The request goes through the shared high-priority queue with
 * one retry.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.ClassifiedReport;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetDeleteAdService {

    /**
     * Used as a header name, not as a query or body parameter.
     */
    private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified", ServiceUtililty.getDomainName());
    /**
     * Last parsed report, read by the posted runnable when it runs on the UI thread.
     */
    private ClassifiedReport clreport;

    /**
     * classifiedId and deleteReasonId become two path segments; for example, ids 42 and 3 give a
     * URL ending in /json/v1/classified/42/3. map supplies the request body and must hold at least
     * one entry.
     */
    public void getClassifiedReport(final Activity activity, final String classifiedId, final String deleteReasonId, final Map<String, String> map) {


        StringRequest request = new StringRequest(Request.Method.DELETE,
                SERVICE_BASE_URL + "/" + classifiedId + "/" + deleteReasonId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();

                        try {
                            clreport = mapper.readValue(response, ClassifiedReport.class);
                            // getError returns an object here. The null check keeps a missing flag
                            // from being unboxed and treats it as no error.
                            if (clreport.getError() != null && clreport.getError()) {
                                // Code 1 marks an error the server reports inside a well-formed
                                // response; the parse and network failures below use 2.
                                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                        SERVICE_BASE_URL + "/" + classifiedId + "/" + deleteReasonId,
                                        1,
                                        clreport.getMessage()
                                );
                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
                            }
                            // Posted whether or not the error flag was set, so the subclass has to
                            // inspect the report itself.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetClassifiedReportServiceResponse(clreport);
                                }
                            });
                        } catch (final Exception e) {
                            PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL + "/" + classifiedId + "/" + deleteReasonId,
                                    2,
                                    e.getMessage()
                            );
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            onGetClassifiedReportServiceError(e.getMessage());
                                        }
                                    }
                            );
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Empty unless Volley has response bytes; these are decoded with the
                        // platform default charset.
                        String network_response = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.data != null) {
                                    network_response = new String(error.networkResponse.data);
                                }
                            }
                        }

                        PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL + "/" + classifiedId + "/" + deleteReasonId,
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
                                // Passes Volley's message rather than the body that was logged
                                // above.
                                onGetClassifiedReportServiceError(
                                        error.getMessage()
                                );


                            }
                        });
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The bearer token is read from Preferences when Volley asks for the headers, not
                // when the request is created.
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // The classified id is sent both in the path and in this header.
                headers.put(PARAMS_CLASSIFIED_ID, String.valueOf(classifiedId));
                return DefaultHeader.appendTo(headers);
            }


            @Override
            public byte[] getBody() throws AuthFailureError {

                String params_json = "";
                for (String key : map.keySet()) {
                    params_json = params_json.concat(key + "=" + map.get(key) + "&");
                }
                // Requires at least one entry in map, since this removes the last character of the
                // string.
                params_json = params_json.substring(0, params_json.length() - 1);
                System.out.println(params_json);
                return params_json.getBytes();
            }


        };

        // One retry, with the same timeout for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));

        // Add the request to the queue
        RequestManager.getHighPrioritedRequestQueue().add(request);
    }

    public abstract void onGetClassifiedReportServiceResponse(ClassifiedReport clr);

    public abstract void onGetClassifiedReportServiceError(String errorMessage);
}
