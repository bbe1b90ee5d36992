/*
 * Loads one page of the news list as a JSON array and parses it into a List of NewsListEntity. The
 * list is handed to a subclass callback on the activity's UI thread. No Authorization header is
 * sent; the request carries only what DefaultHeader.appendTo returns. Failures are recorded to
 * Crashlytics under the request URL with code 2, then passed to the error callback.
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
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.NewsListEntity;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.List;
import java.util.Map;

public abstract class GetNewsListService {


	/**
	 * Set in the response listener and read by the Runnable it posts; a later call on the same
	 * instance overwrites it.
	 */
	private List<NewsListEntity> newsList;



	/**
	 * The URL already ends with "?", so page 3 becomes ".../v2/getNewsList?page=3".
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/getNewsList?", ServiceUtililty.getDomainName());


	abstract public void onGetNewsListServiceResponse(List<NewsListEntity> result);
	abstract public void onGetNewsListServiceError(String error);




	public void getNewsList(final Activity context, final int page) {

		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				SERVICE_BASE_URL + "page=" + page, new Response.Listener<String>() {

					@Override
					public void onResponse(final String response) {

						final ObjectMapper mapper = new ObjectMapper();
						try {
							// The anonymous TypeReference keeps the generic element type, so
							// Jackson builds NewsListEntity objects rather than plain maps.
							newsList = mapper.readValue(response, new TypeReference<List<NewsListEntity>>() {
							});

							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetNewsListServiceResponse(newsList);
								}
							});


						} catch (final Exception e) {

							PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+"page=" + page, 2, e.getMessage());

							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onGetNewsListServiceError(e.getMessage());
								}
							});
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {

				// Unlike the other services, this records Volley's message rather than the
				// response body, and that message can be null.
				PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+"page=" + page, 2, error.getMessage());

				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onGetNewsListServiceError(error.getMessage());
					}
				});
			}
		}) {



			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				// Sends only the headers that DefaultHeader.appendTo supplies.
				return DefaultHeader.appendTo(null);
			}

		};
		// One retry; the 1.0 backoff multiplier doubles the timeout on the second attempt.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}
}
