/*
 * Drives whole posting flows through real activities under Robolectric, against a Backend that is
 * started anew for each test. The assertions read back the Backend's JSON data directly: core
 * users and ads, and the posting drafts. The @Before step points the REST layer at that backend,
 * logs a user in and empties the ImageUploadController singleton. Each test then clicks from home,
 * or from a hand-made intent, through the category dialog, the photo screen, the AdActivity form
 * and the upload result dialog. The helpers find form rows and dialogs, fake gallery picks and
 * advance time. step moves the main looper and the wall clock forward together in 20 ms slices,
 * which lets replies handled on other threads arrive while idleUntil polls.
 */
package com.taltenor.android.pa.ui.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.picasso.PicassoProvider;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.AddNewAdImagesActivity;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.addNewAd.AddNewAdImagesAdapter;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerItem;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.selectable.RadioCheckBoxViewModel;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.universal.editAdAutocomplete.AutocompleteActivity;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.Backend;

/** Posting an ad from Home (category, photos, form, submit), parts suggestions and editing an ad, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {

    private Backend backend;

    @Before
    public void pointTheAppAtTheStandIn() {
        backend = Backend.start();
        // The test-endpoint flag and the domain send the app's REST calls to this backend.
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        // Stores 26 as the current category in preferences before any screen is built.
        CategoryUtil.putCurrentCatToPrefs(26);
        // Picasso gets its context through this provider, so it must be registered before any
        // screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A phone's shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // And it has a media store, which the app asks to forget the pictures it uploaded.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The token comes from a real login against the running backend, so this step must follow
        // Backend.start; a test can swap the user by logging in another one.
        Preferences.putAuthToken(backend.login(user("petar@example.com")));
        Preferences.putIsLoggedIn(true);
        Preferences.putAcceptedTermsAndConditions(true);
        // Each test is a fresh start of the app: the upload queue is a singleton.
        ImageUploadController.getInstance().cancelAll();
        // Null clears any photo order that a previous test left in the singleton.
        ImageUploadController.getInstance().setImagesForOrder(null);
    }

    @After
    public void stopTheStandIn() {
        backend.stop();
    }

    @Test
    public void aCarWithPhotosIsPostedFromHomeAndThenListedAsTheUsersActiveAd() throws Exception {
        // Ana has one car ad: this one is still free.
        Preferences.putAuthToken(backend.login(user("ana@example.com")));
        // setup() takes home through create, start and resume, so its footer button is live.
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        home.findViewById(R.id.bt_home_footer_new_ad).performClick();
        // The category chooser is shown asynchronously, so the test polls until some shown dialog
        // holds the list.
        idleUntil(() -> dialogWith(R.id.category_list) != null);
        ListView categories = dialogWith(R.id.category_list).findViewById(R.id.category_list);
        // Row 17 on is disabled: a tap only explains it.
        categories.performItemClick(null, 17, 17);
        assertEquals(home.getString(R.string.addNewAdCategoryDisabledDialogText), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        categories.performItemClick(null, 0, 0);
        // Row 0 starts the photo step, carrying category 26 as an int catID extra.
        Intent photosIntent = waitForStart(home, AddNewAdImagesActivity.class);
        assertEquals(26, photosIntent.getIntExtra("catID", 0));

        AddNewAdImagesActivity photos = Robolectric.buildActivity(AddNewAdImagesActivity.class, photosIntent).setup().get();
        // Building the photo screen creates exactly one draft on the backend; its id names the ad
        // until the end of the test.
        idleUntil(() -> backend.data("posting").path("drafts").size() == 1);
        String adId = backend.data("posting").path("drafts").path(0).path("id").asText();
        // Picking from the gallery has to wait for the form document, because a progress dialog
        // blocks the screen until it loads.
        waitForTheForm(photos);
        pickFromGallery(photos, 3);
        RecyclerView grid = photos.findViewById(R.id.photoGridRv);
        // The grid's adapter is wrapped by the drag-and-drop library, so the app's own adapter is
        // dug out to drive the move directly.
        AddNewAdImagesAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), AddNewAdImagesAdapter.class);
        // The drag manager's drop: the third photo becomes the first; then the second one is
        // deleted and both left are turned (a local photo is saved turned, each to its own file).
        adapter.onMoveItem(2, 0);
        adapter.onItemDragFinished(2, 0, true);
        // The item at position 0 now has id 2, the photo that was at position 2 before the move.
        assertEquals(2, adapter.getItemId(0));
        clickInRow(grid, 1, R.id.deleteIv);
        clickInRow(grid, 0, R.id.rotateRightIv);
        clickInRow(grid, 1, R.id.rotateLeftIv);
        // Next hands the ordered photos to the upload controller and starts the form screen.
        photos.findViewById(R.id.nextButton).performClick();
        Intent formIntent = waitForStart(photos, AdActivity.class);
        List<AdImage> ordered = ImageUploadController.getInstance().getImagesForOrder();
        assertEquals(2, ordered.size());
        // Both turned photos now point at local files named Image..., and their URIs differ, so
        // each turn wrote its own file.
        assertTrue(ordered.get(0).getUri().getLastPathSegment().startsWith("Image"));
        assertTrue(ordered.get(1).getUri().getLastPathSegment().startsWith("Image"));
        assertFalse(ordered.get(0).getUri().equals(ordered.get(1).getUri()));
        AdActivity form = openForm(formIntent);
        // The form for this category is built with 13 rows.
        assertEquals(13, rows(form).getChildCount());
        // The extra-ad payment is asked for only when the ad is over the free limit.
        assertEquals(View.GONE, form.findViewById(R.id.mainContentView).findViewWithTag("paymentType").getVisibility());
        // The models are the chosen brand's, loaded when it is chosen.
        choose(form, "brand", "Volkswagen");
        assertEquals(List.of("Golf 7", "Passat"), choices(form, "model"));
        choose(form, "model", "Passat");
        choose(form, "fuel", "Dizel");
        radio(form, "new");
        assertEquals(View.GONE, holder(form, "mileage").getVisibility());
        radio(form, "used");
        assertEquals(View.VISIBLE, holder(form, "mileage").getVisibility());
        type(form, "mileage", "123000");
        type(form, "price", "15500");
        choose(form, "city", "Novi Sad");
        type(form, "description", "Prvi vlasnik, servisna knjiga.");

        // The year is required and still empty: it is pointed out and nothing is sent.
        submit(form);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Izaberite godište"));
        // The draft is still "draft" on the backend, which shows that the failed validation sent
        // nothing.
        assertEquals("draft", backend.data("posting").path("drafts").path(0).path("status").asText());
        choose(form, "year", "2018");
        submit(form);
        // The valid submit opens the upload dialog; its header text changes to the success message
        // only once the backend has answered.
        Dialog upload = dialogWith(R.id.topInfoAreaTextView);
        TextView result = upload.findViewById(R.id.topInfoAreaTextView);
        idleUntil(() -> "Vaš oglas je uspešno aktiviran".contentEquals(result.getText()));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.istakniOglas).getVisibility());
        assertEquals("Volkswagen Passat", ((TextView) upload.findViewById(R.id.list_title_search)).getText().toString());

        // Backend.find looks the ad up in core ads by the draft id; it must now be active, with
        // the chosen model, the typed price and mileage, and the two photos.
        JsonNode ad = Backend.find(backend.core().path("ads"), "id", adId);
        assertEquals("active", ad.path("status").asText());
        assertEquals(2, ad.path("ownerId").asInt());
        assertEquals("22", ad.path("modelId").asText());
        assertEquals(15500, ad.path("price").asInt());
        assertEquals(123000, ad.path("mileage").asInt());
        assertEquals(2, ad.path("photos").size());
        // Search, the home feed and My ads list it.
        assertTrue(listed("/json/v8/getAds?category=26&brand=2&model=22", adId));
        assertTrue(listed("/json/v2/getRandomAds/26/unlimited", adId));
        assertTrue(listed("/json/v5/classifieds/active", adId));
    }

    @Test
    public void withoutPhotosTheFirstNextOnlyPromptsAndBackAsksBeforeLeaving() {
        // The drawer's post-ad item opens the same category list; row 1 is motorcycles.
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        // The drawer's adapter is scanned for the POST_AD item instead of assuming its position.
        ListView drawer = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (drawer.getAdapter().getItem(i) == NavigationDrawerItem.POST_AD) drawer.performItemClick(null, i, i);
        }
        ((ListView) dialogWith(R.id.category_list).findViewById(R.id.category_list)).performItemClick(null, 1, 1);
        AddNewAdImagesActivity photos = Robolectric.buildActivity(AddNewAdImagesActivity.class, waitForStart(home, AddNewAdImagesActivity.class)).setup().get();
        waitForTheForm(photos);
        // With no photos picked, Next only shows this category's no-photos prompt, and no activity
        // is started.
        photos.findViewById(R.id.nextButton).performClick();
        assertEquals(photos.getString(R.string.new_ad_no_photos_moto), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(photos).getNextStartedActivity());
        // Denying the camera keeps the photo step open.
        photos.findViewById(R.id.cameraButton).performClick();
        // The permission result is delivered by hand with CAMERA denied, and the explanation
        // dialog that follows is then dismissed with its negative button.
        photos.onRequestPermissionsResult(123, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        // After 100 ms the screen is still open, so a denied camera does not close the photo step.
        assertFalse(photos.isFinishing());
        photos.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(photos.getString(R.string.new_ad_leave), shadowOf(leave).getMessage());
        // Confirming the leave prompt is what finishes the photo screen.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void aPartsTermSuggestsACategoryThatTheFormThenUses() {
        HomeRedesignedActivity home = Robolectric.buildActivity(HomeRedesignedActivity.class).setup().get();
        home.findViewById(R.id.bt_home_footer_new_ad).performClick();
        idleUntil(() -> dialogWith(R.id.category_list) != null);
        ListView categories = dialogWith(R.id.category_list).findViewById(R.id.category_list);
        // Tapping row 7 and then row 8 leads to a draft created in category 4200, as the backend
        // data shows.
        categories.performItemClick(null, 7, 7);
        categories.performItemClick(null, 8, 8);
        AddNewAdImagesActivity photos = Robolectric.buildActivity(AddNewAdImagesActivity.class, waitForStart(home, AddNewAdImagesActivity.class)).setup().get();
        idleUntil(() -> backend.data("posting").path("drafts").size() == 1);
        JsonNode draft = backend.data("posting").path("drafts").path(0);
        assertEquals(4200, draft.path("category").asInt());
        waitForTheForm(photos);
        // Next is tapped twice: with no photos the first tap only prompts, and the second one goes
        // on to the parts suggestion screen.
        photos.findViewById(R.id.nextButton).performClick();
        photos.findViewById(R.id.nextButton).performClick();
        // The ActivityController is kept so that the screen can be paused and resumed below.
        ActivityController<AutocompleteActivity> shown = Robolectric.buildActivity(AutocompleteActivity.class, waitForStart(photos, AutocompleteActivity.class)).setup();
        AutocompleteActivity parts = shown.get();
        // Polls until the container holds 2 children, that is, until the screen has built its
        // content.
        idleUntil(() -> parts.findViewById(R.id.ad_container) != null && ((ViewGroup) parts.findViewById(R.id.ad_container)).getChildCount() == 2);
        // The user looks at another app and comes back.
        shown.pause().resume();

        EditText term = parts.findViewById(R.id.autocompleteEt);
        View search = parts.findViewById(R.id.submitButton);
        // A two-letter term keeps the search button hidden.
        term.setText("gu");
        assertEquals(View.GONE, search.getVisibility());
        // A term with no match yields a single child that holds the no-suggestion message.
        term.setText("nešto sasvim drugo");
        search.performClick();
        LinearLayout suggestions = parts.findViewById(R.id.chooseSuggestedContainer);
        idleUntil(() -> suggestions.getChildCount() == 1);
        assertEquals(parts.getString(R.string.autocomplete_no_suggestion_message), ((TextView) suggestions.getChildAt(0)).getText().toString());
        term.setText("zimske gume 16 inča");
        search.performClick();
        // The full term yields exactly one suggestion; tapping it starts the form.
        idleUntil(() -> suggestions.getChildCount() == 1 && "Zimske gume".contentEquals(((TextView) suggestions.getChildAt(0)).getText()));
        suggestions.getChildAt(0).performClick();

        AdActivity form = openForm(waitForStart(parts, AdActivity.class));
        assertEquals("Gume", edit(holder(form, "title")).getText().toString());
        // draft is the node read before the search, so this check relies on the backend changing
        // that same node in place to 4204.
        assertEquals(4204, draft.path("category").asInt());
    }

    @Test
    public void anAdIsEditedWithItsServerPhotosTurnedAndDeletedAndItsValuesKept() throws Exception {
        // My ads opens the edit with the category as text.
        Intent edit = new Intent().putExtra("catID", "26").putExtra("data", "1002").putExtra("isEdit", true);
        // Opened in edit mode for ad 1002, the photo screen loads the ad's server photos and its
        // values.
        AddNewAdImagesActivity photos = Robolectric.buildActivity(AddNewAdImagesActivity.class, edit).setup().get();
        // Once loaded, the form opens by itself; the photos screen stays below it.
        AdActivity form = openForm(waitForStart(photos, AdActivity.class));
        RecyclerView grid = photos.findViewById(R.id.photoGridRv);
        // Turning a server photo uploads a turned copy: the ad's first photo name changes to one
        // that starts with 1002-1-r.
        clickInRow(grid, 0, R.id.rotateLeftIv);
        JsonNode ad = Backend.find(backend.core().path("ads"), "id", "1002");
        // ad is polled in place, because the backend updates this node as it handles the app's
        // requests.
        idleUntil(() -> ad.path("photos").path(0).asText().startsWith("1002-1-r"));
        clickInRow(grid, 1, R.id.deleteIv);
        idleUntil(() -> ad.path("photos").size() == 1);
        // A picked photo deleted again leaves the server's photo in its place.
        pickFromGallery(photos, 1);
        clickInRow(grid, 1, R.id.deleteIv);
        // The delete button stays visible on the remaining server photo.
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.deleteIv).getVisibility());

        // What the ad was posted with cannot change; the rest is filled in and can.
        assertEquals(0.5f, holder(form, "brand").getAlpha(), 0f);
        assertEquals("Volkswagen", ((TextView) ((ViewGroup) holder(form, "brand")).getChildAt(0)).getText().toString());
        assertEquals("9800", edit(holder(form, "price")).getText().toString());
        type(form, "price", "9500");
        // A field with a live updater tells this app's form alone of each edit.
        ((AdComponentViewModel) holder(form, "description").getTag()).getModelComponent().liveUpdaterSenderID = ".description";
        String[] heard = new String[1];
        form.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent.getStringExtra("text");
            }
        }, new IntentFilter(form.getPackageName() + ".description"), Context.RECEIVER_NOT_EXPORTED);
        type(form, "description", "Garažiran.");
        assertEquals("Garažiran.", heard[0]);
        List<Intent> sent = shadowOf(form.getApplication()).getBroadcastIntents();
        // The last broadcast names this package as its target, so it is delivered only to this
        // app.
        assertEquals(form.getPackageName(), sent.get(sent.size() - 1).getPackage());
        submit(form);
        TextView result = dialogWith(R.id.topInfoAreaTextView).findViewById(R.id.topInfoAreaTextView);
        // The edit-finished message appears once the backend accepts the update.
        idleUntil(() -> form.getString(R.string.uploadEditFinishedHtmlMessage).contentEquals(result.getText()));
        assertEquals(9500, ad.path("price").asInt());
        assertEquals("active", ad.path("status").asText());
        // One photo remains: neither the server photo deleted earlier nor the picked photo removed
        // before submit is on the ad.
        assertEquals(1, ad.path("photos").size());
    }

    @Test
    public void anAdOverTheFreeLimitIsNoticedAndPaidBySmsWhenTheCreditsDoNotCoverIt() {
        // Petar has two car ads already, as many as a private seller has free.
        ObjectNode petar = (ObjectNode) user("petar@example.com");
        // Writes the credit straight into the backend's user node, as the string "100".
        petar.put("credit", "100");
        AddNewAdImagesActivity photos = Robolectric.buildActivity(AddNewAdImagesActivity.class, new Intent().putExtra("catID", 26)).setup().get();
        // For a user over the free limit, the photo step first shows a notice dialog, which must
        // be accepted.
        idleUntil(() -> dialogWith(R.id.messageTv) != null);
        Dialog notice = dialogWith(R.id.messageTv);
        assertEquals(photos.getString(R.string.dialog_alert_additional_ad_30), ((TextView) notice.findViewById(R.id.messageTv)).getText().toString());
        notice.findViewById(R.id.acceptButton).performClick();
        waitForTheForm(photos);
        photos.findViewById(R.id.nextButton).performClick();
        photos.findViewById(R.id.nextButton).performClick();
        AdActivity form = openForm(waitForStart(photos, AdActivity.class));
        // Over the limit, the form shows the payment-type row that the free ad kept hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.mainContentView).findViewWithTag("paymentType").getVisibility());
        choose(form, "brand", "Audi");
        choose(form, "model", "A6");
        choose(form, "year", "2016");
        choose(form, "fuel", "Benzin");
        radio(form, "new");
        choose(form, "city", "Niš");
        // Credit is picked while only 100 is available; the submit is refused with an alert,
        // polled for by the start of its text.
        radio(form, "credit");
        submit(form);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Nemate dovoljno kredita"));
        String adId = backend.data("posting").path("drafts").path(0).path("id").asText();
        // The credit still reads "100", so the refused submit charged nothing.
        assertEquals("100", petar.path("credit").asText());

        radio(form, "sms");
        submit(form);
        JsonNode[] ad = new JsonNode[1];
        // The ad enters core ads only after the SMS submit, so the lookup is repeated until it
        // appears.
        idleUntil(() -> (ad[0] = Backend.find(backend.core().path("ads"), "id", adId)) != null);
        // An ad paid by SMS starts as waitingPayment rather than active.
        assertEquals("waitingPayment", ad[0].path("status").asText());
        TextView result = dialogWith(R.id.topInfoAreaTextView).findViewById(R.id.topInfoAreaTextView);
        idleUntil(() -> form.getString(R.string.uploadFinishedButWaitForPaymentHtmlMessage).contentEquals(result.getText()));
    }

    /** Whether the stand-in's reply to that request (as the app's screens send it) holds the ad. */
    private boolean listed(String path, String adId) throws Exception {
        // A real HTTPS request to the backend's base URL, made outside the app.
        HttpsURLConnection request = (HttpsURLConnection) new URL(backend.base() + path).openConnection();
        request.setRequestProperty("Authorization", "Bearer " + Preferences.getAuthToken());
        // The (?s) flag lets . cross line breaks. The id may be quoted or not, and \b keeps 1002
        // from matching 10020: for example, "AdID":1002, matches but "AdID":10020 does not.
        return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*\"AdID\":\"?" + adId + "\\b.*");
    }

    /** The photo screen's progress dialog blocks it until the form document is loaded. */
    private static void waitForTheForm(AddNewAdImagesActivity photos) {
        idleUntil(() -> photos.getJsonComponent().getJsonBasicViewModel() != null);
    }

    /** The latest shown dialog that holds that view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, so the most recent match wins; the result is
        // null when no dialog holds the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    private JsonNode user(String email) {
        return Backend.find(backend.core().path("users"), "email", email);
    }

    /** The photo picker returns count pictures (content URIs whose bytes the resolver serves). */
    private static void pickFromGallery(AddNewAdImagesActivity photos, int count) throws Exception {
        photos.findViewById(R.id.galleryButton).performClick();
        // The gallery is started for a result; its intent is kept so that the result can be
        // delivered below.
        Intent pick = shadowOf(photos).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; popping it keeps a later
        // waitForStart from meeting it.
        shadowOf(photos).getNextStartedActivity();
        // Every picked item serves the bytes of the same JPEG from the backend's photo files.
        byte[] jpeg = Files.readAllBytes(new File("stubs/backend/data/photos/1001-1.jpg").toPath());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // The URIs run 100, 101, 102 and so on, so each picked item is distinct.
            Uri uri = Uri.parse("content://media/external/images/media/" + (100 + i));
            shadowOf(photos.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
            // The first URI creates the ClipData and later ones are added to it, so count 3 gives
            // 3 items; a count of 0 would leave the clip null.
            if (clip == null) clip = ClipData.newRawUri(null, uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, picked);
        // 100 ms lets the screen read the picked images and add them to the grid.
        idle(100);
    }

    private static void clickInRow(RecyclerView grid, int position, int id) {
        row(grid, position).findViewById(id).performClick();
        idle(100);
    }

    /** The grid's row at that position, as laid out now. */
    private static View row(RecyclerView grid, int position) {
        // Measuring and laying out the grid at 1080x1920 makes the RecyclerView bind holders for
        // the rows that fit. A position with no holder makes this throw NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next start of that screen (the app's other starts are passed over). */
    private static Intent waitForStart(Activity from, Class<?> screen) {
        Intent[] started = new Intent[1];
        // Pops started intents one at a time and drops those for other screens. If the screen
        // never starts, idleUntil fails after its time limit.
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && screen.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** The form screen as the phone shows it: its rows are built on the first window focus. */
    private static AdActivity openForm(Intent intent) {
        AdActivity form = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        form.onWindowFocusChanged(true);
        idleUntil(() -> rows(form).getChildCount() > 0);
        // A further 300 ms lets work that the rows post themselves finish before the test touches
        // them.
        idle(300);
        return form;
    }

    private static LinearLayout rows(Activity form) {
        return form.findViewById(R.id.ad_container);
    }

    /** The row of a form component (the view its binding tags with the component's view model). */
    private static View holder(Activity form, String id) {
        LinearLayout rows = rows(form);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View holder = rows.getChildAt(i).findViewById(R.id.modelHolder);
            // Rows are matched by the componentID of the view model tagged on their modelHolder.
            // If no row matches, an AssertionError is thrown naming the id.
            if (holder != null && holder.getTag() instanceof AdComponentViewModel && id.equals(((AdComponentViewModel) holder.getTag()).componentID)) {
                return holder;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static List<String> choices(Activity form, String id) {
        // Clicking the row opens a list AlertDialog; its items are read as strings, and the dialog
        // is dismissed without a choice.
        holder(form, id).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(String.valueOf(list.getAdapter().getItem(i)));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return texts;
    }

    private static void choose(Activity form, String id, String text) {
        holder(form, id).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A freshly built item view is passed as the clicked view. 500 ms then lets
                // dependent loads run, such as the models that follow a brand.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(500);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + id);
    }

    private static void type(Activity form, String id, String text) {
        // Types into the first EditText found in the row, depth first, then gives listeners 50 ms.
        edit(holder(form, id)).setText(text);
        idle(50);
    }

    private static EditText edit(View view) {
        if (view instanceof EditText) return (EditText) view;
        // A depth-first search; for a view that is not a ViewGroup the loop condition ends at
        // once, so the result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the radio group item of that id. */
    private static void radio(Activity form, String itemId) {
        assertTrue("no item " + itemId, clickItem(form.findViewById(R.id.mainContentView), itemId));
        idle(300);
    }

    private static boolean clickItem(View view, String itemId) {
        // Only a wholeItem view tagged with a RadioCheckBoxViewModel of that componentID is
        // clicked, and performClick's result is returned up the search.
        if (view.getId() == R.id.wholeItem && view.getTag() instanceof RadioCheckBoxViewModel
                && itemId.equals(((RadioCheckBoxViewModel) view.getTag()).componentID)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickItem(((ViewGroup) view).getChildAt(i), itemId)) return true;
        }
        return false;
    }

    private static void submit(Activity form) {
        ((ViewGroup) holder(form, "submit")).getChildAt(0).performClick();
        idle(300);
    }

    /** Lets the clock and the main looper run for that long (the phone's clock runs while it waits). */
    private static void idle(long millis) {
        // Steps are 20 ms each, so a time that is not a multiple of 20 rounds up: idle(50) runs 3
        // steps, 60 ms in all.
        for (long waited = 0; waited < millis; waited += 20) step();
    }

    private static void idleUntil(BooleanSupplier done) {
        // The 20-second limit is wall-clock time, checked only between steps, so a condition that
        // never holds fails the test.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            step();
        }
    }

    private static void step() {
        // Runs the main looper's tasks that fall due within the next 20 ms, then sleeps 20 ms of
        // real time so other threads can progress as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so none of the helpers needs a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
