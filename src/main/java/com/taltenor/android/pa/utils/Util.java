package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.data.CatData;

import java.util.ArrayList;
import java.util.Calendar;

public class Util {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String oldSize = "120x90";
    public static String newSize = "240x180";
    public static String bigSize = "480x360";

    /**
     * Screen-class checks read boolean resources, so the answer follows the resource qualifiers
     * picked for the current configuration.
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
     * The visible frame excludes system decorations such as the status bar, so it can be smaller
     * than the physical screen.
     */
    public static Rect retreiveDisplaySize(Activity activity) {
        Rect rect = new Rect();
        Window win = activity.getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /**
     * Ratios are fractions of the frame, e.g. width 1080 × 0.5 gives a minimum of 540. Results are
     * truncated and only set minimums; the view may still grow.
     */
    public static void adjustViewSize(Rect displaySize, View view, float widthRatio, float heightRatio) {
        int scaledWidth = (int) (displaySize.width() * widthRatio);
        int scaledHeight = (int) (displaySize.height() * heightRatio);
        view.setMinimumWidth(scaledWidth);
        view.setMinimumHeight(scaledHeight);
    }

    public static void adjustViewSize(Activity activity, View view, float widthRatio, float heightRatio) {
        Rect displaySize = retreiveDisplaySize(activity);
        int scaledWidth = (int) (displaySize.width() * widthRatio);
        int scaledHeight = (int) (displaySize.height() * heightRatio);
        view.setMinimumWidth(scaledWidth);
        view.setMinimumHeight(scaledHeight);
    }

    public int getScaledDisplayWidth(Activity activity, float ratio) {
        return (int) (retreiveDisplaySize(activity).width() * ratio);
    }

    public int getScaledDisplayHeight(Activity activity, float ratio) {
        return (int) (retreiveDisplaySize(activity).height() * ratio);
    }

    /**
     * Several IDs can map to one name. Any ID not listed returns an empty string, never null.
     */
    public static String getCategoryNameByCatId(int catID) {
        String catName = "";

        if (catID == 26) {
            catName = "PutnickaVozila";
        } else if (catID == 29) {
            catName = "Motori";
        } else if (catID == 3360) {
            catName = "KombiILakaDostavnaVozila";
        } else if (catID == 2647) {
            catName = "KamioniDo7500kg";
        } else if (catID == 2648) {
            catName = "KamioniPreko7500kg";
        } else if (catID == 34) {
            catName = "PrikoliceIPoluprikolice";
        } else if (catID == 2646) {
            catName = "Autobusi";
        } else if (catID == 2241) {
            catName = "Kamperi";
        } else if (catID == 3382 ||
                catID == 5000 ||
                catID == 5001 ||
                catID == 5002 ||
                catID == 5003 ||
                catID == 5004) {
            catName = "PoljoprivredneMasine";
        } else if (catID == 33) {
            catName = "RadneMasine";
        } else if (catID == 3383) {
            catName = "Plovila";
        } else if (catID == 237) {
            catName = "Bicikli";
        } else if (catID == 35 ||
                catID == 4200 ||
                catID == 4201 ||
                catID == 4202 ||
                catID == 4203 ||
                catID == 4204 ||
                catID == 4205 ||
                catID == 4206 ||
                catID == 6000) {
            catName = "DeloviOprema";
        }
        return catName;
    }

    // Method to check whether we are in landscape mode or not
    public static Boolean isInLandscapeMode(Activity activity) {
        // Portrait and undefined orientations both return false.
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Years run from the current year down to 100 years earlier: 101 entries, or 102 with the
     * placeholder.
     */
    public static ArrayList<CatData> getYears(boolean addEmptyFirstItem) {
        ArrayList<CatData> Yearsarray = new ArrayList<CatData>();
        int minleap = 100;
        if (addEmptyFirstItem) {
            // The "---" placeholder sits at index 0 and gets no tag or ID.
            CatData data = new CatData();
            data.setDetVal("---");
            Yearsarray.add(data);
        }

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = thisYear; i >= thisYear - minleap; i--) {
            CatData data = new CatData();
            data.setDetVal(String.valueOf(i));
            // The tag and ID both equal the year, so a selected item maps straight back to it.
            data.setDetValTag(i);
            data.setDetID(i);
            Yearsarray.add(data);
        }
        return Yearsarray;
    }

    /**
     * The current year through five years ahead, inclusive, giving six strings in ascending order.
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
