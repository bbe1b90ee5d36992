/*
 * Exchanges the stored auth token for a session through a GET to the Facebook token endpoint and
 * reports the outcome to a subclass through two abstract callbacks. getLoginFacebook builds the
 * URL, adds Basic credentials from string resources, sets a 30 second timeout and queues the
 * request on the high-priority queue. Both outcomes are posted to the caller's Activity UI thread.
 * Failures are first recorded to Crashlytics, and any server error body is parsed into the
 * serverResponse field to choose the message shown.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.FBServerResponse;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginFacebookService {

	/**
	 * Format template in which %1$s is replaced by the auth token in getLoginFacebook; crash
	 * reports use this unformatted template, so the token itself is not part of them.
	 */
	private String SERVICE_BASE_URL = "https://" + ServiceUtililty.getDomainName() + "/json/v5/token/facebook?access_token=%1$s";
	/**
	 * Last parsed error body; each failing call overwrites it on the UI thread.
	 */
	private FBServerResponse serverResponse;

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
	private static final String HEADER_ACCEPT = "Accept";

	public abstract void onGetLoginFacebookResponse();

	public abstract void onGetLoginFacebookError(String errorDesc);

	/**
	 * The Activity supplies the credential resources for the headers, the error strings and the UI
	 * thread that every callback runs on.
	 */
	public void getLoginFacebook(final Activity ctx) {

		String url = String.format(SERVICE_BASE_URL, Preferences.getAuthToken());

		// Request a string response from the provided URL.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// The response body is ignored: Volley only calls this listener for a
							// successful status, and that alone counts as logged in.
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetLoginFacebookResponse();
								}
							});
						} catch (final Exception e) {
							// Reached only if posting to the UI thread throws; the exception is
							// reported with code 2 and its message goes to the error callback.
							PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(exception);

							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetLoginFacebookError(e.getMessage());
								}
							});
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						// Raw response body for the report, left empty when the failure carried no
						// HTTP response, as with a timeout or no connection.
						String errorMessage = "";
						if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
							errorMessage = new String(error.networkResponse.data);
						}

						PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorMessage);
						// Custom keys are set before recordException so that they go out with this
						// report.
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(exception);

						ctx.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								NetworkResponse networkResponse = error.networkResponse;
								String result = "";
								if (networkResponse != null && networkResponse.data != null) {
									String jsonError = new String(networkResponse.data);
									ObjectMapper m = new ObjectMapper();
									try {
										// A body that is not valid FBServerResponse JSON, or one
										// with no error description (startsWith then throws),
										// falls through to the fixed fallback message in the
										// catch.
										serverResponse = m.readValue(jsonError, FBServerResponse.class);
										result = serverResponse.getErrorDescription();
										// Example: a description of "Unable to ..." is replaced by
										// the localized fb_login_error string; any other
										// description is shown exactly as the server sent it.
										if (result.startsWith("Unable")) {
											result = ctx.getString(R.string.fb_login_error);
										}
									} catch (Exception e) {
										result = "Nesupela prijava preko FB aplikacije.";
									}
								} else {
									// Without an HTTP body there is nothing to parse, so the
									// VolleyError's own message is passed on.
									result = error.getMessage();
								}
								onGetLoginFacebookError(result);
							}
						});
					}
				}

		) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// Basic auth value: "user:pass" from string resources, Base64-encoded with NO_WRAP
				// so that no newline ends up inside the header.
				String creds = String.format("%s:%s", ctx.getResources().getString(R.string.auth_android_username), ctx.getResources().getString(R.string.auth_android_password));
				String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
				headers.put(HEADER_AUTHORIZATION, auth);
				headers.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE);
				headers.put(HEADER_ACCEPT, "application/json");

				// The local headers are handed to DefaultHeader.appendTo, and its result is what
				// Volley sends.
				return DefaultHeader.appendTo(headers);
			}
		};

		// 30 second initial timeout per attempt, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
    }
}
