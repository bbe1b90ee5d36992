/*
 * Sends an authenticated PUT that takes a classified ad, chosen by id, off the home-page feature,
 * and reports the result through two abstract callbacks. The success listener parses the reply as
 * ServerResponseV3Classified and records a Crashlytics exception when the reply's error flag is
 * set. It still hands the parsed object to the response callback, so the subclass must check the
 * flag itself. Parse failures and HTTP errors are recorded and end in the error callback with a
 * message. Callbacks are posted to the activity's UI thread.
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
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

public abstract class ExitHighlightService {

	private static final String HEADER_BEARER = "Bearer ";
	private static final String HEADER_AUTHORIZATION = "Authorization";
	/**
	 * Per-attempt timeout for the retry policy. With Volley's default backoff multiplier of 1, a
	 * retry's timeout doubles: 40000 ms, then 80000 ms.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 40000;
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classified/",
			ServiceUtililty.getDomainName());

	/**
	 * Shared by both listeners. It is written whenever a reply or error body is parsed, and read
	 * by the posted runnables.
	 */
	private ServerResponseV3Classified serverResponse;

	public ExitHighlightService() {
		super();
	}

	public void getHighlightExitServise(final Activity activity, final String id) {

		// Prints only the base plus the id, not the full /unFeature/home path that is requested.
		System.out.println("URL= "+ SERVICE_BASE_URL + id);

		StringRequest req;

		req = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL + id+ "/unFeature/home",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						final ObjectMapper mapper = new ObjectMapper();
						try {
							serverResponse = mapper.readValue(response, ServerResponseV3Classified.class);

							// The null checks come first because readValue can return null for a
							// literal null body, and getError can be null. Only an explicit true
							// is logged.
							if(null!=serverResponse && null!=serverResponse.getError()&& serverResponse.getError()){
								final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id+ "/unFeature/home", Request.Method.PUT,  serverResponse.getMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(exception);
							}
							// Runs whether or not the error flag was set, so a server-side failure
							// reaches the response callback, not the error callback.
							activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

									onHighlightExitServiceResponse( serverResponse);
									System.out.println("response highlight"+ serverResponse);
							}
						});
						} catch (final Exception e) {
							final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id+ "/unFeature/home", Request.Method.PUT, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(exception);
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onHighlightExitServiceError(e.getMessage());

								}
							});
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Starts empty so that Crashlytics still gets a record when Volley has no
						// response or no body.
						String requestResponse = "";
						if(error != null) {
							if (error.networkResponse != null) {
								if (error.networkResponse.data != null) {
									requestResponse = new String(error.networkResponse.data);
								}
							}
						}
						final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL + id+ "/unFeature/home", Request.Method.PUT, requestResponse);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(exception);

						activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							String errorMsg = "";
							String json = null;

							// The error body is read again on the UI thread to build a user
							// message from the server's own message field.
							NetworkResponse response = error.networkResponse;
							if (response != null && response.data != null) {
								json = new String(response.data);

								ObjectMapper objectMapper = new ObjectMapper();
								try {
									serverResponse = objectMapper.readValue(json, ServerResponseV3Classified.class);
									errorMsg = serverResponse.getMessage();
								} catch(Exception e) {
									// A body that cannot be parsed gets a fixed, user-facing
									// message instead of the parser's text.
									errorMsg = "Vas oglas ne postoji";
								}
							} else if (error != null) {
								errorMsg = error.getMessage();
							}
							System.out.println("errorMsg " + errorMsg);

									onHighlightExitServiceError(errorMsg);
								}
							});

					}
				}) {
			// Only the bearer token and DefaultHeader's additions are set. getBody is not
			// overridden, so the PUT sends no parameters.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

				headers = DefaultHeader.appendTo(headers);

				return headers;
			}

		};

		req.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		RequestManager.getHighPrioritedRequestQueue().add(req);
	}

	/**
	 * Runs on the UI thread with the server's message, a fixed message or an exception message.
	 */
	public abstract void onHighlightExitServiceError(String responceString);

	/**
	 * Can receive a reply whose error flag is true, or null if the body parsed to null.
	 */
	public abstract void onHighlightExitServiceResponse(ServerResponseV3Classified response);

}
