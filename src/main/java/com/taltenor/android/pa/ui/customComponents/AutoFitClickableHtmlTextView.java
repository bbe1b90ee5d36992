package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

/**
 * Auto-fitting text view for HTML text whose links open when tapped.
 */
public class AutoFitClickableHtmlTextView extends AutofitTextView {

    public AutoFitClickableHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
