/*
 * Shows caller-supplied HTML in a WebView inside an AlertDialog. onCreate inflates and configures
 * the WebView, then loads the HTML before the view is handed to the dialog. On the first window
 * focus it fixes the WebView's width to the parent's measured width.
 */
package com.taltenor.android.pa.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.services.ServiceUtililty;

public class WebViewDialog extends AlertDialog {

    boolean firstInit = true;

    FrameLayout parent;
    WebView wv;
    String message;

    public WebViewDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Inflated without a parent, so the FrameLayout becomes the dialog's content only through
        // setView below.
        parent = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_web_view,
                null);
        wv = parent.findViewById(R.id.activity_main_webview);
        wv.getSettings().setMixedContentMode(0);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setCacheMode(-1);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        // The https base built from the service domain lets relative links and resources in the
        // message resolve against that host.
        wv.loadDataWithBaseURL("https://" + ServiceUtililty.getDomainName(), message, "text/html",
                "utf-8", "");
        // setView runs before super.onCreate, so the view is already set when AlertDialog builds
        // its layout.
        setView(parent);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // By the first focus change the parent has been laid out, so getWidth returns a real
        // width; firstInit keeps the resize to one pass.
        if (firstInit) {
            firstInit = false;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(parent.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
            wv.setLayoutParams(lp);
        }
    }
}
