/*
 * Fetches one dealer's details by numeric id with a GET that sends no auth header. It returns
 * either a parsed DealerDetails or an error message through abstract callbacks on the activity's
 * UI thread. The success listener parses the body with Jackson. Parse failures and network errors
 * are both logged to Firebase Crashlytics with code 2 before the error callback is posted.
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
import com.taltenor.android.pa.rest.model.DealerDetails;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetDealerDetailsService {

    /**
     * Written by the success listener and read by the posted Runnable at the moment it runs.
     */
    private DealerDetails dealerDetails ;

    /**
     * The trailing slash lets the id be appended directly, so dealer 57 gives
     * ".../json/v4/getDealerDetails/57".
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/getDealerDetails/", ServiceUtililty.getDomainName());

    /**
     * Queues the request and returns at once. Results come only through the two abstract
     * callbacks.
     */
    public void GetDealerDetails(final Activity activity, final int dealerID){
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + String.valueOf(dealerID),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Any Jackson exception, such as a body that does not map to
                            // DealerDetails, goes to the catch and becomes an error callback
                            // carrying the exception's message.
                            dealerDetails = mapper.readValue(response, DealerDetails.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealerDetailsServiceResponse(dealerDetails);
                                }
                            });
                        } catch (final Exception e) {
                            PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(dealerID), 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealerDetailsServiceError( e.getMessage());
                                }
                            });
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays empty when there is no HTTP body, as on a timeout. Otherwise it holds the
                // raw body text, which goes only into the Crashlytics report.
                String errMsg = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errMsg = new String(error.networkResponse.data);
                }

                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + String.valueOf(dealerID), 2, errMsg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                // The parameter is not final, so it is copied into a local that the anonymous
                // Runnable can capture.
                final VolleyError errorFinal = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The subclass receives only the Volley error's message, which can be
                        // null, and not the body logged above.
                        onGetDealerDetailsServiceError( errorFinal.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
               // Only the headers that DefaultHeader.appendTo produces from a null map are sent,
               // with no Authorization entry.
               return DefaultHeader.appendTo(null);
            }
        };

        //timeout control
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The timeout comes from the shared ServiceUtililty constant, and adding the request to
        // the high-priority queue starts the exchange.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    //region public abstract methods
    public abstract void onGetDealerDetailsServiceResponse(DealerDetails dealerDetails);
    public abstract void onGetDealerDetailsServiceError(String error);
    //endregion
}
