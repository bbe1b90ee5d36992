/*
 * Loads the HTML for a banner from the app's bundled assets and picks the file by device class.
 * Ten-inch tablets get a portrait or landscape variant that matches the current orientation, and
 * other devices get the phone file. The whole asset is read into memory and returned as a string,
 * or null when reading throws.
 */
package com.taltenor.android.pa.ui.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.io.InputStream;

public class BannerUtils {

    private static final String PHONE_FILE = "banner_phone.html";
    private static final String TABLET_LANDSCAPE_FILE = "banner_tab_landscape.html";
    private static final String TABLET_PORTRAIT_FILE = "banner_tab_portrait.html";

    public static String getBannerHtml(Context context) {
        String bannerLoadUrl;
        if (Util.isTenInchTablet(context)) {
            int orientation = context.getResources().getConfiguration().orientation;
            // Any orientation other than portrait, undefined included, selects the landscape file.
            bannerLoadUrl = Configuration.ORIENTATION_PORTRAIT == orientation ? TABLET_PORTRAIT_FILE : TABLET_LANDSCAPE_FILE;
        } else {
            bannerLoadUrl = PHONE_FILE;
        }
        String html = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(bannerLoadUrl);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // No charset is passed, so the bytes are decoded with the platform default charset.
            html = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }
}
