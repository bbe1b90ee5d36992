/*
 * Lets a user set a new password after opening a reset link. onCreate pulls a hash and a user name
 * out of the link, and a TextWatcher on both fields keeps isPasswordConfirmed and the confirm icon
 * in step with the password rules. The save button hands the values to the static
 * changePasswordScreenListener and closes the screen. checkInputData reads isPasswordConfirmed:
 * when it is false, it repeats the checks in order only to pick a toast message. The listener has
 * to be assigned before saving; while it is null, or while no hash was read, saving does nothing.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.utils.Util;

public class ChangePasswordActivity extends Activity implements OnClickListener, TextWatcher {

    private EditText editTextNewPassword;
    private EditText editTextConfirmNewPassword;
    private ImageView imgRevealConfirmPassword;
    private ImageView imgRevealPassword;
    private Button btnSaveNewPassword;

    private boolean isEditTextPasswordRevealed;
    private boolean isPasswordConfirmed;
    /**
     * Filled only from a matching reset link; hashCode must be non-empty for saving to reach the
     * listener.
     */
    String hashCode;
    String userName;

    /**
     * Static, so one listener is shared by every instance.
     */
    public static IChangePasswordScreen changePasswordScreenListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // Portrait is forced except on ten-inch tablets.
        if (!Util.isTenInchTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            String inputString = intent.getDataString();
            // Non-hierarchical URIs are skipped above, and only links containing "promena-sifre"
            // over http or https are parsed.
            if (inputString.contains("promena-sifre")) {
                String scheme = data.getScheme();
                String host = data.getHost();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    // Only a site-host link with an '&' fills hashCode. For any other link it stays
                    // null and saving does nothing.
                    if (PAConstants.HOST_WWW.equalsIgnoreCase(host) && inputString.contains("&")) {
                        String hashSequence = inputString.substring(inputString.indexOf("=") + 1, inputString.indexOf("&"));
                        String userEmailSequence = inputString.substring(inputString.lastIndexOf("=") + 1);
                        hashCode = hashSequence;
                        userName = userEmailSequence;
                    }
                }
            }
        }

        editTextNewPassword = (EditText) findViewById(R.id.editTextNewPassword);
        editTextConfirmNewPassword = (EditText) findViewById(R.id.editTextConfirmNewPassword);
        imgRevealPassword = (ImageView) findViewById(R.id.imgRevealPassword);
        imgRevealConfirmPassword = (ImageView) findViewById(R.id.imgRevealConfirmPassword);

        btnSaveNewPassword = (Button) findViewById(R.id.buttonSaveNewPassword);

        // Both fields take the button's typeface.
        editTextNewPassword.setTypeface(btnSaveNewPassword.getTypeface());
        editTextConfirmNewPassword.setTypeface(btnSaveNewPassword.getTypeface());

        btnSaveNewPassword.setOnClickListener(this);
        // Only the new-password icon gets this click listener; the confirm icon only shows the
        // state set in afterTextChanged.
        imgRevealPassword.setOnClickListener(this);

        editTextNewPassword.addTextChangedListener(this);
        editTextConfirmNewPassword.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.buttonSaveNewPassword:
                FragmentUtils.hideKeybord(PA.getContext(), view);
                checkInputData();
                break;
            case R.id.imgRevealPassword:
                //password reveal for new password field
                isEditTextPasswordRevealed = !isEditTextPasswordRevealed;
                FragmentUtils.handlePasswordVisibility(editTextNewPassword, isEditTextPasswordRevealed);
                FragmentUtils.handlePasswordVisibility(editTextConfirmNewPassword, isEditTextPasswordRevealed);
                break;
            default:
                break;
        }
    }


    /**
     * firstly, we need to check if all necessary input fields are fulfilled.
     * then the interface method can be called in order to change the necessary data
     */
    private void checkInputData() {
        // Stays empty when no rule applies, in which case no toast is shown.
        String message = "";

        if (isPasswordConfirmed) {
            // Connectivity is checked only once the password has passed; offline shows an alert
            // instead of a toast.
            if (Util.isConnected()) {
                if (changePasswordScreenListener != null) {
                    if (hashCode != null && !hashCode.equalsIgnoreCase("")) {
                        changePasswordScreenListener.onSaveNewPasswordClicked(hashCode, userName, editTextNewPassword.getText().toString());
                        // The screen closes right after the callback; with a null listener or an
                        // empty hash it stays open and nothing is shown.
                        finish();
                    }

                }
            } else {
                FragmentUtils.showOKAlertWithMessage(this, R.string.error_no_internet);
            }
        } else {
            // Only the match between the two fields is case-sensitive; the other comparisons ignore case.
            if (editTextNewPassword.getText().toString().equalsIgnoreCase("") || editTextConfirmNewPassword.getText().toString().equalsIgnoreCase("")) {

                message = getString(R.string.registration_invalid_pass_msg);

            } else if (editTextNewPassword.length() < 8 || editTextConfirmNewPassword.length() < 8) {

                // For example, "abc1234" has seven characters and gets the invalid-password
                // message.
                message = getString(R.string.registration_invalid_pass_msg);

            } else if (!editTextNewPassword.getText().toString().equals(editTextConfirmNewPassword.getText().toString())) {
                message = getString(R.string.registration_mismatch_pass_msg);
            } else if ("12345678".equalsIgnoreCase(editTextNewPassword.getText().toString())) {
                // Exactly "12345678", in any case, is rejected as weak.
                message = getString(R.string.registration_weak_pass_msg);

            } else if (Preferences.getTempUserName() != null) {
                String email = Preferences.getTempUserName();
                if (editTextNewPassword.getText().toString().equalsIgnoreCase(email)) {
                    message = getString(R.string.registration_same_email_and__pass_msg);
                } else {
                    String userName = email.split("@")[0];
                    if (userName != null && userName.equalsIgnoreCase(editTextNewPassword.getText().toString())) {
                        message = getString(R.string.registration_same_email_and__pass_msg);
                    }
                }
            }

        }
        if (!message.equalsIgnoreCase("")) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Runs after an edit in either field, since both share this watcher, and recomputes the
        // flag from scratch each time.
        String password = editTextNewPassword.getText().toString();
        String confirmPassword = editTextConfirmNewPassword.getText().toString();
        //check all conditions for new password. If all conditions are full filed, then show check button to user
        //in order to understand that both passwords are matching (confirm password and password field);
        if (password.length() >= 8 && confirmPassword.length() >= 8 && !password.equalsIgnoreCase("") && !confirmPassword.equalsIgnoreCase("")) {
            // equalsIgnoreCase(null) is false, so a missing temporary user name does not block
            // here.
            if (!"12345678".equalsIgnoreCase(password) && !password.equalsIgnoreCase(Preferences.getTempUserName())) {

                if (password.equals(confirmPassword)) {
                    String email = Preferences.getTempUserName();
                    // Without a stored temporary user name there is no user name to compare against.
                    String userName = email != null ? email.split("@")[0] : null;
                    if (userName != null && userName.equalsIgnoreCase(password)) {
                        isPasswordConfirmed = false;
                        // Resource 0 clears the icon, so a password equal to the user-name part
                        // shows neither the tick nor the reveal image.
                        imgRevealConfirmPassword.setImageResource(0);
                    } else {
                        isPasswordConfirmed = true;
                        imgRevealConfirmPassword.setImageResource(R.drawable.correct_password);
                    }

                } else {
                    isPasswordConfirmed = false;
                    imgRevealConfirmPassword.setImageResource(R.drawable.show_password);
                }
            } else {
                isPasswordConfirmed = false;
                imgRevealConfirmPassword.setImageResource(R.drawable.show_password);
            }

        } else {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(R.drawable.show_password);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    // Listener notified when a new password is submitted
    public interface IChangePasswordScreen {
        /**
         * The second argument receives the value after the link's last '=', not necessarily an
         * email.
         */
        public void onSaveNewPasswordClicked(String hashCode, String email, String newPassword);
    }
}
