/*
 * Loads the brand list for a category ID, optionally limited to the last 24 hours, and delivers it
 * as a List<Brand> to the subclass callbacks on the activity's UI thread. The URL is built from
 * the base path, the category ID and an optional query suffix. The same expression is used for the
 * request and for both Crashlytics reports. The body is a JSON array parsed through a Jackson
 * TypeReference. Parse failures and network failures are recorded in Crashlytics and then passed
 * to the error callback.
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
import com.taltenor.android.pa.rest.model.Brand;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetBrandsService {
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getBrands/", ServiceUtililty.getDomainName());

    /**
     * Overwritten by each successful response and read by the posted Runnable when it runs.
     */
    private List<Brand> brands;

    /**
     * Appended after the category ID, so it supplies the whole query string.
     */
    private static final String PARAMS_LAST24H = "?last24h=1";

    public void getBrands(final Activity activity, final Integer catID, Boolean last24h) {
        String last24Params = "";
        // Null and false both mean no filter. The null check avoids a NullPointerException when
        // the Boolean is unboxed.
        if (last24h != null && last24h) {
            last24Params = PARAMS_LAST24H;
        }

        // Copied into a final local so the anonymous listeners can capture it.
        final String urlParams = last24Params;

        System.out.println("brand" + SERVICE_BASE_URL + catID + urlParams);
        // catID 5 with last24h true gives .../json/getBrands/5?last24h=1. A null catID is appended
        // as the text null.
        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + catID + urlParams, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                ObjectMapper obj = new ObjectMapper();
                try {
                    // TypeReference keeps the List<Brand> element type, which plain List.class
                    // would lose to erasure, so the items arrive as Brand objects.
                    brands = obj.readValue(response, new TypeReference<List<Brand>>() {
                    });


                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onGetBrandsServiceResponse(brands);
                        }
                    });
                } catch (Exception ex) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + catID + urlParams, 2, ex.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    final String msgError = ex.getMessage();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            onGetBrandsServiceError(msgError);
                        }
                    });

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError responseError) {
                // The raw error body goes to the report, or an empty string when Volley has no
                // network response.
                String msg = responseError != null && responseError.networkResponse != null && responseError.networkResponse.data != null
                        ? new String(responseError.networkResponse.data) : "";
                PaCrashlyticsException error = new PaCrashlyticsException(SERVICE_BASE_URL + catID + urlParams, 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", error.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", error.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", error.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(error);

                final VolleyError error1 = responseError;
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // The callback gets Volley's message, which may be null.
                        onGetBrandsServiceError(error1.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return DefaultHeader.appendTo(null);
            }
        };
        // Shared per-attempt timeout with Volley's default retry count and backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjRequest);

    }

    public abstract void onGetBrandsServiceResponse(List<Brand> data);

    public abstract void onGetBrandsServiceError(String message);
}
