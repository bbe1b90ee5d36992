/*
 * Checks the two payment dialogs under Robolectric. Each dialog is built over a plain activity and
 * given the price list read from the backend's core.json file. The anonymous subclasses record the
 * accepted payment string in chosen[0], so each assertion compares that string with an app
 * resource. The extra-ad test shows that the credit option depends on whether the credit covers
 * the category's price. The imported-ad test checks the SMS option's text, and shows that a
 * category missing from the price list ends in an error alert.
 */
package com.taltenor.android.pa.ui.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.ui.dialog.AdditionalAdPaymentDialog;
import com.taltenor.android.pa.ui.dialog.ImportedAdPaymentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The extra-ad and imported-ad payment choices that My ads asks for, priced from the stand-in's price list. */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, taken
     * through its whole lifecycle by setup(); it supplies the dialogs' window and resources.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A one-slot array, so the anonymous subclasses can write the accepted payment into it; it
     * stays null until an accept click.
     */
    private final String[] chosen = new String[1];

    /**
     * Reads core.json twice: first as a tree to reach its prices node, then that node's JSON text
     * is bound to AllPrices. The relative path resolves against the test run's working directory.
     */
    private static AllPrices prices() throws Exception {
        return new ObjectMapper().readValue(new ObjectMapper().readTree(new File("stubs/backend/data/core.json")).path("prices").toString(), AllPrices.class);
    }

    /**
     * Shows the extra-ad dialog for a category and a raw credit string. Cancel does nothing, and
     * accept records the payment.
     */
    private AdditionalAdPaymentDialog extraAd(int category, String credit) throws Exception {
        AdditionalAdPaymentDialog dialog = new AdditionalAdPaymentDialog(screen, category, prices(), credit) {
            @Override
            public void acceptSelected(String payment) {
                chosen[0] = payment;
            }

            @Override
            public void cancelSelected() {
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void anExtraAdIsPaidByCreditsOnlyWhenTheyCoverItsPrice() throws Exception {
        // The credit "100,50" appears in the label as 100.5 beside the price 300.0. Because it
        // falls short, the credit radio is disabled, and accepting reports the postfin method
        // instead.
        AdditionalAdPaymentDialog poor = extraAd(26, "100,50");
        RadioButton credit = poor.findViewById(R.id.paymentCredit);
        assertFalse(credit.isEnabled());
        assertEquals(screen.getString(R.string.payment_credit, 300.0, 100.5), credit.getText().toString());
        poor.findViewById(R.id.acceptButton).performClick();
        assertEquals(screen.getString(R.string.payment_method_postfin), chosen[0]);

        // A credit of 1500 covers category 29's price, so the credit radio is enabled and, once
        // picked, is reported as the credit method.
        AdditionalAdPaymentDialog rich = extraAd(29, "1500");
        RadioButton richCredit = rich.findViewById(R.id.paymentCredit);
        assertTrue(richCredit.isEnabled());
        richCredit.performClick();
        rich.findViewById(R.id.acceptButton).performClick();
        assertEquals(screen.getString(R.string.new_ad_payment_method_credit), chosen[0]);
    }

    @Test
    public void anImportedAdOffersSmsAtItsCategoryPriceAndACategoryWithoutPricesIsExplained() throws Exception {
        // The credit is null here, since only the SMS option of the imported-ad dialog is
        // exercised.
        ImportedAdPaymentDialog imported = new ImportedAdPaymentDialog(screen, 29, prices(), null) {
            @Override
            public void acceptSelected(String payment) {
                chosen[0] = payment;
            }

            @Override
            public void cancelSelected() {
            }
        };
        imported.show();
        assertEquals(screen.getString(R.string.imported_ad_payment_header_other_categories), ((TextView) imported.findViewById(R.id.paymentHeader)).getText().toString());
        assertEquals(View.GONE, imported.findViewById(R.id.paymentFooter).getVisibility());
        assertEquals(screen.getString(R.string.payment_sms, "300"), ((TextView) imported.findViewById(R.id.paymentSMS)).getText().toString());
        imported.findViewById(R.id.paymentSMS).performClick();
        imported.findViewById(R.id.acceptButton).performClick();
        assertEquals(screen.getString(R.string.new_ad_payment_method_sms), chosen[0]);

        // Category 4200 has no price entry, so showing the dialog raises an alert with the
        // price-details error rather than the choices.
        extraAd(4200, "0");
        assertEquals(screen.getString(R.string.error_price_details), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
