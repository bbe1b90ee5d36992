/*
 * Wraps one process-wide Google Analytics Tracker built from the R.xml.global_tracker
 * configuration. init creates it on the first call only, and every static logging method checks
 * for it and sends nothing before init.
 */
package com.taltenor.android.pa.events;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.taltenor.android.pa.R;

public class GA {

    private static GA instance;

    private static Tracker mGaTracker;

    public static GA getInstance() {
        if (instance == null) {
            instance = new GA();
        }
        return instance;
    }

    private GA() {
    }

    public void init(Application application) {
        if (mGaTracker == null) {
            mGaTracker = GoogleAnalytics.getInstance(application).newTracker(R.xml.global_tracker);
        }
    }

    /**
     * The screen name is set on the tracker itself, so it stays attached to later hits until
     * another screen is logged.
     */
    public static void logScreen(String screenName) {
        if (mGaTracker != null) {
            mGaTracker.setScreenName(screenName);
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    /**
     * Shorthand for an event whose action is the fixed string "click".
     */
    public static void logClick(String category, String label) {
        log(category, "click", label);
    }

    public static void log(String category, String action, String label) {
        if (mGaTracker != null) {
            mGaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

}
