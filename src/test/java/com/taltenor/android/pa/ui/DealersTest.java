/*
 * Drives the app's dealer screens under Robolectric against a Backend started fresh for each test.
 * The screens covered are dealer search with its results strip, map and list; a dealer's page with
 * ad filters, contact, about-us and call actions; messaging a dealer; rating a dealer; and a
 * dealer answering a rating and hiding its ratings. Setup points the app's REST domain at the
 * backend and attaches the manifest's content providers, and teardown stops it. Each test builds
 * activities, clicks views and advances the main looper, mostly through idleUntil, so asynchronous
 * responses land before the assertions. logIn writes a backend-issued token and user record into
 * Preferences, so screens clicked after it see a logged-in user.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.dealers.Review;
import com.taltenor.android.pa.rest.model.dealers.rateItems.MultiChoiceRateItem;
import com.taltenor.android.pa.ui.activities.DealerRatesActivity;
import com.taltenor.android.pa.rest.services.GetDealerIdFromUrlService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ws.data.SearchDealersRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** Dealer search, the dealer's page and seller ratings against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /**
     * Created in setup and stopped in teardown, so no test sees another's backend; tests read its
     * core and data JSON both to derive expected values and to check what the app wrote.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        // The backend must be running and its domain handed to ServiceUtililty before any activity
        // is built, so that the requests those activities make go to it.
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // The phone creates the manifest's content providers (Picasso's among them) as the app starts.
        Context app = RuntimeEnvironment.getApplication();
        // Each provider is created by reflection from its class name through a no-argument
        // constructor, then attached with the app context and its ProviderInfo; a provider class
        // without such a constructor makes setup throw.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(app, provider);
        }
    }

    @After
    public void stopTheStandIn() {
        // JUnit runs this even after a failed test, so the backend is stopped either way.
        backend.stop();
    }

    @Test
    public void searchFindsDealersByTypeKeywordAndCityAndShowsThemOnTheMapAndInTheList() {
        // setup() takes the activity through create, start and resume, so its spinners start
        // loading from the backend at once.
        SearchDealersActivity search = Robolectric.buildActivity(SearchDealersActivity.class).setup().get();
        Spinner cities = search.findViewById(R.id.srch_location_spinner);
        // The city spinner fills asynchronously; three cities is the count expected before any
        // dealer type is chosen.
        idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 3);
        // Saloons only: the cities reload to theirs (the type spinner's selection events load them more than once).
        ((Spinner) search.findViewById(R.id.srch_dealers_type)).setSelection(2);
        // A fixed two seconds of clock time rather than a condition: the type selection reloads
        // the cities more than once, so waiting on a count of two alone could pass before the last
        // reload.
        long chosen = System.currentTimeMillis();
        idleUntil(() -> System.currentTimeMillis() > chosen + 2000);
        assertEquals(2, cities.getAdapter().getCount());
        // Position 1 of the two saloon cities; the request read back below shows which city this
        // sends.
        cities.setSelection(1);
        ((EditText) search.findViewById(R.id.srch_keyword_edit)).setText("auto");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's one-second guard
        search.findViewById(R.id.srch_search_btn_ref).performClick();
        // The click starts SearchResultsForDealersActivity with the request serialized in its
        // extras, and the test reads that request back to check the city and type position.
        Intent shown = shadowOf(search).getNextStartedActivity();
        SearchDealersRequest request = (SearchDealersRequest) shown.getSerializableExtra(SearchResultsForDealersActivity.EXTRAS_DEALERS_REQUEST);
        assertEquals("Novi Sad", request.getCity());
        assertEquals(2, request.getDealersTypeSelectionPosition());

        // The captured intent is replayed so the results screen gets exactly the request the
        // search built.
        SearchResultsForDealersActivity results = Robolectric.buildActivity(SearchResultsForDealersActivity.class, shown).setup().get();
        RecyclerView strip = results.findViewById(R.id.srch_res_list_recycle);
        // The strip holds three items where the list view below holds two for the same search, so
        // the first dealer's title is read from child 1.
        idleUntil(() -> strip.getAdapter().getItemCount() == 3 && strip.getChildCount() > 1);
        assertEquals("Auto Plus Novi Sad", text(strip.getChildAt(1), R.id.list_title_search));
        results.findViewById(R.id.showMapBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One marker for the dealers listed; its tag is the Dealer it marks, and sid 102 is the
        // dealer whose page is opened below.
        assertEquals(1, results.mMarkers.size());
        assertEquals("102", ((Dealer) results.mMarkers.get(0).getTag()).getSid());

        results.findViewById(R.id.list_txt).performClick();
        RecyclerView list = results.findViewById(R.id.srch_res_list_recycle);
        // The list text switches the same RecyclerView to two plain rows; the row click starts the
        // dealer page for a result, and DEALER_ID must hold 102, the default 0 meaning the extra
        // is absent.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.oneAd).performClick();
        Intent page = shadowOf(results).getNextStartedActivityForResult().intent;
        assertEquals(102, page.getIntExtra(SearchDelaersResultsActivity.DEALER_ID, 0));

        // A name that no dealer has: the screen says so and closes on OK.
        request.setSearchTerm("Nepostojeći");
        // A copy of the first intent with only the request's search term changed, so nothing but
        // the keyword differs from the search that found dealers.
        SearchResultsForDealersActivity none = Robolectric.buildActivity(SearchResultsForDealersActivity.class,
                new Intent(shown).putExtra(SearchResultsForDealersActivity.EXTRAS_DEALERS_REQUEST, request)).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The empty result is reported in an alert whose OK finishes this activity; isFinishing
        // shows the close was requested.
        assertEquals(none.getString(R.string.sr_empty_desc), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isFinishing());

        // Paging past the last page says so too, and OK keeps the results on screen.
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        // The earlier alert is kept so the wait below can tell a new one from it; here the first
        // results screen asks for a page past the last, and unlike an empty first search its OK
        // must leave the activity open.
        results.onPageFooterNextClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != empty
                && none.getString(R.string.sr_empty_desc).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(results.isFinishing());
    }

    @Test
    public void dealerPageShowsAdsByCategoryAndTermContactAboutUsAndCalls() {
        // Counts the backend's own active ads whose ownerId is 4, the owner the test pairs with
        // dealer 102, so the expected total follows the data rather than a fixed number.
        int ads = 0;
        for (JsonNode ad : backend.core().path("ads")) {
            ads += ad.path("ownerId").asInt() == 4 && ad.path("status").asText().equals("active") ? 1 : 0;
        }
        // A separate copy because the lambdas below need an effectively final value and ads
        // changes inside the loop.
        int total = ads;
        DealerPage page = openDealerPage(102);
        // getTotalResults is null until the first response, and the null check keeps the
        // comparison from unboxing null.
        idleUntil(() -> page.mAdsDealer.getTotalResults() != null && page.mAdsDealer.getTotalResults() == total);
        ListView list = page.mDealerPageContentList;
        // Only the first page is loaded, at most 25 ads; with 30 matching ads, for example,
        // classifieds would hold 25.
        assertEquals(Math.min(total, 25), page.mAdsDealer.getClassifieds().size());
        // Row 0 of the adapter is not an ad, so the first ad's title is read from view 1.
        assertEquals(page.mAdsDealer.getClassifieds().get(0).getTitle(), text(list.getAdapter().getView(1, null, list), R.id.list_title_search));

        // Each footer filter reloads mAdsDealer: the bikes filter leaves one result and the
        // all-ads filter brings back the full count.
        page.findViewById(R.id.delaer_footer_bikes).performClick();
        idleUntil(() -> page.mAdsDealer.getTotalResults() == 1);
        assertEquals("KTM Duke 390", page.mAdsDealer.getClassifieds().get(0).getTitle());
        page.findViewById(R.id.delaer_footer_all_ads).performClick();
        idleUntil(() -> page.mAdsDealer.getTotalResults() == total);
        ((EditText) page.findViewById(R.id.searchEt)).setText("yaris hybrid");
        page.findViewById(R.id.searchButton).performClick();
        idleUntil(() -> page.mAdsDealer.getTotalResults() == 1);
        assertEquals("Toyota Yaris Hybrid", page.mAdsDealer.getClassifieds().get(0).getTitle());
        // A term that no ad has: the page says so and keeps the list.
        ((EditText) page.findViewById(R.id.searchEt)).setText("traktor");
        page.findViewById(R.id.searchButton).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Two adapter rows are not ads, so count minus two is the single Yaris row kept from the
        // search before, showing a failed term leaves the list as it was.
        assertEquals(1, page.mDealerPageContentList.getAdapter().getCount() - 2);

        page.mContactButton.performClick();
        // Contact and about-us replace row 1 of the same list rather than opening a screen, so
        // after each click the adapter is asked for that view again.
        View contact = list.getAdapter().getView(1, null, list);
        assertEquals("0217654321", text(contact, R.id.phone_number_1));
        contact.findViewById(R.id.websiteTv).performClick();
        assertEquals("https://autoplus.example", shadowOf(page).getNextStartedActivity().getDataString());
        page.mAboutUSButton.performClick();
        assertEquals("Jelena Ilić, menadžer prodaje", text(list.getAdapter().getView(1, null, list), R.id.dealer_page_info));

        page.findViewById(R.id.callDealerButton).performClick();
        // The call button offers numbers in a list dialog; item 1 is the second number, which goes
        // to the dialer through ACTION_DIAL rather than being called directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0657654321", dial.getDataString());

        // With the server out of reach, a dealer's address is reported as failed, not waited on.
        backend.stop();
        // A one-element array lets the anonymous callback store its result where the lambda and
        // assertion can read it, since captured locals must be effectively final.
        String[] failed = new String[1];
        new GetDealerIdFromUrlService() {
            @Override
            public void onGetDealerIdResponse(int dealerId) {
            }

            @Override
            public void onGetDealerIdError(String result) {
                failed[0] = result;
            }
        }.getDealerId("autoplus", page);
        idleUntil(() -> failed[0] != null);
        // The app's general web-service failure text, so a refused connection ends in the error
        // callback instead of leaving the caller waiting.
        assertEquals(page.getString(R.string.ws_exc), failed[0]);
    }

    @Test
    public void aBuyerLogsInAndSendsTheDealerAFirstMessage() throws Exception {
        DealerPage page = openDealerPage(101);
        // mDealerDetails is set once the page's dealer request answers; the message button is
        // clicked only after that.
        idleUntil(() -> page.mDealerDetails != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's one-second guard
        page.findViewById(R.id.messageDealerButton).performClick();
        // With nobody logged in, the message button starts LoginActivity for a result instead of
        // opening the form.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // logIn only writes Preferences and the page is not rebuilt, so the next click must read
        // the logged-in state when it happens.
        logIn("petar@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.messageDealerButton).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.new_message_body_et) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        // A logged-in sender is not asked for a first name, so that field is hidden.
        assertEquals(View.GONE, message.findViewById(R.id.new_message_first_name_et).getVisibility());
        message.findViewById(R.id.new_message_button_send).performClick();
        // An empty body is refused on the phone with a toast before anything is sent.
        assertEquals(page.getString(R.string.messageToastMessageTextRequired), ShadowToast.getTextOfLatestToast());
        ((EditText) message.findViewById(R.id.new_message_body_et)).setText("Da li imate Audi A6?");
        message.findViewById(R.id.new_message_button_send).performClick();
        idleUntil(() -> "Poruka je poslata.".equals(ShadowToast.getTextOfLatestToast()));
        // Checked in the backend's stored messages, so the message reached the server and not just
        // the success toast.
        assertTrue(backend.data("messages").toString().contains("Da li imate Audi A6?"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page closes its socket
    }

    @Test
    public void aBuyerRatesADealerAndTheGradeShowsOnTheDealersPage() throws Exception {
        DealerPage page = openDealerPage(101);
        idleUntil(() -> page.mRatesButton != null);
        page.mRatesButton.performClick();
        idleUntil(() -> page.allReviews != null);
        // Three reviews for dealer 101 in the backend data before this test adds one.
        assertEquals(3, page.allReviews.getReviews().size());
        ListView list = page.mDealerPageContentList;
        // Row 1 of the rates list holds the rate button; without a login it starts LoginActivity.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rateThisDealerBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        logIn("petar@example.com");
        list.getAdapter().getView(1, null, list).findViewById(R.id.rateThisDealerBtn).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The grade rows are built only once the dialog's window has focus, so focus is passed in
        // directly before waiting for them.
        rate.onWindowFocusChanged(true);
        LinearLayout grades = rate.findViewById(R.id.gradesContainer);
        idleUntil(() -> grades.getChildCount() == 3);
        // Filled from the user record that logIn stored.
        assertEquals("Petar", ((TextView) rate.findViewById(R.id.nameValueTxt)).getText().toString());
        // The required stars are left out: the form names them and sends nothing.
        rate.findViewById(R.id.sendRateBtn).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Opšti utisak"));
        // One answer per grade row: a star in the first, the first button of the second row's
        // radio group, the third child of the third row; the comment and consent checkbox complete
        // the form.
        grades.getChildAt(0).findViewById(R.id.star4).performClick();
        ((RadioGroup) ((ViewGroup) grades.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) grades.getChildAt(2)).getChildAt(2).performClick();
        ((EditText) rate.findViewById(R.id.commentValue)).setText("Korektan prodavac.");
        ((CheckBox) rate.findViewById(R.id.checkBox)).setChecked(true);
        rate.findViewById(R.id.sendRateBtn).performClick();
        // The thanks dialog's OK reopens the dealer page with showRatesOnStart, so the rates show
        // without clicking the rates button.
        idleUntil(() -> "Hvala!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rates = shadowOf(page).getNextStartedActivity();
        assertTrue(rates.getBooleanExtra("showRatesOnStart", false));

        DealerPage again = Robolectric.buildActivity(DealerPage.class, rates).setup().get();
        idleUntil(() -> again.allReviews != null);
        // Four reviews now, with the new one at index 1; its multi-choice grade at index 2 comes
        // back as a one-value list, and row 2 shows the average with two decimals.
        assertEquals(4, again.allReviews.getReviews().size());
        Review mine = again.allReviews.getReviews().get(1);
        assertEquals("Korektan prodavac.", mine.getComment());
        assertEquals(List.of(2), ((MultiChoiceRateItem) mine.getNewGradeFormat().get(2)).getSelectedValues());
        assertEquals("4.00", text(again.mDealerPageContentList.getAdapter().getView(2, null, again.mDealerPageContentList), R.id.avgRateTxt));

        // The form comes back with the earlier answers; a second grade within a day is refused, in one dialog.
        again.mDealerPageContentList.getAdapter().getView(1, null, again.mDealerPageContentList).findViewById(R.id.rateThisDealerBtn).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.onWindowFocusChanged(true);
        // Only the consent is set before sending, so the answers come from the restored form; the
        // backend refuses a second grade within a day, and exactly one showing refusal means it is
        // not shown twice.
        idleUntil(() -> ((LinearLayout) second.findViewById(R.id.gradesContainer)).getChildCount() == 3);
        ((CheckBox) second.findViewById(R.id.checkBox)).setChecked(true);
        second.findViewById(R.id.sendRateBtn).performClick();
        idleUntil(() -> refusals() > 0);
        assertEquals(1, refusals());
    }

    @Test
    public void aDealerRepliesToAGradeAndHidesItsGradesFromItsPage() throws Exception {
        logIn("office@autocentar.example");
        // The dealer account is logged in before DealerRatesActivity is built, so the screen lists
        // that dealer's own ratings with the show-ratings toggle on.
        DealerRatesActivity mine = Robolectric.buildActivity(DealerRatesActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        assertTrue(mine.showRatesToggle.isChecked());
        list.scrollToPosition(2);
        // The row is scrolled to and laid out before its view holder is read, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View anas = list.findViewHolderForAdapterPosition(2).itemView;
        ((EditText) anas.findViewById(R.id.editAnswerValueTxt)).setText("Hvala na poverenju!");
        anas.findViewById(R.id.sendCommentBtn).performClick();
        // Without the consent nothing is sent.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ((CheckBox) anas.findViewById(R.id.checkBox)).setChecked(true);
        anas.findViewById(R.id.sendCommentBtn).performClick();
        idleUntil(() -> "Odgovor je sačuvan.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hvala na poverenju!", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.answerValueTxt));
        // The answer must be both on the row and on the backend rating with id 1, the rating
        // behind this row.
        assertEquals("Hvala na poverenju!", Backend.find(backend.data("dealers").path("ratings"), "id", 1).path("answer").asText());

        mine.showRatesToggle.performClick();
        // The toggle is waited on rather than asserted at once, and the dealer page opened after
        // it must hide its stars and show a notice in place of reviews.
        idleUntil(() -> !mine.showRatesToggle.isChecked());
        DealerPage page = openDealerPage(101);
        idleUntil(() -> page.mRatesButton != null);
        assertEquals(View.GONE, page.findViewById(R.id.starsContainer).getVisibility());
        page.mRatesButton.performClick();
        idleUntil(() -> page.allReviews != null);
        assertEquals("Ovom prodavcu nije uključen prikaz ocena", text(page.getWindow().getDecorView(), R.id.reviewsInfoTxt));
    }

    /**
     * Counts alert dialogs still showing whose message contains 24h; dismissed ones fail
     * isShowing, so the count is of refusals on screen together.
     */
    private static long refusals() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && shadowOf((AlertDialog) d).getMessage().toString().contains("24h")).count();
    }

    /**
     * Leaves in Preferences what a login would: a token issued by the backend for the user found
     * by email, the user record as JSON, its userId and the logged-in flag; writing the JSON can
     * throw.
     */
    private void logIn(String email) throws Exception {
        ObjectNode user = Backend.find(backend.core().path("users"), "email", email);
        Preferences.putAuthToken(backend.login(user));
        Preferences.putUserInfoAsString(Backend.JSON.writeValueAsString(user));
        Preferences.putUserId(user.path("userId").asText());
        Preferences.putIsLoggedIn(true);
    }

    private DealerPage openDealerPage(int sid) {
        // The same DEALER_ID int extra that the results list sends when a dealer row is clicked.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DealerPage.class).putExtra(SearchDelaersResultsActivity.DEALER_ID, sid);
        return Robolectric.buildActivity(DealerPage.class, open).setup().get();
    }

    private static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
