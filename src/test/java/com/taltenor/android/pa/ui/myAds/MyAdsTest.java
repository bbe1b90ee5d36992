/*
 * Drives MyAdsActivity and the screens it opens against a local HTTP backend from Backend, which
 * each test starts and each test stops. A test seeds or reads the backend's JSON data, logs a user
 * in through Preferences, builds the activity with Robolectric, and acts through views, dialogs
 * and started intents. HTTP replies arrive on background threads, so every wait goes through
 * idleUntil, which polls a condition while advancing the main looper. Rows are rebuilt from the
 * list's adapter on each call, and dialogs are found through ShadowDialog's record of shown
 * dialogs. The backend's records are then checked for the saved effect of each action.
 */
package com.taltenor.android.pa.ui.myAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.CombinedChart;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.StatisticsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.ui.dialog.AdPositionDialog;
import com.taltenor.android.pa.ui.dialog.AdditionalAdPaymentDialog;
import com.taltenor.android.pa.ui.dialog.ImportedAdPaymentDialog;
import com.taltenor.android.pa.ui.myAds.topOffer.ActivateTopOfferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** My ads from MyAdsActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        // The endpoint-test flag and the domain go into place before any activity is built, so the
        // app's requests reach this backend.
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // Registers Picasso's content provider, which gives Picasso its context before any row
        // tries to load an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A phone has been on for a while: the screens ignore taps within seconds of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @After
    public void stopTheStandIn() {
        // Stops the server so the next test starts with fresh data.
        backend.stop();
    }

    @Test
    public void activeAdsArePagedSearchedSortedAndOpened() {
        // Adds 30 ads to the 3 active ads shown for this user: 33 in all, so 25 on the first page
        // and 8 on the second.
        for (int i = 0; i < 30; i++) {
            // deepCopy gives each clone its own node, because ad() returns the live node held in
            // the backend's data.
            backend.core().withArray("ads").add(((ObjectNode) ad("1007")).deepCopy()
                    .put("id", 9000 + i).put("title", "Oglas " + i).put("price", 1000 + i).put("created", "2026-11-01"));
        }
        MyAdsActivity activity = open("petar@example.com");
        ListView list = list(activity, 0);
        idleUntil(() -> titles(list).size() == 25);
        // The three seeded ads lead the list ahead of the 30 clones in the default order.
        assertEquals(List.of("Yamaha MT-07", "Fiat Punto 1.2", "Volkswagen Golf 7 1.6 TDI"), titles(list).subList(0, 3));
        assertEquals("1 - 25 od 33", text(list, R.id.pag_footer_page_info_txt));

        list.findViewById(R.id.pag_footer_next_btn).performClick();
        // Page two holds 33 - 25 = 8 rows.
        idleUntil(() -> titles(list).size() == 8);
        assertEquals("26-33 od 33", text(list, R.id.pag_footer_page_info_txt));

        shadowOf(activity).clickMenuItem(R.id.sort_menu_item);
        shadowOf(latestAlert()).clickOnItem(2);
        // Picks the third sort option; the list reloads from the first page, with "Oglas 0" at the
        // top.
        idleUntil(() -> titles(list).size() == 25 && titles(list).get(0).equals("Oglas 0"));

        // A term with a space reaches the server whole.
        search(list, "oglas 1");
        // "oglas 1" matches Oglas 1 and Oglas 10 to Oglas 19, which is 11 rows.
        idleUntil(() -> titles(list).size() == 11 && titles(list).contains("Oglas 19"));
        search(list, "yamaha");
        idleUntil(() -> titles(list).equals(List.of("Yamaha MT-07")));
        search(list, "nema takvog");
        idleUntil(() -> message(latestAlert()).startsWith("Trenutno nema rezultata"));
        // A search with no results shows an alert and leaves the previous rows in place.
        assertEquals(List.of("Yamaha MT-07"), titles(list));
        // The rows left on screen still act.
        row(list, "Yamaha MT-07").findViewById(R.id.delete_menu_item).performClick();
        assertEquals(activity.getString(R.string.my_ads_delete_description), shadowOf(latestAlert()).getTitle().toString());
        // The negative button cancels the delete, so the Yamaha row is still there for the click
        // that follows.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        row(list, "Yamaha MT-07").findViewById(R.id.container).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(UniversalAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 2001 is the id of the Yamaha ad; the detail screen receives both the id and the ad's
        // JSON text.
        assertEquals(2001, detail.getIntExtra("ad_id", 0));
        assertTrue(detail.getStringExtra("response").contains("Yamaha MT-07"));
    }

    @Test
    public void theProfileLinkOpensTheInactiveAdsWithTheirStatus() {
        MyAdsActivity active = open("petar@example.com");
        // AdActivity hands "active" on as text.
        active.handleTargetScreen(new Intent().putExtra("screen", "profile").putExtra("active", "false"));
        MyAdsActivity activity = Robolectric.buildActivity(MyAdsActivity.class, nextStarted(active)).setup().get();
        // Uses page() rather than list(): the intent alone must open the inactive tab, which the
        // pager's current item then confirms.
        ListView list = page(activity, 1);
        idleUntil(() -> titles(list).size() == 3);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.myAdsPager)).getCurrentItem());
        assertEquals(activity.getString(R.string.waitingPayment), text(row(list, "Honda CBR 600F"), R.id.listStatus));
        assertEquals(activity.getString(R.string.expired), text(row(list, "Renault Clio 1.2"), R.id.listStatus));

        row(list, "Opel Astra 1.6 CDTI").findViewById(R.id.container).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(3001, detail.getIntExtra("ad_id", 0));
        assertTrue(detail.getStringExtra("response").contains("Opel Astra 1.6 CDTI"));
    }

    @Test
    public void deactivatedAdsMoveToTheInactiveListAndBack() {
        MyAdsActivity activity = open("petar@example.com");
        ListView active = list(activity, 0);
        idleUntil(() -> titles(active).size() == 3);
        // The left option of an active row deactivates the ad once the confirmation alert is
        // accepted.
        row(active, "Fiat Punto 1.2").findViewById(R.id.leftOptionContainer).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> message(latestAlert()).equals("Oglas je deaktiviran."));
        assertFalse(titles(active).contains("Fiat Punto 1.2"));
        // Checks the backend record, not just the screen, so the change is known to have been
        // saved.
        assertEquals("inactive", ad("1007").path("status").asText());

        ListView inactive = list(activity, 1);
        idleUntil(() -> titles(inactive).contains("Fiat Punto 1.2"));
        // On the inactive list the same left option reads "Aktiviraj" and turns the ad back on.
        assertEquals("Aktiviraj", text(row(inactive, "Fiat Punto 1.2"), R.id.optionText));
        row(inactive, "Fiat Punto 1.2").findViewById(R.id.leftOptionContainer).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> message(latestAlert()).equals("Oglas je aktiviran."));
        assertFalse(titles(inactive).contains("Fiat Punto 1.2"));
        assertEquals("active", ad("1007").path("status").asText());
    }

    @Test
    public void deactivatingTheLastAdOfALaterPageShowsThePageBefore() {
        // 23 clones plus the 3 seeded ads make 26, so the second page holds a single row.
        for (int i = 0; i < 23; i++) {
            backend.core().withArray("ads").add(((ObjectNode) ad("1007")).deepCopy()
                    .put("id", 9000 + i).put("title", "Oglas " + i).put("created", "2026-11-01"));
        }
        MyAdsActivity activity = open("petar@example.com");
        ListView list = list(activity, 0);
        idleUntil(() -> titles(list).size() == 25);
        list.findViewById(R.id.pag_footer_next_btn).performClick();
        idleUntil(() -> titles(list).size() == 1);
        String last = titles(list).get(0);
        rows(list).get(0).findViewById(R.id.leftOptionContainer).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the only row of page two goes, 25 ads remain; the list falls back to page one, and
        // the footer counts 25 in all.
        idleUntil(() -> titles(list).size() == 25);
        assertFalse(titles(list).contains(last));
        assertEquals("1-25 od 25", text(list, R.id.pag_footer_page_info_txt));
    }

    @Test
    public void activatingOrRenewingPastTheFreeAdsOfACategoryOrAnImportedAdIsPaid() throws Exception {
        MyAdsActivity activity = open("petar@example.com");
        ((PA) activity.getApplication()).setAllPrices(new ObjectMapper().readValue(backend.core().path("prices").toString(), AllPrices.class));
        ListView inactive = list(activity, 1);
        idleUntil(() -> titles(inactive).size() == 3);
        row(inactive, "Opel Astra 1.6 CDTI").findViewById(R.id.leftOptionContainer).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        payWithCredit();
        idleUntil(() -> message(latestAlert()).equals("Oglas je aktiviran kao dodatni oglas."));
        assertEquals("active", ad("3001").path("status").asText());
        // Credit drops from the 1500 shown in the footer to 1200 after this paid activation.
        assertEquals("1200", user("petar@example.com").path("credit").asText());

        row(inactive, "Renault Clio 1.2").findViewById(R.id.renewIcon).performClick();
        payWithCredit();
        idleUntil(() -> message(latestAlert()).equals("Oglas je obnovljen kao dodatni oglas."));
        assertEquals("active", ad("3002").path("status").asText());
        // Renewing costs the same 300, so the credit drops from 1200 to 900.
        assertEquals("900", user("petar@example.com").path("credit").asText());

        // Ana's imported ad is paid within her free ads too, through its own dialog; by postfin it waits for the payment.
        ListView imported = list(open("ana@example.com"), 1);
        idleUntil(() -> titles(imported).contains("Audi A6 2.0 TDI"));
        row(imported, "Audi A6 2.0 TDI").findViewById(R.id.leftOptionContainer).performClick();
        // Imported ads use ImportedAdPaymentDialog rather than the credit dialog that
        // payWithCredit waits for.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ImportedAdPaymentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.acceptButton).performClick();
        WebView message = awaitShown(R.id.activity_main_webview).findViewById(R.id.activity_main_webview);
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Uplatite 500 din"));
        // Status waitingPayment shows that the ad waits for the payment instead of going live.
        assertEquals("waitingPayment", ad("3008").path("status").asText());
    }

    @Test
    public void aDealerPastThePackageConfirmsTheExtraAdFirst() {
        MyAdsActivity activity = open("office@autocentar.example");
        ListView inactive = list(activity, 1);
        idleUntil(() -> titles(inactive).size() == 1);
        row(inactive, "Audi A4 Avant 2.0 TDI").findViewById(R.id.leftOptionContainer).performClick();
        // The first confirmation leads to a second alert naming the package and the daily price;
        // only that alert's positive button activates the ad.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> message(latestAlert()).contains("paketa Start Business"));
        assertTrue(message(latestAlert()).contains("45.50 dinara po danu"));
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> message(latestAlert()).equals("Oglas je aktiviran kao dodatni oglas."));
        assertTrue(ad("3007").path("status").asText().equals("active"));
    }

    @Test
    public void aDeletedAdIsFollowedByTheSurvey() {
        MyAdsActivity activity = open("petar@example.com");
        ListView active = list(activity, 0);
        idleUntil(() -> titles(active).size() == 3);
        row(active, "Fiat Punto 1.2").findViewById(R.id.delete_menu_item).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the survey dialog to appear and for its spinner to fill with five types from
        // the server.
        idleUntil(() -> shown(R.id.s_survey_type) != null && ((Spinner) shown(R.id.s_survey_type).findViewById(R.id.s_survey_type)).getCount() == 5);
        assertEquals("deleted", ad("1007").path("status").asText());
        assertEquals(2, titles(active).size());

        Dialog survey = shown(R.id.s_survey_type);
        ((Spinner) survey.findViewById(R.id.s_survey_type)).setSelection(3);
        idleUntil(() -> survey.findViewById(R.id.et_survey_comment).getVisibility() == View.VISIBLE);
        EditText comment = survey.findViewById(R.id.et_survey_comment);
        comment.setText("oko 2500");
        survey.findViewById(R.id.b_report_send).performClick();
        // A comment that is not a plain number is refused with a toast, and nothing is sent.
        assertEquals(activity.getString(R.string.delete_survey_must_be_number_price), ShadowToast.getTextOfLatestToast());
        comment.setText("2500");
        survey.findViewById(R.id.b_report_send).performClick();
        idleUntil(() -> message(latestAlert()).startsWith("Hvala Vam"));
        // The backend records each submitted survey under deleteSurveys, so index 0 is this test's
        // answer.
        JsonNode answer = backend.data("myads").path("deleteSurveys").path(0);
        assertEquals(5, answer.path("type").asInt());
        assertEquals("2500", answer.path("comment").asText());
    }

    @Test
    public void republishingPostsTheAdAgainAsNew() {
        MyAdsActivity activity = open("petar@example.com");
        ListView active = list(activity, 0);
        idleUntil(() -> titles(active).size() == 3);
        row(active, "Volkswagen Golf 7 1.6 TDI").findViewById(R.id.renew_ad).performClick();
        idleUntil(() -> message(latestAlert()).contains("biće ponovo postavljen"));
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Republishing adds a new ad rather than moving the old one: the list grows from 3 to 4,
        // and the copy comes first.
        idleUntil(() -> titles(active).size() == 4);
        assertEquals("Volkswagen Golf 7 1.6 TDI", titles(active).get(0));

        // Just posted: a week must pass first.
        rows(active).get(0).findViewById(R.id.renew_ad).performClick();
        idleUntil(() -> message(latestAlert()).startsWith("Oglas možete ponovo postaviti"));
        // For a just-posted ad the alert only informs: its negative button is hidden.
        assertEquals(View.GONE, latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theFreeHomeFeatureGoesOnAndOffAndPaidOnesGoToThePaymentScreen() {
        MyAdsActivity activity = open("petar@example.com");
        ListView active = list(activity, 0);
        idleUntil(() -> titles(active).size() == 3);
        button(row(active, "Volkswagen Golf 7 1.6 TDI"), "Istakni na naslovnoj").performClick();
        // Free featuring shows a confirmation dialog, and the row's button changes only after its
        // OK.
        Dialog done = awaitShown(R.id.ok);
        assertEquals("Vaš oglas je istaknut na naslovnoj strani.", text(done.getWindow().getDecorView(), R.id.webView));
        done.findViewById(R.id.ok).performClick();
        idleUntil(() -> buttonOrNull(row(active, "Volkswagen Golf 7 1.6 TDI"), "Isključi istaknuće na naslovnoj") != null);
        // The star on the row marks an ad that is featured on the home page.
        assertEquals(View.VISIBLE, row(active, "Volkswagen Golf 7 1.6 TDI").findViewById(R.id.star).getVisibility());
        button(row(active, "Volkswagen Golf 7 1.6 TDI"), "Isključi istaknuće na naslovnoj").performClick();
        awaitShown(R.id.ok).findViewById(R.id.ok).performClick();
        idleUntil(() -> buttonOrNull(row(active, "Volkswagen Golf 7 1.6 TDI"), "Istakni na naslovnoj") != null);

        // Not free for this ad: the home feature is bought on the payment screen.
        button(row(active, "Fiat Punto 1.2"), "Istakni na naslovnoj").performClick();
        Intent payment = nextStarted(activity);
        assertEquals(UniversalPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("homeFeatured", payment.getStringExtra("featureOption"));
        // The payment screen receives the feature type and the ad itself as a serializable extra.
        assertEquals("1007", ((ClassifiedMyAds) payment.getSerializableExtra("myAd")).getAdID());

        ListView inactive = list(activity, 1);
        idleUntil(() -> titles(inactive).size() == 3);
        // The rows left on screen by a search without results still act.
        search(inactive, "nema takvog");
        idleUntil(() -> message(latestAlert()).startsWith("Trenutno nema rezultata"));
        button(row(inactive, "Honda CBR 600F"), "Instrukcije za uplatu").performClick();
        assertNotNull(awaitShown(R.id.webView1));
        button(row(inactive, "Honda CBR 600F"), "Odaberi način plaćanja").performClick();
        assertEquals("featured", nextStarted(activity).getStringExtra("featureOption"));
    }

    @Test
    public void aSaloonRecommendsSwapsAndWithdrawsTopOffers() {
        MyAdsActivity activity = open("salon@automarket.example");
        ListView active = list(activity, 0);
        // Waits until the rows have loaded the top-offer state: the Audi is already recommended
        // when the test starts.
        idleUntil(() -> titles(active).size() == 3 && buttonOrNull(row(active, "Audi A6 3.0 TDI quattro"), "Oglas preporučen") != null);

        button(row(active, "Volkswagen Passat 2.0 TDI"), "Preporuči oglas").performClick();
        ActivateTopOfferActivity recommend = Robolectric.buildActivity(ActivateTopOfferActivity.class, nextStarted(activity)).setup().get();
        // This saloon has one free position, so the activate button recommends the Passat
        // directly.
        assertEquals("1 besplatna pozicija", text(recommend.getWindow().getDecorView(), R.id.numberOfTopOffers));
        recommend.findViewById(R.id.activateBtn).performClick();
        idleUntil(recommend::isFinishing);
        assertTrue(ad("3005").path("topOffer").asBoolean());

        ((MyAdsFragment) activity.getSupportFragmentManager().getFragments().get(0)).initData();
        idleUntil(() -> buttonOrNull(row(active, "Volkswagen Passat 2.0 TDI"), "Oglas preporučen") != null);
        // later() waits past the list's short-repeat guard, since a row was tapped moments before.
        later(button(row(active, "BMW 320d xDrive"), "Preporuči oglas"));
        ActivateTopOfferActivity swap = Robolectric.buildActivity(ActivateTopOfferActivity.class, nextStarted(activity)).setup().get();
        RadioGroup offers = swap.findViewById(R.id.swapOptions);
        // With no free position left, the two ads already recommended are offered as swap choices.
        assertEquals(2, offers.getChildCount());
        swap.findViewById(R.id.activateBtn).performClick();
        // Activating without a choice selected only shows an alert, and nothing is swapped.
        idleUntil(() -> message(latestAlert()).equals("Izaberite oglas za zamenu"));
        offers.getChildAt(0).performClick();
        swap.findViewById(R.id.activateBtn).performClick();
        idleUntil(swap::isFinishing);
        assertFalse(ad("3004").path("topOffer").asBoolean());
        // Choosing the first option moves the top offer from ad 3004 to ad 3006.
        assertTrue(ad("3006").path("topOffer").asBoolean());

        ((MyAdsFragment) activity.getSupportFragmentManager().getFragments().get(0)).initData();
        idleUntil(() -> buttonOrNull(row(active, "BMW 320d xDrive"), "Oglas preporučen") != null);
        // Tapping the "Oglas preporučen" button withdraws the offer, and the row offers "Preporuči
        // oglas" again.
        later(button(row(active, "BMW 320d xDrive"), "Oglas preporučen"));
        idleUntil(() -> !ad("3006").path("topOffer").asBoolean() && buttonOrNull(row(active, "BMW 320d xDrive"), "Preporuči oglas") != null);
    }

    @Test
    public void thePositionPopupOffersAFeatureOnceADay() {
        // logIn alone leaves today's position-check date unset, so the position popup appears.
        logIn("petar@example.com");
        MyAdsActivity activity = Robolectric.buildActivity(MyAdsActivity.class).setup().get();
        Dialog popup = awaitShown(R.id.istakniOglas);
        assertTrue(popup instanceof AdPositionDialog);
        assertTrue(text(popup.getWindow().getDecorView(), R.id.title).contains("mestu u pretrazi"));
        popup.findViewById(R.id.istakniOglas).performClick();
        Intent payment = nextStarted(activity);
        assertEquals("featured", payment.getStringExtra("featureOption"));
        assertEquals("ads-active-feature-suggestion", payment.getStringExtra("screen"));
        assertNotNull(payment.getSerializableExtra("myAd"));

        // Clears the recorded dialogs so that shown() only sees what the second activity opens.
        ShadowDialog.reset();
        ListView again = list(Robolectric.buildActivity(MyAdsActivity.class).setup().get(), 0);
        idleUntil(() -> titles(again).size() == 3);
        // Gives the popup two seconds to appear before asserting that it did not; it has already
        // been offered today.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shown(R.id.istakniOglas));
    }

    @Test
    public void theFooterShowsTheCreditAndARestrictedAccountGoesToBills() {
        MyAdsActivity activity = open("petar@example.com");
        // The footer shows the user's credit of 1500 with two decimals.
        idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.creditPurchaseTotalText).equals("1500.00"));

        logIn("milan@example.com");
        MyAdsActivity restricted = Robolectric.buildActivity(MyAdsActivity.class).setup().get();
        assertEquals(BillsActivity.class.getName(), nextStarted(restricted).getComponent().getClassName());
        // A restricted account is sent to BillsActivity, and My ads finishes straight away.
        assertTrue(restricted.isFinishing());
    }

    @Test
    public void statisticsChartTheDailyViewsAndTheFeatures() {
        MyAdsActivity activity = open("petar@example.com");
        ListView active = list(activity, 0);
        idleUntil(() -> titles(active).size() == 3);
        row(active, "Volkswagen Golf 7 1.6 TDI").findViewById(R.id.ad_stats_menu_item).performClick();
        Intent opened = nextStarted(activity);
        // Statistics are opened with the ad id as a string extra, not an int.
        assertEquals("1002", opened.getStringExtra("classifiedId"));
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, opened).setup().get();
        idleUntil(() -> text(stats.getWindow().getDecorView(), R.id.graphTitleTv).equals("Statistika za poslednjih 10 dana"));
        assertEquals("Ukupan broj pregleda oglasa: 129", text(stats.getWindow().getDecorView(), R.id.numOfViewsTv));
        // Ten days of views: x runs from day 0 to day 9.
        assertEquals(9f, ((CombinedChart) stats.findViewById(R.id.statsChart)).getXAxis().getAxisMaximum(), 0f);
        assertEquals("58", text(stats.getWindow().getDecorView(), R.id.numOfViewsSearchTv));
        assertEquals(View.GONE, stats.findViewById(R.id.rowHome).getVisibility());

        StatisticsActivity fresh = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("classifiedId", "2001")).setup().get();
        // An ad posted too recently gets no chart: the chart view is hidden and the title explains
        // the wait.
        idleUntil(() -> fresh.findViewById(R.id.statsChart).getVisibility() == View.GONE);
        assertEquals("Statistika će Vam se prikazati 24h nakon postavke oglasa", text(fresh.getWindow().getDecorView(), R.id.graphTitleTv));
    }

    private MyAdsActivity open(String email) {
        // Writes today's date in dd/MM/yyyy under a key tied to the auth token, so it has to
        // follow logIn.
        logIn(email);
        // The ad-position popup is asked for at most once a day: already asked today.
        Preferences.setStringValue("lastTimePositionChecked" + Preferences.getAuthToken(), new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        return Robolectric.buildActivity(MyAdsActivity.class).setup().get();
    }

    private void logIn(String email) {
        // Backend.find looks the user up by email in the backend's data; login then issues the
        // token that the app sends.
        JsonNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putIsLoggedIn(true);
        // The app reads the user's profile from this stored JSON text.
        Preferences.putUserInfoAsString(user.toString());
    }

    private JsonNode user(String email) {
        return Backend.find(backend.core().path("users"), "email", email);
    }

    /** A tap a few seconds after the last one (the lists ignore quicker repeats). */
    private static void later(View view) {
        // Six seconds of looper time pass before the click, so the tap counts as a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        view.performClick();
    }

    private static void payWithCredit() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AdditionalAdPaymentDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        ((RadioGroup) pay.findViewById(R.id.paymentGroup)).check(R.id.paymentCredit);
        pay.findViewById(R.id.acceptButton).performClick();
    }

    /** The latest dialog still shown that holds the view. */
    private static Dialog shown(int id) {
        // Walks from the newest dialog back to the oldest and skips dialogs already dismissed, so
        // a closed dialog that held the same view is never returned.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) return dialogs.get(i);
        }
        return null;
    }

    /**
     * Waits until shown(id) finds a dialog, then looks it up again so the dialog itself is
     * returned.
     */
    private static Dialog awaitShown(int id) {
        idleUntil(() -> shown(id) != null);
        return shown(id);
    }

    private static Button buttonOrNull(View row, String text) {
        // The options container holds rows of buttons, and every child of each row must be a
        // Button or the cast fails.
        ViewGroup options = row.findViewById(R.id.optionsContainer);
        for (int i = 0; i < options.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) options.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                // Matches the full visible label; returns null rather than failing so that
                // idleUntil can poll for a button to appear.
                if (((Button) line.getChildAt(j)).getText().toString().equals(text)) return (Button) line.getChildAt(j);
            }
        }
        return null;
    }

    private static Button button(View row, String text) {
        Button button = buttonOrNull(row, text);
        // The label is the failure message, so a missing button names itself.
        assertNotNull(text, button);
        return button;
    }

    private JsonNode ad(String id) {
        // Returns the live node, so its status and topOffer fields reflect saves the app has
        // already made.
        return Backend.find(backend.core().path("ads"), "id", id);
    }

    /** The list of a page; the inactive one is loaded when its tab is picked. */
    private static ListView list(MyAdsActivity activity, int page) {
        // Selecting tab 1 is what triggers the inactive list to load.
        if (page == 1) activity.getSupportActionBar().selectTab(activity.getSupportActionBar().getTabAt(1));
        return page(activity, page);
    }

    private static ListView page(MyAdsActivity activity, int page) {
        // Waits until both the active and the inactive fragments exist before indexing into them.
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.activeAdsListView);
    }

    private static void search(ListView list, String term) {
        // The list's grandparent is the fragment root that holds the search field and the search
        // button.
        View fragment = (View) list.getParent().getParent();
        ((EditText) fragment.findViewById(R.id.searchEt)).setText(term);
        fragment.findViewById(R.id.searchButton).performClick();
    }

    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Before the first load there is no adapter, and an empty list lets titles(...).size()
        // checks keep polling.
        if (list.getAdapter() == null) return rows;
        // The list is wrapped in a HeaderViewListAdapter because of the paging footer; the ad rows
        // come from the wrapped adapter.
        Adapter ads = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passing null builds a fresh row for each call, bound by the adapter with its current
        // data and click listeners.
        for (int i = 0; i < ads.getCount(); i++) rows.add(ads.getView(i, null, list));
        return rows;
    }

    private static View row(ListView list, String title) {
        for (View row : rows(list)) if (text(row, R.id.listItemTitle).equals(title)) return row;
        // An AssertionError fails the test, and inside idleUntil it ends the wait at once.
        throw new AssertionError("no row " + title);
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) titles.add(text(row, R.id.listItemTitle));
        return titles;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestAlert() {
        // Returns null when the newest dialog is not an AlertDialog, so callers can poll while
        // another dialog is open.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        // Gives "" for a missing dialog or message, so equals and startsWith checks inside
        // idleUntil never throw.
        return message == null ? "" : message.getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Peeks first so the wait leaves the intent in place; getNextStartedActivity then removes
        // it, and the next call returns the activity started after it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** HTTP runs on background threads; the main looper (and its frames) run meanwhile. */
    static void idleUntil(BooleanSupplier done) {
        // The wait has a 20-second limit, so a condition that never holds fails the test instead
        // of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Each pass moves the main looper's clock 20 ms forward and then sleeps 20 ms of real
            // time, so that background replies can arrive and the handlers they post can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep is rethrown unchecked, which ends the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
