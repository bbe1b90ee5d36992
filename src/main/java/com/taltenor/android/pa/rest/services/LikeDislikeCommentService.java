/*
 * Posts a like or a dislike for one advice comment, with no request body. The boolean chooses the
 * URL suffix. The raw reply text goes to onLikeDislikeCommentServiceResponse on the UI thread.
 * Volley failures are logged to Crashlytics with code 2, and Volley's own message is passed to
 * onLikeDislikeCommentServiceError. No Authorization header is added here, only DefaultHeader's
 * headers.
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

public abstract class LikeDislikeCommentService {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/advice/comment/", ServiceUtililty.getDomainName());

    /**
     * The last reply text, written on the network callback and read by the posted runnable.
     */
    private String mServicveResponse;

    /**
     * Queues the POST and returns, and the result comes back through the abstract callbacks.
     */
    public void likeDislikeCommentService(final Activity activity, String commentId, boolean like) {

        String url = "";

        // For comment "42", like=true gives .../advice/comment/42/like and like=false gives
        // .../advice/comment/42/dislike.
        if (like) {
            url = SERVICE_BASE_URL + commentId + "/like";
        } else {
            url = SERVICE_BASE_URL + commentId + "/dislike";
        }

        // The chosen URL is copied into a final local because the anonymous listeners can only
        // capture effectively final variables.
        final String urlFinal = url;

        StringRequest req = new StringRequest(Request.Method.POST,
                urlFinal, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    // Calling toString on a String returns the same text, so the reply is
                    // forwarded unparsed.
                    mServicveResponse = response.toString();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLikeDislikeCommentServiceResponse(mServicveResponse);
                        }
                    });

                } catch (final Exception e) {
                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(urlFinal, 2, e.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLikeDislikeCommentServiceError(e.getMessage());
                        }
                    });
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The error body is only sent to Crashlytics and is never parsed into a message
                // for the callback.
                String errorStr = "";
                if (error != null &&
                        error.networkResponse != null &&
                            error.networkResponse.data != null){
                    errorStr = new String(error.networkResponse.data);
                }

                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(urlFinal, 2, errorStr);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback gets Volley's message, which can be null, rather than any
                        // text from the server.
                        onLikeDislikeCommentServiceError(error.getMessage());
                    }
                });
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
              // Passes null instead of a map, so only the headers DefaultHeader itself supplies
              // are sent.
              return DefaultHeader.appendTo(null);
            }

        };

        // Same shared timeout and Volley default retry settings as ImageOrderService.
        req.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(req);
    }

    public abstract void onLikeDislikeCommentServiceResponse(String responce);

    public abstract void onLikeDislikeCommentServiceError(String error);

}
