/*
 * Asks the server to resolve a news article URL into an article id and a category name, then
 * returns both through a subclass callback on the UI thread. The reply is a JSONObject with an
 * "error" flag. Only a flag equal to "false" counts as success; any other value is reported with
 * the server's "message". JSON read failures, server-flagged errors and Volley errors are each
 * recorded to Crashlytics. A Volley error reaches the caller only as a fixed localized text.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import org.json.JSONObject;

public abstract class GetNewsIdFromUrlService {

	/**
	 * This service uses its own fixed host and does not read the domain from ServiceUtililty.
	 */
	private static final String DOMAIN_NAME = "api.classifieds.example";
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/getNewsId", DOMAIN_NAME);

	abstract public void onGetNewsIdResponse(int newsID, String categorySlug);

	abstract public void onGetNewsIdError(String error);

	public void getNewsId(final String url, final Activity context) {
		// The article URL is percent-encoded and appended after "?articleUrl=".
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, SERVICE_BASE_URL + "?articleUrl=" + Uri.encode(url), null,

		new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject response) {

				try {
					Log.d(VolleyLog.TAG, response.toString());

					// All three keys must be present, even when the server reports an error,
					// because getString and getInt throw JSONException on a missing key and that
					// moves control to the catch.
					final String responseError = response.getString("error");
					final int articleId = response.getInt("articleId");
					final String categorySlug = response.getString("categoryName");

					// The flag is compared as text, ignoring case, so "false" and "FALSE" both
					// succeed, and "true" goes to the error branch.
					if (responseError.equalsIgnoreCase("false")) {

						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onGetNewsIdResponse(articleId, categorySlug);
							}
						});

					} else {

						// The error branch also needs a "message" key; without one it throws and
						// falls into the catch.
						final String message = response.getString("message");

						// Crashlytics receives the article URL unencoded, unlike the encoded form
						// that was actually requested.
						PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "?articleUrl=" + url, 2, message);

						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onGetNewsIdError(message);
							}
						});
					}

				} catch (final Exception e) {

					PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "?articleUrl=" + url, 2, e.getMessage());

					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onGetNewsIdError(e.getMessage());
						}
					});
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError error) {

				String data = "";

				if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
					data = new String(error.networkResponse.data);
				}

				// Records the raw error body, or "" when no body came back.
				PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL + "?articleUrl=" + url, 2, data);

				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

				VolleyLog.d(VolleyLog.TAG, "Error: " + error.getMessage());

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						String message = "";
						if (error != null && error.networkResponse != null) {
							if (error.networkResponse.data != null) {
								message = new String(error.networkResponse.data);
							}

						}

						// Timeouts and all other errors are reported back to the caller, with a fixed
						// localized text, not the server body.
						onGetNewsIdError(context.getResources().getString(R.string.ws_exc));

					}
				});
			}
		});
		// Allows one retry, with the timeout doubled for the second attempt by the 1.0 backoff
		// multiplier.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
		RequestManager.getHighPrioritedRequestQueue().add(jsonObjReq);
	}

}
