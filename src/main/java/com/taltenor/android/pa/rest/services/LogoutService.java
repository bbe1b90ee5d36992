/*
 * Ends the server session for the stored auth token with a GET to the logout endpoint and reports
 * the outcome through onGetLogoutResponse or onGetLogoutError. getLogout formats the token into
 * the query string. It sends form-content and JSON-accept headers passed through
 * DefaultHeader.appendTo and queues the request on the high-priority queue. Failures are recorded
 * to Crashlytics before the error callback, and both callbacks are posted to the caller's Activity
 * UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Service for Logout from the server
 *
 */
public abstract class LogoutService {

	/**
	 * %1$s receives Preferences.getAuthToken(); the Crashlytics reports below use this unformatted
	 * template, so the token is not in them.
	 */
	private final String SERVICE_BASE_URL = "https://" + ServiceUtililty.getDomainName() + "/json/logout?access_token=%1$s";

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
	private static final String HEADER_ACCEPT = "Accept";

	public abstract void onGetLogoutResponse();

	public abstract void onGetLogoutError(String errorDesc);

	/**
	 * The Activity is used only to post callbacks to its UI thread; no resources are read from it
	 * here.
	 */
	public void getLogout(final Activity ctx) {

		String url = String.format(SERVICE_BASE_URL, Preferences.getAuthToken());

		// Request a string response from the provided URL.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// The reply body is ignored: any response Volley delivers as a success
						// counts as logged out.
						try {
							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetLogoutResponse();
								}
							});
						} catch (final Exception e) {

							// Reached only if posting the success callback to the UI thread
							// throws.
							PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(exception);

							ctx.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetLogoutError(e.getMessage());
								}
							});

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {

						// HTTP error body for the report, empty when there was no response at all,
						// such as after a timeout.
						String errorMessage = "";
						if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
							errorMessage = new String(error.networkResponse.data);
						}
						PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorMessage);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(exception);

						ctx.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Unlike the login services, no error body is parsed; the raw
								// VolleyError message goes to the callback.
								onGetLogoutError(error.getMessage());
							}
						});
					}
				}

		) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// add headers here that you need to send
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE);
				headers.put(HEADER_ACCEPT, "application/json");

				return DefaultHeader.appendTo(headers);
			}
		};

		// The request gets this initial timeout plus Volley's default retry count and backoff, and
		// is then queued.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				ServiceUtililty.MY_SOCKET_TIMEOUT_MS, // 20 seconds
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}
}
