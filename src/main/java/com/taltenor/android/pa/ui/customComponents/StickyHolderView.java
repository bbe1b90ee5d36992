/*
 * Overlays a bar at the bottom of its parent. A semi-transparent container that swallows touches
 * holds one piece of content at a time, with an optional close button placed above the bar at the
 * right. Content is swapped in with addViewToContainer, and dismiss empties the bar and hides the
 * close button. Tapping close also makes the whole view invisible.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltenor.android.pa.R;

public class StickyHolderView extends RelativeLayout {
    /**
     * Created in code by init, which every constructor calls before any other method can run.
     */
    RelativeLayout container;
    ImageView closeBtn;

    public StickyHolderView(Context context) {
        super(context);
        init();
    }

    public StickyHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StickyHolderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        container = new RelativeLayout(getContext());
        // Generated ids let the close button be positioned above the container by a layout rule.
        container.setId(View.generateViewId());
        container.setBackgroundColor(Color.parseColor("#aa000000"));
        // Returning true consumes every touch on the bar so it does not pass through to views
        // underneath.
        container.setOnTouchListener((v, event) -> true);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(container, containerParams);
        closeBtn = new ImageView(getContext());
        // Hidden until setCloseBtnVisible(true) gives it positioning rules.
        closeBtn.setVisibility(GONE);
        closeBtn.setId(View.generateViewId());
        closeBtn.setImageResource(R.drawable.close_btn_white);
        closeBtn.setBackgroundResource(R.drawable.rounded_half_transparent);
        closeBtn.setPadding(10, 10, 10, 10);
        addView(closeBtn);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the content and hides the bar, keeping the container and close button
                // attached for later use.
                dismiss();
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Replaces whatever the container held with the given view. An Android view may have only one
     * parent, so the content is first detached from any current one. It is centred horizontally,
     * with 10 pixels of vertical padding on the bar.
     */
    public void addViewToContainer(View content) {
        container.removeAllViews();
        if (content.getParent() != null)
            ((ViewGroup) content.getParent()).removeView(content);
        RelativeLayout.LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setPadding(0, 10, 0, 10);
        container.addView(content, contentParams);
    }

    public void setCloseBtnVisible(boolean visible) {
        closeBtn.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // Fresh rules on each show anchor the button to the right edge, just above the
            // container.
            RelativeLayout.LayoutParams closeBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeBtnParams.addRule(RelativeLayout.ABOVE, container.getId());
            closeBtn.setLayoutParams(closeBtnParams);
        }
    }

    /**
     * Leaves the holder's own visibility unchanged; callers hide it separately, as the close
     * button does.
     */
    public void dismiss() {
        setCloseBtnVisible(false);
        container.removeAllViews();
    }
}
