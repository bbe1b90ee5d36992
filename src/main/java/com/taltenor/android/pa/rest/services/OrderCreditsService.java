/*
 * Posts a credit order for a given amount to the credit endpoint through Volley and reports the
 * result to a subclass through three abstract callbacks, each run on the activity's UI thread. The
 * response body is first parsed as a GeneralSuccessErrorMessage, and only if that parse throws is
 * the same string parsed again as a CreditPromotion. Server-flagged errors, parse failures and
 * transport failures are each recorded to Crashlytics as a PaCrashlyticsException carrying the
 * endpoint URL. Parsed results are stored in instance fields that the posted runnables read when
 * they run.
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
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralSuccessErrorMessage;
import com.taltenor.android.pa.rest.model.creditPromotion.CreditPromotion;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the three callbacks; one instance can place several orders, and each response
 * writes into the same result fields.
 */
public abstract class OrderCreditsService {

    /******************************************PARAMS/HEADERS**************************************/

    private static final String PARAMS_AMOUNT = "amount";

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static final String HEADER_BEARER = "Bearer ";

    private static final String HEADER_CONTET_TYPE = "Content-Type";

    private static final String HEADER_ACCEPT = "Accept";

    private static final String HEADER_APPLICATION_JSON= "application/json";

    /*********** ORDER CREDITS URL ************/

    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/credit",
            ServiceUtililty.getDomainName());

    /**
     * Called with the parsed body whenever it maps to GeneralSuccessErrorMessage, including when
     * its error flag is set, so implementations must check getError themselves.
     */
    public abstract void onOrderCreditsServiceResponse(GeneralSuccessErrorMessage generalSuccessErrorMessage);

    /**
     * Receives the first parse's exception message when neither parse succeeds, or the Volley
     * error message on a transport failure; either message can be null.
     */
    public abstract void onOrderCreditsServiceError(String error);

    /**
     * Called only after the first parse threw and the second produced a non-null CreditPromotion.
     */
    public abstract void onCreditPromotion(CreditPromotion response);

    /**
     * Last parsed order result; the UI-thread runnable reads this field when it runs, not a local
     * copy.
     */
    private GeneralSuccessErrorMessage generalSuccessErrorMessage;

    private CreditPromotion mCreditPromotion;

    /**
     * isCheckPromotinApp is sent as checkPromotion=1 or 0. The method only enqueues the request
     * and returns at once, so every outcome arrives later through the callbacks.
     */
    public void orderCredits(final Activity activity, final String amount, final boolean isCheckPromotinApp) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // asynchronous
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // The anonymous TypeReference gives Jackson the target type; a body that does
                    // not map to GeneralSuccessErrorMessage throws here and goes to the promotion
                    // parse in the catch.
                    generalSuccessErrorMessage = mapper.readValue(response, new TypeReference<GeneralSuccessErrorMessage>() {});
                    // A set error flag is only logged with code 1; the message is still handed to
                    // onOrderCreditsServiceResponse below.
                    if (generalSuccessErrorMessage.getError()) {
                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 1, generalSuccessErrorMessage.getMessage());
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OrderCreditsService.this.onOrderCreditsServiceResponse(generalSuccessErrorMessage);
                        }
                    });
                    return;
                } catch (final Exception exc) {
                    //are we getting issued free credits?
                    try {
                        // The same response string is parsed against CreditPromotion; Jackson
                        // returns null for a literal JSON null body, which the check below
                        // handles.
                        mCreditPromotion = mapper.readValue(response, CreditPromotion.class);

                        if(mCreditPromotion != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    OrderCreditsService.this.onCreditPromotion(mCreditPromotion);
                                }
                            });
                        } else {
                            PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 1, generalSuccessErrorMessage.getMessage());
                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(exception);
                        }
                    } catch (final Exception newException) {
                        // Logged with code 2 and the first parse's message; the second parse's
                        // exception is not recorded.
                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, exc.getMessage());
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OrderCreditsService.this.onOrderCreditsServiceError(exc.getMessage());
                            }
                        });
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Starts empty so the report still gets a string when the failure carried no HTTP
                // response, as with a timeout.
                String errorData = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    // Decodes the error body with the platform default charset.
                    errorData = new String(error.networkResponse.data);
                }
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorData);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderCreditsService.this.onOrderCreditsServiceError(error.getMessage());
                    }
                });
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token is read when Volley builds the headers, not when orderCredits is
                // called.
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                // appendTo receives the Authorization entry, and the map it returns is what Volley
                // sends.
                return DefaultHeader.appendTo(params);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                // amount is written into the body as the caller passed it, with no encoding
                // applied.
                params.put(PARAMS_AMOUNT, amount);
                params.put("checkPromotion", isCheckPromotinApp ? "1":"0");

                String params1 = "";
                // HashMap order is unspecified, so the body may be amount=50&checkPromotion=1 or
                // checkPromotion=1&amount=50.
                for (String key : params.keySet()){
                    params1 += key + "=" + params.get(key) + "&";
                }
                // Drops the trailing '&'; the map always holds two keys, so the string is never
                // empty here.
                params1 = params1.substring(0, params1.length()-1);
                // getBytes uses the platform default charset.
                return params1.getBytes();
            }
        };

        int MY_SOCKET_TIMEOUT_MS = 20000;
        // 20-second timeout with one retry; with Volley's default backoff multiplier of 1, the
        // retry's timeout grows to 40 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Only queued here; the listeners above fire later from Volley.
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
