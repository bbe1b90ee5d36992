/*
 * Runs the first login screen, where the user can enter a user name, register, or sign in through
 * the FB button or a Huawei account. The view is inflated only once and kept in fragmentView, so
 * wiring the listeners, choosing whether the Huawei button shows and requesting the visit counter
 * happen only on the first onCreateView. Each click is logged to the analytics tracker taken in
 * onCreate and checked for a connection, except the Huawei click, which skips both. The click is
 * then passed to the host activity through ILoginFirstScreen, which onAttach requires. Huawei
 * sign-in starts in huaweiSignInCode and ends in onActivityResult, and both cast the host to
 * LoginActivity to show and hide its loading indicator.
 */
package com.taltenor.android.pa.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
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
import com.taltenor.android.pa.rest.model.Count;
import com.taltenor.android.pa.rest.services.GetVisitCounter;
import com.taltenor.android.pa.ui.utils.FragmentUtils;
import com.taltenor.android.pa.utils.Util;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginFirstScreenFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "HuaweiIdActivity";
    private EditText mUserNameEditText;
    private Button mBaseLoginButton;
    private RelativeLayout mFBLoginButton;
    private RelativeLayout mHuaweiLoginButton;
    private Button btnRegisterUser;
    private TextView mVisitCounter;
    private ProgressDialog progressD;
    private Tracker mGaTracker;
    public static final int REQUEST_SIGN_IN_LOGIN = 1354;
    /**
     * Request code that huaweiSignInCode starts the sign-in intent with, and the only code
     * onActivityResult handles.
     */
    public static final int REQUEST_SIGN_IN_LOGIN_CODE = 2354;
    /**
     * Both mAuthManager and mAuthParam are rebuilt on every Huawei click, so no sign-in state
     * carries over between attempts.
     */
    private HuaweiIdAuthService mAuthManager;
    ILoginFirstScreen loginFirstScreenListener;
    private View fragmentView;
    private HuaweiIdAuthParams mAuthParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application class is PA. The tracker may still be null, so every send below
        // is guarded.
        PA application = (PA) getActivity().getApplication();
        mGaTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reusing the cached view means that when the fragment returns from the back stack, the
        // user name text stays and the counter is not requested or animated again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.login_first_fragment, container, false);
            mVisitCounter = fragmentView.findViewById(R.id.textviewLoginActivityVisitCounter);
            mBaseLoginButton = fragmentView.findViewById(R.id.buttonLoginActivityBaseLogin);
            mFBLoginButton = fragmentView.findViewById(R.id.buttonLoginActivityFBLogin);
            mHuaweiLoginButton = fragmentView.findViewById(R.id.buttonLoginActivityHuawei);
            btnRegisterUser = fragmentView.findViewById(R.id.buttonRegister);
            mVisitCounter = fragmentView.findViewById(R.id.textviewLoginActivityVisitCounter);
            mUserNameEditText = fragmentView.findViewById(R.id.edittextLoginActivityUserName);
            mBaseLoginButton.setOnClickListener(this);
            mFBLoginButton.setOnClickListener(this);
            mHuaweiLoginButton.setOnClickListener(this);
            btnRegisterUser.setOnClickListener(this);
            progressD = new ProgressDialog(getActivity());
            // Any result other than SUCCESS hides the button with GONE, so it takes no space in
            // the layout.
            if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
                mHuaweiLoginButton.setVisibility(View.GONE);
            } else {
                mHuaweiLoginButton.setVisibility(View.VISIBLE);
            }
            getVisitCounter();
        }
        return fragmentView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ILoginFirstScreen) {
            loginFirstScreenListener = (ILoginFirstScreen) context;
        } else {
            // Fails as soon as the fragment attaches to a host that cannot receive its callbacks,
            // instead of failing later on a click.
            throw new ClassCastException(context.toString()
                    + " must implement LoginFirstScreenFragment.ILoginFirstScreen");
        }
    }

    private void getVisitCounter() {
        // Anonymous callback. The success path animates mVisitCounter, and the error path only
        // closes progressD.
        GetVisitCounter getVisitCounterCaller = new GetVisitCounter() {
            @Override
            public void onGetCountResponse(Count response) {
                // Animate the ad counter from zero up to the received total
                Locale locale = Locale.ENGLISH;
                @SuppressLint({"NewApi", "LocalSuppress"}) NumberFormat numberFormat = NumberFormat.getInstance(locale);
                // Whitespace is removed before parsing, so a message of "12 345" becomes 12345.
                // Text that is still not a plain integer makes Integer.valueOf throw
                // NumberFormatException.
                int count = Integer.valueOf(response.getMessage().replaceAll("\\s", ""));
                final int endValue = 0;

                // The animator runs from endValue (0) up to the received count.
                final int[] values = {endValue, count};
                mVisitCounter.setText("0 oglasa");
                ValueAnimator mCountAnimator;
                mCountAnimator = ValueAnimator.ofInt(values);
                // The count rises over 8 seconds. An interpolator factor of 1.8 makes most of the
                // rise happen early and then slow toward the final value.
                mCountAnimator.setDuration(8000);
                mCountAnimator.setInterpolator(new DecelerateInterpolator(1.8f));
                mCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is an Integer. The English-locale format groups
                        // thousands with commas, so 12345 shows as "12,345" before the suffix.
                        mVisitCounter.setText(numberFormat.format((animation.getAnimatedValue()))
                                + " oglasa");
                    }
                });
                mCountAnimator.start();
            }

            @Override
            public void onGetCountError(String message) {
                progressD.dismiss();
                progressD.cancel();
            }
        };
        // Runs the request against the host activity. The result arrives in one of the two
        // callbacks above.
        getVisitCounterCaller.getVisitCOunter(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLoginActivityBaseLogin:
                // Hides the keyboard first, so an alert or the next screen is not covered by it.
                FragmentUtils.hideKeybord(getContext(), v);
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("Click").setLabel("Potvrda mejla").build());
                // When offline, only the alert is shown and nothing goes to the listener.
                if (!Util.isConnected()){
                    FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
                }else {
                    // The raw text, untrimmed and possibly empty, is sent on. Any validation is
                    // left to the listener.
                    if (mUserNameEditText != null && mUserNameEditText.getText() != null)
                        loginFirstScreenListener.onCheckUserNameButtonClicked(mUserNameEditText.getText().toString());
                }
                break;
            case R.id.buttonLoginActivityFBLogin:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("Click").setLabel("Logovanje preko FB naloga").build());
                if (!Util.isConnected()) {
                    FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
                } else if (loginFirstScreenListener != null) {
                    loginFirstScreenListener.onFbLoginButtonClicked();
                }
                break;
            case R.id.buttonLoginActivityHuawei:
                // Unlike the other branches, this sends no analytics event and does not check the
                // connection first.
                huaweiSignInCode();
                break;
            case R.id.buttonRegister:
                if (mGaTracker != null)
                    mGaTracker.send(new HitBuilders.EventBuilder().setCategory("Logovanje i registracija")
                            .setAction("Click").setLabel("Nov korisnik - registracija").build());
                if (!Util.isConnected()) {
                    FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
                } else if (loginFirstScreenListener != null) {
                    loginFirstScreenListener.onRegisterButtonClicked();
                }
                break;
        }
    }

    private void huaweiSignInCode() {
        // Shows the host's loading indicator, which onActivityResult dismisses once the result
        // arrives.
        if (getActivity() != null) ((LoginActivity) getActivity()).showLoading(null);
        // The email scope and the profile, authorization-code and email options make the returned
        // account carry the getAuthorizationCode and getEmail values read in onActivityResult.
        Scope scope = new Scope("email");
        List<Scope> mScopeList = new ArrayList<>();
        mScopeList.add(scope);
        mAuthParam = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).
                setScopeList(mScopeList).
                setProfile().
                setAuthorizationCode().
                setEmail().createParams();

        mAuthManager = HuaweiIdAuthManager.getService(getActivity(), mAuthParam);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under REQUEST_SIGN_IN_LOGIN_CODE.
        startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or results that arrive after the activity is gone or
        // finishing, are ignored.
        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE && getActivity() != null && !getActivity().isFinishing()) {
            ((LoginActivity) getActivity()).dismissLoading();
            // Turns the returned intent into a task whose success or failure decides which branch
            // below runs.
            Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "signIn get code success.");
                if (loginFirstScreenListener != null) {
                    loginFirstScreenListener.onHuaweiLoginClicked(huaweiAccount.getAuthorizationCode(),
                            huaweiAccount.getEmail());
                } else {
                    PA.showInfoDialog(getContext(), "Error", "Ne postoji listener");
                }
            } else {
                // On failure, the task's exception is cast to ApiException to read its message for
                // the dialog and its status code for the log.
                PA.showInfoDialog(getContext(), "signIn get code failed", ((ApiException) authHuaweiIdTask.getException()).getMessage());
                Log.i(TAG, "signIn get code failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

    /**
     * Callbacks the host activity must implement. Each one matches a user action on this screen.
     */
    public interface ILoginFirstScreen {
        public void onRegisterButtonClicked();

        public void onCheckUserNameButtonClicked(String userName);

        public void onFbLoginButtonClicked();

        public void onHuaweiLoginClicked(String authCode, String email);
    }
}
