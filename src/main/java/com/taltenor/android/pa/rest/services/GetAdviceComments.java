/*
 * Loads the comments for one advice item and passes them to the subclass. getAdviceComments builds
 * the URL from the id and an optional sort, queues a Volley GET, and parses the reply as a JSON
 * array of AdviceComment. It then calls the success or error callback on the activity's UI thread,
 * and failures are also recorded in Crashlytics with code 2.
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
import com.taltenor.android.pa.rest.model.AdviceComment;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetAdviceComments {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/advice/comments/", ServiceUtililty.getDomainName());

    /**
     * Set from the parsed reply just before the success callback is posted.
     */
    private List<AdviceComment> commentsList;

    public abstract void onGetAdviceCommentsServiceResponse(List<AdviceComment> commentsList);
    public abstract void onGetAdviceCommentsServiceError(String error);

    /**
     * The id and sort are appended without URL encoding; a null sort adds no query string, while
     * id 42 with sort new gives .../comments/42?sort=new.
     */
    public void getAdviceComments(final Activity activity, String id, String sort) {
        // Assigned once on each branch, so the anonymous listeners below can capture it.
        String url;
        if (sort != null) {
            url = SERVICE_BASE_URL + id + "?sort=" + sort;
        }else{
            url = SERVICE_BASE_URL + id;
        }

        final StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The body must be a top-level JSON array, and the TypeReference keeps the
                    // element type so the list holds AdviceComment objects rather than maps.
                    // Unlike GetAdsService, the mapper keeps Jackson's default handling of unknown
                    // properties.
                    commentsList = mapper.readValue(response, new TypeReference<List<AdviceComment>>() {});

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdviceCommentsServiceResponse(commentsList);
                        }
                    });
                } catch (final Exception e) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(url, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onGetAdviceCommentsServiceError(e.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Only the server body is reported, with no fallback to the Volley message, so it
                // stays empty when there was no HTTP response.
                String responseBody = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    responseBody = new String(error.networkResponse.data);
                }

                PaCrashlyticsException exception = new PaCrashlyticsException(url, 2, responseBody);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onGetAdviceCommentsServiceError(error.getMessage());
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request adds no headers of its own and passes null to
                // DefaultHeader.appendTo, whose result is the header map sent.
                Map<String, String> headers = null;

                return DefaultHeader.appendTo(headers);
            }
        };

        // One retry with backoff multiplier 1 before the error listener runs on a timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1));
        RequestManager.getHighPrioritedRequestQueue().add(jsonObjectRequest);
    }
}
