/*
 * Hands each URL the WebView tries to load to PA.forwardToWebView and returns true, so the WebView
 * never loads it itself; the WebView's context must be an Activity.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltenor.android.pa.PA;

public class MyWebViewClient extends WebViewClient  {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PA.forwardToWebView(url, (Activity) view.getContext());
        return true;
    }
}
