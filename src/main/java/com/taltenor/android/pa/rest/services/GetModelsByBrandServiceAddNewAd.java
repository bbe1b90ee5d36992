/*
 * Loads the models of one brand for the new-ad flow, optionally asking the server to show all of
 * them with a query flag, and hands the parsed list to a subclass. getModelsByBrand queues a
 * Volley GET on the high-priority queue and returns. The success listener maps the body to a
 * List<Model> with Jackson. Parse and network failures both record a code 2 PaCrashlyticsException
 * in Crashlytics, with the full request URL, before the error callback runs. Callbacks are posted
 * through the Activity's runOnUiThread, and the headers come only from DefaultHeader.appendTo.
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
import com.taltenor.android.pa.rest.model.Model;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetModelsByBrandServiceAddNewAd {
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getModelsByBrand/", ServiceUtililty.getDomainName());
    /**
     * Holds the last parsed list; each success overwrites it before the UI-thread callback reads
     * it.
     */
    private List<Model> models;
    private static final String PARAMS_TOTAL = "?showAll=1";

    /**
     * A null or false total_models leaves the flag off; a null brandId would be concatenated into
     * the URL as the text null.
     */
    public void getModelsByBrand(final Activity activity, final Integer brandId, Boolean total_models){

        String total_model = "";
        if (total_models != null && total_models == true) {
            total_model = PARAMS_TOTAL;
        }
        // total_model is assigned twice and so is not effectively final; the listeners need this
        // final copy to rebuild the URL in their Crashlytics reports.
        final String params = total_model;
        StringRequest request = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL + brandId + total_model,//request url

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // A body that is not a JSON array of models throws into the catch.
                            models = mapper.readValue(response, new TypeReference<List<Model>>(){});
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetModelByBrandServiceResponse(models);
                                }
                            });

                        } catch (final Exception e) {

                            // Anything thrown in the try lands here with code 2, including a throw
                            // from the success callback if runOnUiThread runs it at once; the
                            // reported URL includes the brand id and query.
                            PaCrashlyticsException crashlyticsException =
                                    new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(brandId) + params, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetModelByBrandServiceError(e.getMessage());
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
                                    // and sent only to Crashlytics; the subclass gets
                                    // error.getMessage().
                                    networkErrorMessage = new String(error.networkResponse.data);
                                }
                            }
                        }
                        PaCrashlyticsException crashlyticsException =
                                new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(brandId) + params, 2, networkErrorMessage);
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetModelByBrandServiceError(error.getMessage());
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
        // listener fires only once the retry has failed.
        request.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(request);

    }

    /**
     * Runs on the UI thread with the list Jackson parsed.
     */
    public abstract void onGetModelByBrandServiceResponse(List<Model> models);
    /**
     * Runs on the UI thread with an exception or Volley message, which may be null.
     */
    public abstract void onGetModelByBrandServiceError(String error);

}
