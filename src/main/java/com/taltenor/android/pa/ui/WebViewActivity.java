/*
 * Opens the URL passed in the "link" extra in a Chrome custom tab once the Custom Tabs service
 * connects. The layout's web view, back button, header and progress bar are looked up but not
 * loaded or wired here. Back handling only consults the web view's history.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.taltenor.android.pa.R;

public class WebViewActivity extends Activity {


    WebView mWebView;
    ProgressBar progressBar;
    ImageView backBtn;
    TextView headerTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        mWebView = findViewById(R.id.webView);
        backBtn = findViewById(R.id.backBtn);
        headerTxt = findViewById(R.id.headerTxt);
        progressBar = findViewById(R.id.progressBar);

        // Open the passed link in a Chrome custom tab once the service is connected
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                // Pins the launch to Chrome rather than letting the system choose a browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                client.warmup(0L);
                // Nothing is launched when the activity has no "link" extra.
                if (getIntent() != null && getIntent().getStringExtra("link") != null) {
                    customTabsIntent.launchUrl(WebViewActivity.this, Uri.parse(getIntent().getStringExtra("link")));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Steps back through the web view's history first and leaves the activity only when there
        // is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
