/*
 * Subscribes an email address through a form POST to the v1 advice subscribe endpoint and reports
 * back through two abstract callbacks. The reply is not parsed; its raw text goes to the success
 * callback. HTTP and network failures are logged in Crashlytics through PaCrashlyticsException,
 * and every callback is posted to the given activity's UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class AddMeToMailingListService {

	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/advice/subscribe", ServiceUtililty.getDomainName());

	private static final String EMAIL = "email";
	
	/**
	 * Holds the last raw reply until the UI runnable delivers it to the success callback.
	 */
	private String mServicveResponse;
	
	public AddMeToMailingListService() {
	}

	/**
	 * Receives the server's text unchanged, so an error reported inside a normal reply still
	 * arrives here.
	 */
	public abstract void onAddMeToMailingListServiceResponse(String success);
	public abstract void onAddMeToMailingListServiceError(String errorMesage);
	
	public void addMeToMailingListService(final Activity activity, final String email) {

		StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, SERVICE_BASE_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						try {
							mServicveResponse = response.toString();

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onAddMeToMailingListServiceResponse(mServicveResponse);
								}
							});
						} catch (Exception e) {
							PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage()); 
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onAddMeToMailingListServiceError(e.getMessage());
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errorMsg;
						// The error body, if there is one, is only logged; with no response, as on
						// a timeout, the logged message is empty.
						if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
							errorMsg = new String(error.networkResponse.data);
						} else {
							errorMsg = "";
						}

						PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, errorMsg); 
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The caller receives Volley's error message rather than the body,
								// and that message may be null.
								onAddMeToMailingListServiceError(error.getMessage());
							}
						});
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Headers come only from DefaultHeader.appendTo with no starting map; no bearer
				// token is added here.
				return DefaultHeader.appendTo(null);
			}

			@Override
			public byte[] getBody() throws AuthFailureError {	
				// The email is URL-encoded, and a null value is sent as "email=null".
				String paramBody = EMAIL+"="+Uri.encode(email)+"";
				return paramBody.getBytes();
			}
		};

		// Shared timeout from ServiceUtililty with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}
}
