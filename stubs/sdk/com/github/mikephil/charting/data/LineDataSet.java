// Stand-in for MPAndroidChart's LineDataSet: the placeholder chart joins its entries with straight
// lines of its colour and width; circles, fill, curves and highlight lines are not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

/**
 * Unlike MPAndroidChart's LineDataSet, the mode, cubic, circle, fill and highlight setters here
 * ignore their arguments.
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    void draw(Canvas canvas, Matrix valueToPixel, float density) {
        if (values.size() < 2) {
            return;
        }
        float[] points = new float[values.size() * 2];
        for (int i = 0; i < values.size(); i++) {
            points[2 * i] = values.get(i).getX();
            points[2 * i + 1] = values.get(i).getY();
        }
        valueToPixel.mapPoints(points);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getColor());
        paint.setStrokeWidth(lineWidth * density);
        for (int i = 2; i < points.length; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
    }

    public void setMode(Mode mode) {
    }

    public void setCubicIntensity(float intensity) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setCircleHoleRadius(float radius) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setFillColor(int color) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }
}
