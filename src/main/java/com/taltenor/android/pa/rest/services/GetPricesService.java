/*
 * Fetches prices for a set of classified ids with a POST over Volley and returns the parsed list
 * to a subclass. getPrices captures the id map, and the request's getBody joins the ids under one
 * repeated parameter name. The response is parsed by Jackson into a list of Prices. Each item the
 * server flags as an error is reported to Crashlytics but still delivered with the rest. Parse
 * failures and transport errors are reported and turned into onGetPricesServiceError. All
 * callbacks are posted to the given Activity's UI thread.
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
import com.taltenor.android.pa.rest.model.Prices;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

/**
 * Handles /json/getPrices request.
 * <p>
 * Gets prices for all classifieds.
 * <p>
 * It sends a POST request with body in following format:
 * classifieds[]=30020260&classifieds[]=30020260&classifieds[]=30019239
 */
public abstract class GetPricesService {

    /**
     * Serves both as the key getBody looks up in classifiedIds and as the text written before each
     * id in the body, so callers must store their id list under exactly this key.
     */
    public static final String PARAMS_CLASSIFIED_ID = "classifieds%5B%5D=";
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/getPrices", ServiceUtililty.getDomainName());
    /**
     * The parsed response is kept on the instance so the UI-thread runnable can read it after
     * onResponse has returned.
     */
    private List<Prices> prices;

    /**
     * Handles JSON http requests using Volley.
     * <p>
     * When results are ready, onGetPricesServiceResponse method will eventually be called in appropriate thread.
     */
    public void getPrices(final Activity activity, final Map<String, List<String>> classifiedIds) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String volleyResponse) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            // The TypeReference keeps the generic element type, so Jackson builds
                            // Prices objects rather than maps; a body that is not a JSON array of
                            // such objects throws into the catch below.
                            prices = objectMapper.readValue(
                                    volleyResponse,
                                    new TypeReference<List<Prices>>() {
                                    }
                            );
                            // Each flagged item gets its own Crashlytics report with code 1 and
                            // that item's message; an empty list produces no reports and is still
                            // delivered.
                            for (Prices price : prices) {
                                if (price.getError()) {
                                    PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                            SERVICE_BASE_URL,
                                            1,
                                            price.getMessage()
                                    );

                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                            "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                            "code", paCrashlyticsException.getCode());
                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                            "userInfo", paCrashlyticsException.getUserInfo());
                                    FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
                                }
                            }
                            // The whole list goes to the success callback, flagged items included,
                            // so checking each item's error flag is left to the subclass.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetPricesServiceResponse(prices);
                                }
                            });
                        } catch (final Exception e) {
                            // Any exception from parsing or from the reporting loop ends up here
                            // with code 2, and its message is what the subclass receives.
                            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                    SERVICE_BASE_URL,
                                    2, e.getMessage()
                            );

                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "code", paCrashlyticsException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                    "userInfo", paCrashlyticsException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onGetPricesServiceError(e.getMessage());
                                }
                            });
                        }
                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // Empty when no HTTP response exists; otherwise it holds the raw error
                        // body, decoded with the platform default charset and sent only to
                        // Crashlytics.
                        String errorJson = "";
                        if (volleyError != null
                                && volleyError.networkResponse != null
                                && volleyError.networkResponse.data != null) {

                            errorJson = new String(volleyError.networkResponse.data);
                        }
                        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                SERVICE_BASE_URL,
                                2,
                                errorJson
                        );

                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "code", paCrashlyticsException.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey(
                                "userInfo", paCrashlyticsException.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onGetPricesServiceError(volleyError.getMessage());
                            }
                        });
                    }
                }
        ) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is built by concatenation: with ids ["10", "11"] it becomes
                // classifieds%5B%5D=10&classifieds%5B%5D=11, with no leading ampersand before the
                // first entry. A null map or an empty list produces an empty body.
                String requestBody = "";

                if (classifiedIds != null) {

                    List<String> ids = classifiedIds.get(GetPricesService.PARAMS_CLASSIFIED_ID);

                    for (int i = 0; i < ids.size(); i++) {

                        if (i == 0) {
                            requestBody += GetPricesService.PARAMS_CLASSIFIED_ID + ids.get(0);
                        } else {
                            requestBody += "&" + GetPricesService.PARAMS_CLASSIFIED_ID + ids.get(i);
                        }
                    }
                }

                // getBodyContentType is not overridden, so Volley's default form-encoded content
                // type is sent with these bytes.
                return requestBody.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = null;
                // This is the same default-only header set as the news request, with no
                // Authorization header.
                headers = DefaultHeader.appendTo(headers);

                return headers;
            }
        };

        // Each attempt times out after ServiceUtililty.MY_SOCKET_TIMEOUT_MS, with Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Add the request to the queue.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Callback method that will be called after successful response.
     *
     * @param prices Response from server, encapsulated in object.
     */
    public abstract void onGetPricesServiceResponse(List<Prices> prices);

    /**
     * Callback method that will be called if something went wrong during call to webservice.
     *
     * @param errorMessage Error message.
     */
    public abstract void onGetPricesServiceError(String errorMessage);
}
