/*
 * Registers or removes this device's Firebase messaging token on the server, using
 * bearer-authenticated requests on the high-priority queue. register POSTs the token as a form
 * field, and delete sends it as a query parameter on a GET. Both ignore the reply body and route
 * outcomes through the shared onResponse and onErrorResponse helpers. Those helpers post the
 * abstract callbacks to the activity's UI thread while the activity is alive, and otherwise call
 * them directly. Errors are also recorded to Crashlytics.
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

public abstract class FirebaseRegistrationService {

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	/**
	 * The same URL serves both register and delete; only the method and where the token goes
	 * differ.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/notifications/firebase/token",
			ServiceUtililty.getDomainName());

	/**
	 * Takes no arguments because the reply body is never read.
	 */
	public abstract void onFirebaseServiceResponse();

	public abstract void onFirebaseServiceError(String message);

	public FirebaseRegistrationService() {
	}

	public void register(final Activity activity, String firebaseToken) {

		StringRequest req = new StringRequest(Request.Method.POST, SERVICE_BASE_URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				FirebaseRegistrationService.this.onResponse(activity);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				FirebaseRegistrationService.this.onErrorResponse(activity, error);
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
				// A token of abc gives the body token=abc. The token is inserted as given.
				String postData = "token=" + firebaseToken;
				return postData.getBytes();
			}
		};

		// One retry with a backoff multiplier of 1, so the second attempt's timeout is twice
		// ServiceUtililty's value.
		req.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1));
		RequestManager.getHighPrioritedRequestQueue().add(req);
	}

	public void delete(final Activity activity, String token) {

		// A token of abc gives ...?token=abc. The token is appended as given.
		StringRequest req = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + "?token=" + token,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						FirebaseRegistrationService.this.onResponse(activity);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						FirebaseRegistrationService.this.onErrorResponse(activity, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
				headers = DefaultHeader.appendTo(headers);
				return headers;
			}
		};

		req.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1));
		RequestManager.getHighPrioritedRequestQueue().add(req);
	}

	/**
	 * A null or finishing activity skips runOnUiThread, so the callback then runs on whatever
	 * thread delivered the response. The subclass must not assume the UI thread in that case.
	 */
	private void onResponse(final Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FirebaseRegistrationService.this.onFirebaseServiceResponse();
				}
			});
		} else {
			onFirebaseServiceResponse();
		}
	}

	/**
	 * Shared by register and delete. It logs the error body to Crashlytics first, then picks the
	 * thread the same way onResponse does.
	 */
	public void onErrorResponse(final Activity activity, final VolleyError error) {
		// Starts empty so that a timeout with no response still produces a Crashlytics record.
		String requestResponse = "";
		if (error != null) {
			if (error.networkResponse != null) {
				if (error.networkResponse.data != null) {
					requestResponse = new String(error.networkResponse.data);
				}
			}
		}
		final PaCrashlyticsException exception = new PaCrashlyticsException(SERVICE_BASE_URL, Request.Method.PUT, requestResponse);
		FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", exception.getErrorWithDomain());
		FirebaseCrashlytics.getInstance().setCustomKey("code", exception.getCode());
		FirebaseCrashlytics.getInstance().setCustomKey("userInfo", exception.getUserInfo());
		FirebaseCrashlytics.getInstance().recordException(exception);
		// The same liveness check as onResponse: a finishing or absent activity gets a direct call
		// instead of a posted runnable.
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					FirebaseRegistrationService.this.onFirebaseServiceError(error.getMessage());
				}
			});
		} else {
			onFirebaseServiceError(error.getMessage());
		}
	}
}
