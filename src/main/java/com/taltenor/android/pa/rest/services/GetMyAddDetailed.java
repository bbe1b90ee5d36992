/*
 * Fetches one classified ad by its id with an authenticated GET, parses the JSON body into an
 * EditAd and hands it to a subclass callback on the activity's UI thread. A caller subclasses this
 * abstract type, implements both callbacks and calls getMyAdDetailed. The request goes on the
 * high-priority queue from RequestManager. A body that fails to parse and an HTTP or network error
 * are handled the same way: each is recorded to Crashlytics with the request URL and code 2, then
 * reported through the error callback.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.EditAd;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.HashMap;
import java.util.Map;

public abstract class GetMyAddDetailed {

	/**
	 * Holds the last parsed ad so the Runnable posted to the UI thread can read it; every call on
	 * the same instance writes to this one field.
	 */
	private EditAd adDetailed;

	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/classified/", ServiceUtililty.getDomainName());

	private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";

	abstract public void onGetMyDetailedServiceResponse(EditAd myAdsList);

	abstract public void onGetMyDetailedServiceError(String error);

	public void getMyAdDetailed(final Activity context, final String classifiedID) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL + classifiedID, new Response.Listener<String>() {

			@Override
			public void onResponse(final String response) {

				final ObjectMapper mapper = new ObjectMapper();
				try {
					System.out.println("RESPONSE" + response);
					Log.i("test", response);
					// Any exception from parsing, or from posting to the activity, is handled by
					// the catch below.
					adDetailed = mapper.readValue(response, EditAd.class);
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("Response DETALJA OGLASA" + response);
							onGetMyDetailedServiceResponse(adDetailed);
						}
					});

				} catch (final Exception e) {

					// The Crashlytics record carries the full request URL, code 2 and the parse
					// exception's message.
					PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + classifiedID, 2, e.getMessage());

					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onGetMyDetailedServiceError(e.getMessage());
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {

				// Stays empty when the error has no response body, so Crashlytics receives ""
				// rather than null.
				String data = "";

				if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
					data = new String(error.networkResponse.data);
				}

				PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + classifiedID, 2, data);

				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Forwards Volley's message, which can be null for errors that carry none.
						onGetMyDetailedServiceError(error.getMessage());
					}
				});
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();

				// The token is read each time Volley builds the headers, so a retry uses whatever
				// token is stored at that moment.
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

				// The id travels twice: once in the URL path and once in this "classifiedId"
				// header.
				headers.put(PARAMS_CLASSIFIED_ID, String.valueOf(classifiedID));

				return DefaultHeader.appendTo(headers);
			}

		};
		// Allows one retry. With a backoff multiplier of 1.0, Volley doubles the timeout for the
		// second attempt.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}

}
