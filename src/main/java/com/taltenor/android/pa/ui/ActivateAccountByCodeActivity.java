/*
 * Finishes an account registration by SMS verification. The launching intent supplies the user's
 * name, password, phone prefix, number and consents, and these are sent to the register web
 * service with a four-character code. The code either arrives as an in-app "registerBySms"
 * broadcast or is typed by the user. A resend button asks the server for a new code, shows a
 * spinner and starts a 20-second timer that closes the spinner if no broadcast arrives. Send and
 * register errors are mapped by status code to toasts or to dialogs offering email registration,
 * and a successful SMS registration returns RESULT_OK.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.RegisterService;
import com.taltenor.android.pa.rest.services.SendActivationCodeService;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

import java.util.HashMap;

public class ActivateAccountByCodeActivity extends Activity implements View.OnClickListener {

    EditText editTextActivateAccount;
    Button btnActivateAccount, buttonSendSMSAgain;
    private Tracker mGaTracker;
    private ProgressDialog progressD;

    private CountDownTimer smsReceiveTimer;
    private boolean alreadyGotResponse = false;

    private String userName;
    private String userPassword;
    private String userPhoneNumPrefix;
    private String userPhoneNumber;
    /**
     * Last code delivered by the broadcast; it stays null until one arrives and is reused when the
     * user falls back to email registration from a dialog.
     */
    private String activationCode;
    /**
     * Serializable map taken from the intent; register() reads its nested "consents" entry, so a
     * map without that key sends no consent data.
     */
    private HashMap consents;

    /**
     * Only intents with this action reach the receiver; it is registered in onStart and removed in
     * onStop, so codes broadcast while the screen is stopped are not seen.
     */
    private IntentFilter filter = new IntentFilter("registerBySms");

    /**
     * Registers automatically as soon as the app broadcasts a code, without the user pressing the
     * activate button.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activationCode = intent.getExtras().getString("activationCode");
            // The spinner is closed and the timer cancelled before register() so the timer's
            // onFinish cannot later close the loading dialog that register() opens.
            dismissLoading();
            if (smsReceiveTimer != null)
                smsReceiveTimer.cancel();
            // The password is passed again as its own confirmation, so the two always match.
            register(userName, userPassword, userPassword, "sms", userPhoneNumPrefix, userPhoneNumber, activationCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_account_by_code);
        // Phones are locked to portrait; only ten-inch tablets may rotate.
        if (!Util.isTenInchTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mGaTracker = ((PA) getApplication()).getDefaultTracker();

        // The launching intent must carry extras; the four strings and the consents map are kept
        // in fields for every later register() call, including those from the dialogs.
        Bundle b = getIntent().getExtras();
        userPhoneNumPrefix = b.getString("userPhoneNumPrefix");
        userPhoneNumber = b.getString("userPhoneNumber");
        userName = b.getString("userName");
        userPassword = b.getString("userPassword");
        consents = (HashMap) b.getSerializable("consents");

        editTextActivateAccount = (EditText) findViewById(R.id.editTextActivateAccount);
        btnActivateAccount = (Button) findViewById(R.id.buttonActivateAccount);
        buttonSendSMSAgain = (Button) findViewById(R.id.buttonSendSMSAgain);

        // The input field takes the button's typeface so both render in the same font.
        editTextActivateAccount.setTypeface(btnActivateAccount.getTypeface());
        editTextActivateAccount.requestFocus();

        btnActivateAccount.setOnClickListener(this);
        buttonSendSMSAgain.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Not exported, so only broadcasts sent from within this app can deliver a code.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so each start/stop cycle registers and
        // unregisters the receiver once.
        unregisterReceiver(receiver);
    }

    @Override public void onClick(View v) { switch (v.getId()) {

        /* ------------------------------- ACTIVATE WITH CODE ----------------------------------*/
        case R.id.buttonActivateAccount:
            // Empty input shows the enter-code toast; otherwise the length must be exactly 4
            // before registering with the typed code and verifiedVia "sms", so "123" or "12345"
            // shows the invalid-code toast.
            if (editTextActivateAccount != null && !editTextActivateAccount.getText().toString().equalsIgnoreCase("")) {
                FragmentUtils.hideKeybord(PA.getContext(), v);
                if (editTextActivateAccount.getText().toString().length() == 4) {
                    dismissLoading();
                    register(userName, userPassword, userPassword, "sms", userPhoneNumPrefix, userPhoneNumber, editTextActivateAccount.getText().toString());
                } else
                    PAToastShowUtility.showToast(PA.getContext(), getString(R.string.registration_activate_sms_code_invalid));
            } else
                PAToastShowUtility.showToast(PA.getContext(), getString(R.string.registration_activate_enter_sms_code));

            break;

        /* ---------------------------------- RESEND CODE -------------------------------------*/
        case R.id.buttonSendSMSAgain:
            if (mGaTracker != null)
                mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija").setAction("click").setLabel("Slanje koda za potvrdu - ponovljeno").build());
            FragmentUtils.hideKeybord(PA.getContext(), v);
            // Without a connection neither the timer nor the request is started; only an alert is
            // shown.
            if (Util.isConnected()) {

                // Any earlier timer is cancelled before a new one replaces it, otherwise its
                // onFinish would close this newer request's spinner early.
                if (smsReceiveTimer != null)
                    smsReceiveTimer.cancel();
                smsReceiveTimer = null;

                // Runs 20000 ms with 1000 ms ticks; ticks do nothing, and on finish only the
                // spinner closes, leaving the user free to type the code by hand.
                smsReceiveTimer = new CountDownTimer(20000, 1000) {//20 sec
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                };
                smsReceiveTimer.start();

                showLoading();
                SendActivationCodeService sendActivationCodeService = new SendActivationCodeService() {
                    @Override
                    public void onSendCodeResponse() {
                        // Success only confirms the SMS was sent; the spinner stays until the
                        // broadcast or the timer closes it.
                        PAToastShowUtility.showToast(ActivateAccountByCodeActivity.this, getString(R.string.registration_send_sms_success));
                    }

                    @Override
                    public void onSendCodeError(int errorCode, String message) {
                        dismissLoading();
                        // Status mapping: 500 or 0 offers email registration, 429 offers email
                        // registration with the server's text, 400 shows the server's text, 450
                        // reports an existing user; any other code only closes the spinner.
                        if (errorCode == 500 || errorCode == 0)
                            showAlternativeRegisterDialog(R.string.registration_alternative_dialog_message);
                        else if (errorCode == 429)
                            showTryRegisterViaEmail(message);
                        else if (errorCode == 400)
                            PAToastShowUtility.showToast(ActivateAccountByCodeActivity.this, message);
                        else if (errorCode == 450)
                            showAlreadyUserExists(R.string.registration_user_exists_dialog_message);
                    }
                };
                sendActivationCodeService.sendCodeToNumber(userPhoneNumPrefix, userPhoneNumber, userName, this);
            } else
                FragmentUtils.showOKAlertWithMessage(this, R.string.error_no_internet);

            break;
        default:
            break;
    } }

    /**
     * Calls the register web service when online and shows the spinner until a response or error
     * arrives; verifiedVia selects the flow, "sms" from code entry and "email" from the fallback
     * dialogs.
     */
    private void register(final String email, final String password, final String password_confirmation, final String verifiedVia, final String phonePrefix, final String number, final String activationCode) {
        // register only when connected
        if (Util.isConnected()) {
            showLoading();
            String adsConsentsData = null;

            // Consent data is sent only when the intent's map holds a nested "consents" map;
            // otherwise adsConsentsData stays null.
            if (consents != null) {
                HashMap tempConsents = (HashMap) consents.get("consents");
                if (tempConsents != null)
                    adsConsentsData = GetAdsService.uploadToServer(tempConsents);
            }

            /* CALL WEB SERVICE FOR REGISTER */
            RegisterService registerService = new RegisterService() {

                @Override
                public void onRegisterResponse(String registerResponse) {

                    // Credentials are stored as temporary values before the screen closes, so they
                    // are in preferences when the caller resumes.
                    Preferences.putTempPassword(password);
                    Preferences.putTempUserName(email);
                    dismissLoading();
                    // The server's message is shown only when it is non-empty.
                    if (registerResponse != null && !registerResponse.equalsIgnoreCase(""))
                        PAToastShowUtility.showToast(PA.getContext(), registerResponse);

                    // Only SMS verification sets RESULT_OK; the email path finishes without
                    // setting a result.
                    if (verifiedVia.equalsIgnoreCase("sms")) {
                        setResult(RESULT_OK);
                        finish();
                    } else
                        finish();
                }

                /**
                 * Called when there is any error returned from the remote api
                 */
                @Override
                public void onRegisterError(int errorCode, String message) {
                    dismissLoading();
                    // 450 means the user already exists and opens a dialog; any other error shows
                    // the server message as a toast.
                    if (errorCode == 450) {
                        showAlreadyUserExists(R.string.registration_user_exists_dialog_message);
                    } else
                        PAToastShowUtility.showToast(PA.getContext(), message);
                }
            };
            registerService.register(email, password, password_confirmation, verifiedVia, phonePrefix, number, activationCode, adsConsentsData, this);
        } else
            FragmentUtils.showOKAlertWithMessage(this, R.string.error_no_internet);
    }

    /**
     * Yes retries registration via email with the stored user data and the last broadcast code; No
     * only closes the dialog.
     */
    public void showAlternativeRegisterDialog(final int messageId) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        register(userName, userPassword, userPassword, "email", userPhoneNumPrefix, userPhoneNumber, activationCode);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageId).setPositiveButton(getString(R.string.registration_alert_dialog_yes), dialogClickListener)
                .setNegativeButton(getString(R.string.registration_alert_dialog_no), dialogClickListener).show();
    }

    /**
     * Yes closes the screen with RESULT_CANCELED; No leaves the user on this screen.
     */
    public void showAlreadyUserExists(final int messageId) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        finish();
                        setResult(RESULT_CANCELED);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageId).setPositiveButton(getString(R.string.registration_alert_dialog_yes), dialogClickListener)
                .setNegativeButton(getString(R.string.registration_alert_dialog_no), dialogClickListener).show();
    }

    /**
     * Shows the server's message; the positive button registers via email, while the negative one
     * dismisses the dialog and closes the screen.
     */
    public void showTryRegisterViaEmail(final String message) {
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setPositiveButton(getString(R.string.registration_alert_dialog_register_via_email), dialogClickListener)
                .setNegativeButton(getString(R.string.registration_alert_dialog_later), dialogClickListener).show();
    }

    /**
     * The dialog is built once and reused, and it is shown only if not already visible, so
     * repeated calls never stack dialogs; touching outside it does not cancel it.
     */
    private void showLoading() {
        if (progressD == null) {
            progressD = new ProgressDialog(this);
            progressD.setMessage(this.getResources().getString(R.string.login_loading));
            progressD.setIndeterminate(true);
            progressD.setCanceledOnTouchOutside(false);
        }
        if (progressD != null && !progressD.isShowing())
            progressD.show();
    }

    /**
     * Does nothing when the dialog was never created.
     */
    private void dismissLoading() {
        if (progressD != null)
            progressD.dismiss();
    }
}
