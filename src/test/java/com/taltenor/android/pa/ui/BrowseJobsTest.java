/*
 * Drives the app's browsing screens under Robolectric against a Backend server that is started
 * before each test and whose domain every request is pointed at. Each test builds an activity,
 * clicks through it, then reads the next intent recorded by the activity's shadow or the text a
 * view shows, and compares it with the JSON the backend serves through core() and data().
 * Asynchronous loads are awaited with idleUntil before anything is read. Shared preferences carry
 * state between the steps: setup and the tests write the current category, auth token, login flag
 * and endpoint-test switch, and the screens read them.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.firebase.MyFirebaseMessagingService;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.customComponents.StickyHolderView;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerItem;
import com.taltenor.android.pa.ui.topOffer.TopOfferActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.utils.CustomRecyclerAdapter;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Links, the drawer, the API host, web pages, banners, home, top offers, newest and most wanted. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * A new server for every test, stopped after it; domain() is where ServiceUtililty sends
     * requests, and core()/data() give the JSON the assertions are checked against.
     */
    private Backend backend;

    /**
     * The endpoint-test switch is turned on beside the domain: the third test shows that turning
     * it off brings ServiceUtililty back to DOMAIN_NAME, so without it the backend's domain would
     * not be the one in use.
     */
    @Before
    public void pointTheAppAtTheStandIn() {
        // The phone creates the manifest's providers as the app starts; Picasso's keeps its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Started before any screen is built, because home and the other activities begin loading
        // as soon as setup() runs.
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // Category 26 is every test's starting category; tests that need another category write it
        // before building the screen that reads it.
        CategoryUtil.putCurrentCatToPrefs(26);
    }

    @After
    public void stopTheStandIn() {
        // Runs after each test, even a failing one, so no server is left running into the next
        // test.
        backend.stop();
    }

    /**
     * The link goes through the splash into home; home then forwards the last-24h path to
     * NewestActivity, while a link on another host reaches home with no data.
     */
    @Test
    public void aSiteLinkOpensItsScreenAndAnotherHostOnlyStartsTheApp() {
        Intent home = startFrom(Uri.parse(PAConstants.SCHEME_HTTPS + "://" + PAConstants.HOST_WWW + "/" + PAConstants.DL_LAST_24H));
        // Home is built from the intent the splash produced, so the link's path is what makes it
        // start the next screen.
        HomeRedesignedActivity homeScreen = Robolectric.buildActivity(HomeRedesignedActivity.class, home).setup().get();
        assertEquals(NewestActivity.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        // A host other than PAConstants.HOST_WWW is not carried over: the intent that opens home
        // has null data.
        assertEquals(null, startFrom(Uri.parse("https://www.example.org/" + PAConstants.DL_LAST_24H)).getData());
    }

    @Test
    public void theDrawerOpensItsScreensShowsBadgesAndChangesTheCategory() {
        // Built without login, so the drawer items that need an account lead to LoginActivity.
        HomeRedesignedActivity screen = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        assertEquals(UniversalSearchActivity.class.getName(), openFromDrawer(screen, NavigationDrawerItem.SEARCH_ADS).getComponent().getClassName());
        assertEquals(MostDesiredActivity.class.getName(), openFromDrawer(screen, NavigationDrawerItem.POPULAR_ADS).getComponent().getClassName());
        // Messages without a login go to LoginActivity, which receives OPEN_MESSAGES_SCREEN_ACTION
        // under KEY_GO_TO_MESSAGES_ACTIVITY.
        Intent login = openFromDrawer(screen, NavigationDrawerItem.MESSAGES);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PAConstants.OPEN_MESSAGES_SCREEN_ACTION, login.getStringExtra(PAConstants.KEY_GO_TO_MESSAGES_ACTIVITY));

        // The saved-ads shortcut asks /me first; its counts become the drawer's badges.
        Preferences.putAuthToken(backend.login(Backend.find(backend.core().path("users"), "email", "petar@example.com")));
        // Both the token and the flag are set, since the shortcut takes the logged-in path only
        // when both are present.
        Preferences.putIsLoggedIn(true);
        screen.findViewById(R.id.bt_home_footer_saved_ads).performClick();
        ListView drawer = screen.findViewById(R.id.left_drawer);
        // The expected badge is read from the same user record the /me answer comes from.
        int unread = Backend.find(backend.core().path("users"), "email", "petar@example.com").path("unreadMessages").asInt();
        // The messages row's title ends with the count framed by spaces; with 3 unread it ends in
        // " 3 ". An empty string from drawerText keeps the wait going.
        idleUntil(() -> drawerText(drawer, NavigationDrawerItem.MESSAGES).endsWith(" " + unread + " "));

        // Menu item 1 opens the category chooser; clicking row 1 of its list switches the saved
        // category from 26 to 29.
        shadowOf(screen).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(29, CategoryUtil.getCurrentCatFromPrefs());
    }

    /**
     * A second server is set through EndPointURLActivity; the callback service, the synchronous
     * API call and the string request must all reach it, and a push then turns the test host off
     * again.
     */
    @Test
    public void theNextRequestOfEveryStackGoesToTheHostThatWasSetAndAPushCanTurnTheTestHostOff() throws Exception {
        // Has to be stopped in the finally below, because the test's own @After stops only the
        // first server.
        Backend other = Backend.start();
        try {
            EndPointURLActivity endPoint = Robolectric.buildActivity(EndPointURLActivity.class).setup().get();
            ((TextView) endPoint.findViewById(R.id.et_input)).setText(other.domain());
            endPoint.findViewById(R.id.btn_button).performClick();
            // Confirming stores the domain and closes the screen, which the checks below rely on.
            assertTrue(endPoint.isFinishing());

            // Slot 0 gets the callback answer, slot 1 the synchronous call, slot 2 the string
            // request; an error fills the slot with its text, which then fails the contains check
            // with that text as its message.
            String[] answers = new String[3];
            // A bare activity is used only as the context GetAdsService needs.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            new GetAdsService() {
                @Override
                public void onGetAdsServiceResponse(AdUser userAds) {
                    answers[0] = userAds.getClassifieds().get(0).getAdImages().get(0);
                }

                @Override
                public void onGetAdsServiceError(String error) {
                    answers[0] = error;
                }
            }.getAds(screen, new HashMap<>(Map.of("category", "26")), "");
            // The URL is built from getDomainName() at call time, so it shows the domain the
            // endpoint screen just set; execute() answers on the test thread.
            answers[1] = NetworkApiManager.getInstance().service.getAds("https://" + ServiceUtililty.getDomainName() + "/json/v8/getAds?category=26")
                    .execute().body().payloadData.getClassifieds().get(0).getAdImages().get(0);
            // Slot 1 is already filled by the synchronous call, so only slots 0 and 2 are awaited
            // below.
            Connections.getInstance().makeStringRequest(0, "json/v8/getAds?category=26", response -> answers[2] = response, error -> answers[2] = "error");
            idleUntil(() -> answers[0] != null && answers[2] != null);
            // Each answer holds an image URL or a body served by the second server, so it must
            // contain other.base().
            for (String answer : answers) assertTrue(answer, answer.contains(other.base()));

            // A drawer screen receives the push's switch.
            Robolectric.buildActivity(NewestActivity.class).setup();
            // The push's data map turns the test endpoint off; its notification part is null.
            new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(Map.of(MyFirebaseMessagingService.GCM_ENABLE_TEST_ENDPOINT, "false"), null));
            // The switch is applied asynchronously, so the test waits on the preference before
            // checking the domain.
            idleUntil(() -> !Preferences.getIsEnableEndpointTest());
            // With the switch off, the domain returns to the built-in constant instead of the
            // second server's.
            assertEquals(ServiceUtililty.DOMAIN_NAME, ServiceUtililty.getDomainName());
        } finally {
            // Stopped even when an assertion above fails.
            other.stop();
        }
    }

    @Test
    public void aWebPageOpensInACustomTabWhoseCopyLinkShowsTheLink() {
        // Without a resolvable browser and Custom Tabs service, a custom tab could not be chosen
        // for the page.
        installChromeWithCustomTabs();
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        String page = PAConstants.SCHEME_HTTPS + "://" + PAConstants.HOST_WWW + "/uslovi-koriscenja";
        // The tab may open only after the service connects, hence the wait before reading the
        // started intent.
        PA.forwardToWebView(page, home);
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent tab = shadowOf(home).getNextStartedActivity();
        // The intent targets the browser package registered by installChromeWithCustomTabs.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(page, tab.getDataString());
        ArrayList<Bundle> menu = tab.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS);
        // Two menu items are attached; the first one is the copy-link entry.
        assertEquals(2, menu.size());
        android.app.PendingIntent copy = menu.get(0).getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        try {
            // Sending the item's PendingIntent with the page as data plays the tap the browser
            // would make.
            copy.send(home, 0, new Intent().setData(Uri.parse(page)));
        } catch (android.app.PendingIntent.CanceledException e) {
            // A cancelled intent is turned into a test failure, not a checked exception.
            throw new AssertionError(e);
        }
        // The toast is posted to the main looper, so it is run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Copy link pressed. URL = " + page, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShortcutsReachTheirScreensOrTheLogin() {
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.gvRecyclerViewHome);
        // The top-offer card appears only once home's data has arrived, so the wait returns a
        // non-null view before the click.
        idleUntil(() -> findIn(grid, R.id.topOfferTitle) != null);
        findIn(grid, R.id.topOfferTitle).performClick();
        assertEquals(TopOfferActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView dealers = home.findViewById(R.id.businessDealerList);
        // Dealer rows come from the same home load; the first row is clicked once any row exists.
        idleUntil(() -> dealers.getChildCount() > 0);
        dealers.getChildAt(0).performClick();
        Intent dealer = shadowOf(home).getNextStartedActivity();
        assertEquals(DealerPage.class.getName(), dealer.getComponent().getClassName());
        // The dealer id sent is the first entry of topDealers for category 26, with 0 meaning the
        // extra was missing.
        assertEquals(backend.data("home").path("topDealers").path("26").get(0).asInt(), dealer.getIntExtra(SearchDelaersResultsActivity.DEALER_ID, 0));

        // The promotion card of motorcycles leads to the user's ads, which need a login.
        CategoryUtil.putCurrentCatToPrefs(29);
        // A new home is built because home reads the category when it loads, and the change comes
        // after the first one's setup.
        HomeRedesignedActivity motorcycles = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        android.view.ViewGroup card = motorcycles.findViewById(R.id.notificationHolder);
        idleUntil(() -> card.getChildCount() > 0);
        card.performClick();
        // The promotion card leads to the user's ads, which start LoginActivity for a result
        // because no one is logged in.
        assertEquals(LoginActivity.class.getName(), shadowOf(motorcycles).getNextStartedActivityForResult().intent.getComponent().getClassName());

        home.findViewById(R.id.bt_home_footer_search).performClick();
        assertEquals(UniversalSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.bt_home_footer_saved_ads).performClick();
        // Saved ads without login also go through LoginActivity for a result, carrying the action
        // that reopens saved ads.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("openSavedAdsAction", login.getStringExtra("goToSaveAdsActivity"));
    }

    @Test
    public void topOffersAreListedAndNarrowedByTheTopOfferSearch() {
        TopOfferActivity offers = Robolectric.buildActivity(TopOfferActivity.class).setup().get();
        List<String> all = new ArrayList<>();
        // The expected titles are the backend's ads flagged topOffer, in the backend's order,
        // which the screen must keep.
        backend.core().path("ads").forEach(ad -> {
            if (ad.path("topOffer").asBoolean()) all.add(ad.path("title").asText());
        });
        assertEquals(all, titles(offers));

        offers.findViewById(R.id.srch_search_btn_ref).performClick();
        // The search form is started for a result, and the same intent builds it, so it knows
        // which screen to answer.
        Intent form = shadowOf(offers).getNextStartedActivityForResult().intent;
        UniversalSearchActivity search = Robolectric.buildActivity(UniversalSearchActivity.class, form).setup().get();
        // The brand dropdown exists only after the form's components load; brandOf returns null
        // until then.
        idleUntil(() -> brandOf(search) != null);
        // Selecting brand value "3" narrows the top offers to a single title.
        brandOf(search).setSelected("3");
        search.findViewById(R.id.srch_search_btn_ref).performClick();
        assertTrue(search.isFinishing());
        // The form's result code and intent are handed back as the system would on return, which
        // makes the offers screen search again.
        shadowOf(offers).receiveResult(form, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idleUntil(() -> titles(offers).size() == 1);
        assertEquals("BMW 320d", titles(offers).get(0));
    }

    @Test
    public void newestAdsComeInPagesAndAnEmptyCategoryClosesTheScreen() {
        ActivityController<NewestActivity> controller = Robolectric.buildActivity(NewestActivity.class).setup();
        NewestActivity newest = controller.get();
        ListView list = newest.findViewById(R.id.srch_res_list);
        TextView pageInfo = newest.findViewById(R.id.pag_footer_page_info_txt);
        idleUntil(() -> pageInfo.getText().length() > 0);
        // Counted the way the screen is expected to count: category 26 and under 24 hours, with a
        // missing postedHoursAgo read as 99 and so left out.
        int newestAds = 0;
        for (com.fasterxml.jackson.databind.JsonNode ad : backend.core().path("ads")) {
            if (ad.path("category").asInt() == 26 && ad.path("postedHoursAgo").asInt(99) < 24) newestAds++;
        }
        // The first page shows ads 1 to 25; with 30 newest ads the footer reads "1 - 25 od 30".
        assertEquals("1 - 25 od " + newestAds, pageInfo.getText().toString());
        // The adapter holds one row beyond the ads, hence the minus one; a full first page is 25.
        assertEquals(25, list.getAdapter().getCount() - 1);
        // The sticky banner's place gets no ad from the stand-in, so its close button stays hidden.
        android.widget.RelativeLayout page = newest.findViewById(R.id.relativeNewest);
        // The sticky banner is the page layout's last child.
        StickyHolderView banner = (StickyHolderView) page.getChildAt(page.getChildCount() - 1);
        // Child 1 of the banner is its close button, hidden when no ad fills the place.
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());

        // A row view is built from the adapter because the row need not be attached to the list.
        View firstAd = list.getAdapter().getView(0, null, list);
        firstAd.findViewById(R.id.oneAd).performClick();
        idleUntil(() -> shadowOf(newest).peekNextStartedActivity() != null);
        Intent detail = shadowOf(newest).getNextStartedActivity();
        assertEquals(UniversalAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the clicked row's ad id, with 0 meaning the extra is missing.
        assertEquals(((Classified) list.getAdapter().getItem(0)).getAdID().intValue(), detail.getIntExtra("ad_id", 0));

        // Taps within a second of the screen's start are taken for double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of idling before this keep the tap from being taken for a double tap.
        newest.findViewById(R.id.pag_footer_next_btn).performClick();
        idleUntil(() -> pageInfo.getText().toString().startsWith("26"));
        // The second page holds the rest: with 30 newest ads, 5 rows remain.
        assertEquals(newestAds - 25, list.getAdapter().getCount() - 1);

        // A category changed on another screen is loaded from its first page: motorcycles have one newest ad.
        CategoryUtil.putCurrentCatToPrefs(29);
        // Pausing and resuming makes the screen see that the saved category changed and load its
        // first page again.
        controller.pause().resume();
        idleUntil(() -> pageInfo.getText().toString().startsWith("1-"));
        // Category 29 has a single newest ad, so one row remains besides the extra row.
        assertEquals(1, list.getAdapter().getCount() - 1);

        // The first category in CategoryUtil.mCatIDs that has no ad under 24 hours.
        CategoryUtil.putCurrentCatToPrefs(categoryWithoutNewestAds());
        NewestActivity empty = Robolectric.buildActivity(NewestActivity.class).setup().get();
        String noAds = empty.getString(R.string.no_ads_in_last_24h);
        // The empty category shows an alert with the no-ads message; the wait compares it once a
        // dialog exists.
        idleUntil(() -> noAds.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs on the main looper, so it is idled before checking
        // that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void mostWantedModelsOpenTheirResults() {
        MostDesiredActivity mostWanted = Robolectric.buildActivity(MostDesiredActivity.class).setup().get();
        LinearLayout buttons = mostWanted.findViewById(R.id.most_desired_layout);
        // One button is added per entry of mostWantedModels; the wait ends when their count
        // matches.
        idleUntil(() -> buttons.getChildCount() == backend.data("browse").path("mostWantedModels").size());
        // Taps within a second of the screen's start are taken for double taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Button golf = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // The model's button is found by its text, not its position.
            if ("Volkswagen Golf 7".contentEquals(((Button) buttons.getChildAt(i)).getText())) golf = (Button) buttons.getChildAt(i);
        }
        golf.performClick();
        Intent results = shadowOf(mostWanted).getNextStartedActivity();
        // Results are built from the intent the button started, so they run the search that intent
        // carries.
        SearchResultsActivity golfs = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        RecyclerView list = golfs.findViewById(R.id.srch_res_list_recycle);
        idleUntil(() -> list.getAdapter() != null);
        // Every ad row's title must start with the model; non-ad rows such as the footer are
        // skipped.
        for (Object row : ((CustomRecyclerAdapter) list.getAdapter()).classifiedsAnFooter) {
            if (row instanceof Classified) assertTrue(((Classified) row).getTitle().startsWith("Volkswagen Golf 7"));
        }

        mostWanted.findViewById(R.id.most_desied_search_btn).performClick();
        // The search button may start its screen after a delay, hence the wait before reading the
        // intent.
        idleUntil(() -> shadowOf(mostWanted).peekNextStartedActivity() != null);
        assertEquals(UniversalSearchActivity.class.getName(), shadowOf(mostWanted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mostWantedFollowsACategoryChangedElsewhereAndPartsSearchOpensTheForm() {
        ActivityController<MostDesiredActivity> controller = Robolectric.buildActivity(MostDesiredActivity.class).setup();
        CategoryUtil.putCurrentCatToPrefs(29);
        // After the category changes, resuming restarts the screen: it finishes and starts a new
        // MostDesiredActivity.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(MostDesiredActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Category 35 is the one whose search button is expected to open UniversalSearchActivity.
        CategoryUtil.putCurrentCatToPrefs(35);
        MostDesiredActivity parts = Robolectric.buildActivity(MostDesiredActivity.class).setup().get();
        // The two seconds keep the tap from being taken for a double tap of the screen's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        parts.findViewById(R.id.most_desied_search_btn).performClick();
        assertEquals(UniversalSearchActivity.class.getName(), shadowOf(parts).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns null while the form's components are not loaded or have no "brand", so callers can
     * use it as a wait condition.
     */
    private static DropDownModel brandOf(UniversalSearchActivity search) {
        if (search.getJsonComponent().getJsonBasicModel().getBasicComponents() == null) return null;
        for (BasicComponent component : search.getJsonComponent().getJsonBasicModel().getBasicComponents()) {
            if ("brand".equals(component.componentID)) return (DropDownModel) component;
        }
        return null;
    }

    /**
     * Uses the same under-24-hour rule as the count in the newest-ads test, so the category found
     * gives an empty list there.
     */
    private int categoryWithoutNewestAds() {
        for (int category : CategoryUtil.mCatIDs) {
            boolean none = true;
            for (com.fasterxml.jackson.databind.JsonNode ad : backend.core().path("ads")) {
                if (ad.path("category").asInt() == category && ad.path("postedHoursAgo").asInt(99) < 24) none = false;
            }
            if (none) return category;
        }
        // Fails the test instead of picking a category that has newest ads.
        throw new AssertionError("every category has newest ads");
    }

    /** Starts the app from the link after the splash; the intent that opens home. */
    private static Intent startFrom(Uri link) {
        // The link arrives as an ACTION_VIEW intent, as it would from another app.
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Three seconds of main-looper time let the splash finish and start home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(startup).getNextStartedActivity();
    }

    /**
     * Matches the drawer item by identity, clicks its row, and returns whatever started, whether a
     * plain start or a start for result.
     */
    private static Intent openFromDrawer(Activity screen, NavigationDrawerItem item) {
        ListView drawer = screen.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) == item) {
                // A real row view is passed so the click handler gets the view it expects.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                Intent started = shadowOf(screen).getNextStartedActivity();
                // Items that need login start LoginActivity for a result, which is kept apart from
                // plain starts.
                return started != null ? started : shadowOf(screen).getNextStartedActivityForResult().intent;
            }
        }
        // An item missing from the drawer fails at once instead of returning null.
        throw new AssertionError("no drawer item " + item);
    }

    /**
     * Returns "" when the item is not in the drawer, so a wait on its text keeps polling.
     */
    private static String drawerText(ListView drawer, NavigationDrawerItem item) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) == item) {
                View row = drawer.getAdapter().getView(i, null, drawer);
                // The title view holds the item's name together with any badge count.
                return ((TextView) row.findViewById(R.id.litItemTitle)).getText().toString();
            }
        }
        return "";
    }

    /**
     * Waits for the results adapter, then collects the titles of its ad rows in order, leaving out
     * other rows such as the footer.
     */
    private static List<String> titles(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.srch_res_list_recycle);
        idleUntil(() -> list.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (Object row : ((CustomRecyclerAdapter) list.getAdapter()).classifiedsAnFooter) {
            if (row instanceof Classified) titles.add(((Classified) row).getTitle());
        }
        return titles;
    }

    /**
     * Searches only the rows currently attached to the list, returning null when none holds the
     * id.
     */
    private static View findIn(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** A browser with a Custom Tabs service, as Chrome is on a phone. */
    private static void installChromeWithCustomTabs() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        // The package name is what the tab test later expects on the started intent.
        browser.activityInfo.packageName = "com.android.chrome";
        browser.activityInfo.name = "com.android.chrome.Main";
        // VIEW intents for the app's https host resolve to this browser, so one is found to open
        // the page in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAConstants.SCHEME_HTTPS + "://" + PAConstants.HOST_WWW)), browser);
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "com.android.chrome";
        service.serviceInfo.name = "com.android.chrome.CustomTabs";
        // The service is registered under the Custom Tabs connection action for that same package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"), service);
        // A minimal service: warmup, sessions and prefetch succeed, extra commands return null,
        // and post messages and relationship checks are refused.
        CustomTabsService tabs = new CustomTabsService() {
            @Override
            protected boolean warmup(long flags) {
                return true;
            }

            @Override
            protected boolean newSession(CustomTabsSessionToken sessionToken) {
                return true;
            }

            @Override
            protected boolean mayLaunchUrl(CustomTabsSessionToken sessionToken, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
                return true;
            }

            @Override
            protected Bundle extraCommand(String commandName, Bundle args) {
                return null;
            }

            @Override
            protected boolean updateVisuals(CustomTabsSessionToken sessionToken, Bundle bundle) {
                return true;
            }

            @Override
            protected boolean requestPostMessageChannel(CustomTabsSessionToken sessionToken, Uri postMessageOrigin) {
                return false;
            }

            @Override
            protected int postMessage(CustomTabsSessionToken sessionToken, String message, Bundle extras) {
                return 0;
            }

            @Override
            protected boolean validateRelationship(CustomTabsSessionToken sessionToken, int relation, Uri origin, Bundle extras) {
                return false;
            }
        };
        // Binding the connection intent returns this service's binder, so the app's connection to
        // Custom Tabs completes inside the test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"),
                new ComponentName("com.android.chrome", "com.android.chrome.CustomTabs"), tabs.onBind(new Intent()));
    }

}
