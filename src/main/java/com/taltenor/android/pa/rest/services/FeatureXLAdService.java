/*
 * Sends an authenticated PUT that upgrades a classified ad, chosen by id, to the XL feature. The
 * form body is built from the caller's parameter map. The raw reply goes first through
 * ServerResponse.getPayloadData, which either passes an inner payload string on to be parsed as
 * ServerResponseV3Classified or reports an error message. A set error flag is recorded to
 * Crashlytics yet still passed to the response callback. Parse failures, unwrapping errors and
 * HTTP errors reach the error callback, and every callback is posted to the activity's UI thread.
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
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class FeatureXLAdService {

	/**
	 * Per-attempt timeout. With Volley's default multiplier of 1, a retry waits 80000 ms after a
	 * first attempt of 40000 ms.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 40000;
	private static final String HEADER_BEARER = "Bearer ";
	private static final String HEADER_AUTHORIZATION = "Authorization";
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/classified/",
			ServiceUtililty.getDomainName());

	/**
	 * Shared by both listeners, and read by the posted runnables, so it holds whichever reply was
	 * parsed last on this instance.
	 */
	private ServerResponseV3Classified serverResponse;

	public FeatureXLAdService() {
	}

	/**
	 * params is read when Volley asks for the body, not when this method runs, so it must stay
	 * valid until the request is sent.
	 */
	public void makeXlAd(final Activity activity, final String id, final HashMap params) {

		StringRequest req = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL + id + "/feature/XL", new Response.Listener<String>() {
			@Override
			public void onResponse(String payload) {
				// The reply is not parsed directly. getPayloadData decides whether data or onError
				// runs, and data receives the unwrapped payload, not the raw reply.
				ServerResponse.getPayloadData(payload, new ServerResponse.IServiceResponce() {
					@Override
					public void data(String response) {

						final ObjectMapper mapper = new ObjectMapper();
						try {
							serverResponse = mapper.readValue(response, ServerResponseV3Classified.class);

							// Only an explicit true error flag is logged. A null reply or a null
							// flag skips logging.
							if (null != serverResponse && null != serverResponse.getError() && serverResponse.getError()) {
								final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id + "/feature/XL",
										Request.Method.PUT, serverResponse.getMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(exception);
							}
							// Runs even when the error flag was true, so the subclass has to check
							// getError on the object it receives.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {

									onFeatureXLAdServiceResponse(serverResponse);
									System.out.println("response highlight" + serverResponse);
								}
							});
						} catch (final Exception e) {
							// Bad payload JSON ends here and is recorded with the exception
							// message before reaching the error callback.
							final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id + "/feature/XL",
									Request.Method.PUT, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(exception);
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onFeatureXLAdServiceError(e.getMessage());

								}
							});
						}

					}

					// When unwrapping reports an error, it is passed to onFeatureXLAdServiceError.
					@Override
					public void onError(final String message) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onFeatureXLAdServiceError(message);
							}
						});
					}
				});

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Starts empty so that Crashlytics gets a record even when Volley carries no
				// response or no body.
				String requestResponse = "";
				if (error != null) {
					if (error.networkResponse != null) {
						if (error.networkResponse.data != null) {
							requestResponse = new String(error.networkResponse.data);
						}
					}
				}
				final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id + "/feature/XL", Request.Method.PUT,
						requestResponse);
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(exception);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						String errorMsg = "";
						String json = null;

						// The error body is parsed again on the UI thread to show the server's own
						// message to the user.
						NetworkResponse response = error.networkResponse;
						if (response != null && response.data != null) {
							json = new String(response.data);

							ObjectMapper objectMapper = new ObjectMapper();
							try {
								serverResponse = objectMapper.readValue(json, ServerResponseV3Classified.class);
								errorMsg = serverResponse.getMessage();
							} catch (Exception e) {
								// A body that is not valid JSON for ServerResponseV3Classified
								// gets this fixed, user-facing message.
								errorMsg = "Vas oglas ne postoji";
							}
						} else if (error != null) {
							errorMsg = error.getMessage();
						}
						System.out.println("errorMsg " + errorMsg);

						onFeatureXLAdServiceError(errorMsg);
					}
				});

			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

				headers = DefaultHeader.appendTo(headers);

				return headers;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// The body is the string GetAdsService.uploadToServer builds from params, encoded
				// with the platform default charset. No Content-Type is set here, so Volley's
				// default body content type applies.
				return GetAdsService.uploadToServer(params).getBytes();

			}

		};

		// Volley's default retry count and backoff are kept, with this class's own timeout.
		req.setRetryPolicy(
				new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		RequestManager.getHighPrioritedRequestQueue().add(req);
	}

	/**
	 * Runs on the UI thread with an unwrapping error, the server's message, a fixed message or an
	 * exception message.
	 */
	public abstract void onFeatureXLAdServiceError(String responceString);

	/**
	 * May receive a reply whose error flag is true.
	 */
	public abstract void onFeatureXLAdServiceResponse(ServerResponseV3Classified response);

}
