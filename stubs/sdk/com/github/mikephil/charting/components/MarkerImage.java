// Stand-in for MPAndroidChart's MarkerImage: a marker drawn at a highlighted value, by default its
// drawable with the top-left corner on the point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerImage {

    private final Drawable drawable;
    private Chart<?> chart;

    public MarkerImage(Context context, int drawableResourceId) {
        drawable = context.getResources().getDrawable(drawableResourceId, context.getTheme());
    }

    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    /**
     * Always a zero offset here, so the drawable's top-left corner sits on the point even at the
     * view's edge; the library shifts the marker back inside the chart.
     */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return new MPPointF();
    }

    public void refreshContent(Entry e, Highlight highlight) {
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int left = (int) (posX + offset.getX());
        int top = (int) (posY + offset.getY());
        drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
        drawable.draw(canvas);
    }
}
