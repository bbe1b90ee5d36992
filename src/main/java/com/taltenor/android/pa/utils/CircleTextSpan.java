package com.taltenor.android.pa.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text centred on a filled circle, e.g. a white "i" on an orange dot.
 */
public class CircleTextSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;
    private final int mPadding;

    /**
     * @param padding space in pixels between the text and the circle's edge
     */
    public CircleTextSpan(int backgroundColor, int textColor, int padding) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
        mPadding = padding;
    }

    private float diameter(Paint paint, CharSequence text, int start, int end) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(paint.measureText(text, start, end), fm.descent - fm.ascent) + 2 * mPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(diameter(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float d = diameter(paint, text, start, end);
        float cy = (top + bottom) / 2f;
        int color = paint.getColor();
        paint.setColor(mBackgroundColor);
        canvas.drawCircle(x + d / 2, cy, d / 2, paint);
        paint.setColor(mTextColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, start, end, x + (d - paint.measureText(text, start, end)) / 2, cy - (fm.ascent + fm.descent) / 2, paint);
        paint.setColor(color);
    }
}
