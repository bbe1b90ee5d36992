/*
 * Loads the signed-in user's own ads, either active or inactive, for one page, sort order and
 * search term, and parses them into MyAds. The result reaches a subclass callback on the
 * activity's UI thread. Parse failures and HTTP errors are recorded to Crashlytics under the
 * request URL. An HTTP 403 is handed to the activity's HttpStatusCodeResolver instead of the error
 * callback. No callback runs when the activity is null, and none runs for an HTTP error while the
 * activity is finishing.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.MyAds;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.HttpStatusCodeResolver;

import java.util.HashMap;
import java.util.Map;

public abstract class GetMyAdsService {

	/**
	 * Written by the response listener and read by the posted Runnable; every call on the same
	 * instance shares it.
	 */
	private MyAds myAds;

	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v5/classifieds/", ServiceUtililty.getDomainName());

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_BEARER = "Bearer ";
	/**
	 * This class uses its own 40-second timeout instead of ServiceUtililty.MY_SOCKET_TIMEOUT_MS.
	 */
	private static final int MY_SOCKET_TIMEOUT_MS = 40000;

	abstract public void onGetMyAdsServiceResponse(MyAds myAdsList);

	abstract public void onGetMyAdsServiceError(String error);

	public void getMyAds(final Activity context, Boolean active, String paging, String sortType, String searchTerm) {
		// The Boolean is unboxed here, so a null value throws NullPointerException before any
		// request is made.
		String activeURL = active ? SERVICE_BASE_URL + "active" : SERVICE_BASE_URL + "inactive";
		// Page and sort are appended as given; the term is percent-encoded. For example, active,
		// page "2", sort "1" and term "car"
		// give ".../v5/classifieds/active?page=2&sortingType=1&searchTerm=car". A null term
		// becomes the text "null".
		final String url = activeURL + "?page=" + paging + "&sortingType=" + sortType + "&searchTerm=" + Uri.encode(searchTerm);

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(final String response) {

				final ObjectMapper mapper = new ObjectMapper();
				try {
					myAds = mapper.readValue(response, MyAds.class);

					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onGetMyAdsServiceResponse(myAds);
						}
					});

				} catch (final Exception e) {

					PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(url, 2, e.getMessage());

					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

					e.printStackTrace();

					// With a null activity, the runOnUiThread call in the try throws
					// NullPointerException. That lands here, is recorded, and this check then
					// skips the callback.
					if (context != null) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onGetMyAdsServiceError(e.getMessage());
							}
						});
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {

				String data = "";

				if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
					data = new String(error.networkResponse.data);
				}

				PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(url, 2, data);

				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

				// Skips every callback once the activity is finishing, so no UI code runs on an
				// activity that is closing.
				if (context != null && !context.isFinishing()) {
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								NetworkResponse response = error.networkResponse;
								// Only a 403 takes this path. If the activity does not implement
								// HttpStatusCodeResolver, the cast throws, the exception is
								// ignored, and control falls through to the generic error
								// callback.
								if (response != null && response.statusCode == HttpStatusCodeResolver.HTTP_CODE_FORBIDDEN) {
									((HttpStatusCodeResolver) context).onStatusCode(response.statusCode);
									return;
								}
							} catch (Exception e) {
								// ignore
							}
							onGetMyAdsServiceError(error.getMessage());
						}
					});
				}
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();

				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());

				return DefaultHeader.appendTo(headers);
			}

		};
		// One retry. The first attempt waits 40 s; the retry waits 80 s because the backoff
		// multiplier is 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}

}
