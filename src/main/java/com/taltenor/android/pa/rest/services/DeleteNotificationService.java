/*
 * Sends a PUT that asks the server to delete one notification, and reports the outcome through two
 * abstract callbacks that a subclass implements. deleteNotification builds a form-encoded body
 * holding the id, adds bearer-token headers and queues the request on the high-priority queue. The
 * reply is parsed into a GeneralErrorMessage, and its error flag picks which callback runs. Parse
 * failures and transport errors are recorded to Crashlytics and sent to the error callback. Every
 * callback is posted to the given activity's UI thread.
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
import com.taltenor.android.pa.rest.model.GeneralErrorMessage;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class DeleteNotificationService {

	private static final String HEADER_CONTET_TYPE_VALUE = "application/x-www-form-urlencoded";
	private static final String HEADER_CONTET_TYPE = "Content-Type";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String HEADER_APPLICATION_JSON = "application/json";
	private static final String HEADER_BEARER = "Bearer ";
	private static final String HEADER_AUTHORIZATION = "Authorization";
	/**
	 * Built once per instance, from the domain ServiceUtililty reports when the instance is
	 * constructed, so a later domain change affects only new instances.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/notification/delete",
			ServiceUtililty.getDomainName());
	/**
	 * Holds the last parsed reply. The posted runnables read the message from this field rather
	 * than from a local, so its value belongs to the instance, not to one call.
	 */
	private GeneralErrorMessage generalErrorMessage;

	public DeleteNotificationService() {
	}

	public void deleteNotification(final Activity activity, final String notificationId) {

		StringRequest req = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				final ObjectMapper objectMapper = new ObjectMapper();
				try {
					// A reply that is not valid JSON for GeneralErrorMessage throws here, and the
					// catch block below handles it as an error.
					generalErrorMessage = objectMapper.readValue(response, new TypeReference<GeneralErrorMessage>() {
					});
					// A false error flag means success, and the server's message goes to the
					// response callback. Any other value takes the else branch.
					if (generalErrorMessage.getError() == false) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onDeleteNotificationServiceResponse(generalErrorMessage.getMessage());
							}
						});
					}else{
						// Before the UI callback, the failure is recorded to Crashlytics. The URL,
						// the PUT method code and the server message go in as custom keys, then
						// the exception is recorded as non-fatal.
						final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, Request.Method.PUT, generalErrorMessage.getMessage());
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(exception);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onDeleteNotificationServiceError(generalErrorMessage.getMessage());
							}
						});
					}
				} catch (final Exception e) {
					final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, Request.Method.PUT, e.getMessage());
					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(exception);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onDeleteNotificationServiceError(e.getMessage());
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Starts empty so that Crashlytics still gets a record when there is no network
				// response or no body, as on a timeout.
				String requestResponse = "";
				if (error != null) {
					if (error.networkResponse != null) {
						if (error.networkResponse.data != null) {
							// The raw error body is decoded with the platform default charset and
							// goes only to Crashlytics. The UI callback gets Volley's error
							// message instead.
							requestResponse = new String(error.networkResponse.data);
						}
					}
				}
				final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, Request.Method.PUT, requestResponse);
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(exception);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onDeleteNotificationServiceError(error.getMessage());
					}
				});

			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// Only one key is put, so the loop yields for example notificationId=42&. The
				// substring then drops the trailing ampersand, giving notificationId=42.
				Map<String, String> params = new HashMap<String, String>();
				params.put("notificationId", notificationId);
				String body = "";
				Set<String> keys = params.keySet();
				for (String key : keys) {
					body = body + key + "=" + params.get(key) + "&";
				}
				body = body.substring(0, body.length() - 1);
				return body.getBytes();
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The token is read from Preferences when Volley asks for headers, not when
				// deleteNotification is called.
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
				headers.put(HEADER_CONTET_TYPE, HEADER_CONTET_TYPE_VALUE);
				headers.put(HEADER_ACCEPT, HEADER_APPLICATION_JSON);
				// The map returned by DefaultHeader.appendTo is the one actually sent, so the
				// headers above must be put before this call.
				headers = DefaultHeader.appendTo(headers);
				return headers;
			}
		};

		// The timeout comes from ServiceUtililty, while Volley's default retry count and backoff
		// multiplier are kept.
		req.setRetryPolicy(
				new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(req);
	}

	/**
	 * Runs on the UI thread with the server's message when the error flag is false.
	 */
	public abstract void onDeleteNotificationServiceResponse(String responceString);

	/**
	 * Runs on the UI thread with the server's message, a parse exception's message or Volley's
	 * error message, depending on which path failed.
	 */
	public abstract void onDeleteNotificationServiceError(String string);

}
