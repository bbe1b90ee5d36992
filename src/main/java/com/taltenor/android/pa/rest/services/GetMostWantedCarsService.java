/*
 * Loads the list of most wanted car models from a fixed endpoint and hands it to a subclass.
 * getMostWantedCars queues a Volley GET on the high-priority queue and returns at once. The
 * success listener parses the body into a List<MostWantedCar> with Jackson. On a parse or network
 * failure a code 2 PaCrashlyticsException is logged to Crashlytics before the error callback. Both
 * callbacks run through the Activity's runOnUiThread, and the request headers come only from
 * DefaultHeader.appendTo.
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
import com.taltenor.android.pa.rest.model.MostWantedCar;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetMostWantedCarsService {
    /**
     * Built once per instance at construction; the request takes no parameters, so this is both
     * the request URL and the errorWithDomain in every Crashlytics report.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getMostWantedCarModels", ServiceUtililty.getDomainName());
    /**
     * Holds the last parsed list; each success overwrites it before the UI-thread callback reads
     * it.
     */
    private List<MostWantedCar> mostWantedCars;

    /**
     * Returns without waiting; the result arrives later through one of the abstract callbacks.
     */
    public void getMostWantedCars(final Activity activity){

        StringRequest request = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL,//request url

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // A body that is not a JSON array of these items throws into the
                            // catch.
                            mostWantedCars = mapper.readValue(response, new TypeReference<List<MostWantedCar>>(){});
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetMostWantedServiceResponse(mostWantedCars);
                                }
                            });

                        } catch (final Exception e) {

                            // Anything thrown in the try is reported here with code 2, including a
                            // throw from the success callback if runOnUiThread runs it at once.
                            PaCrashlyticsException crashlyticsException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The subscriber gets the exception message, which may be
                                    // null.
                                    onGetMostWantedCarsServiceError(e.getMessage());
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
                                    // and reaches only Crashlytics; the subclass gets
                                    // error.getMessage().
                                    networkErrorMessage = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException crashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL, 2, networkErrorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetMostWantedCarsServiceError(error.getMessage());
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

        // Uses the shared socket timeout with Volley's default retry count and backoff, so
        // failures surface only after the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(request);

    }

    /**
     * Runs on the UI thread with the list Jackson parsed.
     */
    public abstract void onGetMostWantedServiceResponse(List<MostWantedCar> mostWantedCars);
    /**
     * Runs on the UI thread with an exception or Volley message, which may be null.
     */
    public abstract void onGetMostWantedCarsServiceError(String error);
}
