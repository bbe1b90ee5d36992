/*
 * Runs the sign-up screen, with a phone tab and an email tab that hold fragments, plus Facebook
 * and auth-code logins. Email sign-up calls RegisterService directly. Phone sign-up first asks
 * SendActivationCodeService to text a code and starts a 20-second timer. If the SMS Retriever
 * broadcast delivers the code first, the receiver finishes the registration; otherwise the timer
 * opens ActivateAccountByCodeActivity for manual entry. The phone inputs, consents, progress
 * dialog and alreadyGotResponse flag are shared between these asynchronous paths, and successful
 * paths write to Preferences and close the activity.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.LoginResponse;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.LoginFacebookService;
import com.taltenor.android.pa.rest.services.RegisterService;
import com.taltenor.android.pa.rest.services.SendActivationCodeService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.fragments.BaseFragmentActivity;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the tab-change listener and both fragment callback interfaces, so the fragments send
 * button presses, consents and phone data back here.
 */
public class RegisterActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener, RegisterByEmailFragment.IRegisterByEmail, RegisterByPhoneFragment.IRegisterByPhone {
    private static final String TAB_PHONE_TAG = "tab_phone";
    private static final String TAB_EMAIL_TAG = "tab_email";
    private FragmentTabHost mTabHost;
    private ProgressDialog progressD;
    private Tracker mGaTracker;
    /**
     * Static and public, so it is set from outside. The Facebook and auth-code success paths
     * notify it and call finish only when it is non-null; with no listener the login is stored but
     * the screen stays open.
     */
    public static IRegisterActivity registerActivityListener;
    /**
     * Created by initReceiver. onStop unregisters it when the activity is finishing.
     */
    MySMSBroadcastReceiver receiver;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Phone-registration inputs saved by onSendActivationCodeConfirmed, because the SMS receiver,
     * the timer and the fallback dialogs run later and reuse them.
     */
    private String userName;
    private String userPassword;
    private String userPhoneNumPrefix;
    private String userPhoneNumber;
    /**
     * Holds the whole retrieved SMS text, not just the code. The email fallback dialogs pass it as
     * the code argument of register, and it stays null until an SMS arrives.
     */
    private String activationCode;
    /**
     * Countdown that falls back to manual code entry. It is cancelled on SMS success, on a send
     * error, before a new send and in onDestroy.
     */
    private CountDownTimer smsReceiveTimer;
    /**
     * Set to true by an SMS success or a send-code error, so the timer's onFinish does not open
     * the manual code screen. It is reset to false on every new send.
     */
    private boolean alreadyGotResponse = false;
    /**
     * Taken from the syncAdID extra and 0 when that extra is absent. Only values above 0 are saved
     * after registration.
     */
    private int adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The manager must exist before Facebook login starts. onActivityResult forwards results
        // to it, and that is what makes the callback below fire.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Reads the SDK's current token instead of the one carried in loginResult,
                        // and stores it as the app's auth token before the backend call.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        if (accessToken != null)
                            if (accessToken.getToken() != null)
                                Preferences.putAuthToken(accessToken.getToken());
                        // Only an unexpired token leads to the Graph "me" request. Its JSON result
                        // goes to FbGraphJsonObjectCallback, which completes the login against the
                        // backend.
                        if (!accessToken.isExpired()) {
                            if (RegisterActivity.this != null && !RegisterActivity.this.isFinishing()) {
                                FirebaseAnalytics.getInstance(RegisterActivity.this).setUserProperty("ulogovanost", "Ulogovan");
                            }
                            GraphRequest newMeRequest = GraphRequest.newMeRequest(accessToken, new FbGraphJsonObjectCallback());
                            newMeRequest.executeAsync();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both hide the spinner shown by registerViaFB and show
                        // the same error toast.
                        dismissLoading();
                        PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        dismissLoading();
                        PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
                    }
                });

        // Phones are locked to portrait; ten-inch tablets keep free rotation.
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab. Fragments are placed in the framework's tabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The phone tab is added first, so it is the tab shown on open.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_PHONE_TAG).setIndicator(getTabIndicator(mTabHost.getContext(),
                getString(R.string.registration_tab_telephone))), RegisterByPhoneFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_EMAIL_TAG).setIndicator(getTabIndicator(mTabHost.getContext(),
                getString(R.string.registration_tab_email))), RegisterByEmailFragment.class, null);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // From here on, tab switches go through onTabChanged, which manages the fragments by the
        // same tags.
        mTabHost.setOnTabChangedListener(this);
        // The syncAdID extra is read only when present. adId stays 0 when the extra is missing or
        // carries 0.
        if (getIntent() != null) {
            if (getIntent().hasExtra("syncAdID")) {
                adId = getIntent().getIntExtra("syncAdID", 0);
            }
        }
    }

    /**
     * Inflates the tab layout with a null parent and fills its text view with the tab title.
     */
    private View getTabIndicator(Context context, String title) {

        View view = LayoutInflater.from(context).inflate(R.layout.register_tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(title);
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        FragmentManager fm = getSupportFragmentManager();
        RegisterByPhoneFragment viaPhone = (RegisterByPhoneFragment) fm
                .findFragmentByTag(TAB_PHONE_TAG);
        RegisterByEmailFragment viaEmail = (RegisterByEmailFragment) fm
                .findFragmentByTag(TAB_EMAIL_TAG);
        FragmentTransaction ft = fm.beginTransaction();
        if (viaPhone != null) {
            ft.detach(viaPhone);
        }
        if (viaEmail != null) {
            ft.detach(viaEmail);
        }
        if (tabId.equalsIgnoreCase(TAB_PHONE_TAG)) {
            if (viaPhone == null) {
                viaPhone = new RegisterByPhoneFragment();
                ft.add(android.R.id.tabcontent, viaPhone, TAB_PHONE_TAG);
            } else {
                ft.attach(viaPhone);
            }
        } else {
            if (viaEmail == null) {
                viaEmail = new RegisterByEmailFragment();
                ft.add(android.R.id.tabcontent, viaEmail, TAB_EMAIL_TAG);
            } else {
                ft.attach(viaEmail);
            }
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting ActivateAccountByCodeActivity after the
        // activity is destroyed.
        if (smsReceiveTimer != null) {
            smsReceiveTimer.cancel();
            smsReceiveTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregisters only when the activity is finishing. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, and that case is
        // ignored.
        if (this.isFinishing())
            try {
                if (receiver != null)
                    unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook callback manager first, whatever the request code,
        // so its login callbacks can run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the manual code screen started by the timer. OK broadcasts the
        // login-after-phone-registration action and closes. Canceled closes without the broadcast.
        // Any other result code leaves this screen open.
        if (requestCode == PAConstants.ACTIVATE_ACCOUNT_BY_CODE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent("loginAfterPhoneRegistrationAction");
                sendBroadcast(intent);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Shared registration call for the email and SMS paths. verifiedVia is "email" or "sms", and
     * code is the four-character SMS code, null, or the saved activationCode on the email
     * fallbacks.
     */
    private void register(final String email, final String password, final String passwordCheck, final String verifiedVia, final String prefix, String number, String code) {
        String consentsParam = null;
        if (consents != null) {
            // Expects the consents map to hold a nested map under the "consents" key.
            // GetAdsService.uploadToServer turns it into the string parameter. If consentsAreReady
            // never ran, consentsParam stays null.
            HashMap consentMap = (HashMap) consents.get("consents");
            if (consentMap != null) {
                consentsParam = GetAdsService.uploadToServer(consentMap);
            }
        }
        // With no connection, an alert is shown and no request is made.
        if (Util.isConnected()) {
            showLoading();
            // An anonymous RegisterService subclass supplies the success and error callbacks, and
            // its register call receives this activity as the last argument.
            new RegisterService() {
                @Override
                public void onRegisterResponse(String message) {
                    // Stores the email and password as the temporary user name and password before
                    // the screen closes.
                    Preferences.putTempPassword(password);
                    Preferences.putTempUserName(email);
                    dismissLoading();
                    // A null or empty server message skips the toast.
                    if (message != null && !message.equalsIgnoreCase("")) {
                        PAToastShowUtility.showToast(PA.getContext(), message);
                    }

                    // Only the SMS path broadcasts the login-after-phone-registration action.
                    // Email registration just finishes.
                    if (verifiedVia.equalsIgnoreCase("sms")) {
                        Intent intent = new Intent();
                        intent.setAction("loginAfterPhoneRegistrationAction");
                        sendBroadcast(intent);
                    }
                    if (adId > 0)
                        Preferences.putTempAdDetails(adId + "" + "+" + verifiedVia);
                    // Matches the goToSaveAdsActivity extra, ignoring case, against three values
                    // and stores the match as the post-login action. Any other value stores
                    // nothing.
                    if (getIntent().hasExtra("goToSaveAdsActivity")) {
                        if (getIntent().getStringExtra("goToSaveAdsActivity") != null)
                            if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("pretraga?")) {
                                Preferences.putTempActionAfterLogin("pretraga?");
                            } else if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("poslednja24h")) {
                                Preferences.putTempActionAfterLogin("poslednja24h");
                            } else if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("openSavedAdsAction")) {
                                Preferences.putTempActionAfterLogin("openSavedAdsAction");
                            }
                    }
                    FA.log("prijava_registracija", "", "");

                    // Every successful response closes the screen, whichever branches ran above.
                    finish();
                }

                @Override
                public void onRegisterError(int status, String errMessage) {
                    dismissLoading();
                    // Status 450 opens the existing-account dialog. Any other status shows the
                    // server's error message as a toast.
                    if (status == 450) {
                        showAlreadyUserExists(R.string.registration_user_exists_dialog_message);
                    } else {
                        PAToastShowUtility.showToast(PA.getContext(), errMessage);

                    }

                }
            }.register(email, password, passwordCheck, verifiedVia, prefix, number, code, consentsParam, this);
        } else {
            FragmentUtils.showOKAlertWithMessage(this, R.string.error_no_internet);
        }
    }

    /**
     * Shows a loading dialog, reusing a hidden one if it exists, then starts Facebook login with
     * email and public_profile read permissions. The outcome arrives in the callback registered in
     * onCreate.
     */
    private void registerViaFB() {
        if (progressD != null && !progressD.isShowing()) {
            progressD.show();
        } else {
            progressD = ProgressDialog.show(this, "", getResources()
                    .getString(R.string.login_loading), true);
            progressD.setCanceledOnTouchOutside(false);
        }
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
    }

    @Override
    public void onRegisterByEmailRegularButtonClicked(String email, String password, String passwordCheck, String verifiedVia, String countryCode, String number) {
        register(email, password, passwordCheck, verifiedVia, countryCode, number, null);
    }

    @Override
    public void onRegisterByEmailFBButtonClicked() {
        registerViaFB();
    }

    /**
     * Keeps the raw map from a fragment. It is included only if it arrives before register builds
     * its parameters or before the timer starts the manual code screen.
     */
    @Override
    public void consentsAreReady(HashMap consents) {

        this.consents = consents;
    }


    /**
     * Registration by phone: requests the activation code by SMS.
     *
     * @param userPhoneNumPrefix
     * @param userPhoneNumber
     * @param userName
     * @param userPassword
     */
    @Override
    public void onSendActivationCodeConfirmed(final String userPhoneNumPrefix, final String userPhoneNumber,
                                              final String userName, final String userPassword) {
        // These values are kept in fields because the receiver, the timer and the dialogs need
        // them after this method returns.
        this.userPhoneNumPrefix = userPhoneNumPrefix;
        this.userPhoneNumber = userPhoneNumber;
        this.userName = userName;
        this.userPassword = userPassword;
        alreadyGotResponse = false;

        if (Util.isConnected()) {
            // Cancels any countdown left from an earlier send, so a repeated request does not
            // leave two timers that could both open the code screen.
            if (smsReceiveTimer != null) {
                smsReceiveTimer.cancel();
                smsReceiveTimer = null;
            }
            // Waits 20000 ms and ignores the 1000 ms ticks. If neither an SMS nor a send error has
            // set alreadyGotResponse by then, it opens manual code entry, and onActivityResult
            // handles that result.
            smsReceiveTimer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {
                    //This method is  not used.
                }

                public void onFinish() {
                    dismissLoading();
                    if (!alreadyGotResponse) {
                        Intent intent = new Intent(getApplicationContext(), ActivateAccountByCodeActivity.class);
                        intent.putExtra("userPhoneNumPrefix", userPhoneNumPrefix);
                        intent.putExtra("userPhoneNumber", userPhoneNumber);
                        intent.putExtra("userName", userName);
                        intent.putExtra("userPassword", userPassword);

                        // The HashMap goes in as a Serializable extra. It is null if
                        // consentsAreReady never ran.
                        intent.putExtra("consents", consents);
                        startActivityForResult(intent, PAConstants.ACTIVATE_ACCOUNT_BY_CODE_REQUEST);
                    }
                }
            };
            // The timer starts before the request, so the 20-second window also covers the time
            // the request takes.
            smsReceiveTimer.start();
            showLoading();

            new SendActivationCodeService() {

                @Override
                public void onSendCodeResponse() {
                    PAToastShowUtility.showToast(RegisterActivity.this, getString(R.string.registration_send_sms_success));
                }

                @Override
                public void onSendCodeError(int status, String message) {
                    // Setting the flag and cancelling the timer stops the manual code screen from
                    // opening after an error.
                    alreadyGotResponse = true;
                    if (smsReceiveTimer != null)
                        smsReceiveTimer.cancel();
                    dismissLoading();
                    // Status 500 and status 0 are handled the same way and offer email
                    // registration. Status 429 shows the server message with an email option.
                    // Status 400 shows a toast. Status 450 opens the existing-account dialog. Any
                    // other status only hides the spinner.
                    if (status == 500 || status == 0) {
                        showAlternativeRegisterDialog(R.string.registration_alternative_dialog_message);
                    } else if (status == 429) {
                        showTryRegisterViaEmail(message);
                    } else if (status == 400) {
                        PAToastShowUtility.showToast(RegisterActivity.this, message);
                    } else if (status == 450) {
                        showAlreadyUserExists(R.string.registration_user_exists_dialog_message);
                    }

                }
            }.sendCodeToNumber(userPhoneNumPrefix, userPhoneNumber, userName, this);
        } else {
            FragmentUtils.showOKAlertWithMessage(this, R.string.error_no_internet);
        }
    }

    @Override
    public void onRegisterByPhoneFBButtonClicked() {
        registerViaFB();
    }

    /**
     * The positive button re-registers by email with the saved phone-flow fields, passing the
     * password as both the password and its confirmation. The negative button closes the whole
     * activity.
     */
    public void showTryRegisterViaEmail(String content) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        register(userName, userPassword, userPassword, "email", userPhoneNumPrefix, userPhoneNumber, activationCode);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setMessage(content).setPositiveButton(getString(R.string.registration_alert_dialog_register_via_email), dialogClickListener)
                .setNegativeButton(getString(R.string.registration_alert_dialog_later), dialogClickListener).show();
    }

    /**
     * Same email fallback as showTryRegisterViaEmail, but the message is a string resource and the
     * negative button only closes the dialog, so the user stays on the screen.
     */
    public void showAlternativeRegisterDialog(int message) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        register(userName, userPassword, userPassword, "email", userPhoneNumPrefix, userPhoneNumber, activationCode);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
        builder.setMessage(message).setPositiveButton(getString(R.string.registration_alert_dialog_yes), dialogClickListener)
                .setNegativeButton(getString(R.string.registration_alert_dialog_no), dialogClickListener).show();
    }


    /**
     * The positive button sends an analytics event and closes the screen. The negative button only
     * dismisses the dialog. Nothing is shown while the activity is finishing, because showing a
     * dialog on a finishing activity can fail.
     */
    public void showAlreadyUserExists(int content) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (mGaTracker != null)
                            mGaTracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("Logovanje i registracija")
                                    .setAction("Click")
                                    .setLabel("Postoje\u0107i nalog - prijava")
                                    .build());
                        dialog.dismiss();

                        finish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        dialog.dismiss();
                        break;
                }
            }
        };
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
            builder.setMessage(content).setPositiveButton(getString(R.string.registration_alert_dialog_yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.registration_alert_dialog_no), dialogClickListener).show();
        }
    }


    /**
     * Handles SMS Retriever broadcasts. It is an inner class so that it can read and set the
     * activity's phone fields and flag.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The retrieval outcome arrives as a Status under EXTRA_STATUS, and only
                    // SUCCESS and TIMEOUT are acted on.
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                    if (status != null) {
                        switch (status.getStatusCode()) {
                            case CommonStatusCodes.SUCCESS:
                                // Stores the whole message text; the code is cut out of it below.
                                activationCode = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                                dismissLoading();
                                // Marking the response and cancelling the timer stops the manual
                                // code screen from also opening.
                                alreadyGotResponse = true;
                                if (smsReceiveTimer != null)
                                    smsReceiveTimer.cancel();
                                // Takes the text that follows the marker phrase, which is 9
                                // characters long. For example, "... potvrdu: 1234 xyz" gives
                                // "1234 xyz". That is longer than 4 characters, so registration
                                // runs with "1234". A remainder of 4 characters or fewer does not
                                // register.
                                String codeString = activationCode.substring(activationCode.indexOf("potvrdu: ") + 9);
                                if (codeString != null && codeString.length() > 4) {
                                    register(userName, userPassword, userPassword, "sms", userPhoneNumPrefix, userPhoneNumber, codeString.substring(0, 4));
                                }
                                break;
                            // On timeout the user only sees a long toast. Nothing is registered,
                            // and the countdown is left running.
                            case CommonStatusCodes.TIMEOUT:
                                Toast.makeText(RegisterActivity.this, "Na žalost, poruka nije uspešno isporučena. Pokušaj da završiš registraciju kasnije.", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazily creates one reusable indeterminate dialog. It is shown only while the activity is not
     * finishing and only if it is not already showing.
     */
    public void showLoading() {
        if (progressD == null) {
            progressD = new ProgressDialog(RegisterActivity.this);
            progressD.setMessage(getResources().getString(R.string.login_loading));
            progressD.setIndeterminate(true);
            progressD.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            if (progressD != null && !progressD.isShowing()) {
                progressD.show();
            }
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    public void dismissLoading() {
        if (progressD != null) {
            progressD.dismiss();
        }
    }

    /**
     * Creates only the receiver object. onStop later unregisters it.
     */
    public void initReceiver() {
        receiver = new MySMSBroadcastReceiver();
    }

    /**
     * Contract for registerActivityListener. It is called after a Facebook or auth-code login
     * succeeds.
     */
    public interface IRegisterActivity {
        void onUserRegisterViaFBOrHuawei();

    }

    //Za facebook
    CallbackManager callbackManager;

    /**
     * Receives the Graph "me" JSON. A null object stops the login with an error toast. Otherwise
     * LoginFacebookService finishes the login with the backend.
     */
    private class FbGraphJsonObjectCallback implements GraphRequest.GraphJSONObjectCallback {

        @Override
        public void onCompleted(final JSONObject object, GraphResponse response) {
            if (object == null) {
                dismissLoading();
                PAToastShowUtility.showToast(PA.getContext(), getString(R.string.login_fb_login_error));
                return;
            }
            new LoginFacebookService() {
                @Override
                public void onGetLoginFacebookResponse() {
                    if (object.has("name"))
                        Preferences.putUsernameOrEmailAddress(object.optString("name"));
                    Preferences.putIsLoggedIn(true);
                    // Stores a large profile picture URL built from the Graph id, or null when the
                    // JSON has no id.
                    Preferences.putUserImageURL(object.has("id") ? String.format("https://graph.facebook.com/%1$s/picture?type=large", object.optString("id")) : null);
                    if (RegisterActivity.registerActivityListener != null) {
                        dismissLoading();
                        RegisterActivity.registerActivityListener.onUserRegisterViaFBOrHuawei();
                        finish();
                    }
                }

                @Override
                public void onGetLoginFacebookError(String errorMessage) {
                    // The error path clears every login preference, including the token stored in
                    // onSuccess, and logs out of the Facebook SDK.
                    progressD.dismiss();
                    Preferences.putAuthToken(null);
                    Preferences.putUsernameOrEmailAddress(null);
                    Preferences.putIsLoggedIn(false);
                    Preferences.putUserImageURL(null);
                    Preferences.putAcceptedTermsAndConditions(false);
                    PAToastShowUtility.showToast(PA.getContext(), errorMessage);
                    LoginManager.getInstance().logOut();
                    if (RegisterActivity.this != null && !RegisterActivity.this.isFinishing()) {
                        FirebaseAnalytics.getInstance(RegisterActivity.this)
                                .setUserProperty("ulogovanost", "Neulogovan");
                    }
                }
            }.getLoginFacebook(RegisterActivity.this);
        }
    }

    /**
     * Raw consents map from consentsAreReady. It stays null until then, and register then sends no
     * consents parameter.
     */
    HashMap consents;


    /**
     * Exchanges an auth code for an app token. It POSTs authCode, plus email only when email is
     * not null, to the token endpoint without authentication.
     */
    @Override
    public void onHuaweiLoginClicked(String authcode, final String email) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("authCode", authcode);
        if (email != null) {
            params.put("email", email);
        }
        Connections.getInstance(). makeStringRequestWithParamsWithouthAuth( Request.Method.POST, "json/v1/token/huawei",
              params,  new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // Ignores the response once the activity is finishing. Otherwise all UI and
                // preference work runs in a Runnable on the UI thread.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            final ObjectMapper mapper = new ObjectMapper();

                            try {

                                // A body with error set to true is a server-side failure. Its
                                // message, if present, goes to an info dialog, and the method
                                // returns before any login state is stored.
                                JSONObject errorResponseObject = new JSONObject(response);
                                if (errorResponseObject.has("error") && errorResponseObject.getBoolean("error")) {
                                    if (errorResponseObject.getBoolean("error")) {

                                        if (errorResponseObject.has("message")) {
                                            PA.showInfoDialog(RegisterActivity.this, "Informacija", (errorResponseObject.getString("message")));
                                        }
                                    }

                                    return;
                                }

                                // Jackson maps the same body onto LoginResponse. A parse failure
                                // jumps to the catch block below.
                                LoginResponse loginResponse = mapper.readValue(response, LoginResponse.class);
                                Preferences.putAuthToken(loginResponse.getAccessToken() != null ? loginResponse.getAccessToken() : null);
                                // A null token is still stored, as null, and is reported to
                                // Crashlytics with the serialized response as a custom key. The
                                // login then continues.
                                if (loginResponse.getAccessToken() == null) {
                                    PaCrashlyticsException paException = new PaCrashlyticsException("LoginServiceHuawei", 3, "accessToken je null");
                                    FirebaseCrashlytics.getInstance().setCustomKey("response", new Gson().toJson(loginResponse));
                                    FirebaseCrashlytics.getInstance().recordException(paException);
                                }
                                Preferences.putIsLoggedIn(true);
                                // Stores the email that was passed in, which may be null.
                                Preferences.putUsernameOrEmailAddress(email);
                                if (RegisterActivity.this != null && !RegisterActivity.this.isFinishing()) {
                                    FirebaseAnalytics.getInstance(RegisterActivity.this)
                                            .setUserProperty("ulogovanost", "Ulogovan");
                                    FA.log("prijava_logovanje", "", "");
                                }
                                // Uses the same goToSaveAdsActivity mapping as register.
                                if (getIntent().hasExtra("goToSaveAdsActivity")) {
                                    if (getIntent().getStringExtra("goToSaveAdsActivity") != null)
                                        if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("pretraga?")) {
                                            Preferences.putTempActionAfterLogin("pretraga?");
                                        } else if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("poslednja24h")) {
                                            Preferences.putTempActionAfterLogin("poslednja24h");
                                        } else if (getIntent().getStringExtra("goToSaveAdsActivity").equalsIgnoreCase("openSavedAdsAction")) {
                                            Preferences.putTempActionAfterLogin("openSavedAdsAction");
                                        }
                                }
                                FA.log("prijava_registracija", "", "");
                                // Notifies the listener and closes only when a listener is set;
                                // otherwise the stored login stays and the screen stays open.
                                if (RegisterActivity.registerActivityListener != null) {
                                    dismissLoading();
                                    RegisterActivity.registerActivityListener.onUserRegisterViaFBOrHuawei();
                                    finish();
                                }

                            } catch (Exception ex) {
                                // Parses the body again to look for a server error message and
                                // shows it in a dialog if one is found. Failing that, it toasts
                                // the exception text. A JSONException from this second parse is
                                // only printed.
                                boolean shown = false;
                                try {

                                    JSONObject errorResponseObject = new JSONObject(response);
                                    if (errorResponseObject.has("error") && errorResponseObject.getBoolean("error")) {
                                        if (errorResponseObject.has("message")) {
                                            PA.showInfoDialog(RegisterActivity.this, "Informacija", (errorResponseObject.getString("message")));
                                            shown = true;
                                        }
                                    }

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                if (!shown) {
                                    Toast.makeText(RegisterActivity.this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show();
                                }

                                ex.printStackTrace();
                            }
                        }
                    });




                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On a network error the exception text is toasted, unless the activity is
                // finishing.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, "Error: " + error.toString(), Toast.LENGTH_LONG).show();

                        }
                    });
                }

            }
        });


    }


}
