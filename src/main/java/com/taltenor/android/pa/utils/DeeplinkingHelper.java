/*
 * Reads the path of a deep-link URL and reports it to an IDeepLinkInterface listener. Only
 * single-segment paths are acted on. A path containing "poslednja24h" goes to last24H. A segment
 * found in the allCategoryValues resource array goes to changeCategory. A login or profile path
 * goes to login. Category ids come from allCategoryIDs at the same index as the matching name.
 * When listener is null, nothing is reported.
 */
package com.taltenor.android.pa.utils;

import android.app.Activity;
import android.net.Uri;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;

public class DeeplinkingHelper {

    public static final String[] NASLOVNE_STRANE = {
            "delovi-i-oprema",
            "auto-delovi",
            "auto-oprema",
            "motocikli-delovi-i-oprema",
            "moto-oprema",
            "delovi-i-oprema-za-transportna-vozila",
            "gume",
            "felne-i-ratkapne",
            "ostali-delovi-i-oprema",
            "poljoprivredni-delovi",
            "delovi-za-poljoprivredne-masine"
    };

    /**
     * Created on the first getInstance call and then reused.
     */
    private static DeeplinkingHelper instance;

    public interface IDeepLinkInterface {
        void changeCategory(String name, int id);

        void last24H(String name, int id);

        void login();
    }

    IDeepLinkInterface listener;

    public static DeeplinkingHelper getInstance() {
        if (instance == null) instance = new DeeplinkingHelper();
        return instance;
    }

    private DeeplinkingHelper() {
    }

    public void handleDeepLink(String url, Activity activity) {
        Uri link = Uri.parse(url);
        if (link != null) {
            link.getScheme();
            link.getAuthority();
            // Dropping the leading slash makes "/gume" split into the single segment "gume";
            // "/auto-delovi/x" splits into two segments and is not acted on.
            String path = link.getPath().replaceFirst("^/", "");
            String[] pathArray = path.split("/");
            int count = path.split("/").length;
            if (count != 0) {
                if (count == 1) {
                    if (path.contains("poslednja24h")) {
                        int id = PAConstants.CAT_PARTS;
                        // "delovi-i-oprema" maps straight to CAT_PARTS; other names are looked up,
                        // and an unknown name gives -1.
                        if (!pathArray[0].equalsIgnoreCase("delovi-i-oprema"))
                            id = getCategoryIDFromName(pathArray[0], activity);
                        if (listener != null) listener.last24H(pathArray[0], id);
                        contains(NASLOVNE_STRANE, pathArray[0]);
                    }
                    else if (contains(activity.getResources().getStringArray(R.array.allCategoryValues), pathArray[0])) {
                        if (listener != null) {
                            if (pathArray[0].equalsIgnoreCase("delovi-i-oprema"))
                                listener.changeCategory(pathArray[0], PAConstants.CAT_PARTS);
                            else listener.changeCategory(pathArray[0], getCategoryIDFromName(pathArray[0], activity));
                        }
                    }
                    else if (path.contains("login") || path.contains("korisnicki-profil") || path.contains("profil-oglasivaca")) { // stranica korisnickog profila
                        if (listener != null) listener.login();
                    }
                }

                link.getQueryParameterNames();
            }
        }
    }

    /**
     * Case-insensitive linear search; the two resource arrays must stay aligned by index. Returns
     * -1 when the name is absent.
     */
    private int getCategoryIDFromName(String name, Activity activity) {
        int index = -1;
        for (int i = 0; i < activity.getResources().getStringArray(R.array.allCategoryValues).length; i++) {
            if (activity.getResources().getStringArray(R.array.allCategoryValues)[i].equalsIgnoreCase(name)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            return activity.getResources().getIntArray(R.array.allCategoryIDs)[index];
        }
        return -1;
    }

    /**
     * A null array gives false, and so does a null str, since equalsIgnoreCase(null) is false.
     */
    public static boolean contains(final String[] arrayOfString, final String str) {
        if (arrayOfString != null)
            for (final String s : arrayOfString) {
                if (s.equalsIgnoreCase(str)) {
                    return true;
                }
            }
        return false;
    }
}
