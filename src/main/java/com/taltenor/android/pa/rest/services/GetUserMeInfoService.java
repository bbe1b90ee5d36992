/*
 * Fetches the signed-in user's profile through the Retrofit getMe call, sending the stored bearer
 * token, and hands the outcome to a subclass through two abstract callbacks. When a response
 * succeeds with a body, the parsed UserInfo is kept in a field and sent to Firebase Analytics user
 * properties. It is then saved to Preferences as Gson JSON, passed to NavigationDrawerActivity for
 * its notification count when the activity is one, and finally delivered to
 * onGetUserMeInfoServiceResponse. A null body, a non-2xx status, an exception during handling and
 * a transport failure each end in onGetUserMeInfoServiceError, and all of these except the non-2xx
 * status are also recorded to Crashlytics. Every callback goes through activity.runOnUiThread, so
 * none fire when the activity is null.
 */
package com.taltenor.android.pa.rest.services;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Returns data about logged in user.
 */
public abstract class GetUserMeInfoService
{
	/**
	 * Only labels Crashlytics reports; the request URL itself comes from the getMe call on
	 * NetworkApiManager's service.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/v9/me", ServiceUtililty.getDomainName());

	public static final String HEADER_CONTET_TYPE = "Content-Type";
	public static final String HEADER_ACCEPT      = "Accept";

	public static final String HEADER_APPLICATION_JSON = "application/json";
	private static final String HEADER_BEARER          = "Bearer ";
	private static final String HEADER_AUTHORIZATION   = "Authorization";
	/**
	 * Written in the network callback and read inside the UI-thread runnable, so each call
	 * overwrites what the previous one stored.
	 */
	private        UserInfo userInfo;

	/**
	 * Requests the data of the logged in user ("/json/v9/me").
	 *
	 * @param activity - needs to run callbacks on UI thread
	 */
	public void getUserMeInfo(final Activity activity)
	{

		// The header value is the literal prefix plus the stored token, e.g. token "abc" gives
		// "Bearer abc".
		retrofit2.Call<UserInfo> call = NetworkApiManager.getInstance().service.getMe("Bearer " + Preferences.getAuthToken());

		call.enqueue(new Callback<UserInfo>()
		{
			@Override
			public void onResponse(Call<UserInfo> call, retrofit2.Response<UserInfo> response)
			{

				try
				{

					// Retrofit's isSuccessful is true for HTTP 200 to 299; any other status goes
					// to the else branch with no Crashlytics report.
					if(response.isSuccessful())
					{
						userInfo = response.body();

						if(activity != null)
						{

							activity.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									if(userInfo != null)
									{
											if(activity != null)
											{
												FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
												mFirebaseAnalytics.setUserProperty("paket", userInfo.getAclType());
												// Set only when the user's credit sum is above zero
												// and the Preferences flag for credit used through
												// the app is false, e.g. creditSum 5 with the flag
												// false sets it, while creditSum 0 never does.
												if (!Preferences.getUsedCreditThroughApp() && userInfo.getCreditSum()>0)
												{
													mFirebaseAnalytics.setUserProperty("potrosnja_kredita", "NetrosacKredita");
												}
											}
										// The same JSON string is both persisted and passed to the
										// response callback, so both see identical content.
										String json = new Gson().toJson(userInfo);
										if(response != null)
										{
											Preferences.putUserInfoAsString(json);
										}

										if(activity != null && !activity.isFinishing()){
											if(activity instanceof  NavigationDrawerActivity){
												((NavigationDrawerActivity)activity).updateNumOfNotifications(userInfo);
											}
										}


										// Runs after the preferences write and the drawer update,
										// so a subclass that reads stored user info here already
										// sees the new data.
										GetUserMeInfoService.this.onGetUserMeInfoServiceResponse(userInfo,json);
										System.out.println("userInfo"+userInfo.toString());
										System.out.println("ui"+response);
									}
									else
									{

										// Code 3 separates an empty successful body from the code
										// 2 used for exceptions and transport failures.
										PaCrashlyticsException e = new PaCrashlyticsException(SERVICE_BASE_URL, 3, "userInfo je null");
										FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", "" + e.getErrorWithDomain());
										if(response != null)
										{
											FirebaseCrashlytics.getInstance().setCustomKey("code", response.code());
											FirebaseCrashlytics.getInstance().setCustomKey("response", response.toString());
										}
										// only whether a token exists, never the token itself
										FirebaseCrashlytics.getInstance().setCustomKey("userInfo", "" + (Preferences.getAuthToken() != null));
										FirebaseCrashlytics.getInstance().recordException(e);
										if(activity != null)
										{
											activity.runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													GetUserMeInfoService.this.onGetUserMeInfoServiceError("userInfo is null", null );
												}
											});
										}
									}
								}
							});
						}

					}
					else
					{
						if(activity != null)
						{
							// The HTTP status is wrapped in a Volley NetworkResponse so callers
							// can read it as volleyError.networkResponse.statusCode, e.g. a 401
							// reply arrives as statusCode 401 with the message "server error".
							activity.runOnUiThread(() -> GetUserMeInfoService.this.onGetUserMeInfoServiceError("server error", new VolleyError(new NetworkResponse(response.code(), null, false, 0L, null))));
						}
					}
				}
				catch (Exception e)
				{
					PaCrashlyticsException pa = new PaCrashlyticsException(SERVICE_BASE_URL, 2, e.getMessage());
					FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pa.getErrorWithDomain());
					FirebaseCrashlytics.getInstance().setCustomKey("code", pa.getCode());
					FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pa.getUserInfo());
					FirebaseCrashlytics.getInstance().recordException(pa);

					if(activity != null)
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								GetUserMeInfoService.this.onGetUserMeInfoServiceError(e.getMessage(), null );
							}
						});
					}
				}

			}

			@Override
			public void onFailure(Call<UserInfo> call, Throwable t)
			{
				// Falls back to an empty string when the throwable has no message, so the crash
				// report and the callback get "" instead of null.
				String s = t.getMessage() != null ? new String(t.getMessage()) : "";
				PaCrashlyticsException pa = new PaCrashlyticsException(SERVICE_BASE_URL, 2, s);
				FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", pa.getErrorWithDomain());
				FirebaseCrashlytics.getInstance().setCustomKey("code", pa.getCode());
				FirebaseCrashlytics.getInstance().setCustomKey("userInfo", pa.getUserInfo());
				FirebaseCrashlytics.getInstance().recordException(pa);

				// Unlike the other paths, this one also skips the callback once the activity is
				// finishing.
				if(activity != null && !activity.isFinishing())
				{
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							GetUserMeInfoService.this.onGetUserMeInfoServiceError(s, new VolleyError(t));
						}
					});
				}
			}
		});

}

/**
 * Occurs when the data of the logged in user is received.
 *
 * @param userInfo - the data of logged in user
 * @param jsonUserInfo - the same data as JSON
 */
public abstract void onGetUserMeInfoServiceResponse(UserInfo userInfo, String jsonUserInfo);

/**
 * Occurs if the server returns an error, the user data is missing, or some exception happened during the request
 *
 * @param errorMsg - error message
 * @param volleyError
 */
public abstract void onGetUserMeInfoServiceError(String errorMsg,VolleyError volleyError);
}
