package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.dialog.EnterUserInfoForCreditPurchaseDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

/** The account jobs from the login screen against the stand-in backend, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each test gets its own Backend.start(). Tests change its data, for example by resetting a
     * password or appending a user.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // The Facebook SDK's own setting points its Graph API at the stand-in; on the phone the
        // manifest's FacebookInitProvider then initializes it as the app starts.
        FacebookSdk.setFacebookDomain(backend.domain());
        graphAsOnThePhone();
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void ac1_logsInWithEmailAndPasswordAfterAWrongOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The HMS stand-in says Huawei Mobile Services are not available, so Huawei ID is not offered.
        assertEquals(View.GONE, login.findViewById(R.id.buttonLoginActivityHuawei).getVisibility());
        // This first waits only until the counter shows some count. The comparison below comes
        // after 9 more seconds of looper time, so any later posted updates to the counter have run
        // by then.
        idleUntil(() -> text(login, R.id.textviewLoginActivityVisitCounter).endsWith("oglasa"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        int active = 0;
        for (JsonNode ad : backend.core().path("ads")) active += ad.path("status").asText().equals("active") ? 1 : 0;
        assertEquals(active + " oglasa", text(login, R.id.textviewLoginActivityVisitCounter));

        toPasswordScreen(login, "petar@example.com");
        type(login, R.id.editTextPassword, "pogresna1");
        click(login, R.id.buttonLogin);
        // A wrong password shows the bad-password toast and leaves the user logged out, so the
        // same screen can take the right password next.
        idleUntil(() -> login.getString(R.string.login_bad_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Preferences.getIsLoggedIn());

        type(login, R.id.editTextPassword, "petar123");
        click(login, R.id.buttonLogin);
        // The login screen finishes only after the server reply has been handled, so the result
        // and the stored preferences are checked after this wait.
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(Preferences.getIsLoggedIn());
        assertEquals("1", Preferences.getUserId());
        assertEquals("Petar Petrović", Preferences.getKeyUserRealName());
        assertEquals("100001", Preferences.getFacebookId());
        assertEquals("petar@example.com", backend.userOf(Preferences.getAuthToken()).path("email").asText());
    }

    @Test
    public void ac1_aRestrictedAccountGoesToBills() {
        LoginActivity login = logIn("marija@example.com", "marija123");
        idleUntil(login::isFinishing);
        // A restricted account still finishes the login screen, but the next activity it starts is
        // BillsActivity.
        assertEquals(BillsActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ac2_logsInWithTheFacebookTokenTheSdkHandsOver() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInWithFacebook(login, "fb-token-petar", "100001");

        idleUntil(login::isFinishing);
        assertEquals("fb-token-petar", Preferences.getAuthToken());
        assertEquals("Petar Petrović", Preferences.getUsernameOrEmailAddress());
        assertEquals("100001", Preferences.getFacebookId());
        // The picture URL is built from the Facebook id, here 100001.
        assertEquals("https://graph.facebook.com/100001/picture?type=large", Preferences.getUserImageURL());
    }

    @Test
    public void ac4_setsANewPasswordFromTheLinkOfTheLostPasswordEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toPasswordScreen(login, "petar@example.com");
        click(login, R.id.txtLostPassword);
        shadowOf(Looper.getMainLooper()).idle();
        // The lost-password form is prefilled with the address typed on the login screen.
        assertEquals("petar@example.com", text(login, R.id.editTextEmail));
        click(login, R.id.buttonSend);
        idleUntil(() -> login.getString(R.string.lost_pass_email_send).equals(ShadowToast.getTextOfLatestToast()));

        // NovaLozinka2 differs from NovaLozinka1 only in its last digit, which is enough for the
        // mismatch toast.
        setsNovaLozinka1FromTheLinkAfter("NovaLozinka2");
        assertEquals("petar@example.com", backend.userOf(Preferences.getAuthToken()).path("email").asText());
        assertEquals("NovaLozinka1", backend.core().path("users").get(0).path("password").asText());
    }

    /** The link of petar's e-mail opens the login screen (NavigationDrawerActivity.handleDeepLinking), which opens
     *  the new password form: a confirmation that differs is refused, then NovaLozinka1 is saved and logs in. */
    private void setsNovaLozinka1FromTheLinkAfter(String differentConfirmation) {
        LoginActivity fromLink = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(lastMessage("petar@example.com")))).setup().get();
        // The change form is built from the intent the login screen started for the link.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(fromLink).getNextStartedActivity()).setup().get();
        type(change, R.id.editTextNewPassword, "NovaLozinka1");
        type(change, R.id.editTextConfirmNewPassword, differentConfirmation);
        click(change, R.id.buttonSaveNewPassword);
        // The mismatch toast appears as soon as the save button is clicked, with no server call,
        // so no wait is needed.
        assertEquals(change.getString(R.string.registration_mismatch_pass_msg), ShadowToast.getTextOfLatestToast());
        type(change, R.id.editTextConfirmNewPassword, "NovaLozinka1");
        click(change, R.id.buttonSaveNewPassword);
        // The change form finishes as soon as the save is accepted, while the login screen
        // finishes only after the server reply, hence the wait that follows.
        assertTrue(change.isFinishing());
        idleUntil(fromLink::isFinishing);
    }

    @Test
    public void ac4_theLinkAloneSetsANewPasswordOnAPhoneThatNeverTookTheAddress() throws IOException {
        // The e-mail is asked for on the site, so the login screen here never took the address.
        new URL(backend.base() + "/json/lostPassword?email=petar@example.com").openStream().close();
        // Letter case alone tells the two apart.
        setsNovaLozinka1FromTheLinkAfter("novalozinka1");
        assertEquals("NovaLozinka1", backend.core().path("users").get(0).path("password").asText());
    }

    @Test
    public void ac5_registersByPhoneWithTheSmsCodeAndIsLoggedIn() {
        // The phone number is typed as 1234567 and its SMS is found in the outbox under
        // 0601234567, with 060 in front.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = openRegistration(login);
        type(register, R.id.editTextPhoneNumber, "1234567");
        type(register, R.id.editTextEmail, "nikola@example.com");
        type(register, R.id.editTextPassword, "Tajna2024");
        type(register, R.id.editTextConfirmPassword, "Tajna2024");
        ((CheckBox) register.findViewById(R.id.cbAcceptConditions)).setChecked(true);
        click(register, R.id.buttonSendCode);
        idleUntil(() -> register.getString(R.string.registration_send_sms_success).equals(ShadowToast.getTextOfLatestToast()));

        // The SMS arrives through the SMS Retriever.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast carries a SUCCESS status and the text of the SMS taken from the outbox, in
        // the form the SMS Retriever delivers it.
        register.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, lastMessage("0601234567")));
        // Registration logs the user in and closes the login screen as well as the registration
        // screen.
        idleUntil(login::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("nikola@example.com", backend.userOf(Preferences.getAuthToken()).path("email").asText());
    }

    @Test
    public void ac5_registersByEmailWithConsentsAndActivatesFromTheLink() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = openRegistration(login);
        ((TabHost) register.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idleUntil(() -> register.findViewById(R.id.buttonRegister) != null && register.findViewById(R.id.consentsContainer) != null);
        // An empty form is rejected with the enter-e-mail toast before anything reaches the
        // server.
        click(register, R.id.buttonRegister);
        assertEquals(register.getString(R.string.registration_enter_email_msg), ShadowToast.getTextOfLatestToast());

        type(register, R.id.editTextEmail, "jovana@example.com");
        type(register, R.id.editTextPassword, "Tajna2024");
        type(register, R.id.editTextConfirmPassword, "Tajna2024");
        ((CheckBox) register.findViewById(R.id.consentsContainer).findViewById(R.id.checkBox)).setChecked(true);
        ((CheckBox) register.findViewById(R.id.cbAcceptConditions)).setChecked(true);
        click(register, R.id.buttonRegister);
        idleUntil(register::isFinishing);
        JsonNode user = backend.core().path("users").get(backend.core().path("users").size() - 1);
        assertEquals("jovana@example.com", user.path("email").asText());
        assertTrue(user.path("consents").path("1").asBoolean());
        assertFalse(user.path("active").asBoolean());

        LoginActivity fromLink = openLink(lastMessage("jovana@example.com"));
        idleUntil(fromLink::isFinishing);
        assertTrue(ShadowToast.showedToast("Nalog je aktiviran."));
        assertTrue(user.path("active").asBoolean());
        assertEquals("jovana@example.com", backend.userOf(Preferences.getAuthToken()).path("email").asText());
        // A used link is refused.
        LoginActivity again = openLink(lastMessage("jovana@example.com"));
        idleUntil(() -> again.getString(R.string.registration_activate_account_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ac6_acceptsTheNewTermsOnTheWayIn() {
        LoginActivity login = logIn("ana@example.com", "ana12345");
        // After login the terms screen is started for a result. The wait ends once such a request
        // is pending, and the next line consumes it and keeps its intent so the result can be
        // handed back.
        idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent termsIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, termsIntent).setup().get();
        // The consents she has given are listed above the accept button.
        idleUntil(() -> text(terms, R.id.consentsHolder).startsWith("- Saglasan sam da se moji podaci dele sa partnerima"));
        ((CheckBox) terms.findViewById(R.id.acceptCheckBox)).setChecked(true);
        click(terms, R.id.acceptTermsButton);
        idleUntil(terms::isFinishing);
        // The acceptance reaches the server before the login screen learns of it.
        assertTrue(backend.core().path("users").get(1).path("acceptedTermsAndConditions").asBoolean());

        // Hands the terms screen's result code and data to the login screen's onActivityResult, as
        // the framework would.
        shadowOf(login).receiveResult(termsIntent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
        idleUntil(login::isFinishing);
        assertTrue(Preferences.getAcceptedTermsAndConditions());
    }

    @Test
    public void ac7_logsOutFromTheDrawer() {
        LoginActivity login = logIn("petar@example.com", "petar123");
        idleUntil(login::isFinishing);
        String token = Preferences.getAuthToken();
        // A screen that has the navigation drawer, left_drawer. It is built only so the sign-out
        // item can be clicked.
        TermsOfUseActivity screen = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        ListView drawer = screen.findViewById(R.id.left_drawer);
        int signOut = 0;
        while (drawer.getAdapter().getItem(signOut) != NavigationDrawerItem.SIGN_OUT) signOut++;
        // Calls the list's item-click listener for that position, with a null view and id 0.
        drawer.performItemClick(null, signOut, 0);
        idleUntil(() -> backend.userOf(token) == null);
        assertFalse(Preferences.getIsLoggedIn());
        assertNull(Preferences.getAuthToken());
    }

    @Test
    public void ac8_savesTheProfileDataThatACreditPurchaseAsksFor() {
        LoginActivity login = logIn("ana@example.com", "ana12345");
        // The profile the dialog needs is stored as a string after login, so the dialog is built
        // only once that string exists.
        idleUntil(() -> Preferences.getUserInfoAsString() != null);
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        // The dialog is created directly, with the credits screen as its context and the user info
        // parsed from the stored string.
        EnterUserInfoForCreditPurchaseDialog dialog = new EnterUserInfoForCreditPurchaseDialog(credits,
                UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString()));
        dialog.show();
        assertEquals("Ana", ((EditText) dialog.findViewById(R.id.nameEt)).getText().toString());
        ((EditText) dialog.findViewById(R.id.addressEt)).setText("Bulevar 1, Novi Sad");
        ((EditText) dialog.findViewById(R.id.jmbgEt)).setText("010199080001");
        dialog.findViewById(R.id.orderCreditTv).performClick();
        assertEquals(credits.getString(R.string.credit_purchase_jmbg_13_chars_dialog_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) dialog.findViewById(R.id.jmbgEt)).setText("0101990800012");
        dialog.findViewById(R.id.orderCreditTv).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertTrue(dialog.ifShouldSubmitOrder());
        JsonNode me = backend.userOf(Preferences.getAuthToken());
        assertEquals("0101990800012", me.path("jmbg").asText());
        assertEquals("Bulevar 1, Novi Sad", me.path("contact").path("address").asText());
    }

    @Test
    public void registrationNamesTheFirstRuleTheFormBreaks() {
        RegisterActivity register = openRegistration(Robolectric.buildActivity(LoginActivity.class).setup().get());
        ((TabHost) register.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idleUntil(() -> register.findViewById(R.id.buttonRegister) != null && register.findViewById(R.id.consentsContainer) != null);
        // Kept so the final check can prove that none of the rejected forms created a user.
        int users = backend.core().path("users").size();
        String[][] forms = {
                {"jovana@example", "Tajna2024", "Tajna2024", "registration_email_invalid_msg"},
                {"jovana@example.com", "Tajna", "Tajna", "registration_invalid_pass_msg"},
                {"jovana@example.com", "12345678", "12345678", "registration_weak_pass_msg"},
                {"jovana@example.com", "JOVANA@example.com", "JOVANA@example.com", "registration_same_email_and__pass_msg"},
                {"jovana@example.com", "Jovana", "Jovana", "registration_invalid_pass_msg"},
                {"jovanaaa@example.com", "jovanaaa", "jovanaaa", "registration_same_email_and__pass_msg"},
                {"jovana@example.com", "Tajna2024", "tajna2024", "registration_mismatch_pass_msg"},
                {"jovana@example.com", "Tajna2024", "Tajna2025", "registration_mismatch_pass_msg"},
                {"jovana@example.com", "Tajna2024", "Tajna2024", "registration_accept_terms_msg"}};
        for (String[] form : forms) {
            type(register, R.id.editTextEmail, form[0]);
            type(register, R.id.editTextPassword, form[1]);
            type(register, R.id.editTextConfirmPassword, form[2]);
            click(register, R.id.buttonRegister);
            // Resolves the string name from the row to its resource id at runtime.
            int message = register.getResources().getIdentifier(form[3], "string", register.getPackageName());
            // The failure message names the row's e-mail and password.
            assertEquals(form[0] + " " + form[1], register.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // The e-mail changed after the passwords is checked against them too.
        type(register, R.id.editTextEmail, "tajna2024@example.com");
        // The passwords are still Tajna2024 from the last row, which matches the new e-mail's part
        // before the @ when case is ignored.
        click(register, R.id.buttonRegister);
        assertEquals(register.getString(R.string.registration_same_email_and__pass_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(users, backend.core().path("users").size());
    }

    @Test
    public void withoutTheSmsRetrieverTheCodeScreenTakesTheCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = openRegistration(login);
        // Five digits are refused as a phone number, while the six digits typed next are accepted.
        type(register, R.id.editTextPhoneNumber, "12345");
        click(register, R.id.buttonSendCode);
        assertEquals(register.getString(R.string.registration_phone_num_invalid_msg), ShadowToast.getTextOfLatestToast());
        type(register, R.id.editTextPhoneNumber, "654321");
        type(register, R.id.editTextEmail, "milica@example.com");
        type(register, R.id.editTextPassword, "Tajna2024");
        type(register, R.id.editTextConfirmPassword, "Tajna2024");
        ((CheckBox) register.findViewById(R.id.cbAcceptConditions)).setChecked(true);
        click(register, R.id.buttonSendCode);
        idleUntil(() -> lastMessage("060654321") != null);
        // After 21 s of looper time with no SMS Retriever broadcast, the registration screen has
        // started the code screen for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Intent codeIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        ActivateAccountByCodeActivity codeScreen = Robolectric.buildActivity(ActivateAccountByCodeActivity.class, codeIntent).setup().get();
        // Three digits are refused as a code before anything is sent.
        type(codeScreen, R.id.editTextActivateAccount, "123");
        click(codeScreen, R.id.buttonActivateAccount);
        assertEquals(codeScreen.getString(R.string.registration_activate_sms_code_invalid), ShadowToast.getTextOfLatestToast());
        // The SMS arrives (SmsActivationCodeBroadcastReceiver reads the code out of it).
        codeScreen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu(lastMessage("060654321"))}));
        idleUntil(codeScreen::isFinishing);

        // Only the result code is handed back, with null data.
        shadowOf(register).receiveResult(codeIntent, shadowOf(codeScreen).getResultCode(), null);
        idleUntil(login::isFinishing);
        assertEquals("milica@example.com", backend.userOf(Preferences.getAuthToken()).path("email").asText());
    }

    @Test
    public void theServersRefusalsReachTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittextLoginActivityUserName, "nepoznat@example.com");
        click(login, R.id.buttonLoginActivityBaseLogin);
        // This text is compared as a literal rather than a resource, because it comes from the
        // server's reply.
        idleUntil(() -> "Ne postoji nalog sa ovom e-mail adresom.".equals(ShadowToast.getTextOfLatestToast()));

        // A Facebook token the server can't verify.
        signInWithFacebook(login, "fb-token-istekao", "100009");
        idleUntil(() -> login.getString(R.string.login_fb_login_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Preferences.getIsLoggedIn());

        // An e-mail that has an account already.
        RegisterActivity register = openRegistration(login);
        type(register, R.id.editTextPhoneNumber, "1234567");
        type(register, R.id.editTextEmail, "ana@example.com");
        type(register, R.id.editTextPassword, "Tajna2024");
        type(register, R.id.editTextConfirmPassword, "Tajna2024");
        ((CheckBox) register.findViewById(R.id.cbAcceptConditions)).setChecked(true);
        click(register, R.id.buttonSendCode);
        // The dialog is created asynchronously, so the wait checks for its existence before
        // reading its message.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && register.getString(R.string.registration_user_exists_dialog_message)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void aServerThatCannotBeReachedIsReported() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        backend.stop();
        type(login, R.id.edittextLoginActivityUserName, "petar@example.com");
        click(login, R.id.buttonLoginActivityBaseLogin);
        idleUntil(() -> login.getString(R.string.ws_exc).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns without waiting. Each caller waits for what it expects next, such as the screen
     * finishing or a terms screen starting.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        toPasswordScreen(login, email);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonLogin);
        return login;
    }

    /** Opens an e-mail's link as the phone hands it in: the splash, home, then the link's screen. */
    private static LoginActivity openLink(String link) {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Three seconds of looper time let the splash screen start the home screen, which in turn
        // starts the link's screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class, shadowOf(startup).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Taps the Facebook button; the SDK's own sign-in (FacebookActivity) can't run here, so it answers with the token as on a phone. */
    private static void signInWithFacebook(LoginActivity login, String token, String facebookId) {
        click(login, R.id.buttonLoginActivityFBLogin);
        // Takes the intent the SDK started for its sign-in activity and consumes it.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The SDK's own request is taken from that intent so the result built below answers that
        // same request.
        LoginClient.Request request = signIn.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), facebookId,
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The result reaches the login screen's onActivityResult, where the SDK picks up the token
        // and the app's login continues.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken)));
    }

    /** An SMS-DELIVER PDU carrying the text (UCS-2), as the radio hands it to the app. */
    private static byte[] pdu(String text) {
        // The text is UTF-16BE, two bytes per character, so a 20-character text makes a 40-byte
        // body.
        byte[] body = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // The last header byte is (byte) body.length, so a body longer than 255 bytes does not fit
        // in it.
        pdu.writeBytes(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x62, 0x21, 0x51, 0x21, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private static void toPasswordScreen(LoginActivity login, String email) {
        type(login, R.id.edittextLoginActivityUserName, email);
        click(login, R.id.buttonLoginActivityBaseLogin);
        // The password field appears only after the e-mail step has been handled, so the wait ends
        // on its existence.
        idleUntil(() -> login.findViewById(R.id.editTextPassword) != null);
    }

    private static RegisterActivity openRegistration(LoginActivity login) {
        click(login, R.id.buttonRegister);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits for the consents to appear, because the form's tabs and checks depend on them.
        idleUntil(() -> register.findViewById(R.id.consentsContainer) != null);
        return register;
    }

    /** The text of the newest e-mail or SMS the stand-in "sent" to the address. */
    private String lastMessage(String to) {
        String text = null;
        for (JsonNode message : backend.data("account").path("outbox")) {
            if (message.path("to").asText().equals(to)) text = message.path("text").asText();
        }
        return text;
    }

    /**
     * Only sets the text, with no idling, so it triggers nothing that is posted to the looper.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles the main looper after the click so work posted on the main thread runs. Replies from
     * background threads still need idleUntil.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the view is not a TextView or the id is not found on the screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The Graph API of the SDK goes to graph.&lt;domain&gt;: graph.localhost is this machine. The phone's
     * HttpURLConnection sends a request without a body as it is even when a streaming mode is set
     * (the SDK sets one on every Graph request); the JDK's refuses it, so Graph connections set the
     * mode only when a body is written.
     */
    private static void graphAsOnThePhone() {
        try {
            // This URL is created before the factory is installed, so it keeps the JDK's own https
            // handler. When it serves as context below, a new URL with the same protocol reuses
            // that handler instead of coming back to this factory.
            URL jdk = new URL("https://localhost/");
            // Returning null for any protocol other than https leaves the JDK default in place.
            // The factory can be set only once per JVM, and a second call throws an Error, which
            // the catch takes.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    boolean graph = "graph.localhost".equals(u.getHost());
                    HttpURLConnection c = (HttpURLConnection) new URL(jdk, graph ? u.toString().replaceFirst("//graph\\.", "//") : u.toString()).openConnection();
                    return graph ? new GraphConnection(u, c) : c;
                }
            });
        } catch (Error | IOException alreadyInstalled) {
            // once per JVM
        }
    }

    /**
     * Forwards the overridden calls to the JDK connection. Any HttpURLConnection method not
     * overridden here works on this wrapper's own unused state instead.
     */
    private static final class GraphConnection extends HttpURLConnection {
        private final HttpURLConnection jdk;
        /**
         * -1 means no streaming mode was asked for.
         */
        private int chunkLength = -1;

        GraphConnection(URL url, HttpURLConnection jdk) {
            super(url);
            this.jdk = jdk;
        }

        /**
         * Only records the length; nothing reaches the JDK connection until a body is written.
         */
        @Override public void setChunkedStreamingMode(int length) { chunkLength = length; }
        @Override public OutputStream getOutputStream() throws IOException {
            // The mode is applied only when a body stream is requested, so a request with no body
            // goes out without it.
            if (chunkLength >= 0) jdk.setChunkedStreamingMode(chunkLength);
            return jdk.getOutputStream();
        }
        @Override public void setDoOutput(boolean output) { jdk.setDoOutput(output); }
        @Override public void setRequestMethod(String method) throws ProtocolException { jdk.setRequestMethod(method); }
        @Override public String getRequestMethod() { return jdk.getRequestMethod(); }
        @Override public void setRequestProperty(String key, String value) { jdk.setRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return jdk.getRequestProperty(key); }
        @Override public void setConnectTimeout(int timeout) { jdk.setConnectTimeout(timeout); }
        @Override public void setReadTimeout(int timeout) { jdk.setReadTimeout(timeout); }
        @Override public int getResponseCode() throws IOException { return jdk.getResponseCode(); }
        @Override public InputStream getInputStream() throws IOException { return jdk.getInputStream(); }
        @Override public InputStream getErrorStream() { return jdk.getErrorStream(); }
        @Override public void connect() throws IOException { jdk.connect(); }
        @Override public void disconnect() { jdk.disconnect(); }
        /**
         * Always reports no proxy, whatever the JDK connection uses.
         */
        @Override public boolean usingProxy() { return false; }
    }
}
