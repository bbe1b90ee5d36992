/*
 * Fetches banner content with a plain GET and passes the body, unparsed, to the subclass's success
 * callback on the activity's UI thread. No JSON parsing happens here, so interpreting the string
 * is left to the subclass. Network failures are recorded in Crashlytics with the raw error body
 * and then reported through the error callback.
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

public abstract class GetBannerService {
    /**
     * Fixed endpoint with no query parameters, built once per instance.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getBanner", ServiceUtililty.getDomainName());

    public void getBanner(final Activity activity) {

        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String string) {

                // Only the posting to the UI thread is inside try. If onResponse already runs on
                // the UI thread, runOnUiThread calls the callback directly, so an exception the
                // callback throws lands in this catch. Otherwise the callback is only posted, and
                // its exceptions are not caught here.
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetBannerServiceResponse(string);
                        }
                    });
                } catch (Exception ex) {
                    // The report carries the URL, code 2 and the exception message, matching the
                    // network-error branch.
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, ex.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);


                    final String msgError = ex.getMessage();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            onGetBannerServiceError(msgError);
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
                PaCrashlyticsException error = new PaCrashlyticsException(SERVICE_BASE_URL, 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", error.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", error.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", error.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(error);


                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The subclass gets Volley's message, which may be null, not the server
                        // body.
                        onGetBannerServiceError(responseError.getMessage());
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

    public abstract void onGetBannerServiceResponse(String jsonResponse);

    public abstract void onGetBannerServiceError(String message);
}
