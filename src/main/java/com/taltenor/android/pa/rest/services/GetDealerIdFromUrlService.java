/*
 * Asks the server which dealer id a given URL belongs to and returns an int or an error text
 * through abstract callbacks run on the activity's UI thread. The success listener reads the body
 * with org.json rather than Jackson and takes the id from the "id" key. An error flag in the reply
 * is logged to Firebase Crashlytics but does not stop the id from being delivered. Network
 * failures are logged too and turned into a message, using a string resource when no HTTP body
 * came back.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import org.json.JSONObject;

public abstract class GetDealerIdFromUrlService {


    /**
     * Ends with "url=" so the URL under test is appended directly after it.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/getIdFromUrl?url=", ServiceUtililty.getDomainName());

    public void getDealerId(final String urlToCheck, final Activity activity) {

        // urlToCheck is concatenated as given, so characters such as '&' inside it are read by the
        // server as query syntax.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + urlToCheck, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject responseJson = new JSONObject(response.toString());
                    // The 0 start value never reaches the callback, because the id is delivered
                    // only inside the "error" branch after getInt has replaced it.
                    int dealerId = 0;

                    // The reply is acted on only when it has an "error" key. A body without that
                    // key calls neither callback.
                    if (responseJson.has("error")) {
                        // getString turns a JSON boolean true into "true", so both true and the
                        // string "true" in any case count as a server error below.
                        String errorString = responseJson.getString("error");
                        // This is read before the flag is checked, so any reply with an "error"
                        // key must also carry a numeric "id". Otherwise getInt throws and the
                        // catch reports an error instead.
                        dealerId = responseJson.getInt("id");

                        if ("true".equalsIgnoreCase(errorString)) {
                            PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + urlToCheck, 1, "Error reported by server (but no message in JSON)");
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }


                        // A final copy that the anonymous Runnable can capture. The id is passed
                        // on even when the server flagged an error.
                        final int dealerIdFinal = dealerId;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetDealerIdResponse(dealerIdFinal);
                            }
                        });
                    }

                } catch (final Exception e) {
                        // Code 2 here covers a body that is not a JSON object and a missing or
                        // non-numeric "id".
                        PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + urlToCheck, 2, e.getMessage());
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(ex);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetDealerIdError(e.getMessage());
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

                PaCrashlyticsException  ex = new PaCrashlyticsException(SERVICE_BASE_URL + urlToCheck, 2, errMsg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", ex.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", ex.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", ex.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(ex);

                final VolleyError errorFinal = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recomputed from the captured error rather than reusing errMsg. The body
                        // becomes the message unless the check below replaces it.
                        String errorMessage = "";
                        if (errorFinal != null && errorFinal.networkResponse != null && errorFinal.networkResponse.data != null) {
                            errorMessage = new String(errorFinal.networkResponse.data);


                        }

                        // Timeouts and failures without a response get the R.string.ws_exc text;
                        // a server error passes on the body read above.
                        if (errorFinal instanceof TimeoutError || errorFinal == null || errorFinal.networkResponse == null) {
                            errorMessage = activity.getResources().getString(R.string.ws_exc);
                        }

                        onGetDealerIdError(errorMessage);
                    }
                });
            }
        });

        //timeout control
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    public abstract void onGetDealerIdResponse(int dealerId);
    public abstract void onGetDealerIdError(String result);


}
