package com.taltenor.android.pa.ui.customComponents.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;

import com.taltenor.android.pa.common.PAConstants;

/**
 * Finds a browser that offers Custom Tabs.
 */
public class ChromePackageHelper {

    private static final String STABLE_PACKAGE = "com.android.chrome";

    /**
     * Among the browsers that open web links, the ones with a Custom Tabs service: Chrome when it
     * is one of them, else the first. Null when none is installed.
     */
    public static String getPackageNameToUse(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent webLink = new Intent(Intent.ACTION_VIEW, Uri.parse(PAConstants.SCHEME_HTTPS + "://" + PAConstants.HOST_WWW));
        String packageToUse = null;
        for (ResolveInfo info : pm.queryIntentActivities(webLink, 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            service.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(service, 0) != null) {
                if (packageToUse == null || STABLE_PACKAGE.equals(info.activityInfo.packageName)) {
                    packageToUse = info.activityInfo.packageName;
                }
            }
        }
        return packageToUse;
    }
}
