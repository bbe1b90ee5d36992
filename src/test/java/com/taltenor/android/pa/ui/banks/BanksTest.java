/*
 * Drives the bank-loan screens end to end under Robolectric against a local `Backend` that each
 * test starts and stops. The main test follows one path: an ad opened from home starts the credit
 * calculator, a bank row opens the credit-worthiness check, and that check opens the loan request
 * form, whose stored request is read back from the backend data. Other tests cover the calculator
 * closing when loading fails, the prefilled account-deletion mail and the read-only terms page.
 * Background HTTP callbacks only run while `idleUntil` steps the paused main looper, so every wait
 * for loaded data goes through it.
 */
package com.taltenor.android.pa.ui.banks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.ContactUsActivity;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.TermsOfUseActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.activities.banks.BanksCongratsActivity;
import com.taltenor.android.pa.ui.activities.banks.CreditCalculatorActivity;
import com.taltenor.android.pa.ui.activities.banks.RegisterForCreditActivity;
import com.taltenor.android.pa.ui.activities.banks.SendBankRequestActivity;
import com.taltenor.android.pa.universal.holders.BankHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The credit calculator for an ad, the credit-worthiness check, the loan request, contact us and the terms. */
@RunWith(RobolectricTestRunner.class)
public class BanksTest {

    /**
     * Started fresh before each test and stopped after it, so data written by one test (loan
     * requests) cannot leak into the next.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // Each test gets its own server and domain, and the app's endpoint flag and domain are
        // switched to it before any activity is built; activities built earlier would have kept
        // their old targets.
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
    }

    /**
     * Runs even after a failed assertion, so no server is left running between tests.
     */
    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    /**
     * Each screen is built by hand from the intent the previous one started, because Robolectric
     * records started activities but does not launch them.
     */
    @Test
    public void calculatorRanksTheBanksAndTheCheckedBankGetsTheRequest() {
        // An ad opened from home: its "calculate the credit" button fetches the served rate and opens the calculator.
        Robolectric.setupContentProvider(PicassoProvider.class); // as the phone does when the app starts
        // The home grid fills asynchronously; `shown` waits for the ad's title, and the click goes
        // to the title's parent, the row that holds the click listener.
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        ((View) shown(home, "Audi A4 2.0 TDI").getParent()).performClick();
        // Opening the ad is asynchronous, so the test waits until the start is recorded before
        // taking that intent.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        UniversalAdDetailActivity detail = Robolectric.buildActivity(UniversalAdDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shown(detail, "Izračunaj ratu kredita").performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CreditCalculatorActivity calculator = Robolectric.buildActivity(CreditCalculatorActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout banks = calculator.findViewById(R.id.banksContainer);
        // Two bank rows are expected for this ad once the rate and banks have loaded.
        idleUntil(() -> banks.getChildCount() == 2);

        // The opening amount is the ad price converted at the served rate: 14500 × 117.25 =
        // 1,700,125, shown with dots as thousands separators.
        EditText credit = calculator.findViewById(R.id.creditValueEditText);
        // 14500 € at the served rate of 117.25 dinars.
        assertEquals("1.700.125", credit.getText().toString());
        credit.setText(","); // a decimal comma alone is no amount yet
        credit.setText("9.000.000");
        // 9.000.000 is over the limit, so the bank rows give way to the no-banks text, which names
        // the 6.000.000 maximum.
        idleUntil(() -> calculator.noBanksText.getVisibility() == View.VISIBLE);
        assertTrue(calculator.noBanksText.getText().toString().startsWith("Maksimalan iznos kredita je 6.000.000"));

        credit.setText("1.000.000");
        // Both rows must be visible again before their holders are read; each row view carries its
        // `BankHolder` as its tag.
        idleUntil(() -> banks.getChildAt(0).getVisibility() == View.VISIBLE && banks.getChildAt(1).getVisibility() == View.VISIBLE);
        BankHolder best = (BankHolder) banks.getChildAt(0).getTag(), other = (BankHolder) banks.getChildAt(1).getTag();
        // 1.000.000 RSD over 48 months: the annuity at 7,95% (no fee) beats 7,9% on the credit grown by a 1,5% fee.
        assertEquals(24442, best.getMonthlyPay(), 1);
        assertEquals(24737, other.getMonthlyPay(), 1);
        // Valid amounts hide the no-banks text again.
        assertEquals(View.GONE, calculator.noBanksText.getVisibility());
        credit.setText("1.000.001"); // the share stays 41%: the bar doesn't move, and a drag after it moves the credit
        // Price 1,700,125 and credit 1,000,001 give a share of about 41.2%, so the bar stays at
        // 41. Adding 9 moves it to 50, and the credit becomes 50% of 1,700,125 = 850,062.5, shown
        // rounded as 850.063.
        SeekBar share = calculator.findViewById(R.id.participationSeekBar);
        share.setProgress(share.getProgress() + 9);
        assertEquals("850.063", credit.getText().toString());

        // The first row is the best bank, so the check and the request that follow carry that
        // bank.
        banks.getChildAt(0).findViewById(R.id.checkCreditRating).performClick();
        Intent check = shadowOf(calculator).getNextStartedActivity();
        RegisterForCreditActivity worthiness = Robolectric.buildActivity(RegisterForCreditActivity.class, check).setup().get();
        TextView verdict = worthiness.findViewById(R.id.meetRequirements);
        ((EditText) worthiness.findViewById(R.id.sallaryValue)).setText(","); // a decimal comma alone is no amount yet
        ((EditText) worthiness.findViewById(R.id.sallaryValue)).setText("30000");
        // The verdict updates asynchronously. 30000 does not qualify and 60000 does, and the
        // salary field is reformatted with a thousands dot.
        idleUntil(() -> worthiness.getString(R.string.ne_ispunjava_uslove_za_kredit_po_alji_upit_banci_radi_potencijalnog_dogovora).equals(verdict.getText().toString()));
        ((EditText) worthiness.findViewById(R.id.sallaryValue)).setText("60000");
        idleUntil(() -> worthiness.getString(R.string.ispunjavas_uslove_za_kredit).equals(verdict.getText().toString()));
        assertEquals("60.000", ((EditText) worthiness.findViewById(R.id.sallaryValue)).getText().toString());

        // The request form is started from the check screen, so the bank, period and salary reach
        // it through that intent.
        worthiness.findViewById(R.id.registerForCredit).performClick();
        Intent form = shadowOf(worthiness).getNextStartedActivity();
        SendBankRequestActivity request = Robolectric.buildActivity(SendBankRequestActivity.class, form).setup().get();
        ((EditText) request.findViewById(R.id.nameTxt)).setText("Petar Petrović");
        ((EditText) request.findViewById(R.id.phoneTxt)).setText("0641234567");
        // Sending without the consent switch only shows a dialog and sends nothing; the switch is
        // turned on after the dialog is dismissed.
        request.onSendClick(null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.dismiss();
        ((Switch) request.findViewById(R.id.iAgreeSwitch)).setChecked(true);
        // The second send posts the request, and the congratulations screen starts only after the
        // server answers.
        request.onSendClick(null);
        idleUntil(() -> shadowOf(request).peekNextStartedActivity() != null);
        assertEquals(BanksCongratsActivity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // The stored request shows what crossed the wire: the first bank's code, the 48-month
        // period, the salary without its dot, and the ad's id.
        JsonNode sent = backend.data("content").path("loanRequests").path(0);
        assertEquals("sg", sent.path("bank").asText());
        assertEquals("48", sent.path("period").asText());
        assertEquals("60000", sent.path("paycheck").asText());
        assertEquals("1001", sent.path("classifiedId").asText());

        // Built without an intent, as the started one is not needed. Its back-to-ad button
        // finishes this screen and each screen of the loan flow, leaving the ad detail.
        BanksCongratsActivity congrats = Robolectric.buildActivity(BanksCongratsActivity.class).setup().get();
        congrats.findViewById(R.id.backToAdBtn).performClick();
        assertTrue(congrats.isFinishing() && request.isFinishing() && worthiness.isFinishing() && calculator.isFinishing());
    }

    @Test
    public void calculatorClosesWhenTheBanksCannotBeLoaded() {
        // With the server already stopped, the bank list request fails, and the calculator
        // finishes itself instead of showing an empty list.
        backend.stop();
        CreditCalculatorActivity calculator = Robolectric.buildActivity(CreditCalculatorActivity.class).setup().get();
        idleUntil(calculator::isFinishing);
    }

    @Test
    public void accountDeletionMailIsPrefilledAndItsResultReturns() {
        // The account-deletion flag alone decides the prefilled subject and recipient.
        Intent deletion = new Intent().putExtra(ContactUsActivity.IS_ACCOUNT_DELETE_MESSAGE, true);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, deletion).setup().get();
        assertEquals("Zahtev za brisanje naloga - Android", ((EditText) contact.findViewById(R.id.editTextSubject)).getText().toString());
        // The send button lives in the action bar's custom view, not in the content layout.
        contact.getSupportActionBar().getCustomView().findViewById(R.id.send).performClick();
        Intent mail = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("account-deletion@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Even a cancelled mail app result makes the screen report `RESULT_OK` and finish, so the
        // caller learns the request step is over.
        shadowOf(contact).receiveResult(mail, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        assertTrue(contact.isFinishing());
    }

    @Test
    public void termsFromTheDrawerAreReadOnly() {
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class).setup().get();
        // Opened from the drawer without extras, the terms page hides its accept button.
        assertEquals(View.GONE, terms.findViewById(R.id.acceptTermsButton).getVisibility());
        // The loaded HTML is checked for a fixed marker from the served terms.
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.conditions_webview)).getLastLoadData().data.contains("8.12.8"));
    }

    /** The first view of the activity that shows the text, once one does. */
    private static View shown(Activity activity, String text) {
        // `findViewsWithText` appends to this list and it is never cleared, but the first match
        // found ends the wait, so `views.get(0)` is the first match of the pass that succeeded.
        ArrayList<View> views = new ArrayList<>();
        idleUntil(() -> {
            activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            return !views.isEmpty();
        });
        return views.get(0);
    }

    /** HTTP runs on background threads; the main looper runs their callbacks and the frames meanwhile. */
    static void idleUntil(BooleanSupplier done) {
        // The deadline uses the wall clock, because the looper's clock moves only while idling.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs 50 ms of looper time (posted callbacks and frames), then sleeps 20 ms of real
            // time so the HTTP threads can deliver. The condition is checked first, so a condition
            // that already holds returns without idling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
