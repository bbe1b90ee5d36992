/*
 * Activates a user account by POSTing a userId and hash as a form body to the v5 activateUser
 * endpoint and hands the outcome to two abstract callbacks that a subclass implements. The success
 * listener reads the reply as a JSON object and chooses between success and failure from its error
 * and message fields. The error listener handles HTTP and network failures. Failures are recorded
 * in Crashlytics through PaCrashlyticsException, and each callback that is made is posted to the
 * given activity's UI thread.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ActivateUserAccountService {

	/**
	 * The URL carries no identifiers; the user and hash travel only in the body built by getBody.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v5/activateUser", ServiceUtililty.getDomainName());

	private static final String PARAMS_USER_ID = "userId";
	private static final String PARAMS_HASH = "hash";

	public ActivateUserAccountService() {
	}

	/**
	 * Receives the server's message text when the reply's error field reads false.
	 */
	public abstract void onActivateUserAccountResponse(String response);
	/**
	 * Receives the server's message, an exception message or the fixed ws_exc resource string,
	 * depending on which failure path fired.
	 */
	public abstract void onActivateUserAccountError(String error);

	public void activateUserAccount(final String userId, final String hash, final Activity activity) {
		StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, SERVICE_BASE_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response.toString());
							// A callback fires only when the reply has a non-empty error field and
							// also a message field; when error is present but message is missing,
							// nothing is logged and no callback is made.
							if (json.has("error")) {
								// getString turns a JSON boolean into text, so
								// {"error":false,"message":"OK"} yields "false" here and sends OK
								// to the success callback.
								final String isError = json.getString("error");
								if (isError != null && !isError.equalsIgnoreCase("")) {
									if (json.has("message")) {
										final String message = json.getString("message");
										// Any other non-empty error value, such as true or 1, is
										// treated as a failure.
										if (isError.equalsIgnoreCase("false")) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													onActivateUserAccountResponse(message);
												}
											});
										} else {
											// CRASHLYTICS.LOG
											PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 1, message);
											FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
											FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
											FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
											FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													onActivateUserAccountError(message);
												}
											});
										}

									}
								} else {
									// CRASHLYTICS.LOG
									PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, "Error while parsing json");
									// An empty error value is logged with code 2, but neither
									// callback is called, so the caller gets no answer.
									FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
									FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
									FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
									FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
								}
								
							} else {
								// CRASHLYTICS.LOG
								PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, "Error while parsing json");
								// A reply with no error field at all is likewise only logged, with
								// no callback.
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							}

						} catch (final Exception e) {
							// Malformed JSON ends up here; it is logged with code 2 and passed on
							// as the exception's message.
							PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									onActivateUserAccountError(e.getMessage());
								}
							});
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						String message = "";
						if (error != null && error.networkResponse != null
								&& error.networkResponse.data != null) {
							// The raw error body, if there is one, becomes the Crashlytics
							// message; with no response, as on a timeout, it stays empty.
							message = new String(error.networkResponse.data);
						}

						PaCrashlyticsException crashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL, 2, message);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(crashlyticsException);

						final VolleyError finalError = error;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								String errorMessage = "";
								if (finalError != null && finalError.networkResponse != null
										&& finalError.networkResponse.data != null) {
									errorMessage = new String(finalError.networkResponse.data);
								}

								// Every error, timeout or not, is reported back to the caller. The
								// caller gets a fixed resource text, not the server body.
								onActivateUserAccountError(activity.getResources().getString(R.string.ws_exc));
							}
						});

					}
				}) {

			@Override
			public byte[] getBody() throws AuthFailureError {

				// Parameters go through a HashMap, so their order in the body is not fixed: userId
				// 42 and hash ab give userId=42&hash=ab or hash=ab&userId=42. Values are inserted
				// as given, without URL encoding.
				Map<String, String> params = new HashMap<String, String>();
				params.put(PARAMS_USER_ID, userId);
				params.put(PARAMS_HASH, hash);

				String paramBody = "";
				for (String key : params.keySet()) {
					paramBody += key + "=" + params.get(key) + "&";
				}
				// Drops the trailing ampersand left by the loop; the map holds two entries here,
				// so the string is never empty when it is cut.
				paramBody = paramBody.substring(0, paramBody.length() - 1);

				return paramBody.getBytes();
			}

		};

		// Uses the shared timeout from ServiceUtililty with Volley's default retry count and
		// backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}		
}
