/*
 * Exercises the search form, its results pages, saved searches and the saved-search notification
 * path under Robolectric against a fresh Backend for each test. Setup registers Picasso's
 * provider, starts the backend, points the app at it and stores category 26 as current. Form
 * values are set directly on the models that component finds by ID in the SearchAdsModel, not
 * typed into views. Results screens are read through rows, which waits for the adapter and returns
 * its list; that list mixes Classified rows with other rows, and titles keeps only the Classified
 * titles. Expected results are computed from the backend's ads data, so the tests follow its
 * contents.
 */
package com.taltenor.android.pa.ui;

import static com.taltenor.android.pa.ui.StartupActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.activities.savedAdsSearchResults.SavedAdsSearchResultsActivity;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.savedSearches.SavedSearchActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.FromToModel;
import com.taltenor.android.pa.utils.CustomRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.Backend;

/** The search form, its results, saved searches and the ads of a saved search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Started in setup and stopped in teardown; expected results and bookmark states are read from
     * it.
     */
    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        // The phone creates the manifest's providers as the app starts; Picasso's keeps its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // Category 26 selects the form and the saved-search key "search_save_26" that the save
        // test checks.
        CategoryUtil.putCurrentCatToPrefs(26);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void theFormSearchesTheStandInsAdsAndTheResultsPage() {
        UniversalSearchActivity search = openSearch(new Intent());
        ((DropDownModel) component(search, "brand")).setSelected("1");
        // Choosing a brand makes the form load that brand's models; the price is set only once the
        // two model values have arrived.
        idleUntil(() -> ((DropDownModel) component(search, "model")).getValuesToShow().size() == 2);
        ((FromToModel) component(search, "price")).setEnteredFromText("1000");
        ((FromToModel) component(search, "price")).setEnteredToText("15000");
        search.findViewById(R.id.srch_search_btn_ref).performClick();

        // This intent is taken before the second click, so it holds the valid search; the click
        // with only a lower bound must then start nothing.
        Intent results = shadowOf(search).getNextStartedActivityForResult().intent;
        // A price with only its lower bound is refused by the form.
        ((FromToModel) component(search, "price")).setEnteredToText("");
        search.findViewById(R.id.srch_search_btn_ref).performClick();
        assertNull(shadowOf(search).getNextStartedActivityForResult());
        // The request travels as a serializable map extra, holding the selected brand and the
        // price's upper bound under "price_to".
        HashMap<String, Object> request = (HashMap<String, Object>) results.getSerializableExtra("REQUEST");
        assertEquals("1", request.get("brand"));
        assertEquals("15000", request.get("price_to"));
        SearchResultsActivity resultsScreen = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        List<Object> rows = rows(resultsScreen);
        List<String> expected = new ArrayList<>();
        // Expected titles are the backend's active ads of brand "1" with price between 1000 and
        // 15000 inclusive, kept in backend order because the list comparison is ordered.
        for (JsonNode ad : backend.core().path("ads")) {
            if ("1".equals(ad.path("brandId").asText()) && "active".equals(ad.path("status").asText())
                    && ad.path("price").asInt() >= 1000 && ad.path("price").asInt() <= 15000) {
                expected.add(ad.path("title").asText());
            }
        }
        assertEquals(expected, titles(rows));
        // The first row is a seller row, so the first ad sits at adapter position 1, which is the
        // position clicked below.
        assertTrue(rows.get(0) instanceof com.taltenor.android.pa.rest.model.SpecializedSeller);
        // Drains the intents started while the screen loaded, so the next one taken is the detail
        // screen.
        while (shadowOf(resultsScreen).getNextStartedActivity() != null) {
            // the screens started before
        }
        RecyclerView list = resultsScreen.findViewById(R.id.srch_res_list_recycle);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.oneAd).performClick();
        idleUntil(() -> shadowOf(resultsScreen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(resultsScreen).getNextStartedActivity();
        assertEquals(UniversalAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail's "ad_id" extra must equal the clicked row's ad ID; a missing extra would
        // read as 0 and fail.
        assertEquals(((Classified) rows.get(1)).getAdID().intValue(), detail.getIntExtra("ad_id", 0));
    }

    @Test
    public void resultsOfAWholeCategoryComeInPagesOf25() {
        HashMap<String, String> request = new HashMap<>();
        request.put("category", "26");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent().putExtra("REQUEST", request)).setup().get();
        // The first page of a whole-category search holds 25 ads.
        assertEquals(25, titles(rows(results)).size());
        RecyclerView list = results.findViewById(R.id.srch_res_list_recycle);
        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        // The footer with the next-page button is the last item; scrolling there and idling makes
        // its view holder bind.
        list.scrollToPosition(firstPage.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(firstPage.getItemCount() - 1).itemView.findViewById(R.id.pag_footer_next_btn).performClick();
        // The next page installs a new adapter instance, so an identity change shows it has
        // arrived.
        idleUntil(() -> list.getAdapter() != firstPage);
        int active = 0;
        for (JsonNode ad : backend.core().path("ads")) {
            if (ad.path("category").asInt() == 26 && "active".equals(ad.path("status").asText())) active++;
        }
        // The second page holds the rest: with, say, 30 active ads in category 26, it shows 30 −
        // 25 = 5.
        assertEquals(active - 25, titles(rows(results)).size());
    }

    @Test
    public void aSearchSavedOnTheServerIsListedLoadedNotifiedAndDeleted() {
        // Saving on the server needs a logged-in user.
        logIn("petar@example.com");
        UniversalSearchActivity search = openSearch(new Intent());
        ((DropDownModel) component(search, "brand")).setSelected("3");
        View footer = search.findViewById(R.id.srch_footer_bar_ref_new);
        footer.findViewById(R.id.srch_save_search_btn).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling shows the name dialog before its button is pressed; the empty name is refused
        // with a toast.
        shadowOf(Looper.getMainLooper()).idle();
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Sačuvana pretraga mora imati naziv", ShadowToast.getTextOfLatestToast());
        // A price with only its upper bound leaves the form incomplete: the dialog says so and nothing is sent.
        ((FromToModel) component(search, "price")).setEnteredToText("20000");
        ((EditText) nameDialog.findViewById(R.id.searchNameInput)).setText("Moj BMW");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog lists the missing field, "Cena", and nothing is sent.
        assertEquals("Nisu popunjene vrednosti:\nCena", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((FromToModel) component(search, "price")).setEnteredToText("");
        // A name of spaces passes the dialog, but the server refuses it: the search is not kept as saved.
        footer.findViewById(R.id.srch_save_search_btn).performClick();
        nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) nameDialog.findViewById(R.id.searchNameInput)).setText(" ");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Sačuvana pretraga mora imati naziv.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves nothing under the category's saved-search key.
        assertEquals("", Preferences.getStringValue("search_save_26", ""));

        footer.findViewById(R.id.srch_save_search_btn).performClick();
        nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) nameDialog.findViewById(R.id.searchNameInput)).setText("Moj BMW");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a valid name, the save is confirmed by the toast_sr_saved text.
        idleUntil(() -> search.getString(R.string.toast_sr_saved).equals(ShadowToast.getTextOfLatestToast()));

        footer.findViewById(R.id.srch_saved_searches_btn).performClick();
        // The saved-searches screen is opened for a result; this same intent is handed back
        // through receiveResult below.
        Intent list = shadowOf(search).getNextStartedActivityForResult().intent;
        SavedSearchActivity saved = Robolectric.buildActivity(SavedSearchActivity.class, list).setup().get();
        RecyclerView rows = saved.findViewById(R.id.savedSearchesList);
        // Waits until the adapter is set and three saved searches are laid out, including the one
        // just saved.
        idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        View golf = rowWithName(rows, "Golf od 2014");
        golf.findViewById(R.id.notifyMeBtn).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Tapping notify on "Golf od 2014" sets allowNotification on bookmark id 2 in the
        // backend's "browse" data.
        assertTrue(Backend.find(backend.data("browse").path("bookmarks"), "id", 2).path("allowNotification").asBoolean());

        rowWithName(rows, "Moj BMW").findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming the delete, the adapter drops to two rows.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);

        // The row view kept earlier is still clicked; it sets RESULT_OK, and the result intent
        // passed to the search fills brand "2" and a year from "2014".
        golf.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        shadowOf(search).receiveResult(list, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        idleUntil(() -> ((DropDownModel) component(search, "brand")).getSelectedValues().contains("2"));
        assertEquals("2014", ((FromToModel) component(search, "year")).getEnteredFromText());
    }

    @Test
    public void partsSearchesAreSavedAndResetUnderTheirSubCategory() {
        // Category 35 first shows a subcategory list; the first entry is chosen before the price
        // fields exist.
        CategoryUtil.putCurrentCatToPrefs(35);
        UniversalSearchActivity search = Robolectric.buildActivity(UniversalSearchActivity.class).setup().get();
        RecyclerView categories = search.findViewById(R.id.categoriesList);
        idleUntil(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        idleUntil(() -> component(search, "price") != null);
        ((FromToModel) component(search, "price")).setEnteredFromText("10");
        ((FromToModel) component(search, "price")).setEnteredToText("500");
        search.findViewById(R.id.srch_save_search_btn).performClick();
        // Here the save button stores the search locally under the subcategory's key, and the
        // value contains the upper bound "500".
        assertTrue(Preferences.getStringValue("search_save_4200", "").contains("500"));

        search.findViewById(R.id.wtb_reset).performClick();
        // Reset empties the value stored under that same key.
        assertEquals("", Preferences.getStringValue("search_save_4200", ""));
    }

    @Test
    public void aSavedSearchsNotificationOpensItsAds() {
        // The push intent names the saved-search screen and carries the ads as JSON; only the
        // first ad has an "image_main" URL from the backend.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class).putExtra("screen", "savedSearch")
                .putExtra("ads", "[{\"id\":1002,\"title\":\"Volkswagen Golf 7 1.6 TDI\",\"city\":\"Beograd\",\"featured_xl\":false,"
                        + "\"price\":\"9800 €\",\"year\":2015,\"km\":189000,\"new\":false,\"ownerId\":1,\"infobox_tags\":{\"fuel\":\"Dizel\"},"
                        + "\"image_main\":\"" + backend.photoUrl("1002-1") + "\"},"
                        + "{\"id\":1003,\"title\":\"BMW 320d\",\"city\":\"Beograd\",\"featured_xl\":false,\"price\":\"11900 €\",\"year\":2014,"
                        + "\"km\":210000,\"new\":false,\"ownerId\":3,\"infobox_tags\":{\"fuel\":\"Dizel\"}}]");
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, push).setup().get();
        // Three seconds of looper time let startup's delayed navigation run before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent home = shadowOf(startup).getNextStartedActivity();
        HomeRedesignedActivity homeScreen = Robolectric.buildActivity(HomeRedesignedActivity.class, home).setup().get();
        // Home forwards the notification's extras by starting SavedAdsSearchResultsActivity.
        Intent target = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(SavedAdsSearchResultsActivity.class.getName(), target.getComponent().getClassName());
        SavedAdsSearchResultsActivity ads = Robolectric.buildActivity(SavedAdsSearchResultsActivity.class, target).setup().get();
        // The second ad has no main image.
        assertEquals(List.of("Volkswagen Golf 7 1.6 TDI", "BMW 320d"), titles(rows(ads)));
        // Both ads are tapped before either detail arrives: each detail screen gets its own ad's detail.
        RecyclerView list = ads.findViewById(R.id.srch_res_list_recycle);
        List<Object> rows = rows(ads);
        for (int i = 0; i < rows.size(); i++) {
            // Only Classified rows are tapped; other row types have no ad to open.
            if (rows.get(i) instanceof Classified) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.oneAd).performClick();
        }
        List<Intent> details = new ArrayList<>();
        // Each poll takes at most one started intent and keeps it, until both detail intents have
        // arrived.
        idleUntil(() -> {
            Intent next = shadowOf(ads).getNextStartedActivity();
            if (next != null) details.add(next);
            return details.size() == 2;
        });
        for (Intent detail : details) {
            // Each detail's "ad_id" is looked up in the backend, and its "response" extra must
            // carry that same ad's title, so details cannot be swapped between screens.
            String title = Backend.find(backend.core().path("ads"), "id", detail.getIntExtra("ad_id", 0)).path("title").asText();
            assertTrue(detail.getStringExtra("response").contains("\"title\":\"" + title + "\""));
        }
    }

    private void logIn(String email) {
        Preferences.putAuthToken(backend.login(Backend.find(backend.core().path("users"), "email", email)));
        Preferences.putIsLoggedIn(true);
    }

    private UniversalSearchActivity openSearch(Intent intent) {
        UniversalSearchActivity search = Robolectric.buildActivity(UniversalSearchActivity.class, intent).setup().get();
        // The form is ready once the brand component exists and the ad container is laid out.
        idleUntil(() -> component(search, "brand") != null && search.findViewById(R.id.ad_container) != null);
        return search;
    }

    private static BasicComponent component(UniversalSearchActivity search, String id) {
        SearchAdsModel model = (SearchAdsModel) search.getJsonComponent().getJsonBasicModel();
        // Before the form loads the model has no components, so this returns null and can be
        // polled.
        if (model.getBasicComponents() == null) return null;
        for (BasicComponent c : model.getBasicComponents()) {
            if (id.equals(c.componentID)) return c;
        }
        return null;
    }

    /** The rows of a results list once its adapter is set. */
    private static List<Object> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.srch_res_list_recycle);
        idleUntil(() -> list.getAdapter() != null);
        // The adapter's classifiedsAnFooter list is the row list itself, ads and footer together.
        return ((CustomRecyclerAdapter) list.getAdapter()).classifiedsAnFooter;
    }

    private static List<String> titles(List<Object> rows) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof Classified) titles.add(((Classified) row).getTitle());
        }
        return titles;
    }

    private static View rowWithName(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // contentEquals compares against the CharSequence directly, without building a String.
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.bookmarkNameTxt)).getText())) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test with the missing name rather than returning null.
        throw new AssertionError("no saved search " + name);
    }

}
