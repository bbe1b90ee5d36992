package com.taltenor.android.pa.ui.customComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that, once masked, draws itself and its children only inside a circle of circleRadius
 * centred on the middle of its bottom edge, so a circle can grow out of a button into a panel.
 */
public class MaskableRelativeLayout extends RelativeLayout {

    public int circleRadius;

    private boolean masked;
    private final Path mask = new Path();

    public MaskableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Turns the circular mask on. */
    public void setBitmap() {
        masked = true;
        invalidate();
    }

    /** Turns the mask off again. */
    public void clean() {
        masked = false;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!masked) {
            super.draw(canvas);
            return;
        }
        mask.reset();
        mask.addCircle(getWidth() / 2f, getHeight(), circleRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mask);
        super.draw(canvas);
        canvas.restore();
    }
}
