/*
 * Serves as the Android Application subclass: the constructor and onCreate store the instance in a
 * static field that getContext exposes. onCreate then initialises the networking, analytics,
 * request, image-upload and AGConnect components, builds one OkHttp client limited to TLS 1.2 and
 * a fixed cipher list for AndroidNetworking, fills the static screen-size fields, and starts a
 * Remote Config fetch whose completion copies five flags into Preferences. The remaining members
 * are static helpers called from activities: opening URLs in a Chrome custom tab with Copy link
 * and Share menu items, or with a plain VIEW intent. Others handle store rating, connectivity and
 * email checks, and info dialogs whose HTML links are rewired to go through forwardToWebView or
 * open BillsActivity. WIDTH, HEIGHT, scale and inches stay zero until getScreenSizeInInches has
 * run.
 */
package com.taltenor.android.pa;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.multidex.MultiDexApplication;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.huawei.agconnect.AGConnectInstance;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.CustomTabsBroadcastReceiver;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.rest.model.AllPrices;
import com.taltenor.android.pa.ui.activities.BillsActivity;
import com.taltenor.android.pa.ui.customComponents.webview.ChromePackageHelper;
import com.taltenor.android.pa.utils.ImageUploadController;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class PA extends MultiDexApplication {

    /**
     * Price data held for the process lifetime; it is null until setAllPrices is called, and
     * getAllPrices returns whatever was last set, including null.
     */
    private AllPrices mPrices;

    /**
     * Visina ekrana u pikselima.
     */
    public static float HEIGHT;
    /**
     * Sirina ekrana u pikselima.
     */
    public static float WIDTH;

    /**
     * Created lazily by getDefaultTracker under the instance lock, so concurrent callers share one
     * tracker.
     */
    private Tracker mTracker;
    /**
     * Assigned in the constructor and again in onCreate, so getContext returns the application as
     * soon as the framework has constructed it.
     */
    private static PA mInstance = null;
    /**
     * Display density multiplied by a size factor in getScreenSizeInInches: 2 above a 9 inch
     * diagonal, 1.5 above 6 inches, otherwise 1.
     */
    public static float scale;

    public static double screenInches;
    /**
     * Screen diagonal in inches from the resources' DisplayMetrics, written by
     * getScreenSizeInInches.
     */
    public static double inches;

    /**
     * Records the instance as soon as the framework constructs the application, ahead of onCreate.
     */
    public PA() {
        mInstance = this;
    }

    /**
     * Returns the application as a Context; it is null only if no PA has been constructed yet.
     */
    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        NetworkApiManager.init(this);
        // Every activity start and stop anywhere in the process adjusts the tracker's counter from
        // here on.
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());

        GA.getInstance().init(this);
        FA.getInstance().init(this);
        RequestManager.init(this);

        AGConnectInstance.initialize(this);

        //Tell the system to use the new list of ciphers
        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA)
                .build();

        // AndroidNetworking reuses this single client. Only the spec above is allowed, so a server
        // offering neither TLS 1.2 nor one of those ciphers fails the handshake. Connect, read and
        // write each time out after 120 seconds, and failed connections are retried.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectionSpecs(Collections.singletonList(connectionSpec))
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        // Must follow the client build so that every AndroidNetworking request goes through the
        // configured client.
        AndroidNetworking.initialize(getApplicationContext(), okHttpClient);

        // Called for its side effects on the static WIDTH, HEIGHT, scale and inches fields; the
        // returned diagonal is discarded here.
        getScreenSizeInInches(getApplicationContext());

        ImageUploadController.getInstance().init(getApplicationContext());

        // The fetch is asynchronous, so onCreate returns before the flags reach Preferences.
        setupFirebaseRemoteConfig();
    }

    /**
     * Sets a one-hour minimum fetch interval and bundled XML defaults, then fetches and activates.
     * When the task completes, whether it succeeded or failed, setupInAppReviewPreferences copies
     * the flags.
     */
    private void setupFirebaseRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(task -> setupInAppReviewPreferences(task, firebaseRemoteConfig));
    }

    /**
     * The task result is not checked. After a failed fetch, getBoolean returns the active values,
     * which are the XML defaults if nothing was ever activated, so Preferences is still written.
     * Each flag is stored under the same key name it has in Remote Config.
     */
    private void setupInAppReviewPreferences(Task<Boolean> task, FirebaseRemoteConfig firebaseRemoteConfig) {
        Preferences.setBooleanValue("inAppReviewDeletedAds", firebaseRemoteConfig.getBoolean("inAppReviewDeletedAds"));
        Preferences.setBooleanValue("inAppReviewDeactivatedAds", firebaseRemoteConfig.getBoolean("inAppReviewDeactivatedAds"));
        Preferences.setBooleanValue("inAppReviewSavedAds", firebaseRemoteConfig.getBoolean("inAppReviewSavedAds"));
        Preferences.setBooleanValue("inAppReviewViewAds", firebaseRemoteConfig.getBoolean("inAppReviewViewAds"));
        Preferences.setBooleanValue("automatska_sacuvana_android", firebaseRemoteConfig.getBoolean("automatska_sacuvana_android"));
    }

    public AllPrices getAllPrices() {
        return mPrices;
    }

    /**
     * Replaces the held reference with the argument as given; passing null clears it.
     */
    public void setAllPrices(AllPrices prices) {
        System.out.println("PA.setAllPrices()");

        mPrices = prices;
    }

    /*
     * Get the default analytics tracker for
     *    the Mobile application
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Built once from the global_tracker XML resource; because the method is synchronized on
        // the application, two threads cannot each build one.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public static void showRateOnGooglePlayScreen(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Computes the diagonal twice: the returned value from the default display's metrics, and the
     * stored inches from the resources' metrics. Example: 1080x2340 pixels at 420 dpi gives sides
     * of 2.571 and 5.571 inches, squares 6.61 + 31.04 = 37.65, and a root of about 6.14 inches.
     */
    public static double getScreenSizeInInches(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(metrics);

        double widthPixels = metrics.widthPixels;
        double heightPixels = metrics.heightPixels;

        // Dividing pixels by dots per inch gives each side in inches; both sides are squared so
        // that Pythagoras yields the diagonal.
        double wi = Math.pow(widthPixels / metrics.densityDpi, 2); // 1”=dpi pixels
        double hi = Math.pow(heightPixels / metrics.densityDpi, 2); // 1”=dpi pixels

        double screenInches = Math.sqrt(wi + hi); // Screen diagonal

        Resources resources = context.getResources();

        DisplayMetrics metricx = resources.getDisplayMetrics();

        // The integer squares are summed before the square root, and the division by densityDpi
        // turns the pixel diagonal into inches.
        PA.inches = Math.sqrt(
                metricx.widthPixels * metricx.widthPixels + metricx.heightPixels * metricx.heightPixels) / metricx.densityDpi;

        scale = metricx.density;

        // Taking the 6.14 inch example with density 2.625, the first test fails and the second
        // passes, so scale becomes 2.625 * 1.5 = 3.9375. A 10 inch tablet at the same density
        // would get 5.25.
        if (inches > 9) {
            scale = metricx.density * 2f;
        } else if (inches > 6) {
            scale = (float) (metricx.density * 1.5);
        }

        // WIDTH and HEIGHT come from the default display, not from the resources' metrics used for
        // inches and scale.
        Display display = windowManager.getDefaultDisplay();
        WIDTH = display.getWidth();  // deprecated
        HEIGHT = display.getHeight();  // deprecated

        return screenInches;
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() ;
    }


    /**
     * When the helper finds a custom-tabs package, this binds to Chrome's service and, once
     * connected, hands mailto: URLs to openMail or opens the URL in a Chrome custom tab. When no
     * package is found, it fires a plain VIEW intent, and any exception from starting it is caught
     * with nothing further done.
     */
    public static void forwardToWebView(String url, Activity activity) {
        final String packageToUse = ChromePackageHelper.getPackageNameToUse(activity);
        if (packageToUse != null) {
            // The bind targets Chrome by name; packageToUse only chooses this branch over the
            // plain intent.
            CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                    // Tested with contains, so mailto: anywhere in the URL sends it to the mail
                    // handler rather than to a tab.
                    if (url.contains("mailto:")) {
                        openMail(url, activity);
                    } else {
                        CustomTabsIntent.Builder intentBuiler = new CustomTabsIntent.Builder();
                        intentBuiler.setToolbarColor(activity.getResources().getColor(R.color.color_web_view_header));

                        Intent switchIntent = new Intent(activity.getApplicationContext(),
                                CustomTabsBroadcastReceiver.class);

                        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
                        // PendingIntent for the receiver. It is mutable, so the tab can fill in the
                        // page's URL as its data.
                        intentBuiler.addMenuItem("Copy link",
                                PendingIntent.getBroadcast(activity.getApplicationContext(), 0,
                                        switchIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

                        // The Share item sends the URL passed in here, not whichever page the user
                        // has navigated to inside the tab.
                        intentBuiler.addMenuItem("Share",
                                getShareItem(url, activity));

                        CustomTabsIntent customTabsIntent = intentBuiler.build();

                        // Pins the launch to Chrome, matching the service bound above.
                        customTabsIntent.intent.setPackage("com.android.chrome");

                        // Asks the connected browser to warm up just before launchUrl opens the
                        // page.
                        customTabsClient.warmup(0);

                        customTabsIntent.launchUrl(activity, Uri.parse(url));
                    }
                    // Unbinds after either branch, so each call holds one short-lived binding.
                    activity.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            });
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the given URI with a VIEW intent; if no app can handle it, the exception is caught and
     * nothing happens.
     */
    public static void openMail(String mailAddres, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mailAddres)));
        } catch (ActivityNotFoundException e) {
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Counts activities currently started across the app, adding one on each start and subtracting
     * one on each stop; the count is zero when none are started.
     */
    class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private int numStarted = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            numStarted++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            numStarted--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Builds the PendingIntent behind the Share menu item, a text/plain SEND carrying the URL.
     * From Android 12 (S) a mutability flag is required, so it is marked immutable there. Request
     * code 0 with FLAG_UPDATE_CURRENT means each call reuses one PendingIntent and replaces its
     * extras with the latest URL.
     */
    private static PendingIntent getShareItem(String url, Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(activity, 0, shareIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(activity, 0, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Looks up a drawable resource id by name in this package; the result is 0 when no drawable
     * has that name.
     */
    public static int getRes(String resource, Activity c) {
        return c.getResources().getIdentifier(resource, "drawable", c.getPackageName());

    }


    /**
     * Delegates with no dismiss listener.
     */
    public static void showInfoDialog(Context context, String title, String message) {
        showInfoDialog(context, title, message, null);
    }

    /**
     * Shows a non-cancelable dialog whose message is parsed as HTML, and rewires its links once
     * the dialog is shown. It returns without showing anything when the context is null or is an
     * activity that is finishing.
     */
    public static void showInfoDialog(Context context,
                                      String title, String message,
                                      DialogInterface.OnDismissListener dismissListener) {

        if (context == null)
            return;

        // Showing a dialog over a finishing activity can fail for lack of a valid window, so that
        // case is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("Zatvori", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dismissListener)
                .setCancelable(false)
                .create();

        // show() must come before getButton and findViewById, because the dialog's views only
        // exist once it has been shown.
        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        b.setTextColor(context.getResources().getColor((R.color.color_orange)));

        // The platform's message TextView; if it is null, the HTML links keep their default
        // handling.
        TextView dialogMessage = dialog.findViewById(android.R.id.message);

        if (dialogMessage != null) {
            setLinkOnText(dialogMessage, context);
        }
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range with the same flags, so clicks are
     * handled here. URLs containing moji-racuni open BillsActivity, other URLs go through
     * forwardToWebView, and nothing happens when the context is not an Activity.
     */
    private static void detectLinkClick(SpannableStringBuilder spannableStringBuilder, URLSpan span, Context context) {
        int startLink = spannableStringBuilder.getSpanStart(span);
        int endLink = spannableStringBuilder.getSpanEnd(span);
        int flags = spannableStringBuilder.getSpanFlags(span);
        ClickableSpan clickableAndroidSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final String url = span.getURL();
                if (context instanceof Activity) {
                    if (url.contains("moji-racuni")) {
                        context.startActivity(new Intent(context, BillsActivity.class));
                    } else {
                        forwardToWebView(url, (Activity) context);
                    }
                }
            }
        };

        // Start, end and flags were read before removeSpan runs, since a removed span no longer
        // reports its range.
        spannableStringBuilder.setSpan(clickableAndroidSpan, startLink, endLink, flags);
        spannableStringBuilder.removeSpan(span);
    }

    /**
     * Copies the text into a builder, converts every URLSpan, then sets the copy back.
     * LinkMovementMethod is needed, or the ClickableSpans never receive taps.
     */
    protected static void setLinkOnText(TextView textView, Context context) {
        CharSequence text = textView.getText();
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        //get all url span and set the clickableSpan back on the textView.
        URLSpan[] urls = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            detectLinkClick(strBuilder, span, context);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delegates with no dismiss listener.
     */
    public static void showInfoDialogText(Context context, String title, String message) {
        showInfoDialogText(context, title, message, null);
    }

    /**
     * Uses the same guards and button styling as showInfoDialog, but shows the message as plain
     * text with no HTML parsing or link rewiring.
     */
    public static void showInfoDialogText(Context context,
                                      String title, String message,
                                      DialogInterface.OnDismissListener dismissListener) {

        if (context == null)
            return;

        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Zatvori", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dismissListener)
                .setCancelable(false)
                .create();

        dialog.show();

        Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        b.setTextColor(context.getResources().getColor((R.color.color_orange)));
    }

    /**
     * Returns a standalone orange " Prikaži više" span that opens a plain-text dialog with the
     * full title and message when tapped. The caller appends it, and its TextView needs
     * LinkMovementMethod for taps to register.
     */
    public static SpannableStringBuilder addShowMoreText (Context context, String title, String message) {

        SpannableStringBuilder spanShowMore = new SpannableStringBuilder();

        spanShowMore.append(" Prikaži više");

        final int color = context.getResources().getColor(R.color.color_orange);

        spanShowMore.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling such as the underline and overrides only the
                // colour.
                super.updateDrawState(ds);
                ds.setColor(color);
            }

            @Override
            public void onClick(View widget) {
                PA.showInfoDialogText(context, title, message);
            }
        }, 0, spanShowMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanShowMore;
    }

    /**
     * Returns READ_MEDIA_IMAGES on Android 13 (TIRAMISU) and later, where it replaces storage
     * access for images, and READ_EXTERNAL_STORAGE on older versions.
     */
    public static final String getImagePermission () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
