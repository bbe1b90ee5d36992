/*
 * Features one classified on the home page through the v4 API, using an authenticated PUT whose
 * body is built from the params map, and reports back through two abstract callbacks. A successful
 * reply first goes through ServerResponse.getPayloadData, which hands either a payload string to
 * data or a message to onError. The payload is parsed with Jackson into ServerResponseV3Classified
 * and delivered to onHighlightAddServiceResponse even when its error flag is set, in which case it
 * is only logged to Crashlytics with code 1. Parse failures and Volley errors are logged with code
 * 2 and go to onHighlightAddServiceError. Every callback is posted with activity.runOnUiThread, so
 * the activity must be non-null.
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
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.util.DefaultHeader;
import com.taltenor.android.pa.rest.util.ServerResponseV3Classified;

import java.util.HashMap;
import java.util.Map;

/**
 * Features an advertisement on the home page
 */

public abstract class HighlightAddService
{
	private static final String HEADER_BEARER             = "Bearer ";
	private static final String HEADER_AUTHORIZATION      = "Authorization";
	/**
	 * The v4 path ends with a trailing slash, e.g. adId "55" gives
	 * ".../json/v4/classified/55/feature/home".
	 */
	private final String SERVICE_BASE_URL         = String.format("https://%1$s/json/v4/classified/", ServiceUtililty.getDomainName());
	private static final int    MY_SOCKET_TIMEOUT_MS     = 40000;
	/**
	 * Overwritten by both the payload parse and the error-body parse; whichever runs last wins.
	 */
	private ServerResponseV3Classified serverResponse;

	/**
	 * Sends request to SERVICE_BASE_URL + adId + "/feature/home";
	 *
	 * @param activity - needs to run callbacks on UI thread
	 */
	public void getHighlightServise(final Activity activity, final String adId, HashMap params)
	{
		System.out.println("URL= "+SERVICE_BASE_URL+adId);
		StringRequest stringRequest = new StringRequest(Request.Method.PUT, SERVICE_BASE_URL+adId+"/feature/home", new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				// Unwraps the reply before any Jackson parsing, so data receives the payload
				// string, not the raw response.
				ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce()
				{
					@Override
					public void data(String response)
					{
						ObjectMapper mapper = new ObjectMapper();
						try
						{
							serverResponse = mapper.readValue(response, ServerResponseV3Classified.class);
							// The nullable Boolean is null-checked before unboxing; a true flag is
							// reported but the reply is still delivered as a response below.
							if(serverResponse != null && serverResponse.getError() != null && serverResponse.getError())
							{
								PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+adId+"/feature/home", 1,  serverResponse.getMessage());
								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
							}

							activity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									HighlightAddService.this.onHighlightAddServiceResponse(serverResponse);
									System.out.println("response highlight"+ serverResponse);
								}
							});

						} catch (Exception e)
						{
							PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+adId+"/feature/home", 2,  e.getMessage());
							FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
							FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
							FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
							FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
							activity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									HighlightAddService.this.onHighlightAddServiceError(e.getMessage());
								}
							});

						}
					}

					// Payload-level errors from getPayloadData go straight to the error callback
					// with no Crashlytics record, unlike the parse failure above.
					@Override
					public void onError(String message)
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								HighlightAddService.this.onHighlightAddServiceError(message);
							}
						});
					}
				});

			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(final VolleyError error)
			{
				// The raw error body for the crash report, or "" when Volley got no network
				// response, e.g. on a timeout.
				String s = error != null && error.networkResponse != null && error.networkResponse.data != null ? new String(error.networkResponse.data) : "";
				PaCrashlyticsException paCrashlyticsException = new PaCrashlyticsException(SERVICE_BASE_URL+adId+"/feature/home", 2,  s);
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", paCrashlyticsException.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", paCrashlyticsException.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", paCrashlyticsException.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(paCrashlyticsException);
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{


						String errorMsg;
						// The server's message from a parsed error body comes first, then the
						// fixed "Vas oglas ne postoji" text when parsing throws, and Volley's own
						// message when there is no body.
						if(error.networkResponse != null && error.networkResponse.data != null)
						{

							String errBody = new String(error.networkResponse.data);
							ObjectMapper mapper = new ObjectMapper();
							try
							{
								serverResponse = mapper.readValue(errBody, ServerResponseV3Classified.class);
								errorMsg = serverResponse.getMessage();

							}
							catch (Exception e)
							{
								errorMsg = "Vas oglas ne postoji";
							}

						}
						else
						{
							errorMsg = error.getMessage();
						}
						System.out.println("errorMsg "+errorMsg);
						HighlightAddService.this.onHighlightAddServiceError(errorMsg);
					}
				});

			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<>();
				// The token is read at header time, so the value Preferences holds when Volley
				// sends the request is the one used.
				headers.put(HEADER_AUTHORIZATION, HEADER_BEARER + Preferences.getAuthToken());
				return DefaultHeader.appendTo(headers);
			}

			@Override
			public byte[] getBody() throws AuthFailureError
			{
				// Built from params each time Volley asks for the body and encoded with the
				// platform default charset, so the map's contents are read at that point, not when
				// the request is created.
				return GetAdsService.uploadToServer(params).getBytes();
			}
		};
		// Forty-second timeout with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);
	}

	/**
	 * Occurs when got a parsed response from server
	 *
	 */
	public abstract void onHighlightAddServiceResponse(ServerResponseV3Classified serverResponse);

	/**
	 * Occurs if the request fails or the response can't be parsed
	 *
	 * @param errorMsg - error message
	 */


	public abstract void onHighlightAddServiceError(String errorMsg);
}
