/*
 * Exercises an ad's detail screen and the screens it leads to, against a local `Backend` that each
 * test starts, with the current category set to 26. Most tests open an ad as a user would:
 * `openFromHome` scrolls the home grid to the title, taps it and builds the detail activity from
 * the recorded intent. They then act on buttons, menu items and dialogs and check started intents,
 * toasts and the JSON the backend recorded. Taps are debounced on the looper clock, so
 * `waitPastDebounce` comes before taps that must count; `logIn` writes a backend token into the
 * preferences for flows that need a user.
 */
package com.taltenor.android.pa.ui.detail;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.AwesomeGalleryActivity;
import com.taltenor.android.pa.ui.CompleteOfferActivity;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.FullScreenImgActivity;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.MyVehiclesActivity;
import com.taltenor.android.pa.ui.SavedAdsActivity;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.dialog.ConsentsDialog;
import com.taltenor.android.pa.ui.dialog.ReportDialog;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** An ad's detail, following, calling, sharing, reporting, its images, saved ads and all ads of the advertiser. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Started before and stopped after each test, so follows, calls, reports and purchases
     * recorded by one test are gone in the next.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // The category is stored before any screen is built, because screens read it as they
        // start.
        CategoryUtil.putCurrentCatToPrefs(26);
        // The phone creates the manifest's providers as the app starts; Picasso's keeps its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void anAdOpensFromHomeWithItsDetailsCountsTheViewAndShowsItsImagesFullScreen() {
        // `texts` collects only visible text, so each value checked here is actually on screen,
        // not just loaded into a hidden view.
        UniversalAdDetailActivity detail = openFromHome("Audi A4 2.0 TDI");
        List<String> shown = texts(detail.findViewById(R.id.fragmentContainer));
        for (String text : new String[]{"1 od 2", "Broj pregleda: 41", "14500 €", "168000 km", "redovno servisiran", "Auto Centar Beograd", "0111234567", "(4.00)"}) {
            assertTrue(text + " in " + shown, shown.stream().anyMatch(s -> s.contains(text)));
        }
        // The page shows the count before this visit (41), and the backend's count for ad 1001
        // then reaches 42.
        idleUntil(() -> backend.data("detail").path("views").path("1001").asInt() == 42);
        // A seller without grades shows neither stars nor a rating.
        assertFalse(texts(openFromHome("Fiat Punto 1.2").findViewById(R.id.fragmentContainer)).stream().anyMatch(s -> s.startsWith("(")));

        RecyclerView pager = detail.findViewById(R.id.pager);
        // The pager's first image gets its click listener only after it binds, so the test waits
        // for the listener and then past the debounce before tapping.
        idleUntil(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.imageView).hasOnClickListeners());
        waitPastDebounce();
        pager.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenImgActivity.class.getName(), full.getComponent().getClassName());
        FullScreenImgActivity fullScreen = Robolectric.buildActivity(FullScreenImgActivity.class, full).setup().get();
        assertTrue(texts(fullScreen.findViewById(R.id.container)).contains("1/2"));

        // The gallery is built without an intent, and its first row shows 16 children.
        AwesomeGalleryActivity gallery = Robolectric.buildActivity(AwesomeGalleryActivity.class).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.horizontallistviewAwesomeGallery)).getChildAt(0);
        assertEquals(16, row.getChildCount());
    }

    @Test
    public void anAdDeactivatedMeanwhileShowsTheServersMessageInsteadOfTheDetail() {
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.gvRecyclerViewHome);
        // The ad is marked inactive on the server after the grid has shown it, so the tap reaches
        // a server that rejects it.
        idleUntil(() -> findText(grid, "BMW 320d") != null);
        Backend.find(backend.core().path("ads"), "id", 1003).put("status", "inactive");
        ((View) findText(grid, "BMW 320d").getParent()).performClick();
        // `ProgressDialog` is also an `AlertDialog`, so the loop waits past the loading dialog to
        // the one with the server's message. No detail screen is started.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Oglas više nije aktivan.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void followingNeedsLoginThenConsentsAndUnfollowingCountsDown() {
        UniversalAdDetailActivity detail = openFromHome("Opel Astra 1.4");
        View follow = detail.findViewById(R.id.saveAdContainer);
        TextView count = detail.findViewById(R.id.savedCountCenterTxt);
        // Without a login, tapping follow starts the login screen and passes the ad id as
        // `syncAdID`, so the follow can complete afterwards.
        follow.performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1005, login.getIntExtra("syncAdID", 0));

        logIn("petar@example.com");
        // A login result of OK makes the detail screen finish the pending follow by itself, which
        // sets the count to 1 and records ad 1005 for user 1.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, null);
        idleUntil(() -> "1".equals(count.getText().toString()));
        assertTrue(picked(1).contains(1005));
        assertEquals("Otprati", ((TextView) detail.findViewById(R.id.savedAdBtnTxt)).getText().toString());

        follow.performClick();
        idleUntil(() -> count.getVisibility() == View.GONE);
        assertFalse(picked(1).contains(1005));

        // The second follow opens the consents dialog first; consent "4" is stored for user 1 when
        // it is confirmed.
        follow.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConsentsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertTrue(picked(1).contains(1005));
        assertTrue(Backend.find(backend.core().path("users"), "userId", 1).path("consents").has("4"));

        // With every consent answered, following again asks nothing.
        follow.performClick();
        idleUntil(() -> count.getVisibility() == View.GONE);
        follow.performClick();
        idleUntil(() -> count.getVisibility() == View.VISIBLE);
        // After the consents are answered, later follows skip the dialog, so exactly one consents
        // dialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConsentsDialog).count());
    }

    @Test
    public void callingListsTheSellersNumbersLogsTheCallAndDialsAndSharingSendsTitleAndUrl() {
        UniversalAdDetailActivity detail = openFromHome("Volkswagen Golf 7 1.6 TDI");
        waitPastDebounce();
        // The call button shows the seller's numbers. Tapping one logs the call on the server (ad
        // 1002), then starts the dial intent, so the test waits for that start.
        detail.findViewById(R.id.ad_detail_call_btn).performClick();
        ViewGroup numbers = detail.findViewById(R.id.phone_numbers_container);
        idleUntil(() -> numbers.getVisibility() == View.VISIBLE);
        findText(numbers, "0641234567").performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0641234567", dial.getDataString());
        assertEquals(1002, backend.data("detail").path("calls").path(0).path("adId").asInt());

        detail.findViewById(R.id.ad_detail_share_btn).performClick();
        // The share intent is wrapped in a chooser; the inner intent carries the ad title and a
        // URL ending in the ad id.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Volkswagen Golf 7 1.6 TDI", share.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/1002"));
    }

    @Test
    public void aReportNeedsATypeItsSubtypeAndACommentWhereTheTypeSaysAndIsStored() {
        UniversalAdDetailActivity detail = openFromHome("BMW 320d");
        detail.findViewById(R.id.ad_detail_report_btn).performClick();
        // The report dialog is picked by type, since other dialogs may be among those shown.
        Dialog report = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReportDialog).findFirst().get();
        Spinner type = report.findViewById(R.id.s_report_type);
        idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 4);
        // Validation runs in order. With no type the toast asks for one; type 1 needs a comment;
        // type 2 needs a subtype. Subtype position 2 is stored as subtype 22 for ad 1003.
        report.findViewById(R.id.b_report_send).performClick();
        assertEquals(detail.getString(R.string.report_type), ShadowToast.getTextOfLatestToast());

        select(type, 1);
        report.findViewById(R.id.b_report_send).performClick();
        assertEquals(detail.getString(R.string.report_must_comment), ShadowToast.getTextOfLatestToast());

        select(type, 2);
        Spinner subtype = report.findViewById(R.id.s_report_subtype);
        report.findViewById(R.id.b_report_send).performClick();
        assertEquals(detail.getString(R.string.report_subtype), ShadowToast.getTextOfLatestToast());
        select(subtype, 2);
        report.findViewById(R.id.b_report_send).performClick();
        idleUntil(() -> !report.isShowing());
        assertEquals("Hvala, prijava je poslata.", ShadowToast.getTextOfLatestToast());
        JsonNode stored = backend.data("detail").path("reports").path(0);
        assertEquals(1003, stored.path("classifiedId").asInt());
        assertEquals(22, stored.path("subtype").asInt());
    }

    @Test
    public void savedAdsOpenAndUnfollowAndASoldOneIsClaimedAsBought() {
        // The saved ads list needs a logged-in user; this one is user 1.
        logIn("petar@example.com");
        SavedAdsActivity saved = Robolectric.buildActivity(SavedAdsActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.savedAdsList);
        idleUntil(() -> findText(list, "Renault Clio 1.2 16V") != null && findText(list, "Škoda Octavia 1.6 TDI") != null);
        waitPastDebounce();
        ((View) findText(list, "Škoda Octavia 1.6 TDI").getParent().getParent()).performClick();
        idleUntil(() -> shadowOf(saved).peekNextStartedActivity() != null);
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(UniversalAdDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1004, open.getIntExtra(UniversalAdDetailActivity.KEY_AD_ID, 0));

        // `findViewById` on the list returns the first row's delete control, which belongs to the
        // ad with id 1004. Afterwards only ad 1100 remains followed.
        list.findViewById(R.id.deleteContainer).performClick();
        idleUntil(() -> findText(list, "Škoda Octavia 1.6 TDI") == null && findText(list, "Renault Clio 1.2 16V") != null);
        assertEquals(List.of(1100), picked(1));

        // The sold ad's claim button asks for confirmation. After a yes, the purchase of 1100 is
        // recorded, the ad leaves the list and the follows, and the vehicles screen opens.
        findText(list, "Kupio sam").performClick();
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(saved).peekNextStartedActivity() != null);
        assertEquals(MyVehiclesActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1100, backend.data("detail").path("purchases").path(0).path("adId").asInt());
        assertNull(findText(list, "Renault Clio 1.2 16V"));
        assertTrue(picked(1).isEmpty());
    }

    @Test
    public void allAdsOfAPrivateSellerOpenAsTheCompleteOfferAndADealersAsItsPage() {
        UniversalAdDetailActivity detail = openFromHome("Volkswagen Golf 7 1.6 TDI");
        // The logo's spot of a seller without a logo opens nothing.
        ((ViewGroup) detail.findViewById(R.id.ad_detail_contact_label_and_logo)).getChildAt(1).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitPastDebounce();
        // For a seller that is not a dealer, the complete-offer item starts
        // `CompleteOfferActivity`, which lists that seller's other ads. For a dealer, it starts
        // `DealerPage` with dealer id 101.
        shadowOf(detail).clickMenuItem(R.id.complete_offer_menu_item);
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent offer = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompleteOfferActivity.class.getName(), offer.getComponent().getClassName());
        CompleteOfferActivity complete = Robolectric.buildActivity(CompleteOfferActivity.class, offer).setup().get();
        idleUntil(() -> findText(complete.findViewById(R.id.srch_res_list), "Fiat Punto 1.2") != null);

        UniversalAdDetailActivity dealerAd = openFromHome("Audi A4 2.0 TDI");
        waitPastDebounce();
        shadowOf(dealerAd).clickMenuItem(R.id.complete_offer_menu_item);
        Intent page = shadowOf(dealerAd).getNextStartedActivity();
        assertEquals(DealerPage.class.getName(), page.getComponent().getClassName());
        assertEquals(101, page.getIntExtra(SearchDelaersResultsActivity.DEALER_ID, 0));
    }

    /**
     * Builds a fresh home screen on each call and scrolls 200 px per poll until the title is
     * bound, so ads further down the grid are reached too.
     */
    private UniversalAdDetailActivity openFromHome(String title) {
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.gvRecyclerViewHome);
        idleUntil(() -> {
            grid.scrollBy(0, 200);
            return findText(grid, title) != null;
        });
        ((View) findText(grid, title).getParent()).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(UniversalAdDetailActivity.class.getName(), open.getComponent().getClassName());
        UniversalAdDetailActivity detail = Robolectric.buildActivity(UniversalAdDetailActivity.class, open).setup().get();
        // The detail loads asynchronously; the method returns only once the title is shown in the
        // fragment.
        idleUntil(() -> findText(detail.findViewById(R.id.fragmentContainer), title) != null);
        return detail;
    }

    /**
     * Asks the backend for a token for the user found by email, then sets the preference flags the
     * app checks, including the user's stored terms acceptance.
     */
    private void logIn(String email) {
        JsonNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putIsLoggedIn(true);
        Preferences.putAcceptedTermsAndConditions(user.path("acceptedTermsAndConditions").asBoolean());
    }

    /**
     * Reads the ids the backend records as followed by the user. Since Jackson's `path` on a
     * missing key gives a node that has no elements, a user with no follows gives an empty list.
     */
    private List<Integer> picked(int userId) {
        List<Integer> ids = new ArrayList<>();
        backend.data("detail").path("picked").path(String.valueOf(userId)).forEach(id -> ids.add(id.asInt()));
        return ids;
    }

    /**
     * The spinner's selection listener is posted to the main looper, so idling is needed before
     * the next validation sees the new selection.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps are ignored within a second or two of the last one, on the clock that only idling moves. */
    private static void waitPastDebounce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Searches depth first in child order, starting with the view itself, and returns the first
     * `TextView` whose text contains the string, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A view that is not VISIBLE is skipped along with its children, so hidden values are not
     * counted. Texts come in depth-first order.
     */
    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return all;
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

}
