// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and two y axes. Its
// placeholder drawing maps the data onto the view (x axis range across, left axis range up),
// draws the data sets, the x labels through the axis's formatter, and the marker at each
// highlighted value. Dragging and scaling do not run here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /** The width of the x range in view: the x axis's range, at most the visible maximum. */
    public float getVisibleXRange() {
        return Math.min(xAxis.getAxisMaximum() - xAxis.getAxisMinimum(), visibleXRangeMaximum);
    }

    @Override
    public void setData(T data) {
        super.setData(data);
        calculateAxes();
    }

    private boolean calculateAxes() {
        if (data == null || data.getDataSets().isEmpty()) {
            return false;
        }
        xAxis.setDataRange(data.getXMin(), data.getXMax());
        axisLeft.setDataRange(data.getYMin(), data.getYMax());
        axisRight.setDataRange(data.getYMin(), data.getYMax());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!calculateAxes()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(xAxis.getTextSize() * density);
        labelPaint.setColor(xAxis.getTextColor());
        labelPaint.setTypeface(xAxis.getTypeface());
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float labelHeight = xAxis.isEnabled() ? labelPaint.getTextSize() * 1.5f : 0;
        RectF content = new RectF(extraOffsets.left * density, extraOffsets.top * density,
                getWidth() - extraOffsets.right * density, getHeight() - extraOffsets.bottom * density - labelHeight);
        float xMin = xAxis.getAxisMinimum(), xMax = xAxis.getAxisMaximum();
        float yMin = axisLeft.getAxisMinimum(), yMax = axisLeft.getAxisMaximum();
        // y grows upwards: flip it, then fit the value range onto the content rectangle.
        Matrix valueToPixel = new Matrix();
        valueToPixel.setScale(1, -1);
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(xMin, -yMax, xMax, -yMin), content, Matrix.ScaleToFit.FILL);
        valueToPixel.postConcat(fit);

        canvas.save();
        canvas.clipRect(content);
        data.draw(canvas, valueToPixel, density);
        canvas.restore();

        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            int count = Math.max(xAxis.getLabelCount(), 2);
            for (int i = 0; i < count; i++) {
                float value = xMin + i * (xMax - xMin) / (count - 1);
                float[] point = {value, 0};
                valueToPixel.mapPoints(point);
                canvas.drawText(xAxis.getFormattedLabel(value), point[0], content.bottom + labelPaint.getTextSize(), labelPaint);
            }
        }

        if (drawMarkers && marker != null && highlights != null) {
            for (Highlight h : highlights) {
                DataSet<?> set = (DataSet<?>) data.getDataSets().get(h.getDataSetIndex());
                float[] point = {h.getX(), h.getY()};
                valueToPixel.mapPoints(point);
                marker.refreshContent(set.getEntryForXValue(h.getX()), h);
                marker.draw(canvas, point[0], point[1]);
            }
        }
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }
}
