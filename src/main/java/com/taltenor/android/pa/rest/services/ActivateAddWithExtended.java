/*
 * Sends an authenticated PUT to the v3 classified endpoint, addressed by the classified identifier
 * and the extended value, with a form body carrying the payment type. The outcome goes to the two
 * abstract callbacks that a subclass supplies. The request is queued on RequestManager's
 * high-priority queue, and every callback is posted to the given activity's UI thread. Replies are
 * parsed with Jackson into ServerResponseV3Classified, and failures are recorded in Crashlytics
 * through PaCrashlyticsException before the caller is told.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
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

public abstract class ActivateAddWithExtended {

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
	/**
	 * Per-attempt socket timeout of 40 000 ms, used only by the retry policy set at the end of
	 * getAddWithExtended.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 40 * 1000;
	
	/**
	 * Base URL ending in a slash; the classified identifier and extended value are appended as two
	 * path segments, so identifier 123 and value 7 give .../classified/123/7.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v3/classified/", ServiceUtililty.getDomainName());
	/**
	 * Holds the most recently parsed reply; both listeners write it, and the success path's UI
	 * runnable reads it when that runnable runs, not when it is posted.
	 */
	private ServerResponseV3Classified serverResponse;
	
	public ActivateAddWithExtended() {
	}

	/**
	 * Receives the parsed reply even when the server set its error flag, so implementations must
	 * check getError() themselves; the argument is null if the body is the JSON literal null.
	 */
	public abstract void onActivateAddWithExtendedResponse(ServerResponseV3Classified category);
	/**
	 * The second argument carries the server's exception text only on the HTTP-error path; after a
	 * parse failure of a normal reply it is null.
	 */
	public abstract void onActivateAddWithExtendedeError(String errorMesage, String exception);
	
	public void getAddWithExtended(final Activity activity, final String classifiedIdentifier, final String extendedValue, final String paymentType) {
		
		StringRequest stringRequest = new StringRequest(StringRequest.Method.PUT, SERVICE_BASE_URL + classifiedIdentifier + "/" + extendedValue,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						ObjectMapper mapper = new ObjectMapper();
						try {
							serverResponse = mapper.readValue(response, ServerResponseV3Classified.class);

							// A reply whose error flag is true is logged to Crashlytics with code
							// 1 but still goes to the success callback below.
							if (serverResponse != null && serverResponse.getError() != null && serverResponse.getError()) {
								PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + classifiedIdentifier + "/" + extendedValue, 1, serverResponse.getMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							}

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onActivateAddWithExtendedResponse(serverResponse);
								}
							});
						} catch (Exception e) {
							// Any parse failure, such as malformed JSON or a shape Jackson cannot
							// map, lands here: it is logged with code 2 and reported through the
							// error callback with the exception's message.
							PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + classifiedIdentifier + "/" + extendedValue, 2, e.getMessage()); 
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onActivateAddWithExtendedeError(e.getMessage(), null);
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {
						// The whole error branch, including parsing and Crashlytics logging, runs
						// on the UI thread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								NetworkResponse networkResponse = error.networkResponse;
								String exception = null;
								String errorMessage;

								// With a body, the server's own message and exception are used; if
								// the body does not map to ServerResponseV3Classified or maps to
								// null, the fixed fallback text is used; with no body at all,
								// Volley's message is used, which may be null.
								if (networkResponse != null && networkResponse.data != null) {
									String response = new String(networkResponse.data);

									ObjectMapper objectMapper = new ObjectMapper();
									try {
										serverResponse = objectMapper.readValue(response,
												ServerResponseV3Classified.class);
										errorMessage = serverResponse.getMessage();
										exception = serverResponse.getException();
									} catch (Exception e) {
										errorMessage = "Vas oglas ne postoji";
									}
								} else {
									errorMessage = error.getMessage();
								}

								PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + classifiedIdentifier + "/" + extendedValue, 2, errorMessage);
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
								
								System.out.println("errorMsg " + errorMessage);

								onActivateAddWithExtendedeError(errorMessage, exception);
							}
						});

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The bearer token is read from Preferences each time Volley asks for headers; the
				// map is then passed through DefaultHeader.appendTo, whose result is what is sent.
				params.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
				return DefaultHeader.appendTo(params);
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// Form body with extended fixed at 1; paymentType is inserted as given, without
				// URL encoding, so a value of card yields extended=1&paymentType=card.
				String param = "extended=1&paymentType=" + paymentType;
				        
				return param.getBytes();
			}

		};
		
		// Allows one retry after the first 40-second attempt; Volley's DefaultRetryPolicy grows
		// the timeout by itself times the 1.0 multiplier, so the retry may wait up to 80 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
		
	}
}
