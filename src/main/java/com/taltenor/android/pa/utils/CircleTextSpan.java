/*
 * Replaces its range of text with a filled circle holding that text. getSize and draw both take
 * the size from diameter, so the space reserved in the line matches what is drawn.
 */
package com.taltenor.android.pa.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws its text (e.g. the "i" of a consent info row) centred on a filled circle.
 */
public class CircleTextSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int padding;

    public CircleTextSpan(int backgroundColor, int textColor, int padding) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left unchanged, so the line height comes from the font rather than the circle.
        return Math.round(diameter(paint, text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float diameter = diameter(paint, text, start, end);
        float centerY = (top + bottom) / 2f;
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawCircle(x + diameter / 2, centerY, diameter / 2, paint);
        paint.setColor(textColor);
        float width = paint.measureText(text, start, end);
        // Since ascent is negative, subtracting half of descent+ascent puts the middle of the
        // glyphs on centerY; the x offset centres the text's measured width in the circle.
        canvas.drawText(text, start, end, x + (diameter - width) / 2, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        // Restores the shared Paint's color so the rest of the line keeps its own color.
        paint.setColor(color);
    }

    private float diameter(Paint paint, CharSequence text, int start, int end) {
        // The larger of the text width and the font height, plus padding; e.g. width 8, height 20
        // and padding 6 give 26.
        return Math.max(paint.measureText(text, start, end), paint.descent() - paint.ascent()) + padding;
    }
}
