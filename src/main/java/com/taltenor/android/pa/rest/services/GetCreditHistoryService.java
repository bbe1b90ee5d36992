/*
 * Fetches the signed-in user's credit history with an authenticated GET, parses it into
 * CreditHistoryWrapper and passes its full and limited lists to a subclass callback. The callbacks
 * are called directly from the Volley listeners, with no Activity or explicit thread switch. A
 * reply flagged as error is recorded to Crashlytics with code 1 but still delivered to the success
 * callback. Parse failures, exceptions thrown by the success callback and transport errors are
 * recorded with code 2 and routed to the error callback.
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
import com.taltenor.android.pa.rest.model.CreditHistory;
import com.taltenor.android.pa.rest.model.CreditHistoryWrapper;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetCreditHistoryService {

	/**
	 * Last parsed reply and its full list; both are overwritten by each response this instance
	 * receives.
	 */
	private CreditHistoryWrapper creditHistoryWrapper;
	private List<CreditHistory> creditHistoryList;

	/**
	 * Fixed per instance from the configured domain; the same string labels every crash report
	 * from this service.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/credit/history",ServiceUtililty.getDomainName());

	/**
	 * Combined with the stored auth token to form the "Bearer <token>" Authorization header.
	 */
	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	private static final String HEADER_CONTET_TYPE = "Content-Type";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String HEADER_APPLICATION_JSON = "application/json";


	/**
	 * Takes no arguments; the token is only read when Volley asks for headers, not when this
	 * method runs.
	 */
	public void getCreditHistory() {
		
		StringRequest getCreditHistoryRequest = new StringRequest(
				Request.Method.GET, SERVICE_BASE_URL, 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						ObjectMapper objectMapper = new ObjectMapper();

						try {
							creditHistoryWrapper = objectMapper.readValue(response,
									new TypeReference<CreditHistoryWrapper>() {});
							
							// A server-flagged error is only recorded here with a fixed message;
							// execution continues to the success callback with whatever lists the
							// reply carries.
							if( creditHistoryWrapper.getError() ) {
								PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL, 1, "Credit history error reported by server (no message added)");
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(e);
							}
							
							creditHistoryList = creditHistoryWrapper.getCreditHistory();
							// The second argument is the wrapper's limited history list, handed
							// over without further filtering here.
							GetCreditHistoryService.this.onGetCreditHistoryServiceResponse(creditHistoryList, creditHistoryWrapper.getLimitedCreditHistory());

						} catch (final Exception e) {
							PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(pace);

							GetCreditHistoryService.this.onGetCreditHistoryServiceError(e.getMessage());
							
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {

						// Empty when no network response exists, e.g. on a timeout; otherwise the
						// raw error body in the default charset.
						String data = "";
						if (null != error && null != error.networkResponse && error.networkResponse.data != null) {
							data = new String(error.networkResponse.data);
						}
						PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, data);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(pace);

						// The Volley message can be null and is passed on as is.
						GetCreditHistoryService.this.onGetCreditHistoryServiceError(error.getMessage());
					
					}
				}) {

			// The token is read each time headers are requested, so a token stored before dispatch
			// is the one sent; a null token would be concatenated as "Bearer null".
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
				
				// The returned map replaces the local one, so any header DefaultHeader adds or
				// changes is what goes out.
				headers = DefaultHeader.appendTo(headers);
				return headers;
			}

			
		};// end of new
		
		// Timeout comes from ServiceUtililty, with Volley's default retry count and backoff
		// multiplier.
		getCreditHistoryRequest.setRetryPolicy(new DefaultRetryPolicy(
				ServiceUtililty.MY_SOCKET_TIMEOUT_MS,          	// 20 sec
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		RequestManager.getHighPrioritedRequestQueue().add(getCreditHistoryRequest);
		
	}
	
	public abstract void onGetCreditHistoryServiceError(String message);

	public abstract void onGetCreditHistoryServiceResponse(List<CreditHistory> mCreditHistory, List<CreditHistory> mCreditHistoryFilterMonth);
}
