/*
 * Fetches credit prices with an authenticated GET, parses the JSON into CreditPricesEntity and
 * passes it to a subclass callback. No error flag is checked, so any reply that parses reaches the
 * success callback. Parse failures, exceptions thrown by that callback and Volley errors are
 * recorded to Crashlytics with code 2 and sent to the error callback, which is called directly
 * from the listeners without an explicit thread switch.
 */
package com.taltenor.android.pa.rest.services;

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
import com.taltenor.android.pa.rest.model.CreditPricesEntity;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetCreditPricesService {

	/**
	 * Holds the last parsed prices and is overwritten by each response this instance receives.
	 */
	private CreditPricesEntity CreditPrices;
	/**
	 * Unlike the other services this path has no version segment; the string also labels crash
	 * reports.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/credit/prices",ServiceUtililty.getDomainName());

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	private static final String HEADER_CONTET_TYPE = "Content-Type";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String HEADER_APPLICATION_JSON = "application/json";


	public void getCreditPrices() {
		
		StringRequest getCreditPricesRequest = new StringRequest(
				Request.Method.GET,SERVICE_BASE_URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						ObjectMapper objectMapper = new ObjectMapper();

						try {
							// Malformed JSON throws here and goes to the catch below; the callback
							// only runs after parsing succeeds.
							CreditPrices = objectMapper.readValue(response,
									new TypeReference<CreditPricesEntity>() {});
							// The callback runs inside the try, so an exception it throws is
							// recorded as code 2 and reported through the error callback.
							GetCreditPricesService.this
									.onGetCreditPricesServiceResponse(CreditPrices);

						} catch (final Exception e) {
							PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(pace);

							GetCreditPricesService.this.onGetCreditPricesServiceError(e.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {

						// Empty when the error carries no network response, e.g. on a timeout;
						// otherwise the raw error body.
						String data = "";
						if (null != error && null != error.networkResponse && error.networkResponse.data != null) {
							data = new String(error.networkResponse.data);
						}
						PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, data);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(pace);

						// The Volley message may be null and is passed on as is.
						GetCreditPricesService.this
								.onGetCreditPricesServiceError(error.getMessage());
					
					}
				}) {

			// Bearer token is read at request time, and JSON Content-Type and Accept are set
			// before DefaultHeader adds its defaults to the returned map.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION,HEADER_BEARER + Preferences.getAuthToken());
				headers.put(HEADER_CONTET_TYPE,HEADER_APPLICATION_JSON);
				headers.put(HEADER_ACCEPT,HEADER_APPLICATION_JSON);
				
				headers = DefaultHeader.appendTo(headers);
				return headers;
			}

			
		};// end of new
		
		// Timeout from ServiceUtililty with Volley's default retry count and backoff multiplier.
		getCreditPricesRequest.setRetryPolicy(new DefaultRetryPolicy(
				ServiceUtililty.MY_SOCKET_TIMEOUT_MS,          	// 20 sec
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		// Returns right after queueing; results arrive only through the callbacks.
		RequestManager.getHighPrioritedRequestQueue().add(getCreditPricesRequest);
		
	}
	
	
	
	/**
	 * Receives the parsed entity as is, with no check of any error field.
	 */
	public abstract void onGetCreditPricesServiceResponse(CreditPricesEntity CreditPrices);

	public abstract void onGetCreditPricesServiceError(String message);
	
}
