/*
 * Loads one page of a dealer's ads, optionally filtered by category and search term, and returns
 * them as an AdUser through abstract callbacks on the activity's UI thread. getParams builds the
 * path-and-query tail. The success listener first passes the reply through
 * ServerResponse.getPayloadData and then parses the result with Jackson. Failures in either step,
 * and network errors, are logged to Firebase Crashlytics with code 2 and the rebuilt URL before
 * the error callback is posted.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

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
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetDealersAdsService {

    /**
     * The last parsed result, which the posted Runnable reads when it runs on the UI thread.
     */
    private AdUser mAdsDealer;

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/getDealerAds/", ServiceUtililty.getDomainName());

    /**
     * A zero cat or pageID, or a null or empty searchTerm, leaves that filter out of the query.
     */
    public void getDealerAds(final Activity activity,final int dealerID, final int cat, final int pageID, final String searchTerm){
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + getParams(dealerID,cat,pageID,searchTerm) ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // Reassigning the parameter means Jackson parses what getPayloadData
                            // returns, not the raw body. An exception thrown here is handled the
                            // same way as a parse failure.
                            response = ServerResponse.getPayloadData(response);
                            mAdsDealer = mapper.readValue(response, AdUser.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealersAdsResponse(mAdsDealer);
                                }
                            });
                        } catch (final Exception e) {

                            //report to Crashlytics
                            PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + getParams(dealerID,cat,pageID,searchTerm), 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetDealersAdsError(e.getMessage());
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

                //report to Crashlytics
                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + getParams(dealerID,cat,pageID,searchTerm), 2, errMsg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                final VolleyError errorFinal = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The subclass receives only the Volley error's message, which can be
                        // null. The body captured in errMsg goes only to Crashlytics.
                        onGetDealersAdsError(errorFinal.getMessage());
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
     * The result always starts with the dealer id and "?", and each present option adds
     * "&name=value", so the first option follows "?&". Dealer 12, category 3, page 2 and search
     * "bmw x5" give "12?&page=2&category=3&searchTerm=bmw%20x5". With no options set, the result
     * is "12?".
     */
    public String getParams(int dealerID, int category, int pageID, String searchTerm){
        String result = String.valueOf(dealerID) + "?";

        if(pageID != 0)      result += "&page="+ String.valueOf(pageID);
        if(category != 0)    result += "&category="  +String.valueOf(category);
        // Only the search term is percent-encoded, with Uri.encode turning spaces into %20. The
        // numeric values need no encoding.
        if(searchTerm != null && searchTerm.length() >0)  result  += "&searchTerm="  +  Uri.encode(searchTerm);


        return result;
    }


    public abstract void onGetDealersAdsResponse(AdUser ads);
    public abstract void onGetDealersAdsError(String errMsg);

}
