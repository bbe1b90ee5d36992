/*
 * Checks the start through StartupActivity against a fresh Backend: prices reach the PA
 * application, HomeRedesignedActivity is started exactly once even across a rotation, and its grid
 * shows only the backend's ad titles. It also checks that PAFileManager keeps the prices on file
 * and serves them again when the server sends nothing newer. idleUntil, used by the other UI tests
 * as well, polls a condition while pumping the main looper, because HTTP answers arrive from
 * background threads and post their callbacks there.
 */
package com.taltenor.android.pa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.universal.PAFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The start through StartupActivity against the stand-in backend, and the prices cache it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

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
    public void startLoadsThePricesAndOpensHomeWithTheStandInsAds() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        PA app = (PA) startup.getApplication();
        idleUntil(() -> app.getAllPrices() != null);
        // Once prices are loaded, three more seconds of looper time let the delayed move to home
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent home = shadowOf(startup).getNextStartedActivity();
        assertEquals(HomeRedesignedActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(startup.isFinishing());

        RecyclerView grid = Robolectric.buildActivity(HomeRedesignedActivity.class, home).setup().get()
                .findViewById(R.id.gvRecyclerViewHome);
        idleUntil(() -> !shownTitles(grid).isEmpty());
        Set<String> standInTitles = new HashSet<>();
        for (JsonNode ad : backend.core().path("ads")) {
            standInTitles.add(ad.path("title").asText());
        }
        // Only a subset is checked, since the grid lays out just the items that are on screen.
        assertTrue(standInTitles.containsAll(shownTitles(grid)));
    }

    @Test
    public void aRotationDuringTheSplashOpensHomeOnce() {
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        // recreate plays a configuration change during the wait; after four seconds, draining
        // every started intent must find exactly one home.
        startup.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int homes = 0;
        for (Intent started; (started = shadowOf(startup.get()).getNextStartedActivity()) != null; ) {
            if (HomeRedesignedActivity.class.getName().equals(started.getComponent().getClassName())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void pricesComeFromTheCacheWhenTheServerHasNoNewerVersion() throws Exception {
        ObjectMapper json = new ObjectMapper();
        String first = loadPrices();
        assertNotNull(json.readValue(first, AllPrices.class));
        // The app now sends the stand-in's version, and the stand-in answers with empty data.
        assertFalse("0.0".equals(PAFileManager.getFileVersion(RuntimeEnvironment.getApplication(), "allPrices")));
        // Comparing JSON trees ignores formatting; equality shows the second answer came from the
        // cached file.
        assertEquals(json.readTree(first), json.readTree(loadPrices()));
    }

    private String loadPrices() {
        // A one-element array lets the anonymous callback store the result from inside.
        String[] result = new String[1];
        PAFileManager.getAllPrices(new PAFileManager.IStatus() {
            @Override
            public void onFinish(String json) {
                result[0] = json;
            }

            @Override
            public void onError(ArrayList<String> errors) {
                // Errors become a non-null text, so the wait ends and the comparison fails,
                // instead of timing out.
                result[0] = "error " + errors;
            }
        }, RuntimeEnvironment.getApplication(), true);
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    private static List<String> shownTitles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View title = grid.getChildAt(i).findViewById(R.id.tvHomeGridItemAdTitle);
            // Items not bound yet have no title text and are skipped.
            if (title != null && ((TextView) title).getText().length() > 0) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }

    /** HTTP runs on background threads; the main looper runs their callbacks meanwhile. */
    public static void idleUntil(BooleanSupplier done) {
        // The budget is 20 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs every task queued on the main looper, including callbacks posted by background
            // HTTP threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to finish their requests between
                // polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
