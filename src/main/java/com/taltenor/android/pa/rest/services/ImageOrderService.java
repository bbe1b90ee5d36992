/*
 * Sends the desired image order of an ad to the server as a PUT of form fields, one "filenames[]"
 * entry per image in list order. The server's reply text goes unparsed to onImageOrderResponse on
 * the UI thread. Volley errors are logged to Crashlytics with code 2. Their body is parsed into
 * ServerResponseV3Classified to obtain a message for onImageOrderError.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * To change AdImage order of an ad
 */
public abstract class ImageOrderService {
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * This base URL has no version segment, and each call appends the ad id and "/images/order".
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classified/", ServiceUtililty.getDomainName());

    /**
     * An empty list returns without sending anything and without calling either callback, so the
     * caller cannot wait on a callback in that case.
     */
    public void putOrder(final Activity activity, final String adId, final List<AdImage> adImageList) {
        if (adImageList.isEmpty()) {
            return;
        }
        System.out.println("ImageOrderService.putOrder()");

        // Kept final so the listeners and the Crashlytics reports can use the exact URL that was
        // requested.
        final String url = SERVICE_BASE_URL + adId + "/images/order";
        StringRequest req = new StringRequest(Request.Method.PUT,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        // The reply is not parsed here, and success is judged only by Volley
                        // delivering a non-error response.
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("SUCESS order");
                                    onImageOrderResponse(response);
                                }
                            });

                        } catch (final Exception e) {
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(url, 2, e.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("NOT SUCESS order (in response)");
                                    onImageOrderError(e.getMessage());
                                }
                            });
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                String errorStr = "";
                if (error != null &&
                        error.networkResponse != null &&
                        error.networkResponse.data != null){
                    errorStr = new String(error.networkResponse.data);
                }

                // Only the raw error body, or an empty string when there is none, is reported to
                // Crashlytics.
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(url, 2, errorStr);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("NOT SUCESS order");
                        NetworkResponse networkResponse = error.networkResponse;
                        // Fallback message, kept only when an error body exists but cannot be
                        // parsed.
                        String errorMsg = "Problem na serveru";

                        if (networkResponse != null && networkResponse.data != null) {
                            String errResponse = new String(networkResponse.data);
                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                ServerResponseV3Classified serverResponse = mapper.readValue(errResponse, ServerResponseV3Classified.class);
                                errorMsg = serverResponse.getMessage();
                            } catch (Exception e) {
                                //something went wrong on the server, just show general error message
                            }
                        } else {
                            // Without a body, Volley's message is passed on, and it may be null.
                            errorMsg = error.getMessage();
                        }
                        onImageOrderError(errorMsg);
                    }
                });
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headerParams = new HashMap<>();
                String auth = HEADER_BEARER + Preferences.getAuthToken();
                headerParams.put(HEADER_AUTHORIZATION, auth);
                return DefaultHeader.appendTo(headerParams);
            }

            // Entries follow list order and filenames are appended as they are. Images "a.jpg" and
            // "b.jpg" give "filenames[]=a.jpg&filenames[]=b.jpg&", and the trailing '&' is then
            // removed.
            @Override
            public byte[] getBody() throws AuthFailureError {
                StringBuilder sb = new StringBuilder();
                for (AdImage imageInfo : adImageList) {
                    sb.append("filenames[]=")
                            .append(imageInfo.getFilename())
                            .append("&");
                }
                // putOrder returns early on an empty list, so the builder holds at least one entry
                // here and sb.length() - 1 is a valid index.
                if (sb.charAt(sb.length() - 1) == '&') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString().getBytes();
            }
        };

        // Uses the shared ServiceUtililty timeout with Volley's default retry count and backoff,
        // unlike the fixed 40000 ms policy of the highlight services.
        req.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getHighPrioritedRequestQueue().add(req);
    }

    public abstract void onImageOrderError(String errorMsg);

    public abstract void onImageOrderResponse(String response);
}
