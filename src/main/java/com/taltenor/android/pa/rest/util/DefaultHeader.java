/*
 * Adds an X-Source header naming the platform and the app's version name to a request header map,
 * reading the version once when the class loads.
 */
package com.taltenor.android.pa.rest.util;

import android.content.pm.PackageManager;

import com.taltenor.android.pa.PA;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeader {

    private final static String HEADER_X = "X-Source";
    private final static String ANDROID = "Android";

    private static String version;


    static {
        try {


                // Looked up only once; if the package is not found, the version falls back to an
                // empty string and the header value becomes just "Android".
                version = PA.getContext().getPackageManager()
                        .getPackageInfo(PA.getContext().getPackageName(), 0).versionName;

            } catch (PackageManager.NameNotFoundException e) {
            version = "";
            e.printStackTrace();
        }
    }

    public static final Map<String, String> appendTo(Map<String,String> headers){
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        System.out.println("vers"+version);
        // No separator is inserted: version name 2.3 yields "Android2.3". The passed map is
        // changed in place and returned, and null gets a new map.
        headers.put(HEADER_X, ANDROID+version);

        return headers;
    }
}
