/*
 * Loads the most wanted models for one category id and hands the parsed list to a subclass.
 * getMostWantedOthers appends the id to the endpoint, queues a Volley GET on the high-priority
 * queue and returns. The success listener parses the body into a List<MostWantedOther> with
 * Jackson. Parse and network failures both record a code 2 PaCrashlyticsException in Crashlytics,
 * with the URL including the id, before the error callback runs. Callbacks are posted through the
 * Activity's runOnUiThread, and the headers come only from DefaultHeader.appendTo.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.MostWantedOther;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetMostWantedOthersService {
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getMostWantedModels/", ServiceUtililty.getDomainName());
    /**
     * Holds the last parsed list; each success overwrites it before the UI-thread callback reads
     * it.
     */
    private List<MostWantedOther> mostWantedOthers;

    public void getMostWantedOthers(final Integer categoryId, final Activity activity){

        StringRequest request = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + categoryId,//request url

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // A body that is not a JSON array of these items throws into the
                            // catch.
                            mostWantedOthers = mapper.readValue(response, new TypeReference<List<MostWantedOther>>(){});
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetMostWantedOthersServiceResponse(mostWantedOthers);
                                }
                            });

                        } catch (final Exception e) {
                            // Anything thrown in the try lands here with code 2, including a throw
                            // from the success callback if runOnUiThread runs it at once.
                            PaCrashlyticsException crashlyticsException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(categoryId), 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetMostWantedOthersServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // Stays empty when Volley has no response body, as with a timeout or no
                        // connection.
                        String networkErrorMessage = "";
                        if (error != null) {
                            if (error.networkResponse != null) {
                                if (error.networkResponse.data != null) {
                                    // The error body is decoded with the platform default charset
                                    // and goes only to Crashlytics; the subclass gets
                                    // error.getMessage().
                                    networkErrorMessage = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException crashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(categoryId), 2, networkErrorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetMostWantedOthersServiceError(error.getMessage());
                            }
                        });
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Passes null instead of a map, so the headers sent are whatever
                // DefaultHeader.appendTo returns.
                return DefaultHeader.appendTo(null);
            }

        };

        // Uses the shared socket timeout with Volley's default retry count and backoff; the error
        // listener fires only after the retry fails.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(request);

    }

    /**
     * Runs on the UI thread with the list Jackson parsed.
     */
    public abstract void onGetMostWantedOthersServiceResponse(List<MostWantedOther> mostWantedOthers);
    /**
     * Runs on the UI thread with an exception or Volley message, which may be null.
     */
    public abstract void onGetMostWantedOthersServiceError(String error);
}
