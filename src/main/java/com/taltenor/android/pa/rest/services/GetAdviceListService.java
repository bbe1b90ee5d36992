/*
 * Fetches one page of advice entries for a category with a Volley GET, parses the JSON body into
 * Advices with Jackson, and passes the result or an error message to the subclass callbacks on the
 * activity's UI thread. A subclass implements the two abstract callbacks and calls getAdvicesList.
 * Each call queues its own request on the high-priority queue. Both parse failures and network
 * failures are recorded in Crashlytics with three custom keys before the error callback runs.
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
import com.taltenor.android.pa.rest.model.Advices;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetAdviceListService {
    private final String SERVICE_BASE_URL =  String.format("https://%1$s/json/v1/advices",ServiceUtililty.getDomainName());

    /**
     * Holds the last parsed page. Each successful response overwrites it, and the posted Runnable
     * reads it only when it runs, so overlapping calls share this one slot.
     */
    private Advices advicesList;

    public void getAdvicesList(final Activity activity, int page, String category) {

        // Page and category are appended as given. For example, page 2 and category "x" give
        // ...advices?page=2&category=x, and a null category becomes the text null.
        final String url = SERVICE_BASE_URL + "?page=" +String.valueOf(page)+"&category="+category;
        StringRequest jsonObjRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                ObjectMapper obj = new ObjectMapper();
                try {
                    // Any Jackson failure on a malformed or unexpected body goes to the catch
                    // below instead of the success callback.
                    advicesList = obj.readValue(response.toString(), Advices.class);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onGetAdvicesListServiceResponse(advicesList);
                        }
                    });
                } catch (Exception ex) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(url, 2, ex.getMessage());
                    // The keys are set before recordException so they are attached to this report.
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    final String msgError = ex.getMessage();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onGetAdvicesListServiceError(msgError);
                        }
                    });
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError responseError) {
                // The raw error body, decoded with the platform default charset, goes only into
                // the crash report. An error without a network response, such as a timeout, gives
                // an empty string.
                String msg = responseError != null && responseError.networkResponse != null && responseError.networkResponse.data != null
                        ? new String(responseError.networkResponse.data) : "";
                PaCrashlyticsException error = new PaCrashlyticsException(url, 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", error.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", error.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", error.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(error);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The UI callback gets Volley's message, which may be null, not the server
                        // body.
                        onGetAdvicesListServiceError(responseError.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No endpoint-specific headers are added here; only what DefaultHeader contributes
                // is sent.
                return DefaultHeader.appendTo(null);
            }
        };
        // The per-attempt timeout comes from ServiceUtililty, and Volley's default retry count and
        // backoff multiplier apply.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjRequest);

    }

    public abstract void onGetAdvicesListServiceResponse(Advices response);

    public abstract void onGetAdvicesListServiceError(String message);
}
