/*
 * Fetches credit instructions for one plan type with an authenticated GET, appending the plan type
 * to the URL path and parsing the reply into GeneralSuccessErrorMessage. Both callbacks are posted
 * through the given Activity's runOnUiThread. A reply whose error flag is set is recorded to
 * Crashlytics with code 1 and the server's message, yet still goes to the success callback, so the
 * subclass has to check getError itself. Parse failures and transport errors are recorded with
 * code 2 and sent to the error callback.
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
import com.taltenor.android.pa.rest.model.GeneralSuccessErrorMessage;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetCreditInstructionsService {

	/**
	 * Written by the response listener and read by the runnable it posts to the UI thread; holds
	 * the latest parsed reply.
	 */
	private GeneralSuccessErrorMessage generalSuccessErrorMessage;
	/**
	 * Ends with '/' so the plan type becomes the last path segment, e.g. planType "gold" gives
	 * .../json/v1/credit/instructions/gold.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/credit/instructions/",ServiceUtililty.getDomainName());

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	private static final String HEADER_CONTET_TYPE = "Content-Type";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String HEADER_APPLICATION_JSON = "application/json";


	/**
	 * planType is concatenated without URL encoding, and a null value becomes the segment "null";
	 * the same URL plus plan type labels all crash reports.
	 */
	public void getCreditInstructions(final Activity activity, final String planType) {
		
		StringRequest getCreditInstructionsRequest = new StringRequest(
				Request.Method.GET, SERVICE_BASE_URL + planType,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						final ObjectMapper objectMapper = new ObjectMapper();

						try {
							generalSuccessErrorMessage = objectMapper.readValue(response,
									new TypeReference<GeneralSuccessErrorMessage>() {});
							
							// Only recorded here; the same object is still handed to the success
							// callback below.
							if (generalSuccessErrorMessage.getError()) {
								PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL + planType, 1, generalSuccessErrorMessage.getMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(e);
							}

							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									GetCreditInstructionsService.this.onGetCreditInstructionsServiceResponse(generalSuccessErrorMessage);
								}
							});

						} catch (final Exception e) {
							PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL + planType, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(pace);

							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									GetCreditInstructionsService.this.onGetCreditInstructionsServiceError(e.getMessage());
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {

						// Empty when there is no network response, e.g. on a timeout; otherwise
						// the raw error body.
						String data = "";
						if (null != error && null != error.networkResponse && error.networkResponse.data != null) {
							data = new String(error.networkResponse.data);
						}
						PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL + planType, 2, data);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(pace);

						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The Volley message may be null and is passed on unchanged.
								GetCreditInstructionsService.this.onGetCreditInstructionsServiceError(error.getMessage());
							}
						});
					}
				}) {

			// Sends the bearer token, read at request time, plus JSON Content-Type and Accept
			// headers, then lets DefaultHeader add its defaults.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION,HEADER_BEARER + Preferences.getAuthToken());
				headers.put(HEADER_CONTET_TYPE,HEADER_APPLICATION_JSON);
				headers.put(HEADER_ACCEPT,HEADER_APPLICATION_JSON);
				
				// The map DefaultHeader returns is the one used, so its additions are included.
				headers = DefaultHeader.appendTo(headers);
				return headers;
			}

			
		};// end of new
		
		// Timeout from ServiceUtililty with Volley's default retries and backoff multiplier.
		getCreditInstructionsRequest.setRetryPolicy(new DefaultRetryPolicy(
				ServiceUtililty.MY_SOCKET_TIMEOUT_MS,          	// 20 sec
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		// Returns right after queueing; results arrive only through the callbacks.
		RequestManager.getHighPrioritedRequestQueue().add(getCreditInstructionsRequest);
		
	}
	
	
	
	/**
	 * Called on the UI thread for every parsed reply, including ones whose error flag is true.
	 */
	public abstract void onGetCreditInstructionsServiceResponse(GeneralSuccessErrorMessage generalSuccessErrorMessage);

	public abstract void onGetCreditInstructionsServiceError(String message);
}
