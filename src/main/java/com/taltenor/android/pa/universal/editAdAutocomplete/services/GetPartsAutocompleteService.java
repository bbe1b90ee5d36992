/*
 * Runs a parts-autocomplete search against the classified service and reports the outcome through
 * two abstract callbacks that subclasses implement. getPartsAutocomplete URL-encodes the term,
 * builds an authorized GET request and puts it on the high-priority Volley queue. The response is
 * parsed into PartsAutocompleteErrorResultsModel. The results, a server error flag or a parsing
 * failure each lead to exactly one callback, posted to the caller's activity UI thread. Parsing
 * failures are also recorded in Crashlytics, together with the request URL.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete.services;

import android.app.Activity;
import android.util.Log;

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

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetPartsAutocompleteService {
    /**
     * The domain is read once, when the service object is created. It is not read again for each
     * request.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/partsAutocomplete", ServiceUtililty.getDomainName());
    private static final String LOG_TAG = "GetPartsAutocomplete";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    /**
     * Written by the latest response. The posted runnable reads this field when it runs, not a
     * value captured at parse time.
     */
    private PartsAutocompleteErrorResultsModel responseModel;

    public void getPartsAutocomplete(final Activity activity, String searchTerm) {
        try {
            // Encodes as application/x-www-form-urlencoded, so "brake pad" becomes "brake+pad". If
            // encoding throws, the error is logged and the raw term is used.
            searchTerm = URLEncoder.encode(searchTerm, "UTF-8");
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error while encoding search term: " + searchTerm);
        }
        String url = SERVICE_BASE_URL + "?term=" + searchTerm;
        // searchTerm is reassigned above, so this final copy is what the anonymous listener can
        // capture for the crash report.
        final String finalSearchTerm = searchTerm;

        StringRequest getPartsAutocompleteRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    responseModel = mapper.readValue(response, new TypeReference<PartsAutocompleteErrorResultsModel>() {});
                    // When the server flags an error, only the error callback fires; the return
                    // stops the results callback from also being posted.
                    if (responseModel.getError()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetPartsAutocompleteServiceError("Server error!");
                            }
                        });
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetPartsAutocompleteServiceResponse(responseModel.getResults());
                        }
                    });
                } catch (Exception e) {
                    // The report carries the request URL with the encoded term, the fixed code 2
                    // and the parse exception's message. The custom keys are set before
                    // recordException so they are attached to that report.
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + "?term=" + finalSearchTerm, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetPartsAutocompleteServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                String info = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    info = new String(error.networkResponse.data);
                }
                // Network and HTTP failures are reported with Volley's own message, which may be
                // null. They are not recorded in Crashlytics.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetPartsAutocompleteServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                return DefaultHeader.appendTo(params);
            }
        };
        // Volley's policy here is a 20000 ms timeout, 1 retry and a backoff multiplier of 1. The
        // retry's timeout therefore grows to 20000 + 20000 × 1 = 40000 ms, so there are at most
        // two attempts.
        getPartsAutocompleteRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1));
        RequestManager.getHighPrioritedRequestQueue().add(getPartsAutocompleteRequest);
    }

    /**
     * Runs on the activity's UI thread, with "Server error!", a parse exception message or a
     * Volley error message.
     */
    public abstract void onGetPartsAutocompleteServiceError(String message);

    /**
     * Runs on the activity's UI thread, only when the response parsed and its error flag was
     * false.
     */
    public abstract void onGetPartsAutocompleteServiceResponse(List<PartsAutocompleteResultModel> partsAutocompleteResultModel);
}
