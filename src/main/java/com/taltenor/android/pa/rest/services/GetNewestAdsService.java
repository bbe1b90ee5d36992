/*
 * Requests the ads from the last 24 hours for one category, capped at a given limit, and parses
 * the JSON into an AdNewest. The result is passed to a subclass callback on the activity's UI
 * thread. Unlike the user-specific services, this request sends no Authorization header; it sends
 * only what DefaultHeader.appendTo returns. A body that fails to parse and a Volley error are both
 * recorded to Crashlytics under the request URL with code 2, then reported through the error
 * callback.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdNewest;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetNewestAdsService {



    /**
     * Shared between the response listener and the Runnable it posts; a later call on the same
     * instance overwrites it.
     */
    private AdNewest adNewest;
    /**
     * The path ends with "/" so that the category and limit can be appended as path segments.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getLast24hAds/", ServiceUtililty.getDomainName());


    abstract public void onGetNewestAdsServiceResponse(AdNewest myAdsList);
    abstract public void onGetNewestAdsServiceError(String error);



    /**
     * Both Integers are concatenated into the path, so category 5 with limit 20 gives
     * ".../getLast24hAds/5/20", and a null argument appears as the text "null".
     */
    public void getNewestAds( final Integer categoryId, final Integer limit, final Activity context) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                SERVICE_BASE_URL+categoryId+"/"+limit, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                System.out.println("response newest" + response);

                final ObjectMapper mapper = new ObjectMapper();
                try {
                    // A parse failure skips the success callback and goes to the catch below.
                    adNewest = mapper.readValue(response, AdNewest.class);

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetNewestAdsServiceResponse(adNewest);
                        }
                    });


                } catch (final Exception e) {

                    PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+categoryId+"/"+limit, 2, e.getMessage());

                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetNewestAdsServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                String data = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    data = new String(error.networkResponse.data);
                }

                // The recorded message is the raw error body, or "" when no response body came
                // back.
                PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+categoryId+"/"+limit, 2, data);

                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onGetNewestAdsServiceError(error.getMessage());
                    }
                });
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Passes null instead of a header map, so the request carries only what
                // DefaultHeader.appendTo supplies.
                return DefaultHeader.appendTo(null);
            }

        };
        // One retry is allowed, and the retry's timeout is double the first, because the backoff
        // multiplier is 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

}
