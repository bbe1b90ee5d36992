/*
 * Runs the business screens — credits, bills, potential buyers, purchase advertising, the dealer
 * request and bought vehicles — under Robolectric against a Backend server started for each test.
 * A test logs in by writing a backend-issued token, the login flag and the user's JSON into
 * Preferences, then clicks through the screens. It waits for asynchronous answers with idleUntil,
 * and checks both what the screens and dialogs show and what the backend's JSON holds afterwards.
 * Dialogs are found through the ShadowDialog and ShadowAlertDialog helpers, and views without
 * usable ids are found by their text or hint.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.ui.activities.AdvertisingInfoActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingOfferActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingPurchaseActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingThankYouActivity;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.activities.SurveyActivity;
import com.taltenor.android.pa.ui.activities.potentialBuyers.PotentialBuyersActivity;
import com.taltenor.android.pa.ui.activities.potentialBuyers.SendingOffersActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.dialog.ConfirmSoldDialog;
import com.taltenor.android.pa.ui.dialog.CreditUpsalesDialog;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.dialog.UniversalTutorialDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerItem;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.InputModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** Credits, bills, potential buyers, purchase ads, the dealer request and bought vehicles against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    /**
     * A new server for each test; its core() users and data() sections are both logged in with and
     * checked against.
     */
    private Backend backend;

    /**
     * Pointing the app at the server requires both the endpoint-test switch and the domain.
     */
    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
    }

    @After
    public void stopTheStandIn() {
        // Stopped after every test, even a failing one.
        backend.stop();
    }

    @Test
    public void b1_ordersAPackageAfterTheContactDataThenSeesItsPaymentDataAndCancelsIt() {
        // This account has no JMBG stored, so buying a package asks for contact data first.
        logIn("petar@example.com");
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        ViewGroup packages = credits.findViewById(R.id.creditPackagesList);
        // Five packages are shown; the wait ends once all rows are added.
        idleUntil(() -> packages.getChildCount() == 5);
        assertEquals("Vaše stanje: 1500 kredita", text(credits, R.id.globalCreditTitleTxt));

        // Petar has no JMBG yet: buying asks for the contact data first.
        packages.getChildAt(1).findViewById(R.id.creditPackageRowPackageBuy).performClick();
        // The contact-data dialog is the latest shown one right after the buy click.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((EditText) contact.findViewById(R.id.jmbgEt)).setText("010199071000");
        contact.findViewById(R.id.orderCreditTv).performClick();
        // A 12-digit value is refused with the 13-character message and no order is sent.
        assertEquals(credits.getString(R.string.credit_purchase_jmbg_13_chars_dialog_message), latestAlert());
        ((EditText) contact.findViewById(R.id.jmbgEt)).setText("0101990710005");
        contact.findViewById(R.id.orderCreditTv).performClick();
        // With 13 digits the order goes through and an alert shows the payment reference.
        idleUntil(() -> latestAlert().contains("Poziv na broj:  2600301"));
        // The JMBG entered is stored on the user with userId 1.
        assertEquals("0101990710005", user(1).path("jmbg").asText());
        // The row changes to its ordered layout once the order is answered.
        idleUntil(() -> packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowViewPaymentData) != null);

        packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowViewPaymentData).performClick();
        // The payment-data alert names the 500-credit order and an amount of 500.00.
        idleUntil(() -> latestAlert().startsWith("Porudžbina 500 kredita") && latestAlert().contains("Iznos:  500.00"));
        packages.getChildAt(1).findViewById(R.id.creditPackageOrderedRowCancelPackage).performClick();
        // Cancelling shows a confirmation, the row returns to its buy button, and the order list
        // on the backend is empty again.
        idleUntil(() -> latestAlert().equals("Porudžbina od 500 kredita je otkazana."));
        idleUntil(() -> packages.getChildAt(1).findViewById(R.id.creditPackageRowPackageBuy) != null);
        assertEquals(0, backend.data("business").path("creditOrders").size());

        // 1000 credits come with an offer of 2000; taking it orders 2000.
        packages.getChildAt(2).findViewById(R.id.creditPackageRowPackageBuy).performClick();
        // Buying 1000 credits shows the upsell dialog instead of ordering at once.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CreditUpsalesDialog);
        // button1 takes the offer, so the single order stored is for 2000 credits.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idleUntil(() -> backend.data("business").path("creditOrders").size() == 1);
        assertEquals(2000, backend.data("business").path("creditOrders").get(0).path("amount").asInt());
    }

    @Test
    public void b2_listsUnpaidAndPaidBillsAndOpensTheirPdfs() throws Exception {
        logIn("office@autocentar.example");
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.billsList);
        // This account has one unpaid bill.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Trošak dodatnih oglasa za tekući mesec iznosi: 2100,5 din", text(bills, R.id.additionalAdsTitleTxt));
        // The title joins the bill's date and its total.
        assertEquals("Vaš račun od 30-11-2026 12:00:00 iznosi: 5400 din", ((TextView) list.getChildAt(0).findViewById(R.id.billTitle)).getText().toString());

        // Each row gives the button's id name, the saved file name and a line the PDF must
        // contain; parentheses inside the line are escaped because a PDF literal string is written
        // between parentheses.
        String[][] downloads = {{"downloadBill", "Racun_2026-11-0498.pdf", "Racun br. 2026-11-0498"},
                {"downloadPayroll", "Uplatnica_7002.pdf", "Poziv na broj: 97-7002"},
                {"downloadAdditionalAdsPayroll", "specifikacija_30-11-2026 12:00:00.pdf", "BMW 320d \\(30 dana\\): 2700 din"}};
        for (String[] download : downloads) {
            // The ids are looked up by name at run time, so one loop serves all three buttons.
            list.getChildAt(0).findViewById(bills.getResources().getIdentifier(download[0], "id", bills.getPackageName())).performClick();
            assertPdfOpened(bills, download[1], download[2]);
        }
        bills.findViewById(R.id.downloadAllAdditionalAdsPayroll).performClick();
        // The button for all extra ads saves a monthly specification whose total is 2100.5.
        assertPdfOpened(bills, "specifikacija_tekuceg_meseca.pdf", "Ukupno: 2100.5 din");

        // Tab 1 lists paid bills: two of them, with the payroll button hidden because there is
        // nothing left to pay.
        bills.getSupportActionBar().selectTab(bills.getSupportActionBar().getTabAt(1));
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildAt(0).findViewById(R.id.downloadPayroll).getVisibility() == View.GONE);
    }

    @Test
    public void b2_aRestrictedAccountSeesWhyAndHasNoPaidBills() {
        logIn("marija@example.com");
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        // The restricted account's explanation is among the shown dialogs right after setup, with
        // no wait.
        assertTrue(shown("Nalog je ograničen zbog neplaćenih računa."));
        bills.getSupportActionBar().selectTab(bills.getSupportActionBar().getTabAt(1));
        // The paid tab shows an empty-state message instead of rows.
        idleUntil(() -> text(bills, R.id.messageText).equals("Nemaš još ni jednu plaćenu fakturu."));
    }

    @Test
    public void b3_callsABuyerSendsAnOfferFromATemplateAndOpensItsConversation() {
        logIn("petar@example.com");
        PotentialBuyersActivity buyers = Robolectric.buildActivity(PotentialBuyersActivity.class).setup().get();
        // The tutorial covers the screen on its first visit and is closed before any row is
        // clicked.
        closeTheTutorial();
        ListView list = buyers.findViewById(R.id.list);
        // Three buyers are listed without the box ticked; the paging footer is not counted.
        idleUntil(() -> rows(list) == 3);
        // Row 1 is built from the adapter so its views can be read and clicked without being
        // attached.
        View ana = list.getAdapter().getView(1, null, list);
        assertEquals("za oglas: Volkswagen Golf 7 1.6 TDI", ((TextView) ana.findViewById(R.id.adTitleTxt)).getText().toString());
        ana.findViewById(R.id.callBtn).performClick();
        // The call starts an intent whose data is the buyer's tel: URI.
        assertEquals("tel:0659876543", shadowOf(buyers).getNextStartedActivity().getData().toString());
        // The buyer in row 2 has no call button.
        assertEquals(null, list.getAdapter().getView(2, null, list).findViewById(R.id.callBtn));
        // Buyers who picked the ad show only while the box is ticked, and the choice is kept.
        ((CheckBox) buyers.findViewById(R.id.checkBox)).setChecked(true);
        // Ticking adds the buyers who picked the ad: one more row.
        idleUntil(() -> rows(list) == 4);
        ((CheckBox) buyers.findViewById(R.id.checkBox)).setChecked(false);
        idleUntil(() -> rows(list) == 3);
        // Unticking is saved as "0" in the preferences.
        assertEquals("0", Preferences.getShowPickedUsers());
        // The row is built again because the list was redrawn and the old view is stale.
        ana = list.getAdapter().getView(1, null, list);

        ana.findViewById(R.id.offersBtn).performClick();
        // The offer screen is started for a result, and that same intent builds it.
        Intent offer = shadowOf(buyers).getNextStartedActivityForResult().intent;
        SendingOffersActivity sending = Robolectric.buildActivity(SendingOffersActivity.class, offer).setup().get();
        RecyclerView templates = sending.findViewById(R.id.templatesList);
        // Three template rows are shown.
        idleUntil(() -> templates.getChildCount() == 3);
        EditText editor = sending.findViewById(R.id.editText);
        // The editor opens with the text of template 41.
        assertEquals(Backend.find(backend.data("business").path("offerTemplates"), "id", "41").path("text").asText(), editor.getText().toString());
        ((ViewGroup) templates.getChildAt(2)).getChildAt(0).performClick();
        // Clicking the first child of the third row adds one more template row.
        idleUntil(() -> templates.getChildCount() == 4);
        editor.setText("Golf je i dalje dostupan, cena 9500 €.");
        sending.findViewById(R.id.saveTextOffer).performClick();
        idleUntil(() -> "Šablon ponude je sačuvan.".equals(ShadowToast.getTextOfLatestToast()));
        // Saving names the new template "Ponuda 2" under id 44 on the backend.
        assertEquals("Ponuda 2", Backend.find(backend.data("business").path("offerTemplates"), "id", "44").path("title").asText());

        // An empty offer is refused with the server's message, and the screen stays open.
        editor.setText("");
        // Sending the empty text gets the server's refusal as a toast, and the screen does not
        // finish.
        sending.findViewById(R.id.sendOffer).performClick();
        idleUntil(() -> "Ponuda je prazna.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sending.isFinishing());
        editor.setText("Golf je i dalje dostupan, cena 9500 €.");
        sending.findViewById(R.id.sendOffer).performClick();
        // Sending a real text finishes the screen, and its result carries the thread id.
        idleUntil(sending::isFinishing);
        Intent result = shadowOf(sending).getResultIntent();
        JsonNode thread = Backend.find(backend.data("messages").path("threads"), "id", result.getStringExtra("threadId"));
        // The stored message is the typed text, a blank line, then the ad's title and price.
        assertEquals("Golf je i dalje dostupan, cena 9500 €.\n\nVolkswagen Golf 7 1.6 TDI, 9800 €", last(thread.path("messages")).path("text").asText());

        // The result is handed back as the system would on return, which marks the buyer's offer
        // as sent.
        shadowOf(buyers).receiveResult(offer, Activity.RESULT_OK, result);
        ana = list.getAdapter().getView(1, null, list);
        assertEquals("Ponuda poslata", ((TextView) ana.findViewById(R.id.offersBtn)).getText().toString());
        // With an offer sent, the same button opens the conversation for that thread instead of
        // the offer form.
        ana.findViewById(R.id.offersBtn).performClick();
        Intent conversation = shadowOf(buyers).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals(thread.path("id").asText(), conversation.getStringExtra("thread_id"));
    }

    @Test
    public void b4_advertisesAPurchaseSeesItsMatchesAndDeletesItWithTheSurvey() {
        logIn("petar@example.com");
        AdvertisingInfoActivity info = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        // The info text arrives from the server; the progress dialog closes a moment later.
        idleUntil(() -> text(info, R.id.info_txt).startsWith("Pratimo nove oglase"));
        waitForTheProgressToClose(info);
        // Without a saved purchase ad the button offers to create one.
        assertEquals("Oglasi kupovinu", text(info, R.id.advertisePurchase));
        info.findViewById(R.id.advertisePurchase).performClick();
        AdvertisingPurchaseActivity form = Robolectric.buildActivity(AdvertisingPurchaseActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The phone field is filled from the stored user info once the form loads.
        idleUntil(() -> component(form.getJsonComponent(), "phone") != null
                && "0641234567".equals(((InputModel) component(form.getJsonComponent(), "phone")).getEnteredText()));

        form.findViewById(R.id.submit).performClick();
        // Submitting with no criteria is refused with an alert.
        idleUntil(() -> latestAlert().equals("Kupovina nije snimljena. Unesite barem jedan kriterijum."));
        component(form.getJsonComponent(), "brand").setSelected("2");
        // The price bounds have no ids, so the fields are found by their hints.
        withHint(form.getWindow().getDecorView(), "od").setText("10000");
        withHint(form.getWindow().getDecorView(), "do").setText("18000");
        form.findViewById(R.id.submit).performClick();
        idleUntil(form::isFinishing);
        // The purchase ad is stored under key "1" with its price as a list of two strings.
        assertEquals("[\"10000\",\"18000\"]", backend.data("business").path("purchaseAds").path("1").path("price").toString());

        AdvertisingThankYouActivity thanks = Robolectric.buildActivity(AdvertisingThankYouActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // The thank-you screen states how many ads match right now.
        assertTrue(text(thanks, R.id.messageTxt).contains("Trenutno joj odgovara 4 oglasa"));
        thanks.findViewById(R.id.seeResultsbtn).performClick();
        Intent results = shadowOf(thanks).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        HashMap<?, ?> request = (HashMap<?, ?>) results.getSerializableExtra("REQUEST");
        // The results request carries the brand and both price bounds as entered.
        assertEquals(List.of("2", "10000", "18000"), List.of(request.get("brand"), request.get("price_from"), request.get("price_to")));

        // The saved purchase ad is shown again, and deleting it asks why first.
        AdvertisingInfoActivity again = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        // With a saved purchase ad the button reads "Pogledaj" instead.
        idleUntil(() -> text(again, R.id.advertisePurchase).equals("Pogledaj"));
        waitForTheProgressToClose(again);
        again.findViewById(R.id.advertisePurchase).performClick();
        AdvertisingPurchaseActivity saved = Robolectric.buildActivity(AdvertisingPurchaseActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        // The saved ad opens in edit mode, with the submit button's text changed to "Izmeni" and
        // the brand restored.
        idleUntil(() -> component(saved.getJsonComponent(), "brand") != null && text(saved, R.id.submit).equals("Izmeni"));
        assertEquals(List.of("2"), ((SelectableAdComponent) component(saved.getJsonComponent(), "brand")).getSelectedValues());
        // Clearing does not delete at once; it opens the survey, whose answer is sent with the
        // deletion.
        saved.findViewById(R.id.clear).performClick();
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        idleUntil(() -> component(survey.getJsonComponent(), "reason") != null);
        component(survey.getJsonComponent(), "reason").setSelected("bought");
        withText(survey.getWindow().getDecorView(), "Obriši").performClick();
        idleUntil(() -> latestAlert().startsWith("Oglašavanje kupovine je obrisano."));
        // The purchase ad is gone from the backend, and the survey entry records the reason
        // chosen.
        assertTrue(backend.data("business").path("purchaseAds").path("1").isMissingNode());
        JsonNode answer = backend.data("content").path("surveys").path(0);
        assertEquals(List.of("kupovina", "bought"), List.of(answer.path("survey").asText(), answer.path("reason").asText()));
    }

    @Test
    public void b5_sendsTheDealerRequestFromTheDrawerAfterLoggingIn() {
        // No one is logged in here, so sending the request will ask for a login.
        AdvertisingInfoActivity screen = Robolectric.buildActivity(AdvertisingInfoActivity.class).setup().get();
        ListView drawer = screen.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // The drawer row is clicked by position with a null view, which is enough to start its
            // screen.
            if (drawer.getAdapter().getItem(i) == NavigationDrawerItem.OGLASAVANJE_U_APLIKACIJI) drawer.performItemClick(null, i, i);
        }
        AdvertisingOfferActivity request = Robolectric.buildActivity(AdvertisingOfferActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The send button appears only after the form loads.
        idleUntil(() -> withText(request.getWindow().getDecorView(), "Pošalji zahtev") != null);
        withText(request.getWindow().getDecorView(), "Pošalji zahtev").performClick();
        // The fields are checked in order: company name first, then contact person.
        idleUntil(() -> shown("Unesite naziv firme."));
        // The alert is dismissed so the next alert can be told apart from it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        component(request.getJsonComponent(), "companyName").setSelected("Auto Centar Beograd");
        withText(request.getWindow().getDecorView(), "Pošalji zahtev").performClick();
        idleUntil(() -> shown("Unesite kontakt osobu."));
        component(request.getJsonComponent(), "contactPerson").setSelected("Marko Nikolić");
        component(request.getJsonComponent(), "phone").setSelected("0111234567");
        withText(request.getWindow().getDecorView(), "Pošalji zahtev").performClick();

        // With the form filled in, the missing login starts LoginActivity for a result.
        Intent login = shadowOf(request).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn("office@autocentar.example");
        // After the login is written to the preferences, an OK result makes the screen send the
        // pending request.
        shadowOf(request).receiveResult(login, Activity.RESULT_OK, new Intent());
        idleUntil(() -> latestAlert().startsWith("Zahvaljujemo vam se na poslatom zahtevu."));
        // The form stays open after sending.
        assertTrue(withText(request.getWindow().getDecorView(), "Pošalji zahtev") != null);
        JsonNode sent = backend.data("business").path("dealerRequests").get(0);
        // The request is stored with the userId of the account just logged in.
        assertEquals("3 Auto Centar Beograd 0111234567", sent.path("userId").asText() + " " + sent.path("companyName").asText() + " " + sent.path("phone").asText());
    }

    @Test
    public void b6_listsBoughtVehiclesCallsRemovesAndTheSellerConfirmsASale() {
        logIn("petar@example.com");
        MyVehiclesActivity vehicles = Robolectric.buildActivity(MyVehiclesActivity.class).setup().get();
        closeTheTutorial();
        RecyclerView list = vehicles.findViewById(R.id.myVehiclesList);
        // The wait needs attached rows and both bought vehicles in the adapter.
        idleUntil(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() == 2);
        View bought = list.getChildAt(0);
        // A confirmed purchase shows no waiting title.
        assertEquals(View.GONE, bought.findViewById(R.id.waitConfirmTitle).getVisibility());
        bought.findViewById(R.id.rateSellerBtn2).performClick();
        // Rating opens the dealer-rate dialog, which is closed unused.
        shownDialog(DealerRateDialog.class).dismiss();
        // A call needs a second since the last tap (the clock of a phone that has been on a while).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The call asks which number to use; item 0 dials the seller.
        bought.findViewById(R.id.callSeller).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:0217654321", shadowOf(vehicles).getNextStartedActivity().getData().toString());

        list.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        // Removal is confirmed in an alert, after which one vehicle remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The vehicle left is still waiting for the seller's confirmation, so its rate button is
        // hidden.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.waitConfirmTitle).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rateSellerBtn2).getVisibility());

        // The seller is asked through a notification and confirms the sale.
        logIn("office@autocentar.example");
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ListView rows = notifications.findViewById(R.id.notificationListLv);
        // The seller's first notification asks for the sale to be confirmed.
        idleUntil(() -> rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString().equals("Potvrdite prodaju vozila"));
        // The count is taken before answering, so the removal of that one row can be checked.
        int rowsBefore = rows(rows);
        rows.getChildAt(0).findViewById(R.id.notificationText).performClick();
        Dialog question = shownDialog(ConfirmSoldDialog.class);
        // The question dialog's title fills in once the purchase's ad is loaded.
        idleUntil(() -> ((TextView) question.findViewById(R.id.title)).getText().toString().equals("Audi A4 2.0 TDI"));
        question.findViewById(R.id.yes_btn).performClick();
        idleUntil(() -> latestAlert().equals("Hvala, prodaja je potvrđena."));
        // Closing the thank-you alert refreshes the list, which then holds one row fewer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows(rows) == rowsBefore - 1);
        // The purchase with id 603 is marked confirmed on the backend.
        assertTrue(Backend.find(backend.data("business").path("purchases"), "purchaseId", "603").path("confirmed").asBoolean());
    }

    /** The PDF is saved in the app's Documents and handed to a viewer through the FileProvider. */
    private static void assertPdfOpened(Activity activity, String name, String line) throws Exception {
        // Waits until the next started activity is a VIEW intent, the hand-off to a PDF viewer.
        idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent view = shadowOf(activity).getNextStartedActivity();
        // The provider URI ends in the encoded file name, so spaces and colons in a name appear
        // percent-encoded.
        assertEquals("content://com.taltenor.android.pa.my.package.name.provider/documents/" + Uri.encode(name), view.getData().toString());
        // ISO-8859-1 maps each byte to one character, so the PDF's binary parts can be read
        // without decoding errors.
        String pdf = new String(Files.readAllBytes(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name).toPath()), "ISO-8859-1");
        // The file must start with a PDF header and hold the line as a literal string; the PDF
        // text is the failure message.
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.contains("(" + line + ")"));
    }

    /**
     * The token, the login flag and the user's JSON are all written, since screens read the user
     * info besides the token.
     */
    private void logIn(String email) {
        JsonNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putIsLoggedIn(true);
        Preferences.putUserInfoAsString(user.toString());
    }

    /**
     * Looks the user up by numeric userId in the backend's users.
     */
    private JsonNode user(int id) {
        return Backend.find(backend.core().path("users"), "userId", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen's progress dialog, which the user info removes a moment after it arrives. */
    private static void waitForTheProgressToClose(Activity activity) {
        // Each poll advances the main looper by 300 ms so that the delayed removal runs; the
        // dialog checked is the one with id 0.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shadowOf(activity).getDialogById(0) == null;
        });
    }

    /**
     * Returns null until the form's model and components exist, so callers can use it as a wait
     * condition.
     */
    private static BasicComponent component(JsonComponent form, String id) {
        if (form.getJsonBasicModel() == null || form.getJsonBasicModel().getBasicComponents() == null) return null;
        for (BasicComponent component : form.getJsonBasicModel().getBasicComponents()) {
            if (component.componentID.equals(id)) return component;
        }
        return null;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * String.valueOf turns a null hint into "null", so fields without a hint never match and never
     * throw.
     */
    private static EditText withHint(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** The list's rows without the paging footer. */
    private static int rows(ListView list) {
        // Footer views are taken off the adapter's count, leaving only the data rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static JsonNode last(JsonNode array) {
        // For an empty array this asks Jackson for index -1, which gives null.
        return array.get(array.size() - 1);
    }

    private static Dialog shownDialog(Class<? extends Dialog> type) {
        // Returns the first shown dialog of the type, or null when none is shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog)) return dialog;
        return null;
    }

    /** The tutorial pages shown on the first visit of the screen. */
    private static void closeTheTutorial() {
        // Closes it with its own close button.
        shownDialog(UniversalTutorialDialog.class).findViewById(R.id.closeBtn).performClick();
    }

    /**
     * Checks every shown alert, not just the latest, since other dialogs may open after the one
     * looked for.
     */
    private static boolean shown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).equals(message)) return true;
        }
        return false;
    }

    private static String latestAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no alert or no message, so waits that compare strings never
        // throw.
        return alert == null || shadowOf(alert).getMessage() == null ? "" : shadowOf(alert).getMessage().toString();
    }
}
