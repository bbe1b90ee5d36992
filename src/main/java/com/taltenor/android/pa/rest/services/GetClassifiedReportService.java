/*
 * Sends a report about a classified as a hand-built form POST to the report endpoint, parses the
 * JSON reply into GeneralErrorMessageList and hands the outcome to a subclass through its two
 * abstract callbacks. The shorter overload forwards -1 as the wrong-data value, which the body
 * builder reads as "leave wrong_data out". A reply flagged as error, a parse failure and a Volley
 * error each record a PaCrashlyticsException with three Crashlytics custom keys before the error
 * callback is called. Every callback is posted through the given Activity's runOnUiThread, and the
 * parsed reply travels to those runnables through the clreport field.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.GeneralErrorMessageList;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class GetClassifiedReportService {

	/**
	 * Written by the response listener and read later by the UI-thread runnables it posts, so it
	 * holds the reply of the most recent request this instance parsed.
	 */
	private GeneralErrorMessageList clreport;
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v2/report",ServiceUtililty.getDomainName());
	/**
	 * Form keys of the POST body; comment and email are URL-encoded before use, the other values
	 * are sent as is.
	 */
	private static final String PARAMS_CLASSIFIED_ID = "classifiedId";
	private static final String PARAMS_CATEGORY_ID = "categoryId";
	private static final String PARAMS_TYPE = "type";
	private static final String PARAMS_WRONG_DATA = "wrong_data";
	private static final String PARAMS_COMMENT = "comment";
	private static final String PARAMS_EMAIL = "email";

	/**
	 * Same as the full overload with wrongDataRarity -1, which getBody skips because it only adds
	 * wrong_data for values above -1.
	 */
	public void getClassifiedReport(final Activity activity, final Integer classifiedId, 
			final String categoryId, final int type, final String comment, final String email) {
		getClassifiedReport(activity, classifiedId, categoryId, type, -1, comment,
				email);
	}
	
	/**
	 * Queues the request and returns at once; results arrive only through the abstract callbacks.
	 * A null classifiedId, comment or email is left out of the body, while categoryId is always
	 * sent, as the text "null" when it is null.
	 */
	public void getClassifiedReport(final Activity activity, final Integer classifiedId, 
			final String categoryId, final int type, final int wrongDataRarity, final String comment, final String email) {
		
		String encodedComment = null;
		String encodedEmail = null;

		// Encoding keeps '&' and '=' inside the user's text from splitting the key=value body,
		// e.g. "a&b c" becomes "a%26b+c".
		try {
			if (comment != null)
				encodedComment = URLEncoder.encode(comment, "UTF-8");
			if (email != null)
				encodedEmail = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// If encoding threw, the raw text is sent instead; a null input stays null and is omitted
		// later.
		final String commentToSend = (encodedComment != null) ? encodedComment : comment;
		final String emailToSend = (encodedEmail != null) ? encodedEmail : email;
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				SERVICE_BASE_URL,	new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						ObjectMapper objectMapper = new ObjectMapper();

						try {
							// Malformed JSON throws here and lands in the catch below; a body of
							// JSON null yields null, and the getError call then throws into the
							// same catch.
							clreport = objectMapper.readValue(response,
									GeneralErrorMessageList.class);

							// The flag is checked for null first, so a reply without an error flag
							// counts as success.
							if (clreport.getError() != null
									&& clreport.getError()) {

								// Code 1 marks an error the server reported in its reply; the
								// catch and error listener below use code 2 for local or transport
								// failures.
								PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL, 1, clreport.getFinalMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", e.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", e.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", e.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(e);

								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// fromServer true tells the subclass the message text came
										// from the server reply.
										GetClassifiedReportService.this
												.onGetClassifiedReportServiceError(
														clreport.getFinalMessage(),
														true);
									}
								});
							}

							else {
								activity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										GetClassifiedReportService.this.onGetClassifiedReportServiceResponse(clreport);
									}
								});
							}

						} catch (final Exception e) {
							PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(pace);

							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									GetClassifiedReportService.this.onGetClassifiedReportServiceError(e.getMessage(), false);
								}
							});
						}
					
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError error) {

						// Stays empty when there is no network response, e.g. on a timeout;
						// otherwise the error body is decoded with the platform default charset.
						String data = "";
						if (null != error && null != error.networkResponse && error.networkResponse.data != null) {
							data = new String(error.networkResponse.data);
						}
						PaCrashlyticsException pace = new PaCrashlyticsException(SERVICE_BASE_URL, 2, data);
						FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pace.getErrorWithDomain());
						FirebaseCrashlytics.getInstance().setCustomKey("code", pace.getCode());
						FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pace.getUserInfo());
						FirebaseCrashlytics.getInstance().recordException(pace);

						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Volley's message can be null, and the subclass receives it
								// unchanged with fromServer false.
								GetClassifiedReportService.this
										.onGetClassifiedReportServiceError(
												error.getMessage(),
												false);
							}
						});
					}
				}) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Only the shared default headers are sent; this endpoint gets no
					// Authorization header.
					return DefaultHeader.appendTo(null);
				}

				// The body is built by hand rather than through getParams, and is sent with
				// StringRequest's default form-urlencoded content type.
				@Override
				public byte[] getBody() throws AuthFailureError {
					// A HashMap gives no fixed key order, so the order of pairs in the body can
					// vary.
					Map<String, String> params = new HashMap<String, String>();
					if (classifiedId != null)
						params.put(PARAMS_CLASSIFIED_ID,
								String.valueOf(classifiedId));

					params.put(PARAMS_CATEGORY_ID, String.valueOf(categoryId));

					params.put(PARAMS_TYPE, String.valueOf(type));

					if (wrongDataRarity > -1)
						params.put(PARAMS_WRONG_DATA,
								Integer.toString(wrongDataRarity));

					if (comment != null)
						params.put(PARAMS_COMMENT, commentToSend);

					if (email != null)
						params.put(PARAMS_EMAIL, emailToSend);

					// Builds "k=v&" for each pair and then drops the final '&', e.g. classifiedId
					// 5, categoryId "3", type 2 give "classifiedId=5&categoryId=3&type=2" in map
					// order. categoryId and type are always present, so the string is never empty
					// when substring runs.
					String requestBody = "";
					for (String key : params.keySet()) {
						requestBody += key + "=" + params.get(key) + "&";

					}
					return requestBody.substring(0, requestBody.length() - 1)
							.getBytes();
				}
			};// end of new

		
		// Volley's default retry count applies, so a POST that times out is sent again with
		// backoff.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				ServiceUtililty.MY_SOCKET_TIMEOUT_MS,          	// 20 sec
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
		
	}
	
	
	
	/**
	 * Called on the UI thread with the parsed reply whenever its error flag is not true.
	 */
	public abstract void onGetClassifiedReportServiceResponse(GeneralErrorMessageList clreport);

	/**
	 * fromServer is true only for an error the server flagged; for parse or network failures it is
	 * false and the message may be null.
	 */
	public abstract void onGetClassifiedReportServiceError(String message, Boolean fromServer);
	
}
