/*
 * Opens the service's init-redirect page for one purchase in a WebView and lets the service's
 * pages drive the app through a JavaScript bridge named "Android". onCreate reads the purchase and
 * ad ids from the intent and loads that URL with the auth token as a query parameter. The page can
 * call showAd, which fetches the ad's details and opens its detail screen, or closeScreen, which
 * opens the user's ad list. Both act only while the current page is under the service's base URL.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.myAds.MyAdsActivity;
import com.taltenor.android.pa.utils.Util;

public class WebViewActivity extends AppCompatActivity {

    private final String SERVICE_BASE_URL = String.format("https://%1$s/", ServiceUtililty.getDomainName());

    WebView webView;
    /**
     * Kept as the string from the intent and parsed to an int in loadAd. A missing or non-numeric
     * value makes Integer.parseInt throw there.
     */
    String mAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        String purchaseId = getIntent().getStringExtra("purchaseId");
        mAdId = getIntent().getStringExtra("adId");
        webView = (WebView) findViewById(R.id.webView);

        // Force links and redirects to open in the WebView instead of in a browser
        webView.setWebViewClient(new HelloWebViewClient());
// Enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Enables the DOM storage API, localStorage and sessionStorage, for the loaded pages.
        webSettings.setDomStorageEnabled(true);
        // Exposes the bridge to every page loaded in this view, which is why each bridge method
        // checks onServicePage first.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
// Load the initial URL
        String queryParams = "?access_token=" + Preferences.getAuthToken();
        // For example, purchase id 42 and token T give the base URL plus
        // "json/cc/init-redirect/42?access_token=T".
        webView.loadUrl(SERVICE_BASE_URL + "json/cc/init-redirect/" + purchaseId + queryParams);


    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true marks the navigation as handled by the loadUrl call just made.
            return true;
        }
    }

    public void loadAd(boolean refreshMyAds) {
        showDialog(0);
        // When offline, no request is made and dialog 0 is swapped for dialog 3.
        if (Util.isConnected()) {
            GetAdDetailedService serviceOG = new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String serviceResponse) {
                    Intent gotoAd = new Intent(WebViewActivity.this, UniversalAdDetailActivity.class);
                    // The id is parsed again here, in the success callback, for the detail
                    // screen's extra.
                    gotoAd.putExtra("ad_id", Integer.parseInt(mAdId));
                    gotoAd.putExtra("response", serviceResponse);
                    // A response that arrives after the screen has started closing is dropped, so
                    // no screen or dialog is opened from an activity that is going away.
                    if (!WebViewActivity.this.isFinishing()) {
                        removeDialog(0);
                        startActivity(gotoAd);
                        WebViewActivity.this.finish();
                    }

                }

                @Override
                public void onGetDetailedServiceError(String serviceResponse) {
                    System.err.println(" onGetDetailedServiceError= " + serviceResponse);
                    if (!WebViewActivity.this.isFinishing()) {
                        removeDialog(0);
                        new AlertDialog.Builder(WebViewActivity.this).setTitle(R.string.error).setMessage(R.string.error_ad)
                                .setPositiveButton(R.string.ok_text, null).show();
                    }
                }
            };
            // The refreshMyAds flag from the page is passed straight to the detail service.
            serviceOG.getAdDetailed(Integer.parseInt(mAdId), this, true, refreshMyAds);
        } else {
            removeDialog(0);
            showDialog(3);
        }
    }

    /**
     * Methods callable from the page's JavaScript as "Android"
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Opens the ad, refreshing it when the page passes "true"
         */
        @JavascriptInterface
        public void showAd(String toast) {
            // JavascriptInterface methods are called on a WebView thread rather than the main
            // thread. WebView calls such as getUrl must run on the main thread, so the work is
            // posted there.
            runOnUiThread(() -> {
                if (onServicePage()) {
                    // Only "true", in any letter case, refreshes. "false", any other text and null
                    // all give false.
                    loadAd("true".equalsIgnoreCase(toast));
                }
            });
        }

        @JavascriptInterface
        public void closeScreen(String toast) {
            runOnUiThread(() -> {
                if (onServicePage()) {
                    Intent intent = new Intent(WebViewActivity.this, MyAdsActivity.class);
                    // The same rule applies here: "TRUE" sets active to true, and anything else
                    // sets it to false.
                    intent.putExtra("active", "true".equalsIgnoreCase(toast));
                    startActivity(intent);
                    finish();
                }
            });
        }

        /**
         * The bank's pages load in this view too, so only the service's own pages may drive the app
         */
        private boolean onServicePage() {
            String url = webView.getUrl();
            return url != null && url.startsWith(SERVICE_BASE_URL);
        }
    }
}
