/*
 * Runs the whole app inside a single Robolectric JUnit method, one step after another. The backend
 * and the app's endpoint settings come first, before any activity exists; the manifest's providers
 * are attached next. A polling loop then advances the main looper and builds each started activity
 * in turn, and stops once homeShowsAds reports content or a time limit runs out. The activity left
 * on top then has its visible texts gathered by the recursive collectTexts and its decor view
 * drawn to a PNG file.
 */
package com.taltenor.android.pa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.HomeRedesignedActivity;
import com.taltenor.android.pa.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The start command (README): starts the stand-in backend, points the app's endpoint setting at
 * it, runs PA and StartupActivity, launches each activity that the one on top starts, as the
 * phone would, until the home screen shows its ads, then prints the activity on top with the
 * texts of its screen and writes target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        Preferences.putEnableEndpointTest(true);
        ServiceUtililty.setDomainName(backend.domain());
        System.out.println("backend: " + backend.base());

        // The phone creates the manifest's content providers as the app starts; Robolectric leaves that out.
        Context app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills manifest.providers, and GET_META_DATA includes each provider's
        // meta-data in the ProviderInfo that is handed to attachInfo.
        PackageInfo manifest = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        // Each provider is created through its no-argument constructor; ContentProvider.attachInfo
        // then calls its onCreate, as the platform would.
        for (ProviderInfo provider : manifest.providers) {
            ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance()).attachInfo(app, provider);
        }

        Activity top = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // This is a wall-clock limit of 60 seconds. When it runs out, the method carries on with
        // whatever activity is on top, so a run that never reaches the ads still prints and draws
        // its last screen.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !homeShowsAds(top)) {
            // idleFor moves Robolectric's paused main-looper clock forward by 100 ms, which runs
            // delayed posts such as timers. The real sleep gives background threads, such as
            // network calls, time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // getNextStartedActivity consumes the intent it returns, so each started activity is
            // built only once. Intents with no component are skipped.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The next activity gets the started intent, so its extras and data reach it. The
                // previous activity is neither finished nor destroyed; only the top reference
                // moves on.
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        // Let the thumbnails arrive.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds advance 2 s of looper time and about 1 s of real time, whether or not
            // the loop above timed out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        System.out.println("on top: " + top.getClass().getName());
        View screen = top.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.print(texts);

        // With the configured qualifiers the screen is 360x640 dp, which at xhdpi's 2 px per dp
        // comes to 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must already exist
        // there or FileOutputStream throws.
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen: target/home.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        backend.stop();
    }

    /**
     * Returns false for any activity other than HomeRedesignedActivity. For that screen, its grid
     * must hold more than one laid-out child, so a grid with a single child does not count.
     */
    private static boolean homeShowsAds(Activity top) {
        RecyclerView grid = top instanceof HomeRedesignedActivity ? top.findViewById(R.id.gvRecyclerViewHome) : null;
        return grid != null && grid.getChildCount() > 1;
    }

    /**
     * Walks the view tree depth-first, parent before children. A view that is not VISIBLE is
     * skipped together with its whole subtree. Each non-empty TextView, which includes buttons and
     * edit fields, adds its text indented by two spaces on its own line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
