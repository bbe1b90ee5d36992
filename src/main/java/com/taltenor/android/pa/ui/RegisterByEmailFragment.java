/*
 * Runs the email registration screen. It builds the terms sentence with two tappable links, loads
 * the consent component from the server into a placeholder container, and checks email and
 * password input before passing the collected values to the hosting activity through
 * IRegisterByEmail. The text watcher tracks the password state as the user types, setting
 * isPasswordConfirmed and a tick icon, and the register click only reads that flag, so it relies
 * on the watcher having run on the current text. The regular and FB paths both hand over consent
 * data through consentsAreReady before their own callback. A separate HMS ID path starts the
 * sign-in intent and forwards the authorization code and email from onActivityResult.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.databinding.ComponentConsentsBinding;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.fragments.BaseFragmentActivity;
import com.taltenor.android.pa.ui.registerFragment.RegisterFragment;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.ConsentsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.ConsentsViewModel;
import com.taltenor.android.pa.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is both the click listener and the text watcher for its own views, so one onClick
 * switch and one afterTextChanged serve every view registered in onCreateView.
 */
public class RegisterByEmailFragment extends RegisterFragment implements View.OnClickListener, TextWatcher {

    /**
     * Set in onAttach from the hosting context, and checked for null before each callback.
     */
    protected IRegisterByEmail registerByEmailListener;
    private EditText editTextPhoneNumber;
    private EditText editTextEmail;
    private EditText editTextPassword;
    private EditText editTextConfirmPassword;
    private CheckBox cbAcceptConditions;
    private TextView txtTermsOfUse;
    private Button buttonRegister;
    private Button buttonLogin;
    private RelativeLayout container2;
    private ImageView imgRevealPassword;
    private ImageView imgRevealConfirmPassword;
    private RelativeLayout rlRegisterViaFB;
    /**
     * One reveal state shared by both password fields, flipped on each tap of imgRevealPassword so
     * the two fields always switch together.
     */
    private boolean isEditTextPasswordRevealed;
    /**
     * Written only by afterTextChanged and read by checkInputData; true means the watcher accepted
     * the current password pair.
     */
    private boolean isPasswordConfirmed;
    private Spinner spinnerPhoneNumberPrefix;
    /**
     * Used both by the live check and by the register-time messages: a 7-character password fails
     * and an 8-character one passes the length rule.
     */
    private final int MIN_PASSWORD_LENGTH = 8;
    private RelativeLayout mHuaweiLoginButton;
    /**
     * Created on first access through getJsonComponent rather than at construction.
     */
    JsonComponent mJsonComponent;
    private HuaweiIdAuthParams mAuthParam;
    private HuaweiIdAuthService mAuthManager;
    public static final String TAG = "HuaweiIdActivity";
    public static final int REQUEST_SIGN_IN_LOGIN = 1354;
    /**
     * Request code passed to startActivityForResult in huaweiSignInCode and matched again in
     * onActivityResult to pick out the sign-in result.
     */
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 2354;
    /**
     * Taken from the application in onCreate; every analytics send below checks it for null first.
     */
    private Tracker mGaTracker;

    public static interface IRegisterByEmail {
        /**
         * Callers fill token with the literal "email", code with the selected phone prefix and
         * phone with the typed number, in that order.
         */
        void onRegisterByEmailRegularButtonClicked(String email, String password, String confirmPassword, String token,
                                                   String code, String phone);

        void onRegisterByEmailFBButtonClicked();

        /**
         * Called before the path-specific callback on both the regular and FB paths, so the host
         * already holds the consent map when registration starts.
         */
        void consentsAreReady(HashMap consentsInfo);

        void onHuaweiLoginClicked(String token, String email);
    }

    /**
     * Creates the component lazily, so repeated calls return the same instance.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the host does not implement the interface; the
            // rethrown exception names the offending context.
            registerByEmailListener = (IRegisterByEmail) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IRegisterByEmail");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is a PA; the tracker it returns may be null, which the
        // click handlers tolerate.
        mGaTracker = ((PA) getActivity().getApplication()).getDefaultTracker();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.register_by_email_fragment, container, false);
        txtTermsOfUse = (TextView) v.findViewById(R.id.txtTermsOfUse);
        // The sentence is put together from plain text and two spanned pieces, so only the two
        // document titles respond to taps.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("Prihvatam ");

        SpannableStringBuilder spannedConditions = new SpannableStringBuilder();
        spannedConditions.append("Uslove korišćenja");
        // The span covers the whole piece with SPAN_EXCLUSIVE_EXCLUSIVE, so the ", " appended
        // after it does not become part of the link.
        spannedConditions.setSpan(getClickableSpan("https://www.autoportal.example/uslovi-koriscenja"), 0, spannedConditions.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spannedConditions).append(", ");

        SpannableStringBuilder spannedPrivacyNotice = new SpannableStringBuilder();
        spannedPrivacyNotice.append("Obaveštenje o privatnosti");
        spannedPrivacyNotice.setSpan(getClickableSpan("https://www.autoportal.example/privacy-notice"), 0, spannedPrivacyNotice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(spannedPrivacyNotice).append(", i potvrđujem da sam lice koje je navršilo 15 godina");
        txtTermsOfUse.setText(ssb);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans and the links
        // would do nothing.
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        editTextPhoneNumber = (EditText) v.findViewById(R.id.editTextPhoneNumber);
        editTextEmail = (EditText) v.findViewById(R.id.editTextEmail);
        editTextPassword = (EditText) v.findViewById(R.id.editTextPassword);
        editTextConfirmPassword = (EditText) v.findViewById(R.id.editTextConfirmPassword);
        cbAcceptConditions = (CheckBox) v.findViewById(R.id.cbAcceptConditions);
        buttonRegister = (Button) v.findViewById(R.id.buttonRegister);
        buttonLogin = (Button) v.findViewById(R.id.buttonLogin);
        rlRegisterViaFB = (RelativeLayout) v.findViewById(R.id.rlRegisterViaFB);
        mHuaweiLoginButton = (RelativeLayout) v.findViewById(R.id.buttonLoginActivityHuawei);
        imgRevealPassword = (ImageView) v.findViewById(R.id.imgRevealPassword);
        imgRevealConfirmPassword = (ImageView) v.findViewById(R.id.imgRevealConfirmPassword);
        spinnerPhoneNumberPrefix = ((Spinner)v.findViewById(R.id.spinnerPhoneNumberPrefix));
        ((ArrayAdapter) spinnerPhoneNumberPrefix.getAdapter()).setDropDownViewResource(R.layout.dropdown_spinner_item);

        // Both password fields copy the email field's typeface so the three inputs are drawn in
        // the same face.
        editTextPassword.setTypeface(editTextEmail.getTypeface());
        editTextConfirmPassword.setTypeface(editTextEmail.getTypeface());

        container2 = (RelativeLayout) v.findViewById(R.id.container);
        // Empties the placeholder right away; it stays empty until the consents response is bound
        // below.
        container2.removeAllViews();

        buttonRegister.setOnClickListener(this);
        buttonLogin.setOnClickListener(this);
        imgRevealPassword.setOnClickListener(this);
        rlRegisterViaFB.setOnClickListener(this);
        mHuaweiLoginButton.setOnClickListener(this);
        // The same watcher is added to three fields, so editing email, password or confirmation
        // all rerun the password check.
        editTextConfirmPassword.addTextChangedListener(this);
        editTextPassword.addTextChangedListener(this);
        editTextEmail.addTextChangedListener(this);
        // getTextSize returns pixels, so setting the size in COMPLEX_UNIT_PX copies it exactly
        // without scaling it again.
        if (Util.isTablet(getActivity())) {
            editTextPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextEmail.getTextSize());
        }
        // Dialog id 0 stays up while consents load and is removed by id in the success path, the
        // payload error path and the network error path.
        getActivity().showDialog(0);
        Connections.getInstance().makeStringRequest(Request.Method.GET, "json/v1/consents?screen=registration", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getPayloadData routes the raw body either to data or to onError; both are
                // handled below.
                ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(final String data) {
                        // A detached fragment has no activity, so the result is dropped instead of
                        // touching views that no longer belong to a screen.
                        if(getActivity() != null) {
                        ((BaseFragmentActivity) RegisterByEmailFragment.this.getActivity()).runOnUI(new Runnable() {
                            @Override
                            public void run() {

                                // Cleared again before the binding is inflated with attach set to
                                // true, so the container only ever holds one consents layout.
                                container2.removeAllViews();
                                final ComponentConsentsBinding b = DataBindingUtil.inflate(inflater,
                                    R.layout.component_consents, container2, true);
                                // mModel is the same model that onClick and checkInputData later
                                // read through dataForServer, so consent choices made in this view
                                // reach the host.
                                mModel = (ConsentsModel) getConsentsModel(data);
                                mViewModel = new ConsentsViewModel(mModel);
                                b.setConsents(mViewModel);
                                getActivity().removeDialog(0);
                                // post defers the adjustment until after the inflated layout is
                                // attached, so findViewById can locate consentsContainer inside
                                // the new hierarchy.
                                container2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        View consentsContainer = container2.findViewById(R.id.consentsContainer);
                                        if (consentsContainer != null) {
                                            // The new params use a match-constraint width pinned
                                            // to the parent's left, top and right edges with no
                                            // margins, so the consents block stretches across the
                                            // container width.
                                            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

                                            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                                            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                                            params.setMargins(0, 0, 0, 0);
                                            params.topMargin = 0;
                                            consentsContainer.setLayoutParams(params);
                                        }
                                    }
                                });
                            }
                        });
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A payload error only removes the loading dialog; the container stays
                        // empty and no message is shown.
                        if (getActivity() != null) {
                            ((BaseFragmentActivity) RegisterByEmailFragment.this.getActivity()).runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().removeDialog(0);
                                }
                            });
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is handled the same way as a payload error: the dialog is
                // removed and nothing else changes.
                if (getActivity() != null) {
                    ((BaseFragmentActivity) RegisterByEmailFragment.this.getActivity()).runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().removeDialog(0);
                        }
                    });
                }
            }
        });

        // A result of 0 from the availability check shows the HMS ID button, and any other result
        // hides it.
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(getContext()) == 0) {

            mHuaweiLoginButton.setVisibility(View.VISIBLE);
        } else {
            mHuaweiLoginButton.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Each span opens its URL through PA.forwardToWebView using the activity current at click
     * time.
     */
    private ClickableSpan getClickableSpan(final String url) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PA.forwardToWebView(url, getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call keeps the standard link styling such as the underline, and the
                // colour is then forced to white.
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
            }
        };
        return clickableSpan;
    }

    /**
     * Builds a fresh model for each response, with white text and the raw payload string passed to
     * setSelected; callers cast the result back to ConsentsModel.
     */
    private BasicComponent getConsentsModel(String data) {
        ConsentsModel cm = new ConsentsModel();
        cm.setTextColor(Color.WHITE);
        cm.setSelected(data);
        return cm;
    }

    @Override
    public void onClick(View v) {
        // Each branch except the HMS ID one logs an analytics click event, when a tracker exists,
        // before doing its work.
        switch (v.getId()) {
            case R.id.buttonRegister:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Logovanje i registracija")
                            .setAction("Click")
                            .setLabel("Registracija - email")
                            .build());
                // Registration itself only runs through checkInputData, which either calls the
                // listener or shows one toast.
                checkInputData();
                break;
            case R.id.buttonLogin:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Logovanje i registracija")
                        .setAction("Click")
                        .setLabel("Postojeći nalog - prijava")
                        .build());
                // Finishing the activity is the whole login action here; no callback is sent to
                // the listener.
                getActivity().finish();
                break;
            case R.id.imgRevealPassword:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Logovanje i registracija")
                            .setAction("Click")
                            .setLabel("Provera šifre - email")
                            .build());
                // Toggled before the two calls below so both fields receive the same new state.
                isEditTextPasswordRevealed = !isEditTextPasswordRevealed;

                FragmentUtils.handlePasswordVisibility(editTextPassword, isEditTextPasswordRevealed);
                FragmentUtils.handlePasswordVisibility(editTextConfirmPassword, isEditTextPasswordRevealed);
                break;
            case R.id.buttonLoginActivityHuawei:
                // No analytics event is sent for this path; the HMS flow continues in
                // onActivityResult.
                huaweiSignInCode();
                break;
            case R.id.rlRegisterViaFB:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Logovanje i registracija")
                            .setAction("Click")
                            .setLabel("Kreiranje naloga preko FB - email")
                            .build());
                // Without a connection the user gets an alert and the listener is not called at
                // all.
                if(!Util.isConnected()) {
                    FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
                    return;
                }
                if (registerByEmailListener != null) {
                    // The consent map is sent before the FB callback, matching the order on the
                    // regular registration path.
                    registerByEmailListener.consentsAreReady(mModel.dataForServer());
                    registerByEmailListener.onRegisterByEmailFBButtonClicked();
                }
                break;
        }
    }

    /**
     * Checks in a fixed order: email present, email format, password flag, terms box. Only the
     * first failing check sets a message, and the message is shown as a toast at the end.
     */
    private void checkInputData() {
        String message = "";
        if (editTextEmail != null && editTextEmail.getText() != null && editTextEmail.getText().length() > 0) {
            if (FragmentUtils.isValidEmail(editTextEmail.getText())) {
                // The flag comes from afterTextChanged; when it is false, the branch below works
                // out which rule failed so the toast can explain why.
                if (isPasswordConfirmed) {
                    if (!cbAcceptConditions.isChecked()) {
                        message = getString(R.string.registration_accept_terms_msg);
                    } else {
                        String email = editTextEmail.getText().toString();
                        String password = editTextPassword.getText().toString();
                        String passwordConfirmation = editTextConfirmPassword.getText().toString();
                        // The selected prefix is read as a display string through toString on the
                        // spinner's current item.
                        String phoneNumberPrefix = spinnerPhoneNumberPrefix.getSelectedItem().toString();
                        String phoneNumber = editTextPhoneNumber.getText().toString();

                        if (registerByEmailListener != null) {
                            registerByEmailListener.consentsAreReady(mModel.dataForServer());
                            // The values are read once from the views and passed on as they are,
                            // with no trimming.
                            registerByEmailListener.onRegisterByEmailRegularButtonClicked(email, password, passwordConfirmation, "email",
                                    phoneNumberPrefix, phoneNumber);
                        }
                    }
                } else {
                    // Follows the watcher's rules to find a message. For example, "abc" in both
                    // fields gives the invalid-password message from the length rule, and two
                    // different 8-character passwords reach the mismatch message.
                    if (editTextPassword.getText().toString().equalsIgnoreCase("") ||
                            editTextConfirmPassword.getText().toString().equalsIgnoreCase("")) {
                        message = getString(R.string.registration_invalid_pass_msg);
                    } else if (editTextPassword.length() < MIN_PASSWORD_LENGTH || editTextConfirmPassword.length() < MIN_PASSWORD_LENGTH) {
                        message = getString(R.string.registration_invalid_pass_msg);
                    } else if ("12345678".equalsIgnoreCase(editTextPassword.getText().toString())) {
                        message = getString(R.string.registration_weak_pass_msg);
                    } else if (editTextEmail.getText() != null && editTextEmail.getText().toString().equalsIgnoreCase(editTextPassword.getText().toString())) {
                        message = getString(R.string.registration_same_email_and__pass_msg);
                    } else if (editTextEmail.getText() != null) {
                        String emailName = editTextEmail.getText().toString().split("@")[0];
                        if (emailName != null && emailName.equalsIgnoreCase(editTextPassword.getText().toString())) {
                            message = getString(R.string.registration_same_email_and__pass_msg);
                        } else if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString())) {
                            message = getString(R.string.registration_mismatch_pass_msg);
                        }
                    } else if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString())) {
                        message = getString(R.string.registration_mismatch_pass_msg);
                    }
                }
            } else {
                message = getString(R.string.registration_email_invalid_msg);
            }
        } else {
            message = getString(R.string.registration_enter_email_msg);
        }
        // An empty message means either that the listener was called or that no rule produced a
        // message, and in both cases nothing is shown.
        if (!message.equalsIgnoreCase("")) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are read straight from the fields, so the check also uses the password text
        // that was already there when only the email changed.
        String password = editTextPassword.getText().toString();
        String passwordConfirmation = editTextConfirmPassword.getText().toString();
        // One watcher is registered on the email and password fields, so it reads them instead of
        // using s. A confirmed state needs both at least 8 characters, not the rejected sequence,
        // not the email or its local part, and the two matching. Any other outcome clears the tick
        // icon.
        if (password.length() < MIN_PASSWORD_LENGTH || passwordConfirmation.length() < MIN_PASSWORD_LENGTH) {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(0);
        } else if (password.equalsIgnoreCase("") || passwordConfirmation.equalsIgnoreCase("")) {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(0);
        } else if ("12345678".equalsIgnoreCase(password)) {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(0);
        } else if (password.equalsIgnoreCase(editTextEmail.getText().toString())) {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(0);
        } else if (password.equals(passwordConfirmation)) {
            if (editTextEmail.getText() != null) {
                String emailName = editTextEmail.getText().toString().split("@")[0];
                if (emailName != null && emailName.equalsIgnoreCase(password)) {
                    isPasswordConfirmed = false;
                    imgRevealConfirmPassword.setImageResource(0);
                } else {
                    isPasswordConfirmed = true;
                    imgRevealConfirmPassword.setImageResource(R.drawable.correct_password);
                }
            } else {
                isPasswordConfirmed = true;
                imgRevealConfirmPassword.setImageResource(R.drawable.correct_password);
            }
        } else {
            isPasswordConfirmed = false;
            imgRevealConfirmPassword.setImageResource(0);
        }
    }

    /**
     * Shows the host's loading indicator only when the host is a RegisterActivity; the matching
     * dismiss happens in onActivityResult.
     */
    private void huaweiSignInCode() {
        if(getActivity() != null && getActivity() instanceof RegisterActivity)
            ((RegisterActivity)getActivity()).showLoading();
        // Define the authorization scope.
        Scope serverCodeScope = new Scope("email");
        List<Scope> scopeList = new ArrayList<>();
        scopeList.add(serverCodeScope);
        // Requests profile, email and a server authorization code on top of the default
        // parameters, together with the explicit email scope.
        mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setScopeList(scopeList)
                .setProfile()
                .setAuthorizationCode()
                .setEmail()
                .createParams();
        mAuthManager = HuaweiIdAuthManager.getService(getActivity(), mAuthParam);
        // Started from the fragment, so the result comes back through this fragment's
        // onActivityResult under REQUEST_SIGN_IN_LOGIN_CODE.
        startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or results that arrive while the activity is gone or
        // finishing, are ignored, and the loading indicator is then left as it is.
        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE && getActivity() != null && !getActivity().isFinishing()) {
            if(getActivity() != null && getActivity() instanceof RegisterActivity)
                ((RegisterActivity)getActivity()).dismissLoading();
            // The task is read synchronously here because the returned intent already holds the
            // sign-in outcome.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "signIn get code success.");
                Log.i(TAG, "ServerAuthCode received.");
                if (registerByEmailListener != null)
                    registerByEmailListener.onHuaweiLoginClicked(huaweiAccount.getAuthorizationCode(), huaweiAccount.getEmail());

            } else {
                // On failure only the status code from the ApiException is logged; the user sees
                // no message and the listener is not called.
                Log.i(TAG, "signIn get code failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

}
