/*
 * Drives the ad-promotion payment screens under Robolectric against a fresh local Backend for each
 * test, and checks each outcome both on screen and in the backend's JSON records. Each payment
 * test first calls open, which logs in, builds UniversalPaymentActivity with the ad and feature
 * option as extras, and waits for the form and the prices file. The helpers find, shown and tap
 * walk the decor view tree by visible text, and tap idles the main looper so click handlers run
 * before the next step. user and ad re-read the backend's current records, so assertions see the
 * server-side effect of each payment. The card test follows the started intents from the payment
 * screen to CardPaymentActivity and then to WebViewActivity.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.activities.CardPaymentActivity;
import com.taltenor.android.pa.ui.activities.UniversalPaymentActivity;
import com.taltenor.android.pa.ui.activities.WebViewActivity;
import com.taltenor.android.pa.ui.credits.CreditsActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.PaymentHandlers;

/** Paying for an ad's promotion from the payment screen that My ads opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Created in setup and stopped in teardown; user, ad and the URLs read in the card test all go
     * through this instance.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // The backend is started first because the domain passed to ServiceUtililty on the next
        // lines is taken from the running instance.
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void p7_featuresTheAdWithCreditsOnceAPaymentTypeIsChosen() {
        UniversalPaymentActivity screen = open("petar@example.com", "1002", "26", "featured");
        assertTrue(shown(screen, "15 dana: 400 din"));
        assertTrue(shown(screen, "Stanje na računu: 1500 kredita"));

        // Without a payment type the row is marked and nothing is sent.
        tap(screen, "Plati");
        // The red mark is read from the form model; since the form refuses to send, the ad record
        // checked below must stay unfeatured.
        assertTrue(screen.getJsonComponent().getJsonBasicModel().findComponentsById("paymentType").get(0).isMarkRed());
        // Advancing two seconds of main-looper time lets any delayed request run, so the negative
        // check that follows is not just a timing accident.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ad("1002").path("featured").asBoolean());

        tap(screen, "30 dana");
        tap(screen, "Krediti");
        tap(screen, "Plati");
        // The answer comes back on a background thread, so this polls until the backend has marked
        // the ad and the result dialog with its web view is up.
        idleUntil(() -> ad("1002").path("featured").asBoolean() && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.activity_main_webview) != null);
        WebView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.activity_main_webview);
        // Worked numbers: the screen showed a balance of 1500 credits, this payment takes 700, and
        // the user record must now hold 1500 − 700 = 800.
        assertTrue(shadowOf(message).getLastLoadDataWithBaseURL().data.contains("Plaćeno je 700 kredita"));
        assertEquals("800", user("petar@example.com").path("credit").asText());

        // My ads shows the paid feature, and the credits screen's history ends with the balance left.
        MyAdsActivity myAds = Robolectric.buildActivity(MyAdsActivity.class).setup().get();
        // MyAdsActivity loads its list asynchronously; myAd returns null until the list holds this
        // ad, so it is safe to poll.
        idleUntil(() -> myAd(myAds, "1002") != null);
        assertEquals("true", myAd(myAds, "1002").getFeatured());
        LineChart history = Robolectric.buildActivity(CreditsActivity.class).setup().get().findViewById(R.id.creditHistoryChart);
        idleUntil(() -> history.getLineData() != null && !history.getLineData().getDataSets().isEmpty());
        // The entry at the largest x value is the last point of the first data set, and its y must
        // equal the 800 credits left, with zero tolerance.
        assertEquals(800f, history.getLineData().getDataSets().get(0).getEntryForXValue(history.getLineData().getXMax()).getY(), 0f);
    }

    @Test
    public void tooLittleCreditIsRefused() {
        UniversalPaymentActivity screen = open("ana@example.com", "1005", "26", "xlAd");
        tap(screen, "Krediti");
        tap(screen, "Plati");
        // String.valueOf turns a missing message into the text "null", so the check is false
        // instead of throwing while the dialog is still empty.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Nemate dovoljno kredita"));
        // A refused payment changes nothing: the ad gets no featuredXl key and the user's credit
        // stays at 0.
        assertFalse(ad("1005").has("featuredXl"));
        assertEquals("0", user("ana@example.com").path("credit").asText());
    }

    @Test
    public void aCardPurchaseStaysUnpaidUntilTheBankAnswers() throws Exception {
        UniversalPaymentActivity screen = open("petar@example.com", "1007", "26", "featured");
        tap(screen, "Platna kartica");
        tap(screen, "Plati");
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent toCard = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardPaymentActivity.class.getName(), toCard.getComponent().getClassName());
        // The card screen is built from the exact intent that was started, so its extras,
        // including the purchase, reach it.
        CardPaymentActivity card = Robolectric.buildActivity(CardPaymentActivity.class, toCard).setup().get();
        idleUntil(() -> shown(card, "Plati karticom"));
        assertTrue(shown(card, "Plaćanje platnom karticom.\nIznos: 400 din"));
        tap(card, "Plati karticom");
        idleUntil(() -> shadowOf(card).peekNextStartedActivity() != null);

        Intent toBank = shadowOf(card).getNextStartedActivity();
        WebViewActivity bank = Robolectric.buildActivity(WebViewActivity.class, toBank).setup().get();
        String page = shadowOf((WebView) bank.findViewById(R.id.webView)).getLastLoadedUrl();
        // The expected bank URL is built from the backend base, the purchaseId extra and the auth
        // token that open stored.
        assertEquals(backend.base() + "/json/cc/init-redirect/" + toBank.getStringExtra("purchaseId") + "?access_token="
                + Preferences.getAuthToken(), page);
        // read fetches the page straight from the backend over HTTP, independent of the WebView.
        assertTrue(read(page).contains("Plaćanje nije izvršeno."));
        // Until the bank answers, the ad is not featured but records that it waits for the
        // "featured" payment.
        assertFalse(ad("1007").path("featured").asBoolean());
        assertEquals("featured", ad("1007").path("waitingPaymentForFeature").asText());

        // markPaid plays the bank's answer; afterwards the same URL reports success and the ad
        // becomes featured.
        assertTrue(PaymentHandlers.markPaid(backend, toBank.getStringExtra("purchaseId")));
        assertTrue(read(page).contains("Plaćanje je uspešno."));
        assertTrue(ad("1007").path("featured").asBoolean());
        // The credit balance is unchanged at 1500 because this purchase went through the card
        // path.
        assertEquals("1500", user("petar@example.com").path("credit").asText());
    }

    @Test
    public void onlyTheServicePagesDriveTheAppFromTheBankPage() {
        // Only a purchaseId extra is given; this test checks URL gating and needs no login.
        WebViewActivity bank = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("purchaseId", "1")).setup().get();
        WebView page = bank.findViewById(R.id.webView);
        WebViewActivity.WebAppInterface bridge = (WebViewActivity.WebAppInterface) shadowOf(page).getJavascriptInterface("Android");
        // After an outside URL, closeScreen starts nothing; after the backend's own init-redirect
        // URL, the same call starts MyAdsActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/");
        bridge.closeScreen("true");
        assertNull(shadowOf(bank).getNextStartedActivity());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backend.base() + "/json/cc/init-redirect/2");
        bridge.closeScreen("true");
        assertEquals(MyAdsActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBankPageSaysSoWhenTheAdCannotBeOpened() {
        // The screen is built while the backend runs and is then stopped, so showAd's request for
        // ad 1007 fails and the error_ad text must appear.
        Preferences.putAuthToken(backend.login(user("petar@example.com")));
        WebViewActivity bank = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("purchaseId", "1").putExtra("adId", "1007")).setup().get();
        backend.stop();
        ((WebViewActivity.WebAppInterface) shadowOf((WebView) bank.findViewById(R.id.webView)).getJavascriptInterface("Android")).showAd("true");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(bank.getString(R.string.error_ad), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** Opens the payment screen as My ads does, for the user's ad, once the form is shown. */
    private UniversalPaymentActivity open(String email, String adId, String category, String featureOption) {
        // login issues a token for the given user record; storing it with the logged-in flag makes
        // the payment screen act as that user.
        Preferences.putAuthToken(backend.login(user(email)));
        Preferences.putIsLoggedIn(true);
        ClassifiedMyAds myAd = new ClassifiedMyAds();
        myAd.setAdID(adId);
        myAd.setCategory(category);
        Intent intent = new Intent().putExtra("myAd", myAd).putExtra("featureOption", featureOption);
        // setup runs the activity through its lifecycle; the prices and form arrive later, hence
        // the wait below.
        UniversalPaymentActivity screen = Robolectric.buildActivity(UniversalPaymentActivity.class, intent).setup().get();
        // The form resets its choices when the prices come; PAFileManager keeps them on file as they do.
        idleUntil(() -> shown(screen, "Plati") && new File(screen.getFilesDir(), "allPrices.json").exists());
        return screen;
    }

    /** The ad's row in My ads' active list, once it is shown. */
    private static ClassifiedMyAds myAd(MyAdsActivity activity, String id) {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Each step yields null rather than throwing when there are no fragments, the page's view
        // is not created yet, or the list has no adapter.
        ListView list = pages.isEmpty() || pages.get(0).getView() == null ? null : pages.get(0).getView().findViewById(R.id.activeAdsListView);
        // The list's adapter is a HeaderViewListAdapter, so the wrapped adapter is taken to reach
        // the ClassifiedMyAds items themselves.
        Adapter ads = list == null || list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; ads != null && i < ads.getCount(); i++) {
            if (((ClassifiedMyAds) ads.getItem(i)).getAdID().equals(id)) return (ClassifiedMyAds) ads.getItem(i);
        }
        return null;
    }

    private JsonNode user(String email) {
        // Looks in the backend's core "users" array for the record whose "email" field matches.
        return Backend.find(backend.core().path("users"), "email", email);
    }

    private JsonNode ad(String id) {
        return Backend.find(backend.core().path("ads"), "id", id);
    }

    private static boolean shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown text, or the row that holds it. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is, or for HTML contains, the given text. */
    private static View find(View view, String text) {
        // isShown also checks the ancestors, so a whole hidden subtree is skipped.
        if (!view.isShown()) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // && binds before ||: short texts must match exactly, and only texts over 12
            // characters may match inside a longer text. For example, "Plati" (5 characters) never
            // matches "Plati karticom", while "Plati karticom" (14) would match a longer text
            // containing it.
            if (shown.equals(text) || shown.contains(text) && text.length() > 12) return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first matching view wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String read(String url) throws Exception {
        // try-with-resources closes the stream, and the body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
