/*
 * Asks the server to rotate one image of a classified ad left or right and reports the raw outcome
 * to a subclass. getRotate builds an authenticated PUT whose body names the direction, queues it
 * and returns. The response is not parsed; the raw string goes to the response callback. Network
 * failures are logged to Crashlytics and then reported through the error callback, both callbacks
 * running on the activity's UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetRotateImage {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classified/", ServiceUtililty.getDomainName());
    /**
     * This service uses its own 20000 ms (20 s) timeout instead of the shared ServiceUtililty
     * value.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 20000;

    /**
     * Each constant carries the lowercase word sent to the server in the request body.
     */
    public enum Rotation {
        LEFT("left"),
        RIGHT("right");

        /**
         * Read directly as rotation.name, so the body gets "left" or "right"; Enum.name() would
         * give "LEFT" or "RIGHT".
         */
        String name;

        Rotation(String name) {
            this.name = name;
        }
    }

    public GetRotateImage() {
    }

    /**
     * Returns before any network work; the outcome arrives later through one of the abstract
     * callbacks.
     */
    public void getRotate(final Activity activity, final String classifiedId, final AdImage image, final Rotation rotation) {
        // A null image returns silently: no request is sent and neither callback is called.
        if (image == null) {
            return;
        }

        final String url = SERVICE_BASE_URL + classifiedId + "/images/" + image.getFilename() + "/rotate";

        StringRequest stringRequest = new StringRequest(StringRequest.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only posting the runnable is inside this try; an exception thrown later
                        // inside run() happens on the UI thread and is not caught here.
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("responseeee"+response.toString());

                                    // The raw server string is passed through without parsing.
                                    onRotateServiceResponse(response);
                                }
                            });
                        } catch (final Exception e) {
                            // Log to Crashlytics
                            PaCrashlyticsException paCrashlyticsException =
                                    new PaCrashlyticsException(
                                            url,
                                            2,
                                            e.getMessage());

                            // Log custom keys...
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            // Keys are set before recordException so they attach to that report.
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                            // ...they're attached to this report
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            // Notify a listener
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onRotateServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                String errorMessage = "";

                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the error body with the platform default charset for the Crashlytics
                    // report.
                    errorMessage = new String(error.networkResponse.data);
                }

                // Log to Crashlytics
                PaCrashlyticsException paCrashlyticsException =
                        new PaCrashlyticsException(
                                url,
                                2,
                                errorMessage);

                // Log custom keys...
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                // ...they're attached to this report
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                // The error callback runs first; the body is printed afterwards in the same
                // runnable.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Receives Volley's message, not the response body.
                        onRotateServiceError(error.getMessage());

                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            String str = new String(error.networkResponse.data);
                            System.out.println("Rotate error " + str);
                        }
                    }
                });
            }
        }
        ) {
            // Only the Authorization header is set here; DefaultHeader adds its common set. The
            // token is read when Volley asks for headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                System.out.println("HEADER_AUTHORIZATION--" + HEADER_AUTHORIZATION);
                System.out.println("HEADER_BEARER--" + HEADER_BEARER);

                return DefaultHeader.appendTo(headers);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Produces "direction=left" or "direction=right"; Volley's default body content
                // type is form-urlencoded, which matches this key=value form.
                return ("direction=" + rotation.name).getBytes();
            }
        };

        // A retry count of 0 means the PUT is sent at most once, and a timeout goes straight to
        // the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Receives the unparsed response body.
     */
    public abstract void onRotateServiceResponse(String response);

    public abstract void onRotateServiceError(String error);
}
