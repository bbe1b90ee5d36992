/*
 * Wraps one process-wide FirebaseAnalytics handle for event logging. init must run once with a
 * Context before anything is recorded; until then both static log methods return without logging
 * and getAnalyticsTool returns null. The handle is a static field, so the FA object from
 * getInstance holds no state of its own, and all methods see the same handle.
 */
package com.taltenor.android.pa.events;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.UserInfo;

public class FA {

    private static FA instance;

    private static FirebaseAnalytics mFirebaseAnalytics;

    public static FA getInstance() {
        if (instance == null) {
            instance = new FA();
        }
        return instance;
    }

    private FA() {
    }

    public void init(Context context) {
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Sends an event with one string parameter; if the handle is missing or any argument is null,
     * the call is dropped with no error.
     */
    public static void log(String event, String key, String value) {
        if (mFirebaseAnalytics != null) {
            if (event != null) {
                if (key != null) {
                    if (value != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(key, value);
                        mFirebaseAnalytics.logEvent(event, bundle);
                    }
                }
            }
        }
    }

    public static void log(String event, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            if (event != null) {
                if (bundle != null) {
                    mFirebaseAnalytics.logEvent(event, bundle);
                }
            }
        }
    }

    public FirebaseAnalytics getAnalyticsTool() {
        return mFirebaseAnalytics;
    }

    /**
     * Unlike the log methods this has no null checks, so init must already have run. The analytics
     * user id is set to the decimal text of info.getUserId() before logging, so the checkout event
     * is tied to that user; screenName fills both screen fields.
     */
    public void logBeginCheckoutEvent(Context context, UserInfo info, String screenName) {
        Bundle params = new Bundle();
        params.putString("button_label", context.getString(R.string.creditPurchaseFooterBuyButton));
        params.putString("screen_name", screenName); //Ime ekrana
        params.putString("screen_class", screenName); //Ime klase ekrana
        FA.getInstance().getAnalyticsTool().setUserId(String.valueOf(info.getUserId()));
        mFirebaseAnalytics.logEvent("begin_checkout_app", params);
    }

}
