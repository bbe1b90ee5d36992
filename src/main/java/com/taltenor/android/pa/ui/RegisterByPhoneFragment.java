/*
 * Registration screen for signing up by phone number: it collects phone, email and password, shows
 * a terms sentence with two tappable links and a consents block loaded from the server, and hands
 * every outcome to the host activity through IRegisterByPhone. Typing in the email or either
 * password field runs afterTextChanged, which keeps isPasswordConfirmed current. Tapping the
 * send-code button reads that flag in checkInputData, which validates the form, starts SMS
 * retrieval and then calls sendActivationCode. The consents request shows dialog 0 on creation,
 * and each of its three response handlers removes it while the activity is still attached. The
 * other ways to sign up go to the host (the FB button) or through Huawei ID sign-in, whose result
 * comes back in onActivityResult.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
 * The fragment is its own click listener for the buttons and the text watcher for the email and
 * both password fields, so every edit in those three re-runs afterTextChanged.
 */
public class RegisterByPhoneFragment extends RegisterFragment implements
        View.OnClickListener,
		TextWatcher
{

	public static final int RESOLVE_HINT = 1000;
	private TextView txtTermsOfUse;
	private EditText editTextPhoneNumber;
	private EditText editTextEmail;
	private EditText editTextPassword;
	private EditText editTextConfirmPassword;
	private CheckBox cbAcceptConditions;
	private Button buttonSendCode;
	private Button buttonLogin;
	private ImageView imgRevealPassword;
	private ImageView imgRevealConfirmPassword;
	/**
	 * One flag drives both password fields, so revealing shows or hides them together.
	 */
	private boolean isEditTextPasswordRevealed;
	private Spinner spinnerPhoneNumberPrefix;
	private RelativeLayout rlRegisterViaFB;
	private RelativeLayout container2;
	/**
	 * Host activity, cast in onAttach; every result of this screen is reported through it, and
	 * each call site checks it for null first.
	 */
	IRegisterByPhone registerByPhoneListener;
	/**
	 * Set only by afterTextChanged; checkInputData skips the detailed password checks and goes on
	 * to the terms check only when it is true.
	 */
	private boolean isPasswordConfirmed;
	private Tracker mGaTracker;
	private RelativeLayout mHuaweiLoginButton;
	private HuaweiIdAuthParams mAuthParam;
	private HuaweiIdAuthService mAuthManager;

	public static final int REQUEST_SIGN_IN_LOGIN = 1354;
	/**
	 * Request code for the Huawei ID sign-in intent started in huaweiSignInCode; onActivityResult
	 * acts only on results carrying this code.
	 */
	public static final int REQUEST_SIGN_IN_LOGIN_CODE = 2354;
	public static final String TAG = "HuaweiIdActivity";


	JsonComponent mJsonComponent;
	private SmsRetrieverClient smsRetrieverClient;

	/**
	 * Creates the component lazily on first access, so callers get null only if setJsonComponent
	 * was given null.
	 */
	public JsonComponent getJsonComponent(){
		if(mJsonComponent == null){
			mJsonComponent = new JsonComponent();
		}
		return mJsonComponent;
	}

	public void setJsonComponent(JsonComponent jsonComponent){
		mJsonComponent = jsonComponent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Casts the application to PA to reach its shared analytics tracker; the click handlers
		// check it for null before sending events.
		mGaTracker = ((PA) getActivity().getApplication()).getDefaultTracker();
	}
	
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.register_by_phone_fragment, container, false);
		txtTermsOfUse = (TextView) v.findViewById(R.id.txtTermsOfUse);

		// Builds the terms sentence from plain text plus two separately spanned pieces, each span
		// covering the whole of its own piece, so only those two phrases are tappable.
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		stringBuilder.append("Prihvatam ");
		SpannableStringBuilder clickable = new SpannableStringBuilder();
		clickable.append("Uslove korišćenja");
		clickable.setSpan(getClickableSpan("https://www.autosale.example/uslovi-koriscenja"), 0, clickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(clickable).append(", ");
		SpannableStringBuilder clickable2 = new SpannableStringBuilder();
		clickable2.append("Obaveštenje o privatnosti");
		clickable2.setSpan(getClickableSpan("https://www.autosale.example/privacy-notice"), 0, clickable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.append(clickable2).append(", i potvrđujem da sam lice koje je navršilo 15 godina");

		txtTermsOfUse.setText(stringBuilder);
		// Without LinkMovementMethod the TextView would not route touches to the ClickableSpans
		// and the links would do nothing.
		txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

		editTextPhoneNumber = (EditText) v.findViewById(R.id.editTextPhoneNumber);
		editTextEmail = (EditText) v.findViewById(R.id.editTextEmail);
		editTextPassword = (EditText) v.findViewById(R.id.editTextPassword);
		editTextConfirmPassword = (EditText) v.findViewById(R.id.editTextConfirmPassword);
		cbAcceptConditions = (CheckBox) v.findViewById(R.id.cbAcceptConditions);
		buttonSendCode = (Button) v.findViewById(R.id.buttonSendCode);
		buttonLogin = (Button) v.findViewById(R.id.buttonLogin);
		rlRegisterViaFB = (RelativeLayout) v.findViewById(R.id.rlRegisterViaFB);
		mHuaweiLoginButton = (RelativeLayout) v.findViewById(R.id.buttonLoginActivityHuawei);
		imgRevealPassword = (ImageView) v.findViewById(R.id.imgRevealPassword);
		imgRevealConfirmPassword = (ImageView)v.findViewById(R.id.imgRevealConfirmPassword);
		// The spinner's adapter is cast to ArrayAdapter right after lookup to set the dropdown row
		// layout; the selected item's text later becomes the phone prefix.
		spinnerPhoneNumberPrefix = (Spinner) v.findViewById(R.id.spinnerPhoneNumberPrefix);
		((ArrayAdapter<CharSequence>)spinnerPhoneNumberPrefix.getAdapter()).setDropDownViewResource(R.layout.dropdown_spinner_item);

		// Copies the email field's typeface onto both password fields so all three inputs render
		// in the same font.
		editTextPassword.setTypeface(editTextEmail.getTypeface());
		editTextConfirmPassword.setTypeface(editTextEmail.getTypeface());

		container2 = (RelativeLayout) v.findViewById(R.id.container);
		// Cleared before the consents request so the container shows nothing until the response
		// arrives.
		container2.removeAllViews();
		buttonSendCode.setOnClickListener(this);
		imgRevealPassword.setOnClickListener(this);
		rlRegisterViaFB.setOnClickListener(this);
		buttonLogin.setOnClickListener(this);
		mHuaweiLoginButton.setOnClickListener(this);

		// Only the email and the two password fields are watched; changes to the phone number do
		// not re-evaluate isPasswordConfirmed.
		editTextConfirmPassword.addTextChangedListener(this);
		editTextPassword.addTextChangedListener(this);
		editTextEmail.addTextChangedListener(this);

		if(Util.isTablet(getActivity())){
			// On tablets the phone field is sized in raw pixels to match the email field, since
			// getTextSize returns pixels.
			editTextPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextEmail.getTextSize());
		}

		// Dialog 0 is the loading indicator for the consents request; each response handler below
		// removes it.
		getActivity().showDialog(0);
		Connections.getInstance().makeStringRequest(Request.Method.GET,"json/v1/consents?screen=registration",new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {

					@Override
					public void data(final String payloadData)
					{
						// The response can arrive after the fragment has detached, so the activity
						// is checked before touching views.
						if (getActivity() != null)
						{
							((BaseFragmentActivity) getActivity()).runOnUI(new Runnable() {
								@Override
								public void run() {
									// Clears again so a repeated response replaces the consents
									// block rather than stacking a second one.
									container2.removeAllViews();
									//ADDING CONSENTS_VIEW
									ComponentConsentsBinding binding;
									// Inflates the consents layout and attaches it to container2
									// in one step, because the last argument is true.
									binding = DataBindingUtil.inflate(inflater, R.layout.component_consents, container2, true);
									// mModel is also read by the send-code click, which passes its
									// dataForServer() to the host only once this has run.
									mModel = (ConsentsModel) getConsentsModel(payloadData);
									//UI
									mViewModel = new ConsentsViewModel(mModel);
									binding.setConsents(mViewModel);
									getActivity().removeDialog(0);
									View consentsView = container2.findViewById(R.id.consentsContainer);
									if (consentsView != null) {

										// Width 0 with left and right tied to the parent makes the
										// consents view stretch across the parent's full width,
										// top-aligned with no margin.
										ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
												0, ViewGroup.LayoutParams.WRAP_CONTENT);
										lp.leftToLeft = ConstraintSet.PARENT_ID;
										lp.topToTop = ConstraintSet.PARENT_ID;
										lp.rightToRight = ConstraintSet.PARENT_ID;
										lp.topMargin = 0;

										consentsView.setLayoutParams(lp);
									}

								}
							});
						}
					}

					@Override
					public void onError(String s) {
						// A payload parsing error only dismisses the loading dialog; the consents
						// area stays empty.
						if (getActivity() != null) {
							((BaseFragmentActivity) getActivity()).runOnUI(new Runnable() {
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
				// Network failure is handled the same way: the dialog is dismissed and no consents
				// are shown.
				if (getActivity() != null) {
					((BaseFragmentActivity) getActivity()).runOnUI(new Runnable() {
						@Override
						public void run() {
							getActivity().removeDialog(0);
						}
					});

				}
			}
		});
		// Any status other than success hides the Huawei button.
		if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(getContext()) == ConnectionResult.SUCCESS ) {
			mHuaweiLoginButton.setVisibility(View.VISIBLE);
		} else {
			mHuaweiLoginButton.setVisibility(View.GONE);
		}
		return v;
    }

    /**
     * Returns a span that opens the given URL through PA.forwardToWebView and draws its text
     * white; calling the default updateDrawState first keeps the standard link styling, such as
     * the underline, before the color is overridden.
     */
    private ClickableSpan getClickableSpan(final String url){

		return new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				PA.forwardToWebView(url, getActivity());
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.WHITE);
			}
		};
	}

	/**
	 * Wraps the raw consents payload in a ConsentsModel with white text; the payload string is
	 * passed to setSelected as is, with no parsing here.
	 */
	private BasicComponent getConsentsModel(String paylaod)
	{

		ConsentsModel consentsModel = new ConsentsModel();
		consentsModel.setTextColor(Color.WHITE);
		consentsModel.setSelected(paylaod);

		return consentsModel;
	}

    @Override
    public void onAttach(Context context) {
    	super.onAttach(context);
    	try {
    		// The host activity must implement IRegisterByPhone; otherwise the cast fails and is
    		// rethrown with the host's name in the message, which stops the attach.
    		registerByPhoneListener = (IRegisterByPhone) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IRegisterByPhone");
        }     
    }
   
    @Override
	public void onClick(View v){
		// Each case first sends an analytics event when the tracker exists and then acts; the
		// Huawei case sends no event.
		switch (v.getId()) {
		case R.id.buttonSendCode:

			if(mGaTracker != null)
			mGaTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Logovanje i registracija")
					.setAction("Click")
					.setLabel("Slanje koda za potvrdu")
					.build());
			// Consents are handed to the host before validation runs, so they go out on every tap
			// once the consents model has loaded, even if the form then fails.
			if(registerByPhoneListener != null && mModel != null){
				registerByPhoneListener.consentsAreReady(mModel.dataForServer());
			}

			checkInputData();

			break;
		case R.id.imgRevealPassword:
			if(mGaTracker != null)
			mGaTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Logovanje i registracija")
					.setAction("Click")
					.setLabel("Provera šifre - telefon")
					.build());
			// Toggles one shared flag and applies it to both password fields.
			isEditTextPasswordRevealed = !isEditTextPasswordRevealed;
			FragmentUtils.handlePasswordVisibility(editTextPassword, isEditTextPasswordRevealed);
			FragmentUtils.handlePasswordVisibility(editTextConfirmPassword, isEditTextPasswordRevealed);
			break;
		case R.id.rlRegisterViaFB:
			if(mGaTracker != null)
			mGaTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Logovanje i registracija")
					.setAction("Click")
					.setLabel("Kreiranje naloga preko FB - telefon")
					.build());
			// Connectivity is checked here before delegating; when offline the user sees an alert
			// and the host is not called.
			if (Util.isConnected()) {
				if (registerByPhoneListener != null) {
					registerByPhoneListener.onRegisterByPhoneFBButtonClicked();
				}
			} else {
				FragmentUtils.showOKAlertWithMessage(getActivity(), R.string.error_no_internet);
			}
			break;
		case R.id.buttonLogin:

			if(mGaTracker != null)
			mGaTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Logovanje i registracija")
					.setAction("Click")
					.setLabel("Postojeći nalog - prijava")
					.build());
			// Closes the hosting activity rather than opening a login screen from here.
			getActivity().finish();
			break;
		case R.id.buttonLoginActivityHuawei:
			huaweiSignInCode();
			break;
		}
	}

	/**
	 * Validates fields in a fixed order and stops at the first failing rule, whose message is
	 * shown in a toast. Only when every rule passes does it start SMS retrieval, and
	 * sendActivationCode then runs later from that task's callback, not from here.
	 */
	private void checkInputData()
	{
		// The phone number is entered without its prefix and must be 6 or 7 characters long:
		// 123456 and 1234567 pass, 12345 and 12345678 fail. Password rules are checked here only
		// to explain a false isPasswordConfirmed; when that flag is true they are skipped and only
		// the terms checkbox remains.
		String errorMsg = "";

		// validate phone w/o prefix
		if ((editTextPhoneNumber == null) || editTextPhoneNumber.getText() == null
			|| editTextPhoneNumber.getText().length() <= 0)
			errorMsg = getString(R.string.registration_enter_phone_num_msg);
		else if (editTextPhoneNumber.getText().length() < 6 || editTextPhoneNumber.getText().length() > 7)
			errorMsg = getString(R.string.registration_phone_num_invalid_msg);
		// validate e-mail address
		else if ((editTextEmail == null) || editTextEmail.getText() == null
			|| editTextEmail.getText().length() <= 0)
			errorMsg = getString(R.string.registration_enter_email_msg);
		else if (!FragmentUtils.isValidEmail(editTextEmail.getText()))
			errorMsg = getString(R.string.registration_email_invalid_msg);
		// validate passwords
		else
		{
			// check if passwords are confirmed
			if (isPasswordConfirmed)
			{
				// accept conditions
				if (!cbAcceptConditions.isChecked())
					errorMsg = getString(R.string.registration_accept_terms_msg);
				else
				{
					// The activity may already be gone; returning leaves errorMsg empty, so no
					// toast is shown.
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					// The cast assumes this fragment is hosted by RegisterActivity; its receiver
					// is created on the first tap and reused on later ones.
					RegisterActivity registerActivity = (RegisterActivity)activity;
					if (registerActivity.receiver == null) {
						registerActivity.initReceiver();
					}

					smsRetrieverClient = SmsRetriever.getClient(getActivity());
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction( SmsRetriever.SMS_RETRIEVED_ACTION);

					// From Android 13 the registration passes an export flag; the receiver is
					// exported because the SMS broadcast comes from Google Play services, and
					// SEND_PERMISSION limits which senders may deliver it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						getActivity().registerReceiver(registerActivity.receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
					} else {
						getActivity().registerReceiver(registerActivity.receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
					}

					// Success and failure both call sendActivationCode, so the code is requested
					// either way; retrieval only decides whether the incoming SMS can be picked up
					// automatically.
					Task<Void> task = smsRetrieverClient.startSmsRetriever();
					task.addOnSuccessListener(new OnSuccessListener<Void>() {
						@Override
						public void onSuccess(Void unused) {
							sendActivationCode();
							Log.d("", "SmsRetrievalResult status: Success");
						}
					});
					task.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception e) {
							sendActivationCode();
							Log.e("", "SmsRetrievalResult start failed.", e);
						}
					});
				}
			}
			else
			{
				// The empty check comes first, then length under 8 for either field, then the
				// literal weak password, then similarity to the email, and the mismatch between
				// the two fields last. Comparisons with the email ignore case; the mismatch check
				// does not.
				if (editTextPassword.getText().toString().equalsIgnoreCase("")
					|| editTextConfirmPassword.getText().toString().equalsIgnoreCase(""))
					errorMsg = getString(R.string.registration_invalid_pass_msg);
				else if (editTextPassword.length() < 8 || editTextConfirmPassword.length() < 8)
					errorMsg = getString(R.string.registration_invalid_pass_msg);
	            else if ("12345678".equalsIgnoreCase(editTextPassword.getText().toString()))
					errorMsg = getString(R.string.registration_weak_pass_msg);
				else if (editTextEmail.getText() != null &&
						editTextEmail.getText().toString().equalsIgnoreCase(editTextPassword.getText().toString()))
					errorMsg = getString(R.string.registration_same_email_and__pass_msg);
				else if (editTextEmail.getText() != null)
				{
					// take the email address part before @
					String emailNickname = editTextEmail.getText().toString().split("@")[0];
					// split on @ keeps the text before the first @, or the whole text when there
					// is none; for example, an email starting with secret99@ rejects the password
					// Secret99.
					if (emailNickname != null && emailNickname.equalsIgnoreCase(editTextPassword.getText().toString()))
						errorMsg = getString(R.string.registration_same_email_and__pass_msg);
					else if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString()))
						errorMsg = getString(R.string.registration_mismatch_pass_msg);
				}
				else if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString()))
					errorMsg = getString(R.string.registration_mismatch_pass_msg);
			}
		}
		
		// The success path never sets errorMsg, so a toast appears only when a rule failed.
		if (!errorMsg.equalsIgnoreCase(""))
			Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	private void sendActivationCode()
	{
		// Values are read when the retriever task finishes, not at the tap; the prefix is the
		// spinner's selected item as text.
		String prefix = spinnerPhoneNumberPrefix.getSelectedItem().toString();
		String phoneNumber = editTextPhoneNumber.getText().toString();
		String email = editTextEmail.getText().toString();
		String password = editTextPassword.getText().toString();

		if (registerByPhoneListener != null)
			registerByPhoneListener.onSendActivationCodeConfirmed(prefix, phoneNumber, email, password);

	}

    /**
     * Only afterTextChanged does work; the other two TextWatcher callbacks are required by the
     * interface and left empty.
     */
    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Both fields are read on every edit because this watcher is attached to them and to the
		// email, and it ignores which one changed.
		String password = editTextPassword.getText().toString();
		String confirmPassword = editTextConfirmPassword.getText().toString();
		
		// These mirror the password rules in checkInputData: both fields at least 8 characters,
		// not "12345678", and not equal to the email. Only the match between the two fields is case-sensitive.
		if (password.length() >= 8 && confirmPassword.length() >= 8
			&& !password.equalsIgnoreCase("") && !confirmPassword.equalsIgnoreCase("")
			&& !"12345678".equalsIgnoreCase(password)
			&& !password.equalsIgnoreCase(editTextEmail.getText().toString()))
		{
			// The match check is case-sensitive: Secret99 and secret99 fail here and clear the
			// checkmark.
			if (password.equals(confirmPassword))
			{
				// password can't be equalsIgnoreCase to e-mail address nickname
				boolean condition = true;
				// Example: password and confirmation Secret99, with an email whose part before @
				// is secret99, pass the earlier checks but set condition to false, so there is no
				// checkmark and no confirmation.
				if (editTextEmail.getText() != null)
				{
					// take email address nickname part (before @)
					String emailNickname = editTextEmail.getText().toString().split("@")[0];
					if (emailNickname != null && emailNickname.equalsIgnoreCase(password))
						condition = false;
				}
				
				// isPasswordConfirmed and the checkmark on the confirm field always change
				// together, so the icon shows exactly when checkInputData will skip the password
				// checks.
				isPasswordConfirmed = condition;
				if (condition)
					imgRevealConfirmPassword.setImageResource(R.drawable.correct_password);
				else
					imgRevealConfirmPassword.setImageResource(0);
			}
			else
			{
				isPasswordConfirmed = false;
				imgRevealConfirmPassword.setImageResource(0);
			}
		}
		else
		{
			// Any failed length, weak-password or email check lands here; setImageResource(0)
			// removes the checkmark.
			isPasswordConfirmed = false;
			imgRevealConfirmPassword.setImageResource(0);
		}
	}

    /**
     * Shows the loading indicator when hosted by RegisterActivity, builds Huawei ID auth
     * parameters asking for the email scope, profile, authorization code and email, and launches
     * the sign-in screen; onActivityResult dismisses the indicator.
     */
    private void huaweiSignInCode() {
		if(getActivity() != null && getActivity() instanceof RegisterActivity) {
			((RegisterActivity)getActivity()).showLoading();
		}
        // Initialize the scope list.
        Scope scope = new Scope("email");

        List<Scope> scopeList = new ArrayList<>();
        scopeList.add(scope);
        // Configure authorization parameters.
        mAuthParam =
            new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setScopeList(scopeList)
                .setProfile()
                .setAuthorizationCode()
				.setEmail()
                .createParams();

        // Obtain the authorization service instance using the getService method.
        mAuthManager = HuaweiIdAuthManager.getService(getActivity(), mAuthParam);

        // Start the sign-in intent; the result carries the authorization code requested via setAuthorizationCode().
        Intent intent = mAuthManager.getSignInIntent();
        // The request code ties this launch to the branch in onActivityResult; results with other
        // codes are only passed to the superclass.
        startActivityForResult(intent, REQUEST_SIGN_IN_LOGIN_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SIGN_IN_LOGIN_CODE) {
			// Skips handling once the activity is gone or finishing, since the host can no longer
			// take the result.
			if(getActivity() == null || getActivity().isFinishing()){
				return;
			}

			if(getActivity() != null && getActivity() instanceof RegisterActivity) {
				((RegisterActivity)getActivity()).dismissLoading();
			}
            // Obtain the sign-in authorization result from the intent using the parseAuthResultFromIntent method.
            com.huawei.hmf.tasks.Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
            // On success the authorization code and email go to the host; the logs record the
            // event without writing the code itself.
            if (authHuaweiIdTask.isSuccessful()) {
                AuthHuaweiId huaweiAccount = authHuaweiIdTask.getResult();
                Log.i(TAG, "signIn get code success.");
                Log.i(TAG, "ServerAuthCode received.");

				if(registerByPhoneListener != null){
					registerByPhoneListener.onHuaweiLoginClicked(huaweiAccount.getAuthorizationCode(), huaweiAccount.getEmail());
				}

            } else {
                // The failure exception is cast to the Huawei ApiException so its status code can
                // be logged.
                Log.i(TAG, "signIn get code failed: " + ((ApiException) authHuaweiIdTask.getException()).getStatusCode());
            }
        }
    }

	/**
	 * Callbacks the host activity implements: sending the activation code with prefix, number,
	 * email and password; the FB button; the consents map from the consents model; and the Huawei
	 * authorization code with its email.
	 */
	public interface IRegisterByPhone
    {
        public void onSendActivationCodeConfirmed(String prefix, String phoneNumber, String email, String password);
        public void onRegisterByPhoneFBButtonClicked();

        /**
         * Receives the consents model's dataForServer() map, sent on each send-code tap once
         * consents have loaded.
         */
        public void consentsAreReady(HashMap consents);

        public void onHuaweiLoginClicked(String code, String email);
    }
}
