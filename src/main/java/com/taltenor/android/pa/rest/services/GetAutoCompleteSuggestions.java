/*
 * Fetches autocomplete suggestions for a typed query and keeps at most one request in flight per
 * instance, by cancelling the previous request before queuing the next. The response is an
 * envelope: ServerResponse.getPayloadData extracts its payload, and Jackson parses that payload
 * into AutoComplete. Success and failure reach the subclass callbacks on the activity's UI thread.
 * Parse failures and network failures are both recorded in Crashlytics. The pending request is
 * held in a field, so the cancel-previous behaviour only works when the same instance serves
 * successive queries.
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
import com.taltenor.android.pa.rest.model.AutoComplete;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class GetAutoCompleteSuggestions {

    /**
     * The base URL ends with '?', so the caller's string is appended unchanged as the whole query
     * part.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/getAdsParts/autoComplete?", ServiceUtililty.getDomainName());

    private AutoComplete autoComplete;
    /**
     * Most recently queued request. It is replaced on each call and never cleared, so a later call
     * may cancel a request that has already finished.
     */
    StringRequest stringRequest;

    public void getGetAutomCompleteSuggestions(final String SUGGEST_STRING, final Activity activity) {
        // only the latest suggestion request is kept alive
        if (stringRequest != null) {
            // Volley does not deliver a response for a cancelled request, so a slow earlier query
            // cannot overwrite the results for newer text.
            stringRequest.cancel();
        }

        stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL +SUGGEST_STRING, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

            ObjectMapper obj = new ObjectMapper();
            try {
                System.out.println("RESPONSE"+response);

              // The envelope is unwrapped first. A failure here or in readValue goes to the catch
              // block.
              String data = ServerResponse.getPayloadData(response);
              // Stored in the field that the posted Runnable reads when it runs.
              autoComplete = obj.readValue(data, AutoComplete.class);


                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        System.out.println("RESPONSE1"+response);
                        onGetAutomCompleteSuggestionsResponse(autoComplete);
                    }
                });
            } catch (Exception ex) {
                // The report URL includes the query text, so the failing input is visible in
                // Crashlytics.
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + SUGGEST_STRING, 2, ex.getMessage());
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);


                final String msgError = ex.getMessage();
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        onGetAutomCompleteSuggestionsError(msgError);
                    }
                });
            }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError responseError) {
                String msg = responseError != null && responseError.networkResponse != null && responseError.networkResponse.data != null
                        ? new String(responseError.networkResponse.data) : "";
                // Raw error body goes to the report; it is an empty string when Volley has no
                // network response.
                PaCrashlyticsException error = new PaCrashlyticsException(SERVICE_BASE_URL + SUGGEST_STRING, 2, msg);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", error.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", error.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", error.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(error);


                final VolleyError error1 = responseError;
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // error1 is the same object as responseError, and its message may be null.
                        onGetAutomCompleteSuggestionsError(error1.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return DefaultHeader.appendTo(null);
            }
        };
        // Exactly one retry with the shared timeout. The multiplier of 1.0 doubles the timeout for
        // the retry attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);

    }


    public abstract void onGetAutomCompleteSuggestionsResponse(AutoComplete data);

    public abstract void onGetAutomCompleteSuggestionsError(String message);

}
