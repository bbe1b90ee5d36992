/*
 * Posts a delete-survey form for one ad to the classified/{adId}/deleteSurvey endpoint and reports
 * the result through two abstract callbacks run on the activity's UI thread. The body carries
 * type, input_field and show_sold as URL-encoded form pairs, sent with a bearer token, a form
 * Content-Type and a JSON Accept header. The response is parsed as GeneralErrorMessageList: a
 * cleared error flag means success, while a set flag, a parse failure or a transport failure is
 * each recorded to Crashlytics with code 2 and passed on to onPostDeleteSurveyError.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralErrorMessageList;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class PostDeleteSurveyService {

    /******************************************PARAMS/HEADERS**************************************/

    private static final String PARAMS_TYPE = "type";

    private static final String PARAMS_INPUT_FIELD = "input_field";

    private static final String PARAMS_SHOW_SOLD = "show_sold";

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static final String HEADER_BEARER = "Bearer ";

    private static final String HEADER_CONTET_TYPE = "Content-Type";

    private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    private static final String HEADER_ACCEPT = "Accept";

    private static final String HEADER_APPLICATION_JSON = "application/json";

    /*********** POST DELETE SURVEY URL ************/
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/classified/",
            ServiceUtililty.getDomainName());


    /**
     * Called with no data; success is judged only from the parsed error flag.
     */
    public abstract void onPostDeleteSurveyResponse();

    /**
     * Receives getFinalMessage from the server, an exception message, or Volley's message; the
     * last two can be null.
     */
    public abstract void onPostDeleteSurveyError(String error);

    /**
     * Last parsed response; the error runnable reads getFinalMessage from this field when it runs.
     */
    private GeneralErrorMessageList errorMessageList;

    /**
     * adId is joined into the URL path as given, while the three form values are encoded later in
     * getBody.
     */
    public void postDeleteSurvey(final Activity activity, final String adId, final String type, final String inputField, final String showSold) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVICE_BASE_URL + adId + "/deleteSurvey", new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // asynchronous
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // A body that does not map to GeneralErrorMessageList throws here and goes to
                    // the catch with Jackson's message.
                    errorMessageList = mapper.readValue(response, GeneralErrorMessageList.class);

                    // Only a false error flag counts as success.
                    if (!errorMessageList.getError()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PostDeleteSurveyService.this.onPostDeleteSurveyResponse();
                            }
                        });
                    } else {
                        // The URL including the ad ID is recorded, so reports for different ads
                        // can be told apart.
                        PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + adId + "/deleteSurvey", 2, errorMessageList.getFinalMessage());
                        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                        FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PostDeleteSurveyService.this.onPostDeleteSurveyError(errorMessageList.getFinalMessage());
                            }
                        });
                    }
                } catch (final Exception exc) {
                    PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + adId + "/deleteSurvey", 2, exc.getMessage());
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PostDeleteSurveyService.this.onPostDeleteSurveyError(exc.getMessage());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Starts empty so the report still gets a string when the failure carried no HTTP
                // response.
                String errorData = "";
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    errorData = new String(error.networkResponse.data);
                }
                PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + adId + "/deleteSurvey", 2, errorData);
                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
                FirebaseCrashlytics.getInstance().recordException(exception);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PostDeleteSurveyService.this.onPostDeleteSurveyError(error.getMessage());
                    }
                });
            }
        }) {

            /**
             * Builds the form-encoded request body
             */
            @Override

            public byte[] getBody() throws AuthFailureError {
                // HashMap iteration order is unspecified, so the three pairs can appear in the
                // body in any order.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put(PARAMS_TYPE, type);
                params.put(PARAMS_INPUT_FIELD, inputField);
                params.put(PARAMS_SHOW_SOLD, showSold);

                String params2 = "";
                for (String key : params.keySet()) {
                    // Uri.encode escapes reserved characters, e.g. "too expensive" becomes
                    // too%20expensive; a null value encodes to null and is sent as the text null.
                    params2 += key + "=" + Uri.encode(params.get(key)) + "&";
                }
                // Removes the trailing '&'; there are always three keys, so the string is never
                // empty.
                params2 = params2.substring(0, params2.length() - 1);

                // getBytes uses the platform default charset.
                return params2.getBytes();
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
                // Matches the form encoding that getBody produces.
                params.put(HEADER_CONTET_TYPE, HEADER_CONTENT_TYPE_VALUE);
                params.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);

                // appendTo receives these three entries, and the map it returns is what Volley
                // sends.
                return DefaultHeader.appendTo(params);
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 20000;
        // 20-second timeout with one retry; with the default backoff multiplier of 1, the retry
        // waits up to 40 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
