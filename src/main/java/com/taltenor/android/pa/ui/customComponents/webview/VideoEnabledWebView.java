package com.taltenor.android.pa.ui.customComponents.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view whose videos can go fullscreen through a {@link VideoEnabledWebChromeClient}.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
