package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holder that shows one child view at a time, such as an ad view that lives in its model.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown child with childView, taking it from any holder it was in before. A null
     * view leaves the holder empty.
     */
    public void setChildView(View childView) {
        if (childView != null && childView.getParent() == this) {
            return;
        }
        removeAllViews();
        if (childView != null) {
            if (childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeView(childView);
            }
            addView(childView);
        }
    }
}
