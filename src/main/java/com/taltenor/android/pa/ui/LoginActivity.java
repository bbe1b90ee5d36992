/*
 * Runs the sign-in screen. The email is validated first and the password form is shown next; each
 * successful password, Facebook or Huawei login then calls getUserMe, which loads the profile, may
 * detour to the terms of use, and hands off to furherLoginProcess. That method stores profile
 * fields, registers the FCM token, may show a mode dialog, and then opens the screen the user was
 * heading to, returns RESULT_OK and finishes. The destination comes from stored temp ad details,
 * then a stored temp action, then the goTo flags set from the launch extras. Deep links can
 * instead activate an account, open the password change screen or jump to the user's ads.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.LoginResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.services.ActivateUserAccountService;
import com.taltenor.android.pa.rest.services.ChangePasswordService;
import com.taltenor.android.pa.rest.services.FirebaseRegistrationService;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.LoginFacebookService;
import com.taltenor.android.pa.rest.services.LoginService;
import com.taltenor.android.pa.rest.services.LostPasswordService;
import com.taltenor.android.pa.rest.services.ValidateEmailService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.activities.AdvertisingInfoActivity;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.activities.DealerRatesActivity;
import com.taltenor.android.pa.ui.activities.potentialBuyers.PotentialBuyersActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for the login fragments, the lost-password fragment and the
 * register and change-password activities. Their calls funnel into validateEmail, login, getUserMe
 * and the REST services.
 */
public class LoginActivity extends FragmentActivity implements LoginFirstScreenFragment.ILoginFirstScreen, LoginSecondScreenFragment.ILoginSecondScreen, LostPasswordFragment.ILostPasswordScreen, ChangePasswordActivity.IChangePasswordScreen, RegisterActivity.IRegisterActivity {

	/**
	 * onActivityResult must forward to this manager, or the FacebookCallback registered in
	 * onCreate is never invoked.
	 */
	CallbackManager callbackManager;
	/**
	 * Taken from the syncAdID launch extra and left at 0 when that extra is absent;
	 * onRegisterButtonClicked forwards it only when it is positive.
	 */
	int adId;
	/**
	 * onCreate sets at most one of these flags, because it checks the extras in an if/else chain,
	 * and openNextActivityIfNecessary resets the flag it acts on. The flags are consulted only
	 * when neither temp ad details nor a temp action is stored.
	 */
	boolean goToSaveAdsActivityAfterLogin = false;
	boolean goToAdvertiseAfterLogin = false;
	boolean goToNotificationsActivityAfterLogin = false;
	boolean goToMessagesActivityAfterLogin = false;
	boolean goToMyVehiclesAfterLogin = false;
	boolean goToBillsAfterLogin = false;
	boolean goToRatesAfterLogin = false;
	boolean goToPotentialBuyersAfterLogin = false;
	/**
	 * Read from the extras together with the messages flag, and reset in the restricted-mode
	 * branch of getUserMe.
	 */
	boolean isStartedFromDrawer = false;
	boolean goToCreditsAfterLogin = false;
	boolean goToAdvertisingOfferAfterLogin = false;

	/**
	 * Created lazily by showLoading and then reused. It is a different dialog from the managed
	 * dialog with id 0, which is handled through showDialog and removeDialog, so dismissLoading
	 * does not close that one.
	 */
	private ProgressDialog progressD;

	LoginFirstScreenFragment loginFirstScreenFragment;
	/**
	 * Holds the email that validateEmail accepted; the same value is saved as the temp user name,
	 * which onLoginButtonClicked reads back.
	 */
	String userName;

	/**
	 * validateEmail pushes this fragment, so initLoginFragments must have created it before the
	 * email check succeeds.
	 */
	LoginSecondScreenFragment loginSecondScreenFragment;
	/**
	 * Built in furherLoginProcess and handed back to the caller through setResult.
	 */
	Intent returnIntent;
	/**
	 * Static, so a value cleared by an sms-source ad entry lasts across activity instances for the
	 * life of the process.
	 */
	public static boolean showToastMessageInCaseOfRegisterBySMS = true;

	/**
	 * Holds the last response from password or Huawei login; only its access token is read here.
	 */
	private LoginResponse mLoginResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Phones are locked to portrait, while ten-inch tablets keep free rotation.
		if(!Util.isTenInchTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// From API 33 a receiver registered at runtime must state whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps the login broadcast inside the app. The filter and receiver
		// fields are already set here because field initializers run before onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ApiCompatHelper.registerReceiver(this, receiver, filter,Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		// Static hook that lets ChangePasswordActivity call onSaveNewPasswordClicked on this
		// instance; that method sets it back to null.
		ChangePasswordActivity.changePasswordScreenListener = this;

		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult) {

				// The token is read from the current AccessToken rather than from loginResult. A
				// missing token is reported to Crashlytics with the serialized result attached,
				// but processing goes on.
				AccessToken accessToken = AccessToken.getCurrentAccessToken();
				if (accessToken != null && accessToken.getToken() != null) {
					Preferences.putAuthToken(accessToken.getToken());
				} else {
					PaCrashlyticsException e = new PaCrashlyticsException("FacebookLoginError", Log.DEBUG,"accessToken je null");
					if (loginResult != null){
						FirebaseCrashlytics.getInstance().setCustomKey("response", new Gson().toJson(loginResult));
					}
					FirebaseCrashlytics.getInstance().recordException(e);
				}

				// Only a present, unexpired token goes on to the Graph me request, whose result
				// reaches FbGraphJsonObjectCallback.
				if (accessToken != null && !accessToken.isExpired()) {

					if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
						FirebaseAnalytics.getInstance(LoginActivity.this).setUserProperty("ulogovanost", "Ulogovan");

					}

					GraphRequest request = GraphRequest.newMeRequest(accessToken, new FbGraphJsonObjectCallback());
					request.executeAsync();
				}
			}

			@Override
			public void onCancel() {
				// Cancel and error both close the loading dialog shown by onFbLoginButtonClicked
				// and show the same message.
				dismissLoading();
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
			}

			@Override
			public void onError(FacebookException exception) {
				dismissLoading();
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
			}
		});

		Intent appLinkIntent = getIntent();
		Uri appLinkData = appLinkIntent.getData();
		// Links are recognized by substrings of the full URI. The activation and password-change
		// branches also require an http or https scheme and the HOST_WWW host; the profile and
		// login branches check neither. A hierarchical URI that matches no branch shows no
		// fragments.
		if (appLinkData != null && appLinkData.isHierarchical()) {
			String uri = getIntent().getDataString();
			if (uri.contains("aktivacija-naloga") && (("http".equalsIgnoreCase(appLinkData.getScheme()) || ("https".equalsIgnoreCase(appLinkData.getScheme()))))
					&& PAConstants.HOST_WWW.equals(appLinkData.getHost())) {
				if (uri.contains("?") && uri.contains("&") && uri.contains("=")) {
					// Parsing is positional: for ...?e=X&c=Y the email is the text between the
					// first '=' and the first '&' (X), and the code is everything after the last
					// '=' (Y). The email parameter therefore has to come first.
					String email = uri.substring(uri.indexOf("=") + 1, uri.indexOf("&"));
					String activationCode = uri.substring(uri.lastIndexOf("=") + 1);
					activateAccount(email, activationCode);
				}
				// The form is shown whether or not the link had all three markers, so a malformed
				// activation link still ends on login.
				initLoginFragments();
			} else if (uri.contains("promena-sifre") && (("http".equalsIgnoreCase(appLinkData.getScheme()) || ("https".equalsIgnoreCase(appLinkData.getScheme()))))
					&& PAConstants.HOST_WWW.equals(appLinkData.getHost())) {
				initLoginFragments();

				// promeni sifru
				Intent changePasswordIntent = new Intent(this, ChangePasswordActivity.class);
				// Passes the link's action and data unchanged to the change-password screen, with
				// the login form built underneath it.
				changePasswordIntent.setAction(appLinkIntent.getAction());
				changePasswordIntent.setData(appLinkIntent.getData());
				startActivity(changePasswordIntent);
			}else if (uri.contains("korisnicki-profil") || uri.contains("profil-oglasivaca")){

				// A logged-in user goes straight to MyAdsActivity with the link data and this
				// activity finishes; anyone else gets the login form.
				if (Preferences.getIsLoggedIn()) {
					// prikazati moje oglase
					Intent myAccIntent = new Intent(this, MyAdsActivity.class);
					myAccIntent.setData(appLinkIntent.getData());
					startActivity(myAccIntent);
					finish();
				}else {
					initLoginFragments();
				}

			} else if (uri.contains("login")) {
				initLoginFragments();
			}
		} else {
			Intent intent = getIntent();
			// Without a deep link, the chain stops at the first extra present, and a goTo extra
			// counts only with a non-null string value. syncAdID therefore wins over every goTo
			// extra.
			if (intent.hasExtra("syncAdID")) {
				adId = intent.getIntExtra("syncAdID", 0);
			} else 	if (intent.hasExtra("goToSaveAdsActivity") && intent.getStringExtra("goToSaveAdsActivity") != null) {
				goToSaveAdsActivityAfterLogin = true;
			} else if (intent.hasExtra("goToAdvertiseActivity") && intent.getStringExtra("goToAdvertiseActivity") != null) {
				goToAdvertiseAfterLogin = true;
			} else if (intent.hasExtra("goToNotificationsActivity") && intent.getStringExtra("goToNotificationsActivity") != null) {
				goToNotificationsActivityAfterLogin = true;
			} else if (intent.hasExtra("goToMessagesActivity") && intent.getStringExtra("goToMessagesActivity") != null) {
				goToMessagesActivityAfterLogin = true;
				isStartedFromDrawer = intent.getBooleanExtra("isStartedFromDrawer", false);

			} else if (intent.hasExtra("goToMyVehiclesActivity") && intent.getStringExtra("goToMyVehiclesActivity") != null) {
				goToMyVehiclesAfterLogin = true;
			} else if (intent.hasExtra("goToBillsActivity") && intent.getStringExtra("goToBillsActivity") != null) {
				goToBillsAfterLogin = true;
			} else if (intent.hasExtra("goToRatesActivity") && intent.getStringExtra("goToRatesActivity") != null) {
				goToRatesAfterLogin = true;
			} else if (intent.hasExtra("goToPotentialBuyersActivity") && intent.getStringExtra("goToPotentialBuyersActivity") != null) {
				goToPotentialBuyersAfterLogin = true;
			} else if (intent.hasExtra("goToCreditsActivity") && intent.getStringExtra("goToCreditsActivity") != null) {
				goToCreditsAfterLogin = true;
			}
			initLoginFragments();
		}
	}

	/**
	 * Creates both fragments anew and shows the first. Calling it again replaces whatever is
	 * displayed with fresh instances.
	 */
	private void initLoginFragments() {
		loginFirstScreenFragment = new LoginFirstScreenFragment();
		loginSecondScreenFragment = new LoginSecondScreenFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, loginFirstScreenFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume so that RegisterActivity reports back to the instance
		// currently in front.
		RegisterActivity.registerActivityListener = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The same action string is matched in onReceive, so the sender and this filter must use
	 * identical text.
	 */
	private IntentFilter filter = new IntentFilter("loginAfterPhoneRegistrationAction");
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("loginAfterPhoneRegistrationAction")) {
				dismissLoading();
				// Logs in with the temp user name and password stored in Preferences; login
				// rejects empty values with a bad-password alert.
				login(Preferences.getTempUserName(), Preferences.getTempPassword(), LoginActivity.this.getString(R.string.continue_with_login));
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Terms result: acceptance runs getUserMe again to fetch the profile, and only this path
		// forwards the result to the superclass and the Facebook callback manager. A refusal logs
		// out and stays on this screen. Any non-OK result logs out and closes the whole task
		// through finishAffinity.
		if (requestCode == TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS) {
			if (resultCode == Activity.RESULT_OK) {
				boolean termsAccepted = data.getBooleanExtra("KEY_TERMS_ACCEPTED", false);
				if (termsAccepted) {
					getUserMe();
					super.onActivityResult(requestCode, resultCode, data);
					callbackManager.onActivityResult(requestCode, resultCode, data);
					return;
				} else {
					logout();
				}

			} else {
				logout();
				finishAffinity();
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The receiver is unregistered here when finishing, and otherwise in onDestroy.
		// IllegalArgumentException means it was not registered and is ignored.
		if (isFinishing()) {
			try {
				unregisterReceiver(receiver);
			} catch (IllegalArgumentException iae) {}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When onStop already unregistered the receiver while finishing, this second call throws
		// and the catch absorbs it.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException iae) {}
	}

	/**
	 * Fetches the current user's profile with whatever token is stored. It is the common step
	 * after password, Facebook and Huawei login, after registration through
	 * onUserRegisterViaFBOrHuawei, and after the terms are accepted.
	 */
	private void getUserMe() {
		new GetUserMeInfoService() {
			@Override
			public void onGetUserMeInfoServiceResponse(UserInfo userInfo, String userRpc) {
				// redirect the user on the terms of use page if hes not already accepted the terms
				if (Preferences.getAcceptedTermsAndConditionsTurnedOn() && !userInfo.getAcceptedTermsAndConditions()) {
					// Runs only when the terms feature flag is on and the profile shows no
					// acceptance; the result comes back through onActivityResult with
					// REQUEST_CODE_ACCEPT_TERMS.
					Intent i = new Intent(LoginActivity.this, TermsOfUseActivity.class);
					i.putExtra("KEY_TERMS_ACCEPTED", true);
					startActivityForResult(i, TermsOfUseActivity.REQUEST_CODE_ACCEPT_TERMS);
				} else {
					// if user is blocked and there is an action to continue after
					// login - we cleared those variables so the user cant use any more functions on the app
					if ("ograni\u010denje".equalsIgnoreCase(userInfo.getMode()) && userInfo.getModMessage() != null) {
						goToSaveAdsActivityAfterLogin = false;
						goToAdvertiseAfterLogin = false;
						goToNotificationsActivityAfterLogin = false;
						goToMessagesActivityAfterLogin = false;
						goToMyVehiclesAfterLogin = false;
						goToRatesAfterLogin = false;
						goToPotentialBuyersAfterLogin = false;
						isStartedFromDrawer = false;
						goToCreditsAfterLogin = false;

						goToBillsAfterLogin = true;
						Preferences.putTempActionAfterLogin("openBillsScreenAction");
					}
					furherLoginProcess(userInfo, userRpc);
				}
			}

			@Override
			public void onGetUserMeInfoServiceError(String error, VolleyError volleyError) {
				// Clears the stored token, logged-in flag, user name and image, which leaves the
				// app signed out. The toast falls back to a generic error when the service gives
				// no text.
				dismissLoading();
				removeDialog(0);
				Preferences.putAuthToken(null);
				Preferences.putIsLoggedIn(false);
				Preferences.putUsernameOrEmailAddress(null);
				Preferences.putUserImageURL(null);
				PAToastShowUtility.showToast(PA.getContext(), error != null ? error : getString(R.string.error));
			}
		}.getUserMeInfo(this);
	}

	/**
	 * Clears the local session, the accepted-terms flag and the Facebook session, and signs out of
	 * Huawei ID when HMS reports it available. It does not finish the activity; that is left to
	 * the caller.
	 */
	private void logout() {
		dismissLoading();
		removeDialog(0);

		Preferences.putAuthToken(null);
		Preferences.putIsLoggedIn(false);
		Preferences.putUsernameOrEmailAddress(null);
		Preferences.putUserImageURL(null);
		Preferences.putAcceptedTermsAndConditions(false);
		if (LoginManager.getInstance() != null) {
			LoginManager.getInstance().logOut();
		}
		// sign out of Huawei ID
		if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(PA.getContext()) == 0) {
			HuaweiIdAuthManager.getService(this, null).signOut();
		}

		if (! this.isFinishing()) {
			FirebaseAnalytics.getInstance(this).setUserProperty("ulogovanost", "Neulogovan");
		}

		PAToastShowUtility.showToast(PA.getContext(),getString(R.string.login_please_accept_terms_to_login));
	}

	/**
	 * Stores profile data, starts push-token registration and builds the result intent. It then
	 * either shows a mode dialog whose OK button continues, or continues directly. Continuing
	 * opens the next screen, returns RESULT_OK and finishes.
	 */
	private void furherLoginProcess(UserInfo userInfo, String userRpc) {
		// userRpc is the profile text stored as the user info string. Without it, only the
		// preference flags below are written.
		if (userRpc != null) {
			// postavi userid
			Preferences.putUserId(String.valueOf(userInfo.getUserId()));
			//sve info
			Preferences.putUserInfoAsString(userRpc);

			if (userInfo.getContact().getFirstName() != null) {
				Preferences.putUserFirstName(userInfo.getContact().getFirstName());
			}
			if (userInfo.getContact().getLastName() != null) {
				Preferences.putUserLastName(userInfo.getContact().getLastName());
			}
			// The last sign-in email is stored only when at least one part of the name exists.
			if ((userInfo.getContact().getFirstName() != null) || (userInfo.getContact().getLastName() != null)) {
				// Postavi ime korisnika
				Preferences.putKeyUserRealName(userInfo.getContact().getFirstName() + " " + userInfo.getContact().getLastName());
				Preferences.putLastSignEmailAddress(userInfo.getEmail());
			}

			if (userInfo.getFacebookId() != null) {
				Preferences.putFacebookId(userInfo.getFacebookId());
			}
		}

		Preferences.putHideMail(userInfo.getHideMail());
		Preferences.putAllowInboxNotifications(userInfo.getAllowInboxNotifications());
		Preferences.putAcceptedTermsAndConditions(userInfo.getAcceptedTermsAndConditions());

		// get registration token
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(@NonNull Task<String> task) {
				if (!task.isSuccessful()) {
					Log.w("TAG", "Fetching FCM registration token failed", task.getException());
					return;
				}

				// Get new FCM registration token
				String token = task.getResult();

				// registracija firebase
				new FirebaseRegistrationService() {

					@Override
					public void onFirebaseServiceResponse() {
						Preferences.setBooleanValue("firebaseTokenValue", true);

					}

					@Override
					public void onFirebaseServiceError(String firebaseToken) {
						Log.i("", "");

					}
				}.register(null, token);

			}
		});

		// Filled from Preferences rather than from userInfo, so the token is the one the login
		// path saved.
		returnIntent = new Intent();
		returnIntent.putExtra("user_name", Preferences.getUsernameOrEmailAddress());
		returnIntent.putExtra("user_real_name", Preferences.getKeyUserRealName());
		returnIntent.putExtra("access_token", Preferences.getAuthToken());

		// Mode names come from string resources. Without a server message, the text is a fixed
		// prefix, then getCountDays(), a space and mod_odb_description; a countDays of 5 puts "5 "
		// between the prefix and the description.
		if (getResources().getString(R.string.mod_od).equals(userInfo.getMode())) {
			System.out.println("U MODU ODBROJAVANJA");

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			if (userInfo.getModMessage() != null) {
				dialogBuilder.setMessage(userInfo.getModMessage());
			} else {
				dialogBuilder.setMessage("Preostalo je " + userInfo.getCountDays() + " " + getResources().getString(R.string.mod_odb_description));
			}

			dialogBuilder.setPositiveButton(android.R.string.ok, new Dialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					openNextActivityIfNecessary();
					setResult(Activity.RESULT_OK, returnIntent);
					dismissLoading();
					finish();
				}
			});
			dialogBuilder.show();

		} else if (getResources().getString(R.string.mod_ob).equals(userInfo.getMode())) {
			System.out.println("U MODU OBAVESTENJA");
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(R.string.mod_Ob_description);

			dialogBuilder.setPositiveButton(android.R.string.ok, new Dialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					openNextActivityIfNecessary();
					setResult(Activity.RESULT_OK, returnIntent);
					dismissLoading();
					finish();
				}
			});

			// The dialog is shown only while the activity is not finishing, and its OK button is
			// the only way this branch continues.
			if (!this.isFinishing()) {
				dialogBuilder.show();
			}


		} else {
			// With no mode, the next screen starts before setResult and finish, so it ends up in
			// front once this activity closes.
			openNextActivityIfNecessary();
			setResult(Activity.RESULT_OK, returnIntent);
			dismissLoading();
			finish();
		}
	}

	/**
	 * Opens at most one screen. It checks temp ad details first, then the temp action, then the
	 * goTo flags; the first two are cleared from Preferences once read.
	 */
	private void openNextActivityIfNecessary() {

		if (Preferences.getTempAdDetails() != null) {
			String tempAdDetails = Preferences.getTempAdDetails();

			// format: <id oglasa>+<izvor>
			if (tempAdDetails != null && !tempAdDetails.isEmpty() && tempAdDetails.contains("+")) {
				try {
					String[] stringItems = tempAdDetails.split("\\+");

					deleteTempDataAfterLogin();

					if (!stringItems[1].equalsIgnoreCase("sms")) {
						int adId = Integer.parseInt(stringItems[0]);
						if (adId > 0) {
							loadAd(adId);
						}
					} else {
						showToastMessageInCaseOfRegisterBySMS = false;
					}

				} catch (NumberFormatException nfe) {
					System.out.println(nfe.getMessage());
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}

		} else if (Preferences.getTempActionAfterLogin() != null) {
			String actionAfterLogin = Preferences.getTempActionAfterLogin();

			// Actions are matched ignoring case. The two search-type actions pass the action text
			// along as goToSaveAdsActivity and goToNotificationsActivity extras. An unknown action
			// opens nothing but is still cleared.
			if (!actionAfterLogin.isEmpty()) {
				Intent i = null;

				if (actionAfterLogin.equalsIgnoreCase("poslednja24h")) {
					i = new Intent(this, NewestActivity.class);
					i.putExtra("goToSaveAdsActivity", actionAfterLogin);
					i.putExtra("goToNotificationsActivity", actionAfterLogin);

				} else if (actionAfterLogin.equalsIgnoreCase("pretraga?")) {
					i = new Intent(this, UniversalSearchActivity.class);
					i.putExtra("goToSaveAdsActivity", actionAfterLogin);
					i.putExtra("goToNotificationsActivity", actionAfterLogin);

				} else if (actionAfterLogin.equalsIgnoreCase("openSavedAdsAction")) {
					i = new Intent(this, SavedAdsActivity.class);

				} else if (actionAfterLogin.equalsIgnoreCase("openNotificationsScreenAction")) {
					i = new Intent(this, NotificationsActivity.class);

				} else if (actionAfterLogin.equalsIgnoreCase("openMessagesScreenAction")) {
					i = new Intent(this, MessagesActivity.class);

				} else if (actionAfterLogin.equalsIgnoreCase("openMyVehiclesScreenAction")) {
					i = new Intent(this, MyVehiclesActivity.class);

				} else if (actionAfterLogin.equalsIgnoreCase("openBillsScreenAction")) {
					i = new Intent(this, BillsActivity.class);
				}else if (actionAfterLogin.equalsIgnoreCase("openRatesScreenAction")) {
					i = new Intent(this, DealerRatesActivity.class);
				}else if (actionAfterLogin.equalsIgnoreCase("openPotentialBuyersScreenAction")) {
					i = new Intent(this, PotentialBuyersActivity.class);
				}else if (actionAfterLogin.equalsIgnoreCase("openCreditsScreenAction")) {
					i = new Intent(this, CreditsActivity.class);
				}

				if (i != null) {
					startActivity(i);
				}
			}

			deleteTempDataAfterLogin();

		} else {
			// Only the first flag that is set opens its screen and is reset; the messages screen
			// always receives isStartedFromDrawer set to true in its extras.
			if (goToSaveAdsActivityAfterLogin) {
				goToSaveAdsActivityAfterLogin = false;
				Intent i = new Intent(this, SavedAdsActivity.class);
				startActivity(i);
			} else if (goToAdvertiseAfterLogin) {
				goToAdvertiseAfterLogin = false;
				Intent i = new Intent(this, AdvertisingInfoActivity.class);
				startActivity(i);
			} else if (goToNotificationsActivityAfterLogin) {
				goToNotificationsActivityAfterLogin = false;
				Intent i = new Intent(this, NotificationsActivity.class);
				startActivity(i);
			} else if (goToMessagesActivityAfterLogin) {
				goToMessagesActivityAfterLogin = false;
				Intent i = new Intent(this, MessagesActivity.class);
				Bundle extras = new Bundle();
				extras.putBoolean("isStartedFromDrawer", true);
				i.putExtras(extras);
				startActivity(i);
			} else if (goToMyVehiclesAfterLogin) {
				goToMyVehiclesAfterLogin = false;
				Intent i = new Intent(this, MyVehiclesActivity.class);
				startActivity(i);
			} else if (goToBillsAfterLogin) {
				goToBillsAfterLogin = false;
				Intent i = new Intent(this, BillsActivity.class);
				startActivity(i);
			} else if (goToRatesAfterLogin) {
				goToRatesAfterLogin = false;
				Intent i = new Intent(this, DealerRatesActivity.class);
				startActivity(i);
			} else if (goToPotentialBuyersAfterLogin) {
				goToPotentialBuyersAfterLogin = false;
				Intent i = new Intent(this, PotentialBuyersActivity.class);
				startActivity(i);
			} else if (goToCreditsAfterLogin) {
				goToCreditsAfterLogin = false;
				Intent i = new Intent(this, CreditsActivity.class);
				startActivity(i);
			}
		}
	}

	/**
	 * Shows managed dialog 0, fetches the ad and opens the detail screen with the raw response,
	 * the ad id and saveadAction true, but only while the activity is not finishing. When offline,
	 * dialog 3 (no internet) appears instead.
	 */
	private void loadAd(final int idOfAdToOpen) {
		if (Util.isConnected()) {
			showDialog(0);

			new GetAdDetailedService() {
				@Override
				public void onGetDetailedServiceResponse(String results) {
					Intent intent = new Intent(LoginActivity.this, UniversalAdDetailActivity.class);
					intent.putExtra("ad_id", idOfAdToOpen);
					intent.putExtra("saveadAction", true);
					intent.putExtra("response", results);

					if (!LoginActivity.this.isFinishing()) {
						removeDialog(0);
						startActivity(intent);
					}
				}

				@Override
				public void onGetDetailedServiceError(String error) {
					removeDialog(0);
					createErrorDialog();
				}
			}.getAdDetailed(idOfAdToOpen, this);

		} else {
			removeDialog(0);
			showDialog(3);
		}
	}

	/**
	 * Backs the legacy showDialog ids: 0 is an indeterminate loading dialog and 3 a no-internet
	 * alert; any other id goes to the superclass. Each id's dialog is created once and reused
	 * until removeDialog is called.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setIndeterminate(true);
			dialog.setMessage(getResources().getString(R.string.login_loading));
			return dialog;
		} else if (id == 3) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(R.string.error_no_internet);
			dialogBuilder.setPositiveButton(android.R.string.ok, null);
			return dialogBuilder.create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Shown when the ad detail fetch fails; OK only dismisses it.
	 */
	private void createErrorDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(R.string.error).setMessage(R.string.error_ad).setIcon(R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {

			// do something when the button is clicked
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		}).show();
	}

	/**
	 * A null message falls back to login_loading. A dialog that is already showing keeps its
	 * current text, so a later call with a new message leaves it unchanged.
	 */
	public void showLoading(String message) {
		if (progressD == null) {
			progressD = new ProgressDialog(this);
			progressD.setIndeterminate(true);
			progressD.setCanceledOnTouchOutside(false);
		}

		if (progressD != null && !progressD.isShowing()) {
			progressD.setMessage(message == null ? getResources().getString(R.string.login_loading) : message);
			progressD.show();
		}
	}

	public void dismissLoading() {
		// Does nothing when the dialog was never created, is hidden, or the activity is finishing.
		if (progressD != null && progressD.isShowing()) {
			if (!this.isFinishing()) {
				progressD.dismiss();
			}
		}
	}

	/**
	 * Ignores the link when either part is missing or empty. On success it tries an automatic
	 * login with the temp credentials from Preferences. If those are gone, or activation fails,
	 * temp data is cleared and the login form is rebuilt. When offline the activity finishes.
	 */
	private void activateAccount(String email, String userToken) {
		if (email == null || email.equalsIgnoreCase("") || userToken == null || userToken.equalsIgnoreCase("")){
			return;
		}

		showLoading(null);

		if (Util.isConnected()) {

			new ActivateUserAccountService() {
				@Override
				public void onActivateUserAccountResponse(String successMessage) {
					dismissLoading();
					PAToastShowUtility.showToast(PA.getContext(), successMessage);

					// automatsko logovanje korisnika
					String password = Preferences.getTempPassword();
					String userName = Preferences.getTempUserName();

					if (userName != null && password != null) {

						login(userName, password, LoginActivity.this.getString(R.string.continue_with_login));

					} else {
						deleteTempDataAfterLogin();
						initLoginFragments();
						PAToastShowUtility.showToast(PA.getContext(), getString(R.string.registration_automatic_login_error));
					}
				}

				@Override
				public void onActivateUserAccountError(String error) {
					dismissLoading();
					deleteTempDataAfterLogin();
					PAToastShowUtility.showToast(PA.getContext(), getString(R.string.registration_activate_account_error));
					initLoginFragments();
				}
			}.activateUserAccount(email, userToken, this);

		} else {
			deleteTempDataAfterLogin();
			dismissLoading();
			PAToastShowUtility.showToast(PA.getContext(), getString(R.string.error_no_internet));
			finish();
		}
	}

	/**
	 * Clears only the post-login destination; the temp user name and password stay stored.
	 */
	private void deleteTempDataAfterLogin() {
		Preferences.putTempAdDetails(null);
		Preferences.putTempActionAfterLogin(null);
	}

	/**
	 * Empty input shows the bad-credentials message in the alert helper. Success stores the
	 * address as the temp user name and pushes the password fragment onto the back stack, so Back
	 * returns to the email step.
	 */
	private void validateEmail(final String emailToCheck) {
		if (emailToCheck == null || emailToCheck.equalsIgnoreCase("")) {
			dismissLoading();
			callNoInternetConnectionDialog(R.string.login_bad_credencials);
			return;
		}

		showLoading(null);

		if (Util.isConnected()) {

			new ValidateEmailService() {
				@Override
				public void onValidateEmailResponse(String firebaseToken) {

					userName = emailToCheck;
					Preferences.putTempUserName(userName);

					getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, loginSecondScreenFragment).addToBackStack(null).commit();
					dismissLoading();
				}

				@Override
				public void onValidateEmailError(String error) {
					dismissLoading();
					PAToastShowUtility.showToast(PA.getContext(), error);
				}
			}.validateEmail(emailToCheck, this);

		} else {
			dismissLoading();
			callNoInternetConnectionDialog(R.string.error_no_internet);
		}
	}

	/**
	 * Shared by the password form, the post-registration broadcast, account activation and
	 * password change. Empty credentials show the bad-password alert and clear the temp
	 * destination; so does being offline, with the no-internet alert instead.
	 */
	private void login(final String userName, String password, String message) {
		if (userName == null || userName.equalsIgnoreCase("") || password == null || password.equalsIgnoreCase("")) {
			dismissLoading();
			callNoInternetConnectionDialog(R.string.login_bad_password);
			deleteTempDataAfterLogin();
			return;
		}
		if (Util.isConnected()) {

			showLoading(message);

			new LoginService() {
				@Override
				public void onGetLoginResponse(LoginResponse responseObj) {
					mLoginResponse = responseObj;

					// A missing token is still written and the user is still marked logged in;
					// Crashlytics receives the serialized response.
					Preferences.putAuthToken(mLoginResponse.getAccessToken() != null ? mLoginResponse.getAccessToken() : null);
					if (mLoginResponse.getAccessToken() == null) {
						PaCrashlyticsException e = new PaCrashlyticsException("LoginService", Log.DEBUG,"accessToken je null");
						FirebaseCrashlytics.getInstance().setCustomKey("response", new Gson().toJson(responseObj));
						FirebaseCrashlytics.getInstance().recordException(e);
					}

					Preferences.putIsLoggedIn(true);
					if (userName != null && !userName.equalsIgnoreCase("")) {
						Preferences.putUsernameOrEmailAddress(userName);
					}

					// The image URL is built from the Facebook id, so id 42 gives the large Graph
					// picture for 42. Without an id, the stored URL is cleared.
					Preferences.putUserImageURL(responseObj.getFacebookId() != null ? String.format("https://graph.facebook.com/%1$s/picture?type=large", responseObj.getFacebookId()) : null);
					if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {

						FirebaseAnalytics.getInstance(LoginActivity.this).setUserProperty("ulogovanost", "Ulogovan");
						FA.log("prijava_logovanje", "", "");

					}

					// getUserMe continues the flow. The broadcast is restricted to the given
					// package so that saved-ads lists refresh, and dialog 0 is shown while the
					// profile loads.
					getUserMe();

					Intent refreshSavedAdsListIntent = new Intent("refreshSavedAdsListAction");
					refreshSavedAdsListIntent.setPackage("com.taltenor.android.pa.ui");
					sendBroadcast(refreshSavedAdsListIntent);
					showDialog(0);
				}

				@Override
				public void onGetLoginError(String error) {
					deleteTempDataAfterLogin();

					// The failure counts as bad credentials only when the device is online. When
					// offline it is shown as a connection problem and the stored session is left
					// untouched.
					if (Util.isConnected()) {
						dismissLoading();
						Preferences.putAuthToken(null);
						Preferences.putIsLoggedIn(false);
						Preferences.putUsernameOrEmailAddress(null);
						Preferences.putUserImageURL(null);
						Preferences.putAcceptedTermsAndConditions(false);

						if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
							FirebaseAnalytics.getInstance(LoginActivity.this).setUserProperty("ulogovanost", "Neulogovan");

						}

						PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_bad_password));

					} else {
						System.out.println("nema neta111");
						dismissLoading();
						callNoInternetConnectionDialog(R.string.error_no_internet);
					}
				}
			}.getLogin(userName, password, this);

		} else {
			dismissLoading();
			callNoInternetConnectionDialog(R.string.error_no_internet);
			deleteTempDataAfterLogin();
		}
	}

	@Override
	public void onLoginButtonClicked(String password) {
		// Pairs the password from the fragment with the email saved by validateEmail. The message
		// is null, so showLoading uses login_loading.
		login(Preferences.getTempUserName(), password, null);
	}

	@Override
	public void onLostPassword() {
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new LostPasswordFragment()).addToBackStack(null).commit();
	}

	@Override
	public void onFbLoginButtonClicked() {

		if (Util.isConnected()) {
			showLoading(null);

			List<String> permissions = new ArrayList(Arrays.asList("email"));
			permissions.add("public_profile");

			  // Starts the Facebook flow asking only for the email permission. The result comes
			  // through onActivityResult into callbackManager and then into the callback
			  // registered in onCreate.
			  LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));//to je inicijalni poziv od facebooka

		} else {
			callNoInternetConnectionDialog(R.string.error_no_internet);
		}

	}

	@Override
	public void onCheckUserNameButtonClicked(String emailAddress) {
		validateEmail(emailAddress);
	}

	@Override
	public void onRegisterButtonClicked() {
		// Re-reads the launch intent and forwards the same single post-login destination to
		// RegisterActivity. This chain also checks goToNewAdsActivity, which onCreate does not.
		Intent i = new Intent(getApplicationContext(), RegisterActivity.class);

		if (adId > 0) {
			i.putExtra("syncAdID", adId);
		} else if (getIntent().hasExtra("goToSaveAdsActivity") && getIntent().getStringExtra("goToSaveAdsActivity") != null) {
			i.putExtra("goToSaveAdsActivity", getIntent().getStringExtra("goToSaveAdsActivity"));
		} else if (getIntent().hasExtra("goToAdvertiseActivity") && getIntent().getStringExtra("goToAdvertiseActivity") != null) {
			i.putExtra("goToAdvertiseActivity", getIntent().getStringExtra("goToAdvertiseActivity"));
		} else if (getIntent().hasExtra("goToNewAdsActivity") && getIntent().getStringExtra("goToNewAdsActivity") != null) {
			i.putExtra("goToNewAdsActivity", getIntent().getStringExtra("goToNewAdsActivity"));
		} else if (getIntent().hasExtra("goToNotificationsActivity") && getIntent().getStringExtra("goToNotificationsActivity") != null) {
			i.putExtra("goToNotificationsActivity", getIntent().getStringExtra("goToNotificationsActivity"));
		} else if (getIntent().hasExtra("goToMessagesActivity") && getIntent().getStringExtra("goToMessagesActivity") != null) {
			i.putExtra("goToMessagesActivity", getIntent().getStringExtra("goToMessagesActivity"));

		} else if (getIntent().hasExtra("goToMyVehiclesActivity") && getIntent().getStringExtra("goToMyVehiclesActivity") != null) {
			i.putExtra("goToMyVehiclesActivity", getIntent().getStringExtra("goToMyVehiclesActivity"));

		} else if (getIntent().hasExtra("goToBillsActivity") && getIntent().getStringExtra("goToBillsActivity") != null) {
			i.putExtra("goToBillsActivity", getIntent().getStringExtra("goToBillsActivity"));

		} else if (getIntent().hasExtra("goToRatesActivity") && getIntent().getStringExtra("goToRatesActivity") != null) {
			i.putExtra("goToRatesActivity", getIntent().getStringExtra("goToRatesActivity"));

		} else if (getIntent().hasExtra("goToPotentialBuyersActivity") && getIntent().getStringExtra("goToPotentialBuyersActivity") != null) {
			i.putExtra("goToPotentialBuyersActivity", getIntent().getStringExtra("goToPotentialBuyersActivity"));

		} else if (getIntent().hasExtra("goToCreditsActivity") && getIntent().getStringExtra("goToCreditsActivity") != null) {
			i.putExtra("goToCreditsActivity", getIntent().getStringExtra("goToCreditsActivity"));
		}

		startActivity(i);
	}

	@Override
	public void onHuaweiLoginClicked(String authorizationCode,String email) {
		showLoading(null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authCode", authorizationCode);
		if (email != null) {
			params.put("email", email);
		}

		Connections.getInstance().makeStringRequestWithParamsWithouthAuth(Request.Method.POST, "json/v1/token/huawei", params, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {

				if (!LoginActivity.this.isFinishing()) {
					LoginActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoading();

							ObjectMapper objectMapper = new ObjectMapper();
							try {
								JSONObject loginResponse = new JSONObject(response);
								// A body with error set to true shows its message in an info
								// dialog, or nothing when no message is given. Any other body is
								// mapped to LoginResponse and follows the same steps as password
								// login.
								if (loginResponse.has("error") && loginResponse.getBoolean("error")) {

									boolean error = loginResponse.getBoolean("error");

									if (error) {
										if (loginResponse.getBoolean("error")) {
											if (loginResponse.has("message")) {
												PA.showInfoDialog(LoginActivity.this, "Informacija", loginResponse.getString("message"));
											}
										}
									}
								} else {
									mLoginResponse = objectMapper.readValue(response, LoginResponse.class);

									Preferences.putAuthToken(mLoginResponse.getAccessToken() != null ? mLoginResponse.getAccessToken() : null);
									if (mLoginResponse.getAccessToken() == null) {
										PaCrashlyticsException e = new PaCrashlyticsException("LoginServiceHuawei", Log.DEBUG,"accessToken je null");
										FirebaseCrashlytics.getInstance().setCustomKey("response", new Gson().toJson(mLoginResponse));
										FirebaseCrashlytics.getInstance().recordException(e);
									}

									Preferences.putIsLoggedIn(true);
									// The stored user name is the email argument, which can be
									// null here.
									Preferences.putUsernameOrEmailAddress(email);

									if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
										FirebaseAnalytics.getInstance(LoginActivity.this).setUserProperty("ulogovanost", "Ulogovan");
										FA.log("prijava_logovanje", "", "");
									}

									getUserMe();

									Intent refreshSavedAdsListIntent = new Intent("refreshSavedAdsListAction");
									refreshSavedAdsListIntent.setPackage("com.taltenor.android.pa.ui");
									sendBroadcast(refreshSavedAdsListIntent);
									showDialog(0);
								}
							} catch (Exception e) {
								// If mapping or any later step throws, the body is parsed again
								// only to show the server's error message. A body without an error
								// field, or invalid JSON, produces a generic error toast.
								try {
									JSONObject loginResponse = new JSONObject(response);
									if (loginResponse.has("error")) {

										boolean error = loginResponse.getBoolean("error");

										if (error) {
											if (loginResponse.getBoolean("error")) {
												if (loginResponse.has("message")) {
													PA.showInfoDialog(LoginActivity.this, "Informacija", loginResponse.getString("message"));
												}
											}
										}
									} else {
										Toast.makeText(LoginActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
									}
								}  catch (JSONException e1) {
									Toast.makeText(LoginActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
									e1.printStackTrace();
								}
								e.printStackTrace();
							}
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
				if (!LoginActivity.this.isFinishing()) {
					LoginActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoading();
							Toast.makeText(LoginActivity.this, "Error: " + error.toString(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		});
	}

	@Override
	public void onSendEmailToChangePassword(String email) {
		// The outcome is reported only by toast, and the activity stays open.
		showLoading(null);

		new LostPasswordService() {
			@Override
			public void onLostPasswordResponse(String firebaseToken) {
				dismissLoading();
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.lost_pass_email_send));
			}

			@Override
			public void onLostPasswordError(String error) {
				dismissLoading();
				PAToastShowUtility.showToast(PA.getContext(), error);
			}
		}.lostPassword(email, this);
	}

	@Override
	public void onSaveNewPasswordClicked(String password, final String userName, String token) {
		// Cleared first, even when the input is rejected, so ChangePasswordActivity no longer
		// reaches this instance. On success, login uses the password handed to the callback, which
		// hides the method's own argument.
		ChangePasswordActivity.changePasswordScreenListener = null;

		if (token == null || token.equalsIgnoreCase("") || password == null || password.equalsIgnoreCase("")) {
			return;
		}
		showLoading(null);
		new ChangePasswordService() {
			@Override
			public void onChangePasswordResponse(String password) {
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.change_password_successfully_changed));
				dismissLoading();
				login(userName, password, LoginActivity.this.getString(R.string.continue_with_login));
			}

			@Override
			public void onChangePasswordError(String error) {
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.change_password_error));
				dismissLoading();
			}
		}.changePassword(password, token, this);
	}

	@Override
	public void onUserRegisterViaFBOrHuawei() {
		// Skips credential login and goes straight to the profile step with whatever token is
		// stored.
		showLoading(null);
		getUserMe();
	}

	/**
	 * Receives the Graph me object; a null object ends the attempt with an error toast. Otherwise
	 * LoginFacebookService runs, and on success the Graph name and id supply the stored user name
	 * and image URL before getUserMe. On failure it clears the local session and logs out of
	 * Facebook.
	 */
	private class FbGraphJsonObjectCallback implements GraphRequest.GraphJSONObjectCallback {

		public void onCompleted(final JSONObject object, GraphResponse response) {
			if (object == null) { // bez odgovora - prikazati da nije uspesno
				dismissLoading();
				PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
				return;
			}

			new LoginFacebookService() {
				@Override
				public void onGetLoginFacebookResponse() {

					if (object.has("name")) {
						Preferences.putUsernameOrEmailAddress(object.optString("name"));
					}

					Preferences.putIsLoggedIn(true);
					Preferences.putUserImageURL(object.has("id") ? String.format("https://graph.facebook.com/%1$s/picture?type=large", object.optString("id")) : null);

					getUserMe();

					Intent refreshSavedAdsListIntent = new Intent("refreshSavedAdsListAction");
					refreshSavedAdsListIntent.setPackage("com.taltenor.android.pa.ui");
					sendBroadcast(refreshSavedAdsListIntent);
					showDialog(0);
				}

				@Override
				public void onGetLoginFacebookError(String error) {
					dismissLoading();
					Preferences.putAuthToken(null);
					Preferences.putUsernameOrEmailAddress(null);
					Preferences.putIsLoggedIn(false);
					Preferences.putUserImageURL(null);
					Preferences.putAcceptedTermsAndConditions(false);
					PAToastShowUtility.showToast(PA.getContext(), error);
					LoginManager.getInstance().logOut();

					if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
						FirebaseAnalytics.getInstance(LoginActivity.this).setUserProperty("ulogovanost", "Neulogovan");
					}
				}
			}.getLoginFacebook(LoginActivity.this);
		}
	}

	/**
	 * Shows a plain alert for the given message resource with an OK button that dismisses it; it
	 * is used for offline and bad-credential messages alike.
	 */
	public void callNoInternetConnectionDialog(int messageId) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(messageId);
		dialogBuilder.setPositiveButton(android.R.string.ok, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialogBuilder.show();
	}
}
