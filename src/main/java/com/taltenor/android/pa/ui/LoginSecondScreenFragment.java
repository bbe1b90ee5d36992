/*
 * Runs the password step of login. It focuses the password field and, on a login tap, checks the
 * connection and a minimum length of 6 before passing the password to the host through
 * ILoginSecondScreen, which onAttach requires. It also forwards the lost-password link and
 * switches the password between hidden and shown. The analytics tracker taken in onCreate logs
 * each of the three taps before the tap is handled.
 */
package com.taltenor.android.pa.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.LoginResponse;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.utils.Util;

public class LoginSecondScreenFragment extends Fragment implements View.OnClickListener {
    private EditText editTextPassword;
    private Button btnLogin;
    private TextView txtLostPassword;
    private LoginResponse mLoginResponse;
    private ProgressDialog progressD;
    ILoginSecondScreen loginSecondScreenListener;
    private Tracker mGaTracker;
    private ImageView imgShowPassword;
    /**
     * Starts as hidden. Each tap on the eye icon flips it and applies it to the field.
     */
    private boolean isEditTextPasswordRevealed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application class is PA. The tracker may be null, so every send checks it.
        PA application = (PA) getActivity().getApplication();
        mGaTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.login_second_frament, container, false);
        editTextPassword = fragmentView.findViewById(R.id.editTextPassword);
        btnLogin = fragmentView.findViewById(R.id.buttonLogin);
        txtLostPassword = fragmentView.findViewById(R.id.txtLostPassword);
        imgShowPassword = fragmentView.findViewById(R.id.imgShowPassword);
        // Gives the password field the same typeface as the login button.
        editTextPassword.setTypeface(btnLogin.getTypeface());
        btnLogin.setOnClickListener(this);
        txtLostPassword.setOnClickListener(this);
        imgShowPassword.setOnClickListener(this);

        // Puts the cursor in the password field as soon as the view is created.
        editTextPassword.requestFocus();

        return fragmentView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ILoginSecondScreen) {
            loginSecondScreenListener = (ILoginSecondScreen) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement LoginSecondScreenFragment.ILoginSecondScreen");
        }
    }

    /**
     * Checks the connection first, then the length, and calls the listener only when both pass.
     */
    private void login() {
        if (!Util.isConnected()) {
            FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
        } else {
            if (editTextPassword != null && editTextPassword.getText() != null) {
                // length() counts the characters in the field, so "abc12" (5) shows the
                // invalid-password toast and "abc123" (6) goes through.
                if (editTextPassword.length()<6){
                    PAToastShowUtility.showToast(getContext(),getString(R.string.registration_invalid_pass_msg));
                }else {
                    if (loginSecondScreenListener != null) loginSecondScreenListener.onLoginButtonClicked(editTextPassword.getText().toString());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLogin:
                FragmentUtils.hideKeybord(getContext(), v);
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("click").setLabel("Logovanje").build());
                login();
                break;
            case R.id.txtLostPassword:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("click").setLabel("Zaboravljena lozinka").build());
                if (loginSecondScreenListener != null) loginSecondScreenListener.onLostPassword();
                break;
            case R.id.imgShowPassword:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("click").setLabel("Provera šifre - login ekran").build());
                // The flag is flipped before FragmentUtils applies it, so the first tap reveals
                // the password.
                isEditTextPasswordRevealed = !isEditTextPasswordRevealed;
                FragmentUtils.handlePasswordVisibility(editTextPassword, isEditTextPasswordRevealed);
                break;
        }
    }

    /**
     * Callbacks the host activity must implement to receive the password or a lost-password
     * request.
     */
    public interface ILoginSecondScreen {
        public void onLoginButtonClicked(String password);

        public void onLostPassword();
    }

}
