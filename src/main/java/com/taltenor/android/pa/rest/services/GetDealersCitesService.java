/*
 * Fetches a city list for one of five seller groups and passes the raw reply text, unparsed, to an
 * abstract callback on the activity's UI thread. getParams turns an int selector into a relative
 * path under the v3 JSON endpoint. Network errors are logged to Firebase Crashlytics with code 2,
 * and their message is handed to the error callback.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetDealersCitesService {

    /**
     * Relative paths appended to SERVICE_BASE_URL, one of which getParams chooses by number.
     */
    private final String ALL_SELLERS = "all_sellers/cities",
            DEALERS = "dealers/cities",
            SALOONS = "saloons/cities",
            LEASING = "leasing/cities",
            SERVICES = "services/cities";

    /**
     * Holds the last raw reply. The Runnable reads this field, not the response parameter, when it
     * runs.
     */
    private String stringResponse;
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/", ServiceUtililty.getDomainName());

    public void getDealers(final Activity activity,final int params){
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + getParams(params) ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Nothing is parsed here, so the subclass receives the body exactly as
                        // Volley decoded it, whether or not it is valid JSON.
                        stringResponse =  response;

                        // The try covers only posting the Runnable. An exception thrown later
                        // inside onGetDealersCiteResponse happens on the UI thread and is not
                        // caught here.
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealersCiteResponse(stringResponse);
                                }
                            });
                        } catch (final Exception e) {

                            // getParams is called again to rebuild the URL for the report. Because
                            // it depends only on params, it gives the same path.
                            PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + getParams(params), 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    onGetDealersCiteError(e.getMessage());
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errMsg = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errMsg = new String(error.networkResponse.data);
                }

                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + getParams(params), 2, errMsg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                // The parameter is copied to a local so the anonymous Runnable can capture it.
                // Only getMessage reaches the subclass, and it may be null.
                final VolleyError errorFinal = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetDealersCiteError( errorFinal.getMessage());
                    }
                });
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return DefaultHeader.appendTo(null);
            }
        };

        //timeout control
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
    /**
     * The dealerID argument acts as a group selector: 0 gives all_sellers, 1 dealers, 2 saloons, 3
     * leasing and 4 services. Any other value, negatives included, falls back to all_sellers, so
     * getParams(3) returns "leasing/cities" and getParams(9) returns "all_sellers/cities".
     */
    public String getParams(int dealerID){

        // Every branch, default included, overwrites this initial value, so an empty path is never
        // returned.
        String result = "";

        switch (dealerID){

            case 0:
                result = ALL_SELLERS;
                break;
            case 1:
                result = DEALERS;
                break;
            case 2:
                result = SALOONS;
                break;
            case 3:
                result = LEASING;
                break;
            case 4:
                result = SERVICES;
                break;
            default:
                result = ALL_SELLERS;
        }

        return result;
    }


    public abstract void onGetDealersCiteResponse(String response);
    public abstract void onGetDealersCiteError(String errMsg);

}
