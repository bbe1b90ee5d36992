package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.dialog.CreditUpsalesDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** B1–B6: credits, bills, potential buyers, purchase ads, the dealer request and bought vehicles against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void b1_ordersAPackageAfterTheContactDataThenSeesItsPaymentDataAndCancelsIt() {
        logIn("petar@example.com");
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        ViewGroup packages = credits.findViewById(R.id.creditPackagesList);
        idleUntil(() -> packages.getChildCount() == 5);
        assertEquals("Vaše stanje: 1500 kredita", text(credits, R.id.globalCreditTitleTxt));

        // Petar has no JMBG yet: buying asks for the contact data first.
        packages.getChildAt(1).findViewById(R.id.creditPackageRowPackageBuy).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.jmbgEt)).setText("010199071000");
        contact.findViewById(R.id.orderCreditTv).performClick();
        assertEquals(credits.getString(R.string.credit_purchase_jmbg_13_chars_dialog_message), latestAlert());
        ((EditText) contact.findViewById(R.id.jmbgEt)).setText("0101990710005");
        contact.findViewById(R.id.orderCreditTv).performClick();
        idleUntil(() -> latestAlert().contains("Poziv na broj:  2600301"));
        assertEquals("0101990710005", user(1).path("jmbg").asText());
        idleUntil(() -> packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowViewPaymentData) != null);

        packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowViewPaymentData).performClick();
        idleUntil(() -> latestAlert().startsWith("Porudžbina 500 kredita") && latestAlert().contains("Iznos:  500.00"));
        packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowCancelPackage).performClick();
        idleUntil(() -> latestAlert().equals("Porudžbina od 500 kredita je otkazana."));
        idleUntil(() -> packages.getChildAt(1).findViewById(R.id.creditPackageRowPackageBuy) != null);
        assertEquals(0, backend.data("business").path("creditOrders").size());

        // 1000 credits come with an offer of 2000; taking it orders 2000.
        packages.getChildAt(2).findViewById(R.id.creditPackageRowPackageBuy).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CreditUpsalesDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idleUntil(() -> backend.data("business").path("creditOrders").size() == 1);
        assertEquals(2000, backend.data("business").path("creditOrders").get(0).path("amount").asInt());
    }

    private void logIn(String email) {
        JsonNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putIsLoggedIn(true);
    }

    private JsonNode user(int id) {
        return Backend.find(backend.core().path("users"), "userId", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null || shadowOf(alert).getMessage() == null ? "" : shadowOf(alert).getMessage().toString();
    }
}
