/*
 * Static helpers for screen checks, display measurement, category naming and year lists. The
 * screen checks read boolean resources, which resolve per device configuration. Display sizing
 * measures the window's visible frame, then scales it by ratios to set a view's minimum size or to
 * return a scaled width or height. getScaledDisplayWidth and getScaledDisplayHeight are instance
 * methods, so they need a Util object. The year helpers build lists from the current calendar year
 * for pickers.
 */
package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.data.CatData;

import java.util.ArrayList;
import java.util.Calendar;

public class Util {
    /**
     * Pattern with a four-digit year, month, day and 24-hour time to the second.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The three image size strings are width by height at 4:3, each doubling both sides of the
     * previous one, from 120x90 to 480x360; they are public and not final, so callers can change
     * them.
     */
    public static String oldSize = "120x90";
    public static String newSize = "240x180";
    public static String bigSize = "480x360";

    /**
     * The value comes from the resource set that matches the current device configuration, so the
     * same call can differ between devices.
     */
    public static boolean isTablet(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isSevenInchTablet(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isSevenInchTablet);
    }

    public static boolean isTenInchTablet(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isTenInchTablet);
    }

    public static boolean isBiggerThan480(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isBiggerThan480);
    }

    public static boolean isConnected() {
        return true;
    }

    public static boolean islargeHdpi(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isLargeHdpi);
    }

    public static boolean isSmallLdpi(Context mContext) {
        return mContext.getResources().getBoolean(R.bool.isSmallLdpi);
    }

    /**
     * Fills a Rect with the part of the window's decor view that is visible, leaving out areas
     * covered by system windows.
     */
    public static Rect retreiveDisplaySize(Activity activity) {
        Rect rect = new Rect();
        Window win = activity.getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /**
     * Sets only minimums, so the view can still grow larger. A 1080 by 1920 frame with ratios 0.5
     * and 0.25 gives a minimum width of 540 and a minimum height of 480; the int casts drop
     * fractions.
     */
    public static void adjustViewSize(Rect displaySize, View view, float widthRatio, float heightRatio) {
        int scaledWidth = (int) (displaySize.width() * widthRatio);
        int scaledHeight = (int) (displaySize.height() * heightRatio);
        view.setMinimumWidth(scaledWidth);
        view.setMinimumHeight(scaledHeight);
    }

    /**
     * Same scaling as the Rect overload, but it first measures the activity's visible frame
     * itself.
     */
    public static void adjustViewSize(Activity activity, View view, float widthRatio, float heightRatio) {
        Rect displaySize = retreiveDisplaySize(activity);
        int scaledWidth = (int) (displaySize.width() * widthRatio);
        int scaledHeight = (int) (displaySize.height() * heightRatio);
        view.setMinimumWidth(scaledWidth);
        view.setMinimumHeight(scaledHeight);
    }

    /**
     * Returns the visible frame width times ratio, truncated; a ratio of 1 gives the full width.
     */
    public int getScaledDisplayWidth(Activity activity, float ratio) {
        return (int) (retreiveDisplaySize(activity).width() * ratio);
    }

    public int getScaledDisplayHeight(Activity activity, float ratio) {
        return (int) (retreiveDisplaySize(activity).height() * ratio);
    }

    /**
     * Checks run in order and the first match wins; several agricultural ids share one name,
     * several parts ids share another, and any unmatched id returns an empty string.
     */
    public static String getCategoryNameByCatId(int catID) {
        String catName = "";

        if (catID == PAConstants.CAT_CARS) {
            catName = "PutnickaVozila";
        } else if (catID == PAConstants.CAT_BIKES) {
            catName = "Motori";
        } else if (catID == PAConstants.CAT_VANS) {
            catName = "KombiILakaDostavnaVozila";
        } else if (catID == PAConstants.CAT_TRUCKS_7500k_OR_LESS) {
            catName = "KamioniDo7500kg";
        } else if (catID == PAConstants.CAT_TRUCKS_7500k_OR_MORE) {
            catName = "KamioniPreko7500kg";
        } else if (catID == PAConstants.CAT_TRAILERS) {
            catName = "PrikoliceIPoluprikolice";
        } else if (catID == PAConstants.CAT_BUSES) {
            catName = "Autobusi";
        } else if (catID == PAConstants.CAT_CAMPERS) {
            catName = "Kamperi";
        } else if (catID == PAConstants.CAT_AGRICULTURAL_MACHINES ||
                catID == PAConstants.CAT_TRACTORS ||
                catID == PAConstants.CAT_COMBINE_HARVESTER ||
                catID == PAConstants.CAT_HOOK_UP_MACHINES ||
                catID == PAConstants.CAT_AGRO_TRAILERS ||
                catID == PAConstants.CAT_MACHINES_TOOLS) {
            catName = "PoljoprivredneMasine";
        } else if (catID == PAConstants.CAT_WORK_MACHINES) {
            catName = "RadneMasine";
        } else if (catID == PAConstants.CAT_BOATS) {
            catName = "Plovila";
        } else if (catID == PAConstants.CAT_BICYCLES) {
            catName = "Bicikli";
        } else if (catID == PAConstants.CAT_PARTS ||
                catID == PAConstants.CAT_CAR_PARTS ||
                catID == PAConstants.CAT_CAR_EQUIPMENT ||
                catID == PAConstants.CAT_MOTO_PARTS_EQUIPMENT ||
                catID == PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT ||
                catID == PAConstants.CAT_AUTO_TIRES ||
                catID == PAConstants.CAT_WHEEL_RIMS ||
                catID == PAConstants.CAT_REST_PARTS_EQUIPMENT ||
                catID == PAConstants.CAT_AGRO_PARTS) {
            catName = "DeloviOprema";
        }
        return catName;
    }

    // Method to check whether we are in landscape mode or not
    public static Boolean isInLandscapeMode(Activity activity) {
        // Any orientation other than landscape, including portrait or undefined, returns false.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a newest-first list: an optional "---" entry with only its value set, then the
     * current year down to 100 years back. Each year is used as the value text, tag and id, so the
     * list has 101 or 102 items.
     */
    public static ArrayList<CatData> getYears(boolean addEmptyFirstItem) {
        ArrayList<CatData> Yearsarray = new ArrayList<CatData>();
        int minleap = 100;
        if (addEmptyFirstItem) {
            CatData data = new CatData();
            data.setDetVal("---");
            Yearsarray.add(data);
        }

        // Calendar.getInstance uses the default time zone and locale, so the starting year follows
        // the device settings.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = thisYear; i >= thisYear - minleap; i--) {
            CatData data = new CatData();
            data.setDetVal(String.valueOf(i));
            data.setDetValTag(i);
            data.setDetID(i);
            Yearsarray.add(data);
        }
        return Yearsarray;
    }

    /**
     * Returns the current year and the next five as strings in ascending order, six entries in
     * all.
     */
    public static ArrayList<String> getcertificationYears() {
        ArrayList<String> Yearsarray = new ArrayList<String>();
        int maxleap = 5;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i <= thisYear + maxleap; i++) {
            Yearsarray.add(String.valueOf(i));
        }
        return Yearsarray;
    }


}
