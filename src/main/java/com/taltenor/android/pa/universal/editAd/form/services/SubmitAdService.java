/*
 * Submits an ad's parameters with an authenticated HTTP PUT to the classified endpoint for a given
 * ad id, and reports the outcome through two abstract callbacks run on the activity's UI thread.
 * submit builds and escapes the URL, and the anonymous StringRequest supplies the bearer header
 * and a form-style body. A 2xx reply is parsed against the V4, V3 and base classified models in
 * turn and handed to proceed. proceed logs server-flagged errors to Crashlytics but still delivers
 * the response callback. A failed request is logged to Crashlytics, and a 403 goes to the
 * activity's status-code handler. Any other failure reaches the error callback, whose message is
 * taken from the reply body when possible.
 */
package com.taltenor.android.pa.universal.editAd.form.services;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.util.ClassifiedResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.HttpStatusCodeResolver;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;
import com.taltenor.android.pa.rest.util.ServerResponseV4Classified;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class SubmitAdService {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * Built once when the instance is constructed, so every submit and crash report from this
     * instance uses the domain in effect at that time.
     */
    private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v4/classified/", ServiceUtililty.getDomainName());
    /**
     * Used only inside the error listener, where it is set to null before each parse so that a
     * value from an earlier request cannot be read.
     */
    private ClassifiedResponse addResponse;

    public void submit(
            final Activity activity,
            final String adId,
            final String params,
            final boolean isExtended) {

        String url = SERVICE_BASE_URL + adId;
        URL urlTest = null;

        try {
            // Rebuilding the URL through the seven-argument URI constructor quotes characters that
            // are illegal in a path, so an adId of "12 3" is sent as .../classified/12%203.
            urlTest = new URL(url);
            url = new URI(urlTest.getProtocol(),
                    urlTest.getUserInfo(), urlTest.getHost(),
                    urlTest.getPort(), urlTest.getPath(),
                    urlTest.getQuery(), urlTest.getRef()).toURL().toString();

        } catch (URISyntaxException e) {
            // If either step fails, the plain concatenated URL stays in use.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Log.i("DEV_UPLOAD", "url: " + url);

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        Log.i("DEV_UPLOAD", "response: " + response);

                        ObjectMapper objectMapper = new ObjectMapper();
                        // Unknown fields are ignored, so extra fields alone never make the V4 read
                        // fail. Mismatched value types or malformed JSON are what send a reply on
                        // to the V3 and base attempts.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                        // The seller flag and the analytics property are set for every 2xx reply,
                        // before parsing and whether or not the server flagged an error.
                        Preferences.putIsBuyerOrSeller(true);

                        if (activity != null) {
                            FirebaseAnalytics
                                    .getInstance(activity)
                                    .setUserProperty("tip_posetioca", "Prodavac"
                                    );
                        }

                        // Parsing tries V4, then V3, then the base ClassifiedResponse, and the
                        // first that parses goes to proceed. proceed catches its own exceptions,
                        // so a later attempt runs only when the earlier readValue throws. If all
                        // three fail, the error callback runs.
                        try {
                            ServerResponseV4Classified serverResponse =
                                    objectMapper
                                            .readValue(
                                                    response,
                                                    ServerResponseV4Classified.class);

                            // proceed is the only route to the response callback; it handles its
                            // own failures by calling the error callback.
                            proceed(serverResponse, adId, activity);

                        } catch (Exception e) {

                            try {
                                ServerResponseV3Classified serverResponse =
                                        objectMapper
                                                .readValue(
                                                        response,
                                                        ServerResponseV3Classified.class);

                                proceed(serverResponse, adId, activity);

                            } catch (Exception fe) {

                                fe.printStackTrace();

                                try {
                                    ClassifiedResponse serverResponse =
                                            objectMapper
                                                    .readValue(
                                                            response,
                                                            ClassifiedResponse.class);

                                    proceed(serverResponse, adId, activity);
                                } catch (final Exception sfe) {

                                    sfe.printStackTrace();

                                    // Only this third failure reaches the error callback, carrying
                                    // the base-model exception's message. The V4 and V3 exceptions
                                    // are not passed on.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onSubmitAdServiceError(sfe.getMessage());
                                        }
                                    });
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        // The whole handler runs on the UI thread, including the Crashlytics
                        // report and the JSON parsing of the error body.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Starts empty. It is replaced by the raw body when one exists,
                                // and then by a parsed message or by Volley's own message.
                                String errorMessage = "";
                                NetworkResponse networkResponse = error.networkResponse;

                                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                    errorMessage = new String(error.networkResponse.data);
                                }

                                String message = errorMessage;
                                // Code 2 is recorded for every failure reaching this listener,
                                // with the raw body as user info; that is the empty string when
                                // there is no body.
                                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                                        SERVICE_BASE_URL + adId,
                                        2,
                                        message
                                );

                                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

                                // A 403 is passed to the activity, which must implement
                                // HttpStatusCodeResolver or the cast throws; no error callback
                                // follows.
                                if (networkResponse != null && networkResponse.statusCode == 403) {

                                    ((HttpStatusCodeResolver) activity).onStatusCode(networkResponse.statusCode);

                                    return;
                                }

                                if (networkResponse != null && networkResponse.data != null) {

                                    String responseTest = new String(networkResponse.data);
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    addResponse = null;

                                    // V4 is tried before V3, and if both reads fail addResponse
                                    // stays null.
                                    try {
                                        addResponse = objectMapper.readValue(responseTest, ServerResponseV4Classified.class);
                                    } catch (Exception ife) {

                                        try {
                                            addResponse = objectMapper.readValue(responseTest, ServerResponseV3Classified.class);
                                        } catch (Exception fe) {

                                        }
                                    }

                                    try {

                                        // If addResponse is null, this call throws and the catch
                                        // leaves errorMessage as the raw body. Once both calls
                                        // return, the parsed message replaces it, even when that
                                        // message is null.
                                        String responseMessage = addResponse.getMessage();
                                        addResponse.getException();
                                        errorMessage = responseMessage;
                                    } catch (Exception e) {

                                    }
                                } else {

                                    // With no body, as on a timeout, Volley's error message is
                                    // used.
                                    errorMessage = error.getMessage();
                                }

                                onSubmitAdServiceError(errorMessage);
                            }
                        });
                    }
                }
        ) {

            /**
             * Passing some request headers.
             *
             * @return The headers.
             * @throws AuthFailureError Auth failure error.
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The stored token is sent as a bearer credential. The map is then passed through
                // DefaultHeader.appendTo, and its result is what Volley sends.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

                return DefaultHeader.appendTo(headers);
            }

            /**
             * Builds the request body, prefixed with the extended flag when requested.
             *
             * @return The body bytes.
             * @throws AuthFailureError Auth failure error.
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // With isExtended true and params "title=a&price=5", the body becomes
                // "extended=1&title=a&price=5". params is sent as given, with no escaping.
                String mParams = (isExtended ? "extended=1&" : "") + params;

                Log.i("DEV_UPLOAD", "request: " + mParams);

                // getBytes with no argument uses the platform default charset, which is UTF-8 on
                // Android.
                return mParams.getBytes();
            }
        };

        // The first attempt may wait 20000 ms, with Volley's default retry count and backoff. A
        // PUT that times out can therefore be sent to the server again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }

    /**
     * Called from the success listener with whichever model parsed. A server-set error flag is
     * reported to Crashlytics with code 1, yet the response callback still runs, so subclasses
     * must check the flag themselves.
     */
    private void proceed(final ClassifiedResponse response, String adId, final Activity activity) {

        try {

            // getError is checked for null before it is unboxed, so a reply without the flag
            // counts as success.
            if (response != null && response.getError() != null && response.getError()) {

                String message = response.getMessage();
                PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                        SERVICE_BASE_URL + adId,
                        1,
                        message
                );

                FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
                FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
                FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

                FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSubmitAdServiceResponse(response);
                }
            });
        } catch (final Exception e) {

            // Any exception thrown in the block above is reported with code 2 and turned into the
            // error callback with that exception's message.
            String message = e.getMessage();
            PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
                    SERVICE_BASE_URL + adId,
                    2,
                    message
            );

            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
            FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());

            FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSubmitAdServiceError(e.getMessage());
                }
            });
        }
    }

    /**
     * Triggers on successful completion.
     *
     * @param response The parsed response.
     */
    public abstract void onSubmitAdServiceResponse(ClassifiedResponse response);

    /**
     * Triggers on error.
     *
     * @param message The error message.
     */
    public abstract void onSubmitAdServiceError(String message);
}
