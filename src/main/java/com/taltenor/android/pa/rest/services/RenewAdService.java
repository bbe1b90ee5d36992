/*
 * Renews an ad by sending an authorized PUT to the classified endpoint at adId + "/renew" and
 * passing the outcome to two abstract callbacks. The response body first goes through
 * ServerResponse.getPayloadData. The extracted payload is mapped with Jackson into
 * ServerResponseV3Classified, kept in the serverResponse field and handed to oneRenewAdResponse.
 * Failures are recorded with Crashlytics through logErrorToFirebase and reported through
 * onRenewAdError on the Activity's UI thread.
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
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class RenewAdService {

    private final String SERVICE_BASE_URL =
            String.format("https://%1$s/json/v5/classified/", ServiceUtililty.getDomainName());

    /**
     * Also receives responses whose error flag is true; those are logged but still delivered here,
     * so implementations must check getError themselves.
     */
    public abstract void oneRenewAdResponse(ServerResponseV3Classified responseAd);

    public abstract void onRenewAdError(String message);

    /**
     * V3 server response
     */
    private ServerResponseV3Classified serverResponse;

    /**
     * Authorization header.
     */
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_BEARER = "Bearer ";

    /**
     * 40 seconds per attempt, used instead of the shared ServiceUtililty value.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 40000;

    public void getNewAdId(final Activity activity, final String adId, final HashMap params) {

        // Example: adId "123" gives .../json/v5/classified/123/renew; adId is appended without
        // encoding.
        final String url = SERVICE_BASE_URL + adId + "/renew";

        StringRequest stringRequest = new StringRequest(Request.Method.PUT,
            url,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

					// Only the payload extracted here is parsed. When extraction reports an error,
					// onError passes its message to onRenewAdError.
					ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
						@Override
						public void data(String data) {

							ObjectMapper mapper = new ObjectMapper();

							try {
								// Ad object from response.
								serverResponse = mapper.readValue(data, ServerResponseV3Classified.class);

								// The null checks guard the error flag before it is unboxed; only
								// an explicit true is logged with code 1.
								if (serverResponse != null && serverResponse.getError() != null && serverResponse.getError()) {
									logErrorToFirebase(adId, 1, serverResponse.getMessage());
								}

								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// If Jackson maps a JSON null payload to null, that null
										// is what the success callback receives.
										oneRenewAdResponse(serverResponse);
									}
								});

							} catch (final Exception e) {
								logErrorToFirebase(adId, 2, e.getMessage());
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										onRenewAdError(e.getMessage());
									}
								});
							}
						}

						@Override
						public void onError(final String errorMessage) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onRenewAdError(errorMessage);
								}
							});
						}
					});
                }
            },
            new Response.ErrorListener() {

                @Override
                public void onErrorResponse(final VolleyError error) {

                    // Log an error to the Firebase.
                    String data = "";
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        data = new String(error.networkResponse.data);
                    }
                    // Logged with code 2 even without a response body, in which case data is
                    // empty.
                    logErrorToFirebase(adId, 2, data);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Without a response body, the Volley error's own message is used.
                            String serverMessage = error.getMessage();
                            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                String data = new String(error.networkResponse.data);
                                ObjectMapper mapper = new ObjectMapper();
                                // A fixed fallback message is set before parsing, so a body that
                                // is not valid JSON still yields that text.
                                serverMessage = "Vas oglas ne postoji";

                                try {
                                    serverResponse = mapper.readValue(data, ServerResponseV3Classified.class);
                                    // A parsed body replaces the fallback with its message, which
                                    // may be null, and also overwrites the serverResponse field.
                                    serverMessage = serverResponse.getMessage();
                                } catch (Exception ex) {

                                }

                            }

                            onRenewAdError(serverMessage);
                        }
                    });
                }
            }) {

        @Override
        public byte[] getBody() throws AuthFailureError {

            // The params map is turned into the body by GetAdsService.uploadToServer and sent with
            // the default charset.
            String encodedParams = GetAdsService.uploadToServer(params);

            return encodedParams.getBytes();
        }

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {

			Map<String, String> headers = new HashMap<String, String>();
			// The token is read from Preferences each time Volley asks for headers, not when
			// getNewAdId is called; DefaultHeader.appendTo returns the map that is sent.
			headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

			return DefaultHeader.appendTo(headers);
		}
	};

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
            MY_SOCKET_TIMEOUT_MS,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
}

    /**
     * Uses the same URL as the request, so each report names the ad whose renewal failed.
     */
    private void logErrorToFirebase(String adId, int exceptionError, String message) {
        PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(
            SERVICE_BASE_URL + adId + "/renew",
            exceptionError, message);
        FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
        FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
        FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
        FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
    }
}
