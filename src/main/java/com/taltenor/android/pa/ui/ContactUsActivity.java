/*
 * Contact screen where the user types a subject and a message and sends them through an email app.
 * The send button lives in a custom action bar view; pressing it builds a mailto SENDTO intent
 * addressed to one of two fixed recipients, chosen by the boolean IS_ACCOUNT_DELETE_MESSAGE extra.
 * In that account-deletion mode the form is prefilled with fixed text that includes the signed-in
 * user's email from stored user info, and the screen reports RESULT_OK to its caller once the
 * email app returns. The screen closes as soon as the email app comes back.
 */
package com.taltenor.android.pa.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.utils.Util;

public class ContactUsActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private static final String CONTACT_US_OUR_EMAIL = "contact@mail.example";
    private static final String DELETE_ACCOUNT_EMAIL = "account-deletion@mail.example";
    /**
     * Boolean intent extra that switches the screen into account-deletion mode. It is read again
     * from the intent on every send and on return, not cached.
     */
    public static final String IS_ACCOUNT_DELETE_MESSAGE = "IS_ACCOUNT_DELETE_MESSAGE";
    /**
     * Request code for the email app; only a result with this code can set RESULT_OK in
     * onActivityResult.
     */
    static final private int EMAIL_SENDING=132;
    EditText textSubject, textMessage;
    private Tracker mGaTracker;

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_contact_us;
    }

    @Override
    protected void onActivityCreated() {
        hitScreenViewedAnalytic();
        fixScreenOrientation();
        // Must run before setupParametersIfExist, which writes into the two fields looked up here.
        initView();
        setupParametersIfExist();
    }

    private void setupParametersIfExist() {
        // Prefilling happens only in deletion mode, and the user can still edit both fields before
        // sending.
        if (isAccountDeleteMessage()) {
            String userEmailAddress = getUserEmailAddress();
            textSubject.setText("Zahtev za brisanje naloga - Android");
            textMessage.setText("Korisnik " + userEmailAddress + " je tražio ZZPL brisanje naloga i prihvatio je uslove brisanja.");
        }
    }

    private boolean isAccountDeleteMessage() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(IS_ACCOUNT_DELETE_MESSAGE, false);
    }

    private static String getUserEmailAddress() {
        String userInfoAsString = Preferences.getUserInfoAsString();
        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(userInfoAsString);
        // When no stored user info can be converted, the address part of the message is left
        // empty.
        return (userInfo != null) ? userInfo.getEmail() : "";
    }

    private void fixScreenOrientation() {
        // Ten-inch tablets keep free rotation; every other device is locked to portrait.
        if (!Util.isTenInchTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void hitScreenViewedAnalytic() {
        PA application = (PA) getApplication();
        mGaTracker = application.getDefaultTracker();
        // The tracker may be null, and then no screen view is sent.
        if (mGaTracker != null) {
            mGaTracker.setScreenName("EkranPisiteNam");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initView() {
        textSubject = (EditText) findViewById(R.id.editTextSubject);
        textMessage = (EditText) findViewById(R.id.editTextMessage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown, so the action bar shows only
        // the custom view.
        return false;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.title_contact_us, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        TextView button = (TextView) v.findViewById(R.id.send);
        button.setOnClickListener(this);
        actionBar.setCustomView(v, params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // The recipient depends on the same extra that chose the prefilled text, so a deletion
            // request goes to the deletion address.
            String toAddress = isAccountDeleteMessage() ? DELETE_ACCOUNT_EMAIL : CONTACT_US_OUR_EMAIL;
            String subject = textSubject.getText().toString();
            String message = textMessage.getText().toString();
            Intent i = composeEmail(new String[]{toAddress}, message, subject);
            try {
                startActivityForResult(i, EMAIL_SENDING);
            } catch (ActivityNotFoundException e) {
                // No email app is available; the form stays open with the typed text intact.
            }

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//Hide keyboard after pressing on send
            // The screen closes when the email app returns (onActivityResult), whether or not the
            // mail is sent.
        }
    }

    public Intent composeEmail(String[] addresses, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_TEXT,text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code from the email app is not checked, so in deletion mode any return
        // reports RESULT_OK to the caller.
        if (requestCode == EMAIL_SENDING) {
            if (isAccountDeleteMessage()) {
                setResult(RESULT_OK);
            }
        }
        // finish runs for every request code, not only EMAIL_SENDING.
        finish();
    }
}
