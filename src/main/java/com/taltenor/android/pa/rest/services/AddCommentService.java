/*
 * Posts a comment on an advice item as a URL-encoded form to the v1 advice comment endpoint,
 * optionally as a reply to another comment, and reports back through two abstract callbacks. The
 * reply body is not parsed; its raw text is handed to the success callback. HTTP and network
 * failures are logged in Crashlytics through PaCrashlyticsException, and all callbacks are posted
 * to the given activity's UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

public abstract class AddCommentService {

	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v1/advice/comment", ServiceUtililty.getDomainName());
	
	private static final String AUTHOR = "username";
	private static final String EMAIL = "email";
	private static final String MESSAGE = "body";
	private static final String ADVICE_ID = "id_node";
	private static final String COMMENT_ID = "id_parrent";

	/**
	 * Holds the last raw reply between the listener and the UI runnable that delivers it.
	 */
	private String mServicveResponse;
	
	public AddCommentService() {
	}

	/**
	 * Gets the server's reply text unchanged, so judging success from its content is left to the
	 * implementation.
	 */
	public abstract void onAddCommentServiceResponse(String success);
	public abstract void onAddCommentServiceError(String errorMesage);
	
	public void addCommentService(final Activity activity, final String adviceId, final String commentID, final String email, final String name, final String comment) {

		StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, SERVICE_BASE_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						ObjectMapper mapper = new ObjectMapper();
						try {
							// The reply is passed on as is, so an error reported inside a normal
							// 2xx reply still reaches the success callback.
							mServicveResponse = response.toString();

							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onAddCommentServiceResponse(mServicveResponse);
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
									onAddCommentServiceError(e.getMessage());
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String errorMsg;
						// The response body goes only to Crashlytics; the caller gets Volley's own
						// error message, which may be null.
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
								onAddCommentServiceError(error.getMessage());
							}
						});
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// No authorization header is added here; only what DefaultHeader.appendTo supplies
				// for a null map is sent.
				return DefaultHeader.appendTo(null);
			}

			@Override
			public byte[] getBody() throws AuthFailureError {	
				// Values are URL-encoded, and a null argument is sent as "null". The field
				// order is fixed: username, email, body, id_node, then the optional id_parrent.
				String paramBody = AUTHOR+"="+Uri.encode(name);
				paramBody = paramBody + "&"+EMAIL+"="+Uri.encode(email); 
				paramBody = paramBody + "&"+MESSAGE+"="+Uri.encode(comment); 
				paramBody = paramBody + "&"+ADVICE_ID+"="+Uri.encode(adviceId); 
				// The trim is used only for this check: a blank value or " null " omits
				// id_parrent, while " 17" is sent as %2017 because the untrimmed value is the one
				// encoded.
				if (commentID != null && !commentID.trim().equalsIgnoreCase("null") && commentID.trim().length() > 0) {
					paramBody = paramBody + "&"+COMMENT_ID+"="+Uri.encode(commentID);
				}
				return paramBody.getBytes();
			}
		};

		// Shared timeout from ServiceUtililty, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}
}
