/*
 * Issues a GET for the classifieds count through the high-priority Volley queue, parses the body
 * with Jackson into a Count and passes it to onGetCountResponse. A parse failure or a Volley error
 * is recorded to Crashlytics with code 2 and reported through onGetCountError. Both callbacks are
 * posted with activity.runOnUiThread, so the activity must be non-null.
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
import com.taltenor.android.pa.rest.model.Count;
import com.taltenor.android.pa.rest.util.DefaultHeader;

import java.util.Map;

/**
 * Returns the classifieds count
 */
public abstract class GetVisitCounter
{
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/classifieds/count", ServiceUtililty.getDomainName());

	/**
	 * Holds the last parsed result; the UI-thread runnable reads this field rather than a local.
	 */
	private Count countResponse;

	/**
	 * Sends request to "/json/classifieds/count"
	 *
	 * @param activity - needs to run callbacks on UI thread
	 */
	public void getVisitCOunter(final Activity activity)
	{
		StringRequest stringRequest = new StringRequest(Request.Method.GET, SERVICE_BASE_URL, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				ObjectMapper mapper = new ObjectMapper();
				try
				{
					// Any Jackson failure, such as malformed JSON or a field Count can't map,
					// lands in the catch and becomes an error callback instead of a response.
					countResponse = mapper.readValue(response, Count.class);
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							GetVisitCounter.this.onGetCountResponse(countResponse);
						}
					});

				}
				catch (Exception e)
				{
					PaCrashlyticsException pa = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage() );
					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pa.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", pa.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pa.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(pa);
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							GetVisitCounter.this.onGetCountError(e.getMessage());
						}
					});

				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(final VolleyError error)
			{
				// The raw error body, decoded with the platform default charset, goes into the
				// crash report; with no network response, e.g. on a timeout, it is "".
				String s = error != null && error.networkResponse != null && error.networkResponse.data != null ? new String(error.networkResponse.data) : "";
				PaCrashlyticsException pa = new PaCrashlyticsException(SERVICE_BASE_URL, 2, s);
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pa.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", pa.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pa.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(pa);
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The subclass gets Volley's exception message, not the server body sent
						// to Crashlytics.
						GetVisitCounter.this.onGetCountError(error.getMessage());
					}
				});
			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				// Passing null means this request adds no headers of its own; only what
				// DefaultHeader.appendTo supplies is sent.
				return DefaultHeader.appendTo(null);
			}
		};
		// The timeout comes from ServiceUtililty, with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(ServiceUtililty.MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getHighPrioritedRequestQueue().add(stringRequest);

	}

	/**
	 * Occurs when got successful response from server
	 *
	 * @param countResponse - parsed response from server
	 */
	public abstract void onGetCountResponse(Count countResponse);

	/**
	 * Occurs if the request fails or the response can't be parsed
	 *
	 * @param errorMsg - error message
	 */
	public abstract void onGetCountError(String errorMsg);
}
